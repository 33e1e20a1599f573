/*
 * Shows ItemClass entries as rows of a name and a logo. The entry's image_url value is passed to
 * getDrawable as a resource id, so it must name one of the app's own drawables.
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

public class ListAdapter extends BaseAdapter{

    Context context;
    ArrayList<ItemClass> arrayList = new ArrayList<ItemClass>();
    LayoutInflater layoutInflater;

    public ListAdapter(ArrayList<ItemClass> arrayList, Context context) {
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Loaded once per row, because a new row is inflated on every call.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        View rootview = layoutInflater.inflate(R.layout.single_item, null);
        TextView mTextView = (TextView)rootview.findViewById(R.id.channelname);
        mTextView.setTypeface(custom_font);
        ImageView imageView = (ImageView)rootview.findViewById(R.id.channel_logo);
        // A failure in either setter is caught and logged, and the row is still returned. If the
        // name was set before the drawable lookup failed, the row shows the name with the layout's
        // default image.
        try{
            mTextView.setText(arrayList.get(position).getName());

            imageView.setImageDrawable(context.getResources().getDrawable(arrayList.get(position).getImage_url()));


        }catch (Exception e){
            e.printStackTrace();
        }

        return rootview;
    }
}
