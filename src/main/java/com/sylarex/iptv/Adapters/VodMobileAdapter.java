/*
 * Builds one grid cell per ChannelListClass entry in the caller's list, showing the entry's poster
 * and name. Each call to getView inflates a new cell from single_vod_grid_mobile. Picasso fetches
 * the poster asynchronously and hides the cell's progress bar when the load succeeds or fails. The
 * name is drawn in the semibold asset font.
 */
package com.sylarex.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

public class VodMobileAdapter extends BaseAdapter {
    Context context;

    /**
     * This empty list is replaced in the constructor by the caller's list reference, so later
     * changes the caller makes to that list are what getCount and getView read.
     */
    ArrayList<ChannelListClass> arrayList = new ArrayList<ChannelListClass>();

    LayoutInflater layoutInflater;


    public VodMobileAdapter(ArrayList<ChannelListClass> arrayList, Context context) {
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
        // Returns the position boxed as an Integer, not the ChannelListClass, so callers must
        // index arrayList themselves to reach the entry.
        return position;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        // The font is read from assets again on every getView call; nothing caches it between
        // cells.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        // The recycled view argument is ignored, so every call inflates a fresh cell; the null
        // parent means no layout params from the grid are applied to the root.
        View rootview = layoutInflater.inflate(R.layout.single_vod_grid_mobile, null);
        ImageView channelimage = (ImageView) rootview.findViewById(R.id.channel_image);
        final ProgressBar singleitemprog = (ProgressBar) rootview.findViewById(R.id.singleitemprog);
        // A failed load shows the notfound drawable, and both callbacks hide the spinner so it
        // never keeps spinning after the request ends.
        Picasso.with(context)
                .load(arrayList.get(i).getImage_url())
                .error(R.drawable.notfound)
                .into(channelimage, new Callback() {
                    @Override
                    public void onSuccess() {
                        singleitemprog.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        singleitemprog.setVisibility(View.GONE);
                    }
                });
        TextView channel_name = (TextView) rootview.findViewById(R.id.channel_name);
        channel_name.setText(arrayList.get(i).getChannel_name());
        channel_name.setTypeface(custom_font);

        return rootview;
    }
}
