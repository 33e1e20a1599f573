/*
 * Home activity of the portal client. On create it binds the buttons to their screens and queues
 * two portal requests through the shared Volley queue. One request fills catlist and refreshes the
 * category list when the answer arrives. The other fills arrayListchannellist for the screens
 * opened from here. The three static lists are shared with other activities by index, and onResume
 * refreshes the favourites from the database, so the favourites dialog always shows what was
 * stored when the screen last came to the front.
 */
package com.sylarex.iptv.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sylarex.iptv.Adapters.CustomListAdapterFavo;
import com.sylarex.iptv.Adapters.ListAdapter;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.Classes.ItemClass;
import com.sylarex.iptv.R;
import com.sylarex.iptv.SQLite.DatabaseHandler;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the portal's categories, and the entries for favourites, the TV guide, the client
 * details and the settings.
 */
public class CategoryScreen extends AppCompatActivity {

    /**
     * Static, so the static load_allchannels can log with it too; used for both Log and VolleyLog.
     */
    private static final String TAG = "CategoryScreen";

    /**
     * The portal's categories; ChannelsCatergoryScreen reads its "position" extra as an index here.
     */
    public static ArrayList<ItemClass> catlist = new ArrayList<>();

    /**
     * Every channel of the portal; the live player steps up and down through it.
     */
    public static ArrayList<ChannelListClass> arrayListchannellist = new ArrayList<>();

    /**
     * The stored favourites, read again each time this screen comes to the front.
     */
    public static ArrayList<FavoriteClass> favorites = new ArrayList<>();

