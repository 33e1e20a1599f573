/*
 * Backs a two-page pager: the first page shows the client's account details and the second shows a
 * grid of the client's packages. Creating the first page starts a GET request keyed by this
 * device's MAC address. Its response fills the details text and appends package rows to a list
 * shared with the grid adapter, which is then told to redraw. So the pages share state through
 * clientdetail and arrayList, and the grid fills in only after that response arrives.
 */
package com.sylarex.iptv.Adapters;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sylarex.iptv.Classes.PackageGridClass;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page titles, indexed by the same position as layoutid; getPageTitle indexes this array
     * directly, so it must hold at least as many entries as layoutid.
     */
    String[] title = {"User Details", "Package Details"};
    int[] layoutid = {R.layout.client_lay_1, R.layout.client_lay_2};

    TextView clientdetail;
    Spanned htmltext;
    PackageGridAdapter packageGridAdapter;
    GridView gridpackage;
    /**
     * Shared with packageGridAdapter by reference, so rows the response adds here appear in the
     * package grid after notifyDataSetChanged.
     */
    ArrayList<PackageGridClass> arrayList = new ArrayList<PackageGridClass>();

    public CustomPagerAdapter(Context context) {
        mContext = context;
        packageGridAdapter = new PackageGridAdapter(arrayList, mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup rootview;
        if (position == 0) {
            rootview = (ViewGroup) inflater.inflate(layoutid[position], null);
            try {
                // clientdetail must be set before the request starts, because the response
                // callback writes into it. Any exception here is logged and the page is still
                // added.
                clientdetail = (TextView) rootview.findViewById(R.id.clientdetail);
                parser_client_info();
            } catch (Exception e) {
                e.printStackTrace();
            }

            collection.addView(rootview);
        } else {
            rootview = (ViewGroup) inflater.inflate(layoutid[position], null);
            gridpackage = (GridView) rootview.findViewById(R.id.gridpackage);
            // The grid gets the adapter built in the constructor, so rows added by the first
            // page's request show up here.
            gridpackage.setAdapter(packageGridAdapter);
            collection.addView(rootview);

        }


        return rootview;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return layoutid.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root view itself as the page key, so a plain identity check
        // pairs views with pages.
        return view == object;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }


    private void parser_client_info() {
        // Tag used to cancel the request
        String tag_string_req = "string_req";
        // The device's MAC address goes in the mac query parameter to identify the client.
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=getclientinfo&responsetype=json&mac=" + Utilities.getmacaddress(mContext);
        // The dialog stays up until either callback runs, and each callback dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mContext.getString(R.string.loading));
        pDialog.show();
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("adapter", response.toString());
                pDialog.dismiss();

                try {

                    JSONObject reader = new JSONObject(response.toString());

                    // The accent as "#RRGGBB", the form that a font colour takes.
                    String colorStr = String.format("#%06X", 0xFFFFFF & mContext.getResources().getColor(R.color.colorAccent));

                    // Masking with 0xFFFFFF drops the alpha byte, so an accent of 0xFFFF4081
                    // becomes "#FF4081".
                    Log.d("clort", "color from resource is==" + colorStr);

                    JSONObject client = reader.getJSONObject("client");

                    // Each value is HTML-escaped before it goes into the markup, so a < or & in a
                    // name shows as text. If any key is missing, getString throws and the outer
                    // catch skips both the details and the packages.
                    htmltext = Html.fromHtml(
                            "<p><font color=\"" + colorStr + "\" size=\"18\"><b>Name   : </b>" + TextUtils.htmlEncode(client.getString("fullname")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>Email   : </b>" + TextUtils.htmlEncode(client.getString("email")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>Address : </b>" + TextUtils.htmlEncode(client.getString("address1")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>Address2 : </b>" + TextUtils.htmlEncode(client.getString("address2")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>City    : </b>" + TextUtils.htmlEncode(client.getString("city")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>State    : </b>" + TextUtils.htmlEncode(client.getString("fullstate")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>PostalCode    : </b>" + TextUtils.htmlEncode(client.getString("postcode")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>Country    : </b>" + TextUtils.htmlEncode(client.getString("countryname")) + "</font></p>" +
                                    "<p><font color=\"" + colorStr + "\" size=\"18\"><b>Last Login    : </b>" + TextUtils.htmlEncode(client.getString("lastlogin")) + "</font></p>");

                    clientdetail.setText(htmltext);

                    // here parsing package and initilzing package grid
                    JSONArray product = reader.getJSONObject("products").getJSONArray("product");
                    // A product with incomplete keys throws inside the inner try, is skipped, and
                    // the loop goes on. The adapter is notified after every product, including a
                    // skipped one.
                    for (int j = 0; j < product.length(); j++) {
                        try {
                            PackageGridClass packageGridClass = new PackageGridClass();
                            // Values are stored under the grid's field names: name plus groupname
                            // as the package name, regdate as postal code, nextduedate as country,
                            // and billingcycle as last login.
                            packageGridClass.setPackage_name(product.getJSONObject(j).getString("name") + "/" + product.getJSONObject(j).getString("groupname"));
                            packageGridClass.setPostal_code(product.getJSONObject(j).getString("regdate"));
                            packageGridClass.setCountry(product.getJSONObject(j).getString("nextduedate"));
                            packageGridClass.setLast_login(product.getJSONObject(j).getString("billingcycle"));
                            // Rows are appended without clearing the list first, so each response
                            // adds its products to those already there.
                            arrayList.add(packageGridClass);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        packageGridAdapter.notifyDataSetChanged();

                    }


                } catch (JSONException je) {

                    je.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the text and grid keep whatever they held; the error is only logged
                // and the dialog closed.
                VolleyLog.d("adapter", "Error: " + error.getMessage());

                pDialog.dismiss();


            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


}
