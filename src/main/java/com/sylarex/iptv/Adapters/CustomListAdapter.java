package com.sylarex.iptv.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

public class CustomListAdapter extends BaseAdapter {
    //required parameters for Universal image loader library
    ImageLoader imageLoader;
    DisplayImageOptions options;


    /**
     * activity used to inflate the rows
     */
    private final Activity context;
    /**
     * Array to store list items
     */
    ArrayList<ChannelListClass> itemname = new ArrayList<ChannelListClass>();

    /**
     * The Constructor
     *
     * @param context  activity to show contents
     * @param itemname list of channels that are to be displayed in the list
     */
    public CustomListAdapter(Activity context, ArrayList<ChannelListClass> itemname) {
        this.context = context;
        // Each adapter shows its own list.
        this.itemname = itemname;


    }

    @Override
    public int getCount() {
        return itemname.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the ChannelListClass item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        //create view for each item
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated with no parent on every call; the recycled view passed in is not
        // used.
        View rowView = inflater.inflate(R.layout.custom_textview, null, true);

        //set name of each item
        TextView txtTitle = (TextView) rowView.findViewById(R.id.tv);
        txtTitle.setText(itemname.get(position).getChannel_name());


        // The font is read from assets on every row, and createFromAsset throws if the file is not
        // in assets.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        txtTitle.setTypeface(custom_font);




        return rowView;
    }
}
