/*
 * Lists ItemClass entries as single_item rows, with the name in the opensanssemibold.ttf asset
 * font and a logo taken from the app's drawable resources. Here the item's image_url value is used
 * as a drawable resource id, not as a web address.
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

public class ListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater layoutInflater;
    ArrayList<ItemClass> arrayList =new ArrayList<ItemClass>();
    public ListAdapter(ArrayList<ItemClass> arrayList, Context context){
        // Keeps the caller's list itself, so its size is always the current row count.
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
        // Returns the index, not the item.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");
        View rootview=layoutInflater.inflate(R.layout.single_item,null);
        TextView mTextView= (TextView) rootview.findViewById(R.id.channelname);
        mTextView.setTypeface(custom_font);
        ImageView imageView= (ImageView) rootview.findViewById(R.id.channel_logo);
        // The text is set before the image, so if the resource lookup throws, the row still shows
        // the name and the exception is only printed.
        try{
        mTextView.setText(arrayList.get(position).getName());
        imageView.setImageDrawable(context.getResources().getDrawable(arrayList.get(position).getImage_url()));
       }
        catch (Exception e){
            e.printStackTrace();
        }
    return rootview;}
}
