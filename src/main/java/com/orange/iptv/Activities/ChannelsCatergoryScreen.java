/*
 * Shows the channels of one category, picked by index from CategoryScreen.catlist. It downloads
 * that category's JSON feed into a shared static list and binds the list to a ListView. Moving the
 * selection previews that channel in an embedded VideoView, and a click, Enter or D-pad centre
 * opens VideoPlayActivity with the row's URL and index. A long press or the Menu key offers to
 * save the row as a favorite in SQLite, and D-pad up and down move the selection one row at a
 * time. The list is cleared each time a category loads, and on resume the row named by
 * VideoPlayActivity.current_channel_name is selected again.
 */
package com.orange.iptv.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.orange.iptv.Adapters.ChannelCategoryAdapter;
import com.orange.iptv.Classes.ChannelListClass;
import com.orange.iptv.Classes.FavoriteClass;
import com.orange.iptv.R;
import com.orange.iptv.SQLite.DatabaseHandler;
import com.orange.iptv.Utilities;
import com.orange.iptv.Volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsCatergoryScreen extends AppCompatActivity {

    private static final String TAG = "ChannelsCatergoryScreen";
    /**
     * Public and static, so other classes can read the loaded channels by the index passed in the
     * "pos" extra. Every instance shares this one list, so loading a category replaces what the
     * previous one held.
     */
    public static ArrayList<ChannelListClass> arrayListcat = new ArrayList<>();
    ListView listView;
    VideoView videoview;
    RelativeLayout videoback;
    TextView upbutton, downbutton, backbutton, channelname, channeldiscription, categorylisttitle, categorylistname;
    ImageView warning, channel_image;
    ProgressBar progressbar;
    ChannelCategoryAdapter channelCategoryAdapter;
    /**
     * Holds the "position" extra as a decimal string and is parsed into an index of
     * CategoryScreen.catlist.
     */
    String position_of_cat = "";
    /**
     * An instance field, so it does not outlive its screen.
     */
    public TextView time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_catergory_screen);

        position_of_cat = getIntent().getStringExtra("position");
        getSupportActionBar().hide();


        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        videoview = (VideoView) findViewById(R.id.videoview);
        // Keeps D-pad focus off the video area so it stays with the channel list; videoback below
        // is made unfocusable for the same reason.
        videoview.setFocusable(false);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        progressbar.setVisibility(View.GONE);
        warning = (ImageView) findViewById(R.id.warning_image);
        channel_image = (ImageView) findViewById(R.id.channel_image);

        videoback = (RelativeLayout) findViewById(R.id.videoback);
        videoback.setFocusable(false);

        warning.setVisibility(View.GONE);
        // The adapter must exist before load_channels_in_category runs, because that method calls
        // notifyDataSetChanged on it straight away.
        channelCategoryAdapter = new ChannelCategoryAdapter(arrayListcat, getApplicationContext());

        // Integer.parseInt throws if the "position" extra is missing or not numeric, and the index
        // must lie within catlist. Volley delivers the response on the main thread after onCreate
        // returns, so listView, which is assigned on the next line, is set by the time the
        // callback uses it.
        load_channels_in_category(CategoryScreen.catlist.get(Integer.parseInt(position_of_cat)).getFeed_url());
        listView = (ListView) findViewById(R.id.listview);


        upbutton = (TextView) findViewById(R.id.upbutton);
        channelname = (TextView) findViewById(R.id.channelname);
        channelname.setTypeface(custom_font);

        channeldiscription = (TextView) findViewById(R.id.channeldiscription);
        channeldiscription.setTypeface(custom_font);

        upbutton.setTypeface(custom_font);
        downbutton = (TextView) findViewById(R.id.downbutton);
        downbutton.setTypeface(custom_font);

        categorylisttitle = (TextView) findViewById(R.id.categorylisttitle);
        categorylisttitle.setTypeface(custom_font);
        categorylistname = (TextView) findViewById(R.id.categorylistname);
        categorylistname.setTypeface(custom_font);
        backbutton = (TextView) findViewById(R.id.backbutton);
        backbutton.setTypeface(custom_font);
        time = (TextView) findViewById(R.id.time);
        time.setTypeface(custom_font);

        categorylistname.setText(CategoryScreen.catlist.get(Integer.parseInt(position_of_cat)).getName());


        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Moving the selection only previews the channel's stream in the small VideoView.
                // Opening the full player is left to the click and key handlers.
                videoview.setVideoURI(Uri.parse(arrayListcat.get(i).getChannel_url()));
                channelname.setText(arrayListcat.get(i).getChannel_name());
                channeldiscription.setText(arrayListcat.get(i).getChannel_description());
                // The spinner stays visible until onPrepared or onError hides it.
                progressbar.setVisibility(View.VISIBLE);
                warning.setVisibility(View.GONE);
                Picasso.with(getApplicationContext())
                        .load(arrayListcat.get(i).getImage_url())
                        .placeholder(R.drawable.spinner).error(R.drawable.notfound)
                        .into(channel_image);
                listView.requestFocus();
                System.out.println("VideoUrl is" + arrayListcat.get(i).getFeed_url());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                showpopupmenu(view, i);

                // Returning true consumes the long press, so no item click, which would open the
                // player, follows it.
                return true;
            }
        });


        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only once the stream is prepared, because setVideoURI alone does
                // not begin playing.
                videoview.start();
                progressbar.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                warning.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog; the warning image is shown instead.
                return true;
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListcat.get(i).getChannel_name());
                Intent intent = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intent.putExtra("url", arrayListcat.get(i).getChannel_url());
                // "pos" carries the row index as a string (row 3 gives "3"), and "mode" is "cat",
                // which ties the index to arrayListcat.
                intent.putExtra("pos", "" + i);
                intent.putExtra("mode", "cat");
                startActivity(intent);
            }
        });


        listView.setAdapter(channelCategoryAdapter);


    }


    /**
     * Asks whether to add the row at pos to the favorites. On confirm it stores the row in SQLite
     * and shows a success or "already a favorite" dialog, depending on the row id that addfavorite
     * returns.
     */
    private void showpopupmenu(View view, final int pos) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.addtofav))
                .setContentText(getString(R.string.favcontent))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        long rowId;
                        // Integer.parseInt requires the channel id from the feed to be numeric;
                        // otherwise the confirm handler throws.
                        rowId = db.addfavorite(new FavoriteClass(Integer.parseInt(arrayListcat.get(pos).getChannel_id()), arrayListcat.get(pos).getImage_url(), arrayListcat.get(pos).getFeed_url(),
                                arrayListcat.get(pos).getChannel_url(), arrayListcat.get(pos).getChannel_description(), arrayListcat.get(pos).getChannel_name()));
                        sDialog.dismissWithAnimation();
                        // A positive row id counts as a new insert. Any other result is reported
                        // as the channel already being a favorite.
                        if (rowId > 0)
                            new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.addedtofav))
                                    .setContentText(arrayListcat.get(pos).getChannel_name() + " " + getString(R.string.addedfav))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        else {
                            new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.channelnoadded))
                                    .setContentText(arrayListcat.get(pos).getChannel_name() + " " + getString(R.string.alreadyfav))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }


                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();


    }


    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume executed");
        try {
            // Selects the row whose name equals VideoPlayActivity.current_channel_name. When no
            // row matches, the index is -1, and any exception is printed rather than allowed to
            // close the screen.
            listView.setSelection(getIndexByname(VideoPlayActivity.current_channel_name));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Scans the list in order and returns the index of the first row whose name matches exactly,
     * case included. It returns -1 for an empty list or when nothing matches, and a null pName
     * never matches.
     */
    public int getIndexByname(String pName) {
        int k = -1;

        for (ChannelListClass _item : arrayListcat) {

            if (_item.getChannel_name().equals(pName)) {
                k = arrayListcat.indexOf(_item);
                break;
            }
        }

        return k;
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {


            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    // Both arrow cases return true, so the key is consumed and only this one-row
                    // move takes effect.
                    listView.setSelection(listView.getSelectedItemPosition() - 1);
                } catch (Exception er) {
                    er.printStackTrace();
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    listView.setSelection(listView.getSelectedItemPosition() + 1);
                } catch (Exception er) {
                    er.printStackTrace();
                }
                return true;

            case KeyEvent.KEYCODE_MENU:

                // getSelectedItemPosition is -1 when no row is selected, and then no dialog is
                // shown.
                if (listView.getSelectedItemPosition() >= 0) {
                    showpopupmenu(listView, listView.getSelectedItemPosition());
                }

                return true;

            // Enter and D-pad centre both act like a click on the selected row; with none, they
            // do nothing.
            case KeyEvent.KEYCODE_ENTER:
                if (listView.getSelectedItemPosition() < 0) {
                    return true;
                }
                // Sends the same status text and extras as the click handler, so the player
                // receives identical data however it was opened.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListcat.get(listView.getSelectedItemPosition()).getChannel_name());
                Intent intent = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intent.putExtra("url", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_url());
                intent.putExtra("pos", "" + listView.getSelectedItemPosition());
                intent.putExtra("mode", "cat");
                startActivity(intent);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (listView.getSelectedItemPosition() < 0) {
                    return true;
                }
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Channel-" + arrayListcat.get(listView.getSelectedItemPosition()).getChannel_name());
                Intent intentnew = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intentnew.putExtra("url", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_url());
                intentnew.putExtra("pos", "" + listView.getSelectedItemPosition());
                intentnew.putExtra("mode", "cat");
                startActivity(intentnew);
                return true;
            default:
                // Every other key, Back included, gets the default handling.
                return super.onKeyDown(keycode, e);
        }
    }


    @Override
    public void onBackPressed() {
        // The activity finishes first, then the status text is reported.
        super.onBackPressed();
        Utilities.updatestbinfo(getApplicationContext(), "In Category Screen");
    }

    /**
     * Downloads the channels of one category and refills arrayListcat with them. A progress dialog
     * is shown while the request is in flight.
     */
    private void load_channels_in_category(String feedurl) {
        String tag_string_req = "string_req";
        // The feed URL must already contain a query string, because the extra parameters are
        // joined with '&'. For example, "feed?cat=3" becomes "feed?cat=3&responsetype=json&mac="
        // followed by the device MAC.
        feedurl = feedurl + "&responsetype=json" + "&mac=" + Utilities.getmacaddress(getApplicationContext());
        // Clearing the list and notifying the adapter right away removes the previous category's
        // rows before the download begins.
        arrayListcat.clear();

        channelCategoryAdapter.notifyDataSetChanged();


        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                feedurl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // The dialog is dismissed on every path: success, JSON failure and network error.
                pDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response.toString());

                    // Expects {"categories":{"category":[...]}}. Each entry needs title, hls_url,
                    // id, description, feed_url and sd_image, and a missing key raises
                    // JSONException.
                    JSONObject catobj = jObj.getJSONObject("categories");
                    JSONArray catarray = catobj.getJSONArray("category");
                    for (int i = 0; i < catarray.length(); i++) {
                        JSONObject obj = catarray.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(obj.getString("title"));
                        // hls_url is the stream that gets played, while feed_url is only stored on
                        // the row.
                        channellistclass.setChannel_url(obj.getString("hls_url"));
                        channellistclass.setChannel_id(obj.getString("id"));
                        channellistclass.setChannel_description(obj.getString("description"));
                        channellistclass.setFeed_url(obj.getString("feed_url"));
                        channellistclass.setImage_url(obj.getString("sd_image"));
                        arrayListcat.add(channellistclass);

                    }

                    channelCategoryAdapter.notifyDataSetChanged();


                    try {
                        // Puts the selection on the first row, so D-pad navigation starts at the
                        // top.
                        listView.setSelection(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pDialog.dismiss();

                } catch (JSONException e) {

                    e.printStackTrace();
                    // the rows read so far stay, and the list is told of them
                    channelCategoryAdapter.notifyDataSetChanged();
                    pDialog.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // After a network error the list stays empty, because it was cleared before the
                // request.
                pDialog.dismiss();

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);
    }


}
