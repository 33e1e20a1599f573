/*
 * Feeds a grid with one cell per ItemClass in the list handed in, each cell showing the item's
 * image loaded through Picasso and its name in the opensanssemibold.ttf asset font. The list is
 * kept by reference, so changes the caller makes to it show after notifyDataSetChanged.
 */
package com.orange.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.iptv.Classes.ItemClass;
import com.orange.iptv.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChannelGridAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<ItemClass> arrayList =new ArrayList<ItemClass>();
    public ChannelGridAdapter(ArrayList<ItemClass> arrayList, Context context){
        this.arrayList=arrayList;
        this.context=context;
        // The inflater is looked up once here and reused by every getView call.
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ItemClass, so callers of getItem get the index
        // back.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        final Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        View rootview=layoutInflater.inflate(R.layout.single_channel_grid_mobile,null);
        ImageView channelimage= (ImageView) rootview.findViewById(R.id.channel_image);
        // The spinner drawable shows while the image loads, and the notfound drawable shows if
        // loading fails.
        Picasso.with(context).load(arrayList.get(position).getImage_url()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channelimage);


        TextView channel_name = (TextView) rootview.findViewById(R.id.channel_name);
        channel_name.setText(arrayList.get(position).getName());
        channel_name.setTypeface(custom_font);
        return rootview;}}
