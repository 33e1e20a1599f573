/*
 * Shows ChannelListClass entries as VOD tiles with a programme name, a channel name and a
 * thumbnail that Picasso loads from the entry's image URL. Each call inflates a new tile and
 * ignores convertView.
 */
package com.sylarex.iptv.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

public class VodAdapter extends BaseAdapter {

    Context context;
    ArrayList<ChannelListClass> arrayList = new ArrayList<ChannelListClass>();
    LayoutInflater layoutInflater;

    public VodAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rootview = layoutInflater.inflate(R.layout.single_vod_item, null);

        TextView programname = (TextView)rootview.findViewById(R.id.programname);
        TextView channelname = (TextView)rootview.findViewById(R.id.channelname);
        ImageView thumpnail = (ImageView)rootview.findViewById(R.id.thumpnail);


        programname.setText(arrayList.get(position).getChannel_name());
        // The channel line always takes the first entry's name, so every tile shows the same
        // channel. With an empty list getCount is 0 and no tile is built, so index 0 is never
        // read.
        channelname.setText(arrayList.get(0).getChannel_name());


        // The spinner shows while the image loads, and notfound replaces it on error.
        Picasso.with(context).load(arrayList.get(position).getImage_url())
                .placeholder(R.drawable.spinner)
                .error(R.drawable.notfound)
                .into(thumpnail);



        return rootview;
    }
}
