/*
 * Shows a list of ItemClass entries as grid cells. Each cell has a picture that Picasso loads from
 * the entry's image URL and the entry's name in a semibold font. The caller's list is held by
 * reference, so the count and the cells follow whatever that list holds when the grid next asks
 * for them.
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

import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Classes.ItemClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

public class ChannelGridAdapter extends BaseAdapter {

    Context context;
    ArrayList<ItemClass> arrayList = new ArrayList<ItemClass>();
    LayoutInflater layoutInflater;

    public ChannelGridAdapter(ArrayList<ItemClass> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry, so callers that want the ItemClass
        // must index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        // A new cell is inflated on every call and convertView is never reused, so each cell
        // starts fresh with no leftover image or text.
        View rootview = layoutInflater.inflate(R.layout.single_channel_grid_mobile, null);

        ImageView channelimage = (ImageView) rootview.findViewById(R.id.channel_image);

        // The spinner drawable shows while the image loads, and notfound replaces it if loading
        // fails.
        Picasso.with(context).load(arrayList.get(position).getImage_url())
                .placeholder(R.drawable.spinner)
                .error(R.drawable.notfound)
                .into(channelimage);


        TextView channel_name = (TextView) rootview.findViewById(R.id.channel_name);
        channel_name.setText(arrayList.get(position).getName());
        channel_name.setTypeface(custom_font);

        return rootview;
    }
}
