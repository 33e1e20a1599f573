/*
 * Adapter over a caller-owned channel list, kept by reference so changes show after
 * notifyDataSetChanged. Each row is a fresh single_item view with the channel name in the app font
 * and a logo that Picasso loads from the channel's image URL.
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
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

/**
 * Channel rows of a category: the channel's logo and name.
 */
public class ChannelCategoryAdapter extends BaseAdapter {

    Context context;
    /**
     * The empty list made here is always replaced by the constructor's argument.
     */
    ArrayList<ChannelListClass> arrayList = new ArrayList<ChannelListClass>();
    LayoutInflater layoutInflater;

    public ChannelCategoryAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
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
        // Returns the position, not the channel; callers wanting the channel must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The font is read from assets again on every row drawn.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        // convertView is never reused, so each call inflates a new row, and the null parent means
        // the row's layout parameters are not applied.
        View rootview = layoutInflater.inflate(R.layout.single_item, null);
        TextView channelname = (TextView) rootview.findViewById(R.id.channelname);
        channelname.setTypeface(custom_font);
        channelname.setText(arrayList.get(position).getChannel_name());

        ImageView channel_logo = (ImageView) rootview.findViewById(R.id.channel_logo);
        // Loads asynchronously: the spinner shows until the image arrives, and notfound shows if
        // loading fails.
        Picasso.with(context).load(arrayList.get(position).getImage_url())
                .placeholder(R.drawable.spinner)
                .error(R.drawable.notfound)
                .into(channel_logo);

        return rootview;
    }
}
