/*
 * Shows a list of ItemClass entries as EPG rows, each giving the entry's name as the title and the
 * entry's vod_url value in the time field, both in a semibold font.
 */
package com.sylarex.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarex.iptv.Classes.ItemClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

public class InnerChannelNameAdapter extends BaseAdapter {

    Context context;
    ArrayList<ItemClass> arrayList = new ArrayList<ItemClass>();
    LayoutInflater layoutInflater;


    public InnerChannelNameAdapter(ArrayList<ItemClass> arrayList, Context context) {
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

        // The typeface is loaded from the assets on every call, because each row is inflated anew
        // and convertView is not reused.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        View rootview = layoutInflater.inflate(R.layout.innerlist_single_epg, null);

        ImageView timeIcon = (ImageView)rootview.findViewById(R.id.timeicon);

        TextView time_epg = (TextView)rootview.findViewById(R.id.time_epg);

        TextView channel_name = (TextView)rootview.findViewById(R.id.program_title);
        channel_name.setText(arrayList.get(position).getName());
        time_epg.setTypeface(custom_font);
        channel_name.setTypeface(custom_font);
        // The time field is filled from getVod_url, so whatever the list builder stored there is
        // what appears as the time text.
        time_epg.setText(arrayList.get(position).getVod_url());



        return rootview;
    }
}
