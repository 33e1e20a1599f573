/*
 * Lists ItemClass entries as EPG rows from the innerlist_single_epg layout. Each row shows the
 * item's name as the programme title plus a time text, both in the opensanssemibold.ttf asset
 * font.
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

import java.util.ArrayList;

public class InnerChannelNameAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<ItemClass> arrayList =new ArrayList<ItemClass>();
    public InnerChannelNameAdapter(ArrayList<ItemClass> arrayList, Context context){
        // Keeps the caller's list, so its later changes show once the adapter is notified.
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
    public  View getView(int position, View convertView, ViewGroup parent) {
        final Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        View rootview=layoutInflater.inflate(R.layout.innerlist_single_epg,null);
        // The time icon is looked up but left as the layout defines it.
        ImageView timeIcon= (ImageView) rootview.findViewById(R.id.timeicon);
        TextView time_epg= (TextView) rootview.findViewById(R.id.time_epg);
        TextView channel_name = (TextView) rootview.findViewById(R.id.program_title);
        channel_name.setText(arrayList.get(position).getName());
        time_epg.setTypeface(custom_font);
        channel_name.setTypeface(custom_font);
        // The time text is taken from the item's vod_url field, so whoever fills the list must
        // store the time string there.
        time_epg.setText(arrayList.get(position).getVod_url());
        return rootview;}
}
