/*
 * Fetches the same client-info endpoint as the first fragment and lists each entry of
 * products.product in a ListView. onCreateView wraps the arrayList field in a
 * PackageGridAdapterMobile, attaches it and sends the request. The response handler clears the
 * list, adds one PackageGridClass per product and notifies the adapter.
 */
package com.sylarex.iptv.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sylarex.iptv.Adapters.PackageGridAdapterMobile;
import com.sylarex.iptv.Classes.PackageGridClass;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Client_info_two_frag extends Fragment {
    ListView packagelist;
    PackageGridAdapterMobile packageGridAdapter;
    /**
     * Created once per fragment instance and handed to each adapter built in onCreateView, so its
     * contents persist across view recreation until the response handler clears it.
     */
    ArrayList<PackageGridClass> arrayList = new ArrayList<PackageGridClass>();


    public Client_info_two_frag() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The adapter wraps this same list, so adding to arrayList and calling notifyDataSetChanged is
    // what refreshes the ListView.
    packageGridAdapter = new PackageGridAdapterMobile(arrayList,getActivity());
        View rootview = inflater.inflate(R.layout.client_info_two_mob, container, false);
        packagelist = (ListView) rootview.findViewById(R.id.packagelist);

        packagelist.setAdapter(packageGridAdapter);
        parser_client_info();

        return rootview;
    }
    private void parser_client_info() {
        String tag_string_req = "string_req";
        String url = "https://" + Utilities.getdomain()+"/feeds/iptv.php?action=getclientinfo&responsetype=json&mac="+Utilities.getmacaddress(getActivity());
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("adapter", response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONObject products =jsonObject.getJSONObject("products");
                    // If "products" or "product" is missing, JSONException skips the clear below
                    // and the list keeps whatever it held before.
                    JSONArray product=products.getJSONArray("product");
                    // the view may be made again for this same fragment: list the packages once
                    arrayList.clear();

                    for (int j = 0; j < product.length(); j++) {
                        // A product missing any key is skipped by this inner catch, and the loop
                        // moves on to the rest; the object is added only after all four fields are
                        // set.
                        try {
                            PackageGridClass packageGridClass = new PackageGridClass();

                            // The row title joins name and groupname with a slash, so name "Basic"
                            // with groupname "Sports" gives "Basic/Sports".
                            packageGridClass.setPackage_name(product.getJSONObject(j).getString("name") + "/" + product.getJSONObject(j).getString("groupname"));
                            // The registration date, next due date and billing cycle go into
                            // setters named for postal code, country and last login, which this
                            // row type reuses for those values.
                            packageGridClass.setPostal_code(product.getJSONObject(j).getString("regdate"));
                            packageGridClass.setCountry(product.getJSONObject(j).getString("nextduedate"));
                            packageGridClass.setLast_login(product.getJSONObject(j).getString("billingcycle"));

                            arrayList.add(packageGridClass);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called after every product rather than once after the loop, so the list
                        // refreshes once per entry.
                        packageGridAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the list and the ListView keep their previous contents.
                VolleyLog.d("adapter", "Error: " + error.getMessage());



            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

}