    ListView categorylist;
    ListAdapter listAdapter;
    TextView categorytitle;
    Button favouritesbutton, tvguidebutton, userdetailsbutton, packagedetailsbutton, settingsbutton;
    /**
     * Loaded once in onCreate and reused by the favourites dialog title, so showfavorites relies
     * on onCreate having run.
     */
    Typeface custom_font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_screen);
        getSupportActionBar().hide();
        custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");

        categorytitle = findViewById(R.id.categorytitle);
        categorytitle.setTypeface(custom_font);
        favouritesbutton = findViewById(R.id.favourites);
        favouritesbutton.setTypeface(custom_font);
        tvguidebutton = findViewById(R.id.tvguide);
        tvguidebutton.setTypeface(custom_font);
        userdetailsbutton = findViewById(R.id.userdetails);
        userdetailsbutton.setTypeface(custom_font);
        packagedetailsbutton = findViewById(R.id.packagedetails);
        packagedetailsbutton.setTypeface(custom_font);
        settingsbutton = findViewById(R.id.settings);
        settingsbutton.setTypeface(custom_font);

        categorylist = findViewById(R.id.categorylist);
        // The adapter wraps the static catlist object itself, so the clear and add in
        // load_categories reach the screen once notifyDataSetChanged runs. Until then it shows
        // whatever catlist still holds from an earlier visit.
        listAdapter = new ListAdapter(catlist, this);
        categorylist.setAdapter(listAdapter);

        categorylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(CategoryScreen.this, ChannelsCatergoryScreen.class);
                // The row index goes as a string, e.g. the third row sends "2".
                intent.putExtra("position", "" + i);
                startActivity(intent);
            }
        });

        favouritesbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showfavorites();
            }
        });

        tvguidebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CategoryScreen.this, ProgramGuide.class));
            }
        });

        userdetailsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CategoryScreen.this, ClientInfoActivity.class);
                // Both client buttons open the same activity and differ only in this "pos" string:
                // "0" here and "1" for the package button.
                intent.putExtra("pos", "0");
                startActivity(intent);
            }
        });

        packagedetailsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CategoryScreen.this, ClientInfoActivity.class);
                intent.putExtra("pos", "1");
                startActivity(intent);
            }
        });

        settingsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CategoryScreen.this, AppSettingsActivity.class));
            }
        });

        // Both requests are queued at once and their answers may arrive in either order; neither
        // depends on the other.
        load_categories();
        // The application context is passed because the static loader's callbacks can outlive this
        // activity.
        load_allchannels(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and refilling keeps the same list object, which the favourites adapter holds. A
        // dialog's rows therefore index the same list as its click handler.
        favorites.clear();
        favorites.addAll(new DatabaseHandler(getApplicationContext()).getAllFavorites());
    }

    /**
     * Lists the favourites; picking one plays it in VideoPlayActivityFavo.
     */
    private void showfavorites() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(CategoryScreen.this, R.style.CustomDialog);
        LayoutInflater layoutInflater = getLayoutInflater();
        View customtitle = layoutInflater.inflate(R.layout.custom_title_popupmenu, null);
        TextView titletv = (TextView) customtitle.findViewById(R.id.titletv);
        titletv.setText(R.string.favtitle);
        titletv.setTypeface(custom_font);
        View newviewcontent = layoutInflater.inflate(R.layout.custom_content_popup, null);
        builderSingle.setCustomTitle(customtitle);
        builderSingle.setView(newviewcontent);
        ListView innerlist = (ListView) newviewcontent.findViewById(R.id.innerlist);
        // Built over the static favorites as the last onResume left them.
        innerlist.setAdapter(new CustomListAdapterFavo(CategoryScreen.this, favorites));
        // show() returns the dialog it creates, kept final so the row click can dismiss it.
        final AlertDialog ad = builderSingle.show();
        innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ad.dismiss();
                // The portal status update is queued without waiting for an answer; the player
                // starts regardless.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + favorites.get(i).getChannel_name());
                Intent intent = new Intent(CategoryScreen.this, VideoPlayActivityFavo.class);
                intent.putExtra("url", favorites.get(i).getChannel_url());
                // The index into favorites goes as a string, e.g. the first favourite sends "0".
                intent.putExtra("pos", "" + i);
                startActivity(intent);
            }
        });
    }

    private void load_categories() {
        String tag_string_req = "string_req";
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=getcategories&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        // The dialog stays up until either callback dismisses it; both do.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                pDialog.dismiss();
                // Cleared before parsing, so a malformed answer leaves only the categories read
                // before the failing element. If the third element lacks "title", the first two
                // stay and the rest are dropped.
                catlist.clear();
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // Expects {"categories":{"category":[...]}}, each element carrying at least
                    // "feed_url" and "title".
                    JSONArray category_array = jObj.getJSONObject("categories").getJSONArray("category");
                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject category = category_array.getJSONObject(i);
                        catlist.add(new ItemClass(R.mipmap.ic_launcher, "", category.getString("feed_url"), category.getString("title")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the list matches what catlist now holds.
                listAdapter.notifyDataSetChanged();
                // Focuses the list so the remote's keys act on it first.
                categorylist.requestFocus();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // On a failed request catlist keeps its old contents and the adapter is not told
                // anything.
                pDialog.dismiss();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Loads every channel of the portal into arrayListchannellist.
     */
    public static void load_allchannels(Context context) {
        // The same tag as the category request, so a Volley cancel by this tag would hit both.
        String tag_string_req = "string_req";
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=getchannels&responsetype=json&mac=" + Utilities.getmacaddress(context);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Same rule as the categories: cleared first, so a parse failure partway leaves
                // only the channels read before it.
                arrayListchannellist.clear();
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    // The channel answer reuses the categories.category shape, but each element is
                    // a channel. A missing key among title, hls_url, id, description, feed_url or
                    // sd_image stops the loop there.
                    JSONArray category_array = jObj.getJSONObject("categories").getJSONArray("category");
                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject category = category_array.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(category.getString("title"));
                        channellistclass.setChannel_url(category.getString("hls_url"));
                        channellistclass.setChannel_id(category.getString("id"));
                        channellistclass.setChannel_description(category.getString("description"));
                        channellistclass.setFeed_url(category.getString("feed_url"));
                        // The sd_image URL is what ChannelCategoryAdapter later loads as the logo.
                        channellistclass.setImage_url(category.getString("sd_image"));
                        arrayListchannellist.add(channellistclass);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves arrayListchannellist as it was; nothing else reacts.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
