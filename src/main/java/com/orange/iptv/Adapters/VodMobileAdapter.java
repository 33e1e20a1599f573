/*
 * Fills a grid or list with one cell per ChannelListClass entry: each cell shows the entry's
 * image, loaded by Picasso, and its channel name in a font read from the assets. The adapter keeps
 * the caller's list by reference, so entries the caller adds or removes appear once the owner
 * calls notifyDataSetChanged. A progress bar in each cell stays visible until the image load ends,
 * whether it succeeds or fails.
 */
package com.orange.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orange.iptv.Classes.ChannelListClass;
import com.orange.iptv.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VodMobileAdapter extends BaseAdapter {
    ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;

    public VodMobileAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
        // Stored by reference, replacing the empty list from the field initializer; passing null
        // here makes getCount throw.
        this.arrayList = arrayList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the ChannelListClass at that position, so a
        // caller asking for an item gets the index back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        final View vi = layoutInflater.inflate(R.layout.single_vod_grid_mobile, null);
        final ImageView channelimage = (ImageView) vi.findViewById(R.id.channel_image);
        final ProgressBar singleitemprog = (ProgressBar) vi.findViewById(R.id.singleitemprog);

        // Both outcomes hide the progress bar; on failure the notfound drawable is shown in place
        // of the image.
        Picasso.with(context).load(arrayList.get(position).getImage_url()).error(R.drawable.notfound).into(channelimage, new Callback() {
            @Override
            public void onSuccess() {
                singleitemprog.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                singleitemprog.setVisibility(View.GONE);
            }
        });

        final TextView channel_name = (TextView) vi.findViewById(R.id.channel_name);
        channel_name.setText(arrayList.get(position).getChannel_name());
        channel_name.setTypeface(custom_font);

        return vi;
    }
}
