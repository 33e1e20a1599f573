/*
 * Adapter over a caller-owned list of guide channels, kept by reference. Each row is a fresh
 * custom_textview showing the entry's name in the app font, the same pattern
 * ChannelCategoryAdapter uses without an image.
 */
package com.sylarex.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarex.iptv.Classes.EpgPojoClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

/**
 * Channel rows of the programme guide: the channel's name.
 */
public class EpgButtonAdapter extends BaseAdapter {

    Context context;
    ArrayList<EpgPojoClass> arrayList = new ArrayList<EpgPojoClass>();
    LayoutInflater layoutInflater;

    public EpgButtonAdapter(Context context, ArrayList<EpgPojoClass> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entry; the caller reads the list by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Created from assets anew on every call.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        // convertView is ignored, so scrolling inflates a new row each time.
        View rootview = layoutInflater.inflate(R.layout.custom_textview, null);
        TextView channel_name = (TextView) rootview.findViewById(R.id.tv);
        channel_name.setTypeface(custom_font);
        channel_name.setText(arrayList.get(position).getName());

        return rootview;
    }
}
