/*
 * Lists channels by name only: each row inflates custom_textview and puts the ChannelListClass's
 * channel name into its tv text view in the opensanssemibold.ttf asset font. The activity passed
 * in supplies both the layout inflater and the assets.
 */
package com.orange.iptv.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.iptv.Classes.ChannelListClass;
import com.orange.iptv.R;

import java.util.ArrayList;

/**
 * this class is adapter class of a channel name list
 */
public class CustomListAdapter extends BaseAdapter {
	ImageLoader imageLoader;
	DisplayImageOptions options;

	ArrayList<ChannelListClass> itemname = new ArrayList<>();
	private final Activity context;
	public CustomListAdapter(Activity context, ArrayList<ChannelListClass> itemname_parsed) {

		this.context =context;
		// Keeps the caller's list itself, so rows follow later changes to it once the adapter is
		// notified.
		itemname=itemname_parsed;
	}

	@Override
	public int getCount() {
		return itemname.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position, not the ChannelListClass at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.custom_textview, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.tv);
		txtTitle.setText(itemname.get(position).getChannel_name());
		final Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
		txtTitle.setTypeface(custom_font);
		return  rowView;
	}

}
