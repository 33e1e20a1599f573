/*
 * Fetches the client's account record over Volley and fills a card of label/value text views with
 * it. onCreateView binds the views, applies the asset font and calls parser_client_info. That
 * method shows a spinner, hides the card and queues a GET built from Utilities.getdomain and the
 * device MAC through AppController. On success it reveals the card, keeps the raw body in a static
 * field and copies the "client" object's fields into the value views. On error it only hides the
 * spinner.
 */
package com.sylarex.iptv.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class Client_info_one_frag extends Fragment {
    TextView name;
    TextView email;
    TextView address;
    TextView state;
    TextView postalcode;
    TextView country;
    TextView lastlogin;
    TextView namedt;
    TextView emaildt;
    TextView addressdt;
    TextView statedt;
    TextView postalcodedt;
    TextView countrydt;
    TextView lastlogindt;
    /**
     * Static and public, so the last raw response body is shared by every instance and outlives
     * the fragment; it is an empty string until the first successful response.
     */
    public static String clientinforesult = "";
    ProgressBar cardprog;
    CardView card_view;

    public Client_info_one_frag() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.client_info_one_mob, container, false);
        name = (TextView) rootview.findViewById(R.id.name);

        namedt = (TextView) rootview.findViewById(R.id.namedt);

        email = (TextView) rootview.findViewById(R.id.email);
        emaildt = (TextView) rootview.findViewById(R.id.emaildt);
        address = (TextView) rootview.findViewById(R.id.address);
        addressdt = (TextView) rootview.findViewById(R.id.addressdt);
        state = (TextView) rootview.findViewById(R.id.state);
        statedt = (TextView) rootview.findViewById(R.id.statedt);
        postalcode = (TextView) rootview.findViewById(R.id.postalcode);
        postalcodedt = (TextView) rootview.findViewById(R.id.postalcodedt);
        country = (TextView) rootview.findViewById(R.id.country);
        countrydt = (TextView) rootview.findViewById(R.id.countrydt);
        lastlogin = (TextView) rootview.findViewById(R.id.lastlogin);
        lastlogindt = (TextView) rootview.findViewById(R.id.lastlogindt);
        cardprog = (ProgressBar) rootview.findViewById(R.id.cardprog);
        card_view = (CardView) rootview.findViewById(R.id.card_view);
        // The font is loaded from assets on each view creation and applied to both the labels and
        // the value views.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "opensanssemibold.ttf");
        name.setTypeface(custom_font);
        namedt.setTypeface(custom_font);
        email.setTypeface(custom_font);
        emaildt.setTypeface(custom_font);
        address.setTypeface(custom_font);
        addressdt.setTypeface(custom_font);
        state.setTypeface(custom_font);
        statedt.setTypeface(custom_font);
        postalcode.setTypeface(custom_font);
        postalcodedt.setTypeface(custom_font);
        country.setTypeface(custom_font);
        countrydt.setTypeface(custom_font);
        lastlogin.setTypeface(custom_font);
        lastlogindt.setTypeface(custom_font);


        // Runs on every onCreateView, so each time the view is recreated the client info is
        // fetched again.
        parser_client_info();
        return rootview;
    }

    private void parser_client_info() {
        // The card stays hidden until a response arrives, so the user never sees the empty
        // placeholder views.
        cardprog.setVisibility(View.VISIBLE);
        card_view.setVisibility(View.GONE);


        String tag_string_req = "string_req";
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=getclientinfo&responsetype=json&mac=" + Utilities.getmacaddress(getActivity());

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("ClientInfofrag", response.toString());
                // The visibility changes happen before parsing, so the card is revealed even if
                // the JSON below is malformed.
                cardprog.setVisibility(View.GONE);
                card_view.setVisibility(View.VISIBLE);
                // The body is stored before parsing, so even a body that fails to parse is still
                // kept in clientinforesult.
                clientinforesult = response.toString();

      /*****Client*****/
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // A response without a "client" object throws JSONException here; it is caught
                    // below and every value view keeps its layout text.
                    JSONObject client = jsonObject.getJSONObject("client");

                    // getString throws on the first missing key, so only the fields before it are
                    // filled; a missing "postcode", for example, leaves postal code, country and
                    // last login unset while name, email, address and state are shown.
                    namedt.setText(client.getString("fullname"));
                    emaildt.setText(client.getString("email"));
                    // address1 and address2 are joined with one space, so an empty address2 leaves
                    // a trailing space.
                    addressdt.setText(client.getString("address1") + " " + client.getString("address2"));
                    statedt.setText(client.getString("fullstate"));
                    postalcodedt.setText(client.getString("postcode"));
                    countrydt.setText(client.getString("countryname"));
                    lastlogindt.setText(client.getString("lastlogin"));

                } catch (JSONException je) {
                    je.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("ClientInfofrag", "Error: " + error.getMessage());

                // On failure only the spinner is hidden; the card stays gone, so the screen shows
                // neither progress nor data.
                cardprog.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

}
