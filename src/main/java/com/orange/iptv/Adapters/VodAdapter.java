/*
 * Builds the VOD screen's cells, one single_vod_item per ChannelListClass, each with a title text,
 * a channel text and a thumbnail loaded through Picasso.
 */
package com.orange.iptv.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.iptv.Classes.ChannelListClass;
import com.orange.iptv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * this class is used for the adapter of the vod screen
 */
public class VodAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<ChannelListClass> arrayList =new ArrayList<ChannelListClass>();
    public VodAdapter(ArrayList<ChannelListClass> arrayList, Context context){
        // The caller's list is used directly, and its size is the cell count.
        this.arrayList=arrayList;
        this.context=context;
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootview=layoutInflater.inflate(R.layout.single_vod_item,null);
        TextView programname= (TextView) rootview.findViewById(R.id.programname);
        TextView channelname= (TextView) rootview.findViewById(R.id.channelname);
        ImageView thumpnail= (ImageView) rootview.findViewById(R.id.thumpnail);
        // The title text takes this item's channel name.
        programname.setText(arrayList.get(position).getChannel_name());
        // The channel text always comes from the first item in the list, so every cell shows the
        // same value there. With an empty list getCount is 0 and this line is never reached.
        channelname.setText(arrayList.get(0).getChannel_name());
        // The spinner drawable shows while the thumbnail loads, and the notfound drawable shows if
        // loading fails.
        Picasso.with(context).load(arrayList.get(position).getImage_url()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(thumpnail);

      return rootview;}
}
