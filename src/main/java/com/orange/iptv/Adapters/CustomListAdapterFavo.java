/*
 * Shows favourites as a plain name list, one custom_textview row per FavoriteClass with its
 * channel name in the opensanssemibold.ttf asset font. The activity given supplies the inflater
 * and the assets.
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
import com.orange.iptv.Classes.FavoriteClass;
import com.orange.iptv.R;

import java.util.ArrayList;

/**
 * this class is for showing items in favorites
 */

public class CustomListAdapterFavo extends BaseAdapter {
	ImageLoader imageLoader;
	DisplayImageOptions options;

	ArrayList<FavoriteClass> itemname = new ArrayList<FavoriteClass>();

	private final Activity context;

	public CustomListAdapterFavo(Activity context, ArrayList<FavoriteClass> itemname_parsed) {

		this.context =context;
		// The given list is kept rather than copied, so favourites added to or removed from it
		// appear after notifyDataSetChanged.
		itemname=itemname_parsed;

	}

	public int getCount() {

		return itemname.size();
	}

	public Object getItem(int position) {
		// Returns the index rather than the FavoriteClass, so callers look the item up in their
		// own list.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = context.getLayoutInflater().inflate(R.layout.custom_textview, null, true);
		TextView txtTitle = (TextView) rowView.findViewById(R.id.tv);
		txtTitle.setText(itemname.get(position).getChannel_name());
		final Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

		txtTitle.setTypeface(custom_font);


		return  rowView;
	}

}
