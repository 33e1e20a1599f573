/*
 * Builds a two-page pager of client information: page 0 shows the client's details as styled HTML
 * text, and page 1 shows a grid of the client's packages. Creating page 0 starts a GET request to
 * the feeds endpoint. Its listener fills the detail text view and appends the products to
 * arrayList, which the PackageGridAdapter made in the constructor shares, so the page 1 grid fills
 * in when it is notified. The pages share state only through arrayList and packageGridAdapter, and
 * the clientdetail field must be set before the response arrives.
 */
package com.orange.iptv.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.orange.iptv.Classes.PackageGridClass;
import com.orange.iptv.R;
import com.orange.iptv.Utilities;
import com.orange.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class is adapter class of the client info pages
 */
public class CustomPagerAdapter extends PagerAdapter {
    /**
     * title and layoutid are indexed by page position, so each must have as many entries as
     * getCount returns, which is 2.
     */
    String [] title={"User Details","Package Details"};
    int [] layoutid={R.layout.client_lay_1,R.layout.client_lay_2};
    private Context mContext;
    GridView gridpackage;
    TextView clientdetail;
    Spanned htmltext;
    /**
     * Shared with packageGridAdapter by reference: the response listener adds to it and page 1
     * reads from it.
     */
    ArrayList<PackageGridClass> arrayList =new ArrayList<PackageGridClass>();
    PackageGridAdapter packageGridAdapter;

    public CustomPagerAdapter(Context context) {
        mContext = context;
        // The adapter is built over the same arrayList instance, so later additions need only
        // notifyDataSetChanged and no new adapter.
        packageGridAdapter =new PackageGridAdapter(arrayList,mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int posi) {
                ViewGroup layout;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Page 0 is the detail text. Any other position is the package grid, and with a count of 2
        // that can only be page 1.
        if (posi==0) {
            layout = (ViewGroup) inflater.inflate(layoutid[posi], null);
            try {
                // clientdetail is assigned before the request goes out, because the response
                // listener writes into this field.
                clientdetail= (TextView) layout.findViewById(R.id.clientdetail);
                // Each time page 0 is instantiated again, a new request is sent.
                parser_client_info();
            } catch (Exception e) {
                e.printStackTrace();
            }
            collection.addView(layout);

        }
        else {
            layout = (ViewGroup) inflater.inflate(layoutid[posi], null);
            gridpackage= (GridView)layout.findViewById(R.id.gridpackage);
            // Page 1 binds the shared adapter, so packages already parsed show at once and later
            // ones show after notification.
            gridpackage.setAdapter(packageGridAdapter);
            collection.addView(layout);

        }

        // The returned key is the view itself, which isViewFromObject and destroyItem rely on.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return  2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    private void parser_client_info() {

        String tag_string_req = "string_req";
        // The URL takes the domain and the MAC address from Utilities as the host and the mac
        // query value, and asks for a JSON response.
        String url=   "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=getclientinfo&responsetype=json&mac="+Utilities.getmacaddress(mContext);

        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mContext.getString(R.string.loading));
        // The dialog is dismissed in both the success listener and the error listener, so it
        // closes whichever way the request ends.
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d("adapter", response.toString());
                pDialog.dismiss();

                try {
                    JSONObject reader = new JSONObject(response.toString());
                    // the accent as "#RRGGBB", the form that a font colour takes
                    String  colorStr=String.format("#%06X", 0xFFFFFF & mContext.getResources().getColor(R.color.colorAccent));
                    // For an accent of 0xFF00A0B0, the mask drops the alpha byte and %06X keeps
                    // the leading zeros, giving "#00A0B0".
                    Log.d("clort","color from resource is=="+colorStr);

                    // getString throws JSONException for any missing key. That jumps to the outer
                    // catch, so neither the details nor the products are shown.
                    JSONObject response_obj= reader.getJSONObject("client");
                    // Each server value is HTML-escaped before it goes into the markup, so
                    // characters such as < or & in an address show as text and are not parsed as
                    // tags.
                    htmltext = Html.fromHtml(
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>Name   : </b>" + TextUtils.htmlEncode(response_obj.getString("fullname")) + "</font>" + "</p>"+
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>Email   : </b>" + TextUtils.htmlEncode(response_obj.getString("email")) + "</font>" + "</p>" +
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>Address : </b>" + TextUtils.htmlEncode(response_obj.getString("address1")) + "</font>" + "</p>" +
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>Address2 : </b>" + TextUtils.htmlEncode(response_obj.getString("address2")) + "</font>" + "</p>" +
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>City    : </b>" + TextUtils.htmlEncode(response_obj.getString("city")) + "</font>" + "</p>" +
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>State    : </b>" + TextUtils.htmlEncode(response_obj.getString("fullstate")) + "</font>" + "</p>" +
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>PostalCode    : </b>" + TextUtils.htmlEncode(response_obj.getString("postcode")) + "</font>" + "</p>" +
                                    "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>Country    : </b>" + TextUtils.htmlEncode(response_obj.getString("countryname")) + "</font>" + "</p>" +
                                             "<p>" + "<font color=\"" + colorStr + "\" size=\"18\"><b>Last Login    : </b>" + TextUtils.htmlEncode(response_obj.getString("lastlogin")) + "</font>" + "</p>"
                            );


                    clientdetail.setText(htmltext);
                    // Products are read only after the details succeed; a missing products object
                    // or product array also ends in the outer catch.
                    JSONObject  product= reader.getJSONObject("products");
                    JSONArray jsonArray=product.getJSONArray("product");

                    for (int j = 0; j< jsonArray.length(); j++) {
                        // This inner catch skips a product that lacks one of its keys, and the
                        // rest of the loop goes on.
                        try {
                            PackageGridClass packageGridClass=new PackageGridClass();
                            packageGridClass.setPackage_name(jsonArray.getJSONObject(j).getString("name") + "/" + jsonArray.getJSONObject(j).getString("groupname"));
                            // regdate, nextduedate and billingcycle are stored through the postal
                            // code, country and last login setters, and PackageGridAdapter shows
                            // them in those fields.
                            packageGridClass.setPostal_code(jsonArray.getJSONObject(j).getString("regdate"));
                            packageGridClass.setCountry(jsonArray.getJSONObject(j).getString("nextduedate"));
                            packageGridClass.setLast_login(jsonArray.getJSONObject(j).getString("billingcycle"));
                            // Products are appended to whatever arrayList already holds; nothing
                            // here clears it first.
                            arrayList.add(packageGridClass);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The adapter is notified after each product, including a skipped one, so
                        // the grid refreshes as the list grows.
                        packageGridAdapter.notifyDataSetChanged();
                    }

                }
                catch (JSONException je){

                    je.printStackTrace();

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("adapter", "Error: " + error.getMessage());
                // On failure only the error is logged and the dialog closed; the detail text and
                // the grid stay as they were.
                pDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

}
