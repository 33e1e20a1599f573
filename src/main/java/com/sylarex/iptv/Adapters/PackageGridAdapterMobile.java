/*
 * Builds cells the same way as the tablet package grid, but from single_package_grid_mobile. Each
 * package entry becomes a numbered heading, its name, and three values from the postal code,
 * country and last login getters. The caller's list is held by reference, so the count and the
 * cells follow it.
 */
package com.sylarex.iptv.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylarex.iptv.Classes.PackageGridClass;
import com.sylarex.iptv.R;

import java.util.ArrayList;

public class PackageGridAdapterMobile extends BaseAdapter {

    Context context;
    ArrayList<PackageGridClass> arrayList = new ArrayList<PackageGridClass>();
    LayoutInflater layoutInflater;

    public PackageGridAdapterMobile(ArrayList<PackageGridClass> arrayList, Context context) {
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
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new cell and leaves convertView unused, so the font is also loaded
        // again for each cell.
        View rootview = layoutInflater.inflate(R.layout.single_package_grid_mobile, null);

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "opensanssemibold.ttf");

        TextView packagenumber = (TextView) rootview.findViewById(R.id.packagenumber);
        TextView packagename = (TextView) rootview.findViewById(R.id.packagename);
        TextView postalcode = (TextView) rootview.findViewById(R.id.postalcode);
        TextView country = (TextView) rootview.findViewById(R.id.country);
        TextView lastlogin = (TextView) rootview.findViewById(R.id.lastlogin);

        // Position is zero-based, so the third cell reads "Package (2) :". The heading keeps the
        // layout's font; the semibold face goes only to the four value fields.
        packagenumber.setText("Package (" + position + ") :");
        packagename.setText(arrayList.get(position).getPackage_name());
        packagename.setTypeface(custom_font);
        postalcode.setTypeface(custom_font);
        country.setTypeface(custom_font);
        lastlogin.setTypeface(custom_font);


        // These three fields show whatever the caller stored through those setters, which need not
        // be a postal code, a country or a login time.
        postalcode.setText(arrayList.get(position).getPostal_code());
        country.setText(arrayList.get(position).getCountry());
        lastlogin.setText(arrayList.get(position).getLast_login());

        return rootview;
    }
}
