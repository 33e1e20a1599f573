/*
 * Shows the channels of one category on a TV-style screen: it reads a category index from the
 * launching intent, fetches that category's channel feed as JSON, and fills a shared static list
 * that backs the ListView. Moving the selection over a row plays that channel's stream in a small
 * VideoView and loads its logo. Click, Enter or D-pad centre opens VideoPlayActivity for the
 * selected row. A long press or the Menu key offers to store the channel as a favourite in SQLite.
 * The volume keys change the music stream and show a fifteen-segment bar in a custom Toast.
 * onResume moves the selection back to the channel named by
 * VideoPlayActivity.current_channel_name.
 */
package com.sylarex.iptv.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Adapters.ChannelCategoryAdapter;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.R;
import com.sylarex.iptv.SQLite.DatabaseHandler;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsCatergoryScreen extends AppCompatActivity {

    /**
     * Log tag for the response dump and the Volley error message in load_channels_in_category.
     */
    private static final String TAG = "ChannelsCatergoryScreen";

    /**
     * Set in onCreate and used only by the volume-key branches of onKeyDown to change and read
     * STREAM_MUSIC.
     */
    AudioManager audio;
    ListView listView;
    /**
     * warning is shown when the preview player reports an error and hidden again on each new
     * selection or successful prepare; channel_image receives the selected channel's logo through
     * Picasso.
     */
    ImageView warning , channel_image;
    /**
     * Reassigned on every onCreate; an instance field, so it does not outlive its screen.
     */
    public TextView time;
    /**
     * Visible from the moment a row is selected until the preview either becomes prepared or
     * fails.
     */
    ProgressBar progressbar;

    //TextView
    TextView channelname, categorylisttitle, categorylistname, channeldiscription, backbutton, upbutton, downbutton;

    /**
     * Public and static, so one list is shared by every instance of this screen and can be read by
     * other classes. The adapter wraps this same object, and positions in it match ListView
     * positions and the "pos" extra sent to VideoPlayActivity. Each load clears it first, so its
     * contents always belong to the most recent category requested.
     */
    public static ArrayList<ChannelListClass> arrayListcat = new ArrayList<>();

    VideoView videoview;

    /**
     * Holds a reference to arrayListcat rather than a copy of it, so every change to the list must
     * be followed by notifyDataSetChanged.
     */
    ChannelCategoryAdapter channelCategoryAdapter;

    /**
     * Decimal string index into CategoryScreen.catlist, taken from the "position" extra. It is
     * parsed twice in onCreate: once for the feed URL and once for the title.
     */
    String position_of_cat = "";

    /**
     * Volume bar view built once by initVolumeControl and recoloured by setVolumeLay on every
     * volume key press.
     */
    View layout;

    /**
     * A single Toast reused for every volume change. Its view is attached in setVolumeLay just
     * before each show.
     */
    Toast toast;


    /**
     * Looked up only so it can be made non-focusable.
     */
    RelativeLayout videoback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_catergory_screen);
        // getStringExtra returns null when the extra is absent. Integer.parseInt(null) then throws
        // NumberFormatException at the catlist lookup below, so the caller must pass a string such
        // as "3".
        position_of_cat = getIntent().getStringExtra("position");
        // Assumes the theme provides a support action bar. getSupportActionBar returns null when
        // there is none, and hide() would then throw.
        getSupportActionBar().hide();

        // createFromAsset throws a RuntimeException when the asset is absent. The same Typeface is
        // applied to each text view below.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");


        // Must run before any volume key can arrive, because setVolumeLay reads both layout and
        // toast, which are created here.
        initVolumeControl();

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        videoview = findViewById(R.id.videoview);
        // The video view and its backdrop are made non-focusable so that D-pad focus cannot land
        // on them and stays with the channel list.
        videoview.setFocusable(false);
        progressbar = findViewById(R.id.progressbar);
        // Hidden until the first selection starts a stream.
        progressbar.setVisibility(View.GONE);
        warning = findViewById(R.id.warning_image);
        channel_image=findViewById(R.id.channel_image);
        videoback=findViewById(R.id.videoback);
        videoback.setFocusable(false);

        warning.setVisibility(View.GONE);

        // The adapter must exist before load_channels_in_category runs, because that method calls
        // notifyDataSetChanged on it straight away.
        channelCategoryAdapter = new ChannelCategoryAdapter(arrayListcat, getApplicationContext());

        // The request starts before listView is looked up further down. The response handler later
        // calls listView.setSelection, so it depends on the callback running after onCreate has
        // finished. An index outside catlist throws IndexOutOfBoundsException here.
        load_channels_in_category(CategoryScreen.catlist.get(Integer.parseInt(position_of_cat)).getFeed_url());

        listView = findViewById(R.id.listview);
        upbutton = findViewById(R.id.upbutton);
        channelname = findViewById(R.id.channelname);
        channelname.setTypeface(custom_font);
        channeldiscription = findViewById(R.id.channeldiscription);
        channeldiscription.setTypeface(custom_font);
        upbutton.setTypeface(custom_font);
        downbutton = findViewById(R.id.downbutton);
        downbutton.setTypeface(custom_font);
        categorylisttitle = findViewById(R.id.categorylisttitle);
        categorylisttitle.setTypeface(custom_font);
        categorylistname = findViewById(R.id.categorylistname);
        categorylistname.setTypeface(custom_font);
        backbutton = findViewById(R.id.backbutton);
        backbutton.setTypeface(custom_font);
        time = findViewById(R.id.time);
        time.setTypeface(custom_font);

        // Same index as the feed lookup, so the header names the category whose channels are being
        // loaded.
        categorylistname.setText(CategoryScreen.catlist.get(Integer.parseInt(position_of_cat)).getName());





        // Fires for D-pad moves and for programmatic setSelection calls, such as the one after
        // loading and the one in onResume. It starts a preview: the URI is set, the spinner is
        // shown, and the old warning is cleared. The prepared and error listeners below finish the
        // sequence.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // setVideoURI only begins preparing the stream. Playback starts in onPrepared once
                // the player is ready.
                videoview.setVideoURI(Uri.parse(arrayListcat.get(i).getChannel_url()));
                channelname.setText(arrayListcat.get(i).getChannel_name());
                channeldiscription.setText(arrayListcat.get(i).getChannel_description());
                progressbar.setVisibility(View.VISIBLE);
                warning.setVisibility(View.GONE);
                // The spinner drawable shows while the logo loads, and notfound replaces it when
                // the image URL fails.
                Picasso.with(getApplicationContext()).load(arrayListcat.get(i).getImage_url()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channel_image);
                // Focus is pulled back to the list so that key navigation keeps moving through
                // channels.
                listView.requestFocus();
                // Prints the channel's feed URL, not the channel URL that was just handed to the
                // video view.
                System.out.println("VideoUrl is" + arrayListcat.get(i).getFeed_url());
            }

            // With no row selected, the preview keeps whatever it was last showing.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Returning true consumes the long press, so the ListView does not also deliver an item
        // click. Without that, the channel would open in VideoPlayActivity as well.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                showpopupmenu(view,i);
                return true;
            }
        });


        // Runs once the stream set in onItemSelected is ready to play. It starts playback and
        // clears both the spinner and the warning icon.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoview.start();
                progressbar.setVisibility(View.GONE);
                warning.setVisibility(View.GONE);
            }
        });

        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog. The user sees only the warning icon.
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                warning.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                return true;
            }
        });


        // Touch or click path. It mirrors the Enter and D-pad centre branches of onKeyDown and
        // sends the same three extras.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Status text is built as "Viewing Channel-" followed by the channel name, for
                // example "Viewing Channel-News".
                Utilities.updatestbinfo(getApplicationContext(),"Viewing Channel-"+arrayListcat.get(i).getChannel_name());

                Intent intent = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intent.putExtra("url", arrayListcat.get(i).getChannel_url());
                // The position travels as a string, for example "4" for the fifth row. "cat" marks
                // that it indexes this screen's list.
                intent.putExtra("pos", "" + i);
                intent.putExtra("mode", "cat");
                startActivity(intent);
            }
        });

        // Attached last. The loader may already be filling arrayListcat, and since the adapter
        // wraps that same list, rows appear once the load notifies it.
        listView.setAdapter(channelCategoryAdapter);
    }

    /**
     * Two-step favourite flow. A confirm dialog asks whether to add the channel at pos; on
     * confirm, a FavoriteClass is built from that list entry and inserted. A second dialog then
     * reports success or a duplicate. pos must be a valid index into arrayListcat when the confirm
     * button is pressed, not just when the dialog opens.
     */
    private void showpopupmenu(View view, final int pos) {
        new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.addtofav))
                .setContentText(getString(R.string.favcontent))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // A new DatabaseHandler is created for each confirmation.
                        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                        // The channel id is stored as a string but parsed to int here. An id that
                        // is not a decimal number throws NumberFormatException inside the click
                        // handler.
                        long rowId = db.addfavorite(new FavoriteClass(
                                Integer.parseInt(arrayListcat.get(pos).getChannel_id()),
                                arrayListcat.get(pos).getImage_url(),
                                arrayListcat.get(pos).getFeed_url(),
                                arrayListcat.get(pos).getChannel_url(),
                                arrayListcat.get(pos).getChannel_description(),
                                arrayListcat.get(pos).getChannel_name()
                        ));
                        // The question dialog is closed before either result dialog is shown, so
                        // the two are never stacked.
                        sweetAlertDialog.dismissWithAnimation();
                        // Any row id above zero counts as added. Anything else, such as -1, is
                        // reported to the user as the channel already being a favourite.
                        if(rowId>0){
                            // Success dialog: both of its buttons only dismiss it.
                            new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.addedtofav))
                                    .setContentText(arrayListcat.get(pos).getChannel_name()+" "+ getString(R.string.addedfav))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                        else{
                            // Warning dialog for the not-added case, with the channel name
                            // prefixed to the already-favourite text. Both buttons only dismiss
                            // it.
                            new SweetAlertDialog(ChannelsCatergoryScreen.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.channelnoadded))
                                    .setContentText(arrayListcat.get(pos).getChannel_name()+" "+ getString(R.string.alreadyfav))
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }






                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();


    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume executed");
        try {
            listView.setSelection(getIndexByname(VideoPlayActivity.current_channel_name));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Linear scan comparing names exactly and case-sensitively, returning the first match's
     * position or -1. For example, names [News, Sport, Music] with pName "Sport" give 1. A null
     * pName simply matches nothing. A list entry with a null name throws NullPointerException.
     */
    public int getIndexByname(String pName){
        for (ChannelListClass _item : arrayListcat) {
            if(_item.getChannel_name().equals(pName))
                return arrayListcat.indexOf(_item);
        }
        return -1;
    }


    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            case KeyEvent.KEYCODE_MENU:
                // getSelectedItemPosition is -1 when no row is selected, and in that case the
                // favourite dialog is skipped.
                if (listView.getSelectedItemPosition() >= 0) {
                    showpopupmenu(listView,listView.getSelectedItemPosition());
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Raises STREAM_MUSIC by one device step with a click sound, then reads back the
                // resulting level so the bar reflects the real value rather than a guessed one.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Same as volume up but one step lower. At level 0 the level stays 0 and the bar
                // is drawn empty.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                try {
                    // There is no wrap-around. From row 0 this asks for row -1, and from no
                    // selection (-1) it asks for -2. Any exception from those calls is caught and
                    // printed.
                    listView.setSelection(listView.getSelectedItemPosition() - 1);
                } catch (Exception er) {
                    er.printStackTrace();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                try {
                    // Moving down from no selection (-1) selects row 0. Past the last row, any
                    // exception is caught and printed.
                    listView.setSelection(listView.getSelectedItemPosition() + 1);
                } catch (Exception er) {
                    er.printStackTrace();
                }
                return true;
            // This needs a selected row: with none (-1), the key does nothing.
            case KeyEvent.KEYCODE_ENTER:
                if (listView.getSelectedItemPosition() < 0) {
                    return true;
                }
                // Same status text and extras as the click listener, taken from the selected row.
                Utilities.updatestbinfo(getApplicationContext(),"Viewing Channel-"+ arrayListcat.get(listView.getSelectedItemPosition()).getChannel_name());
                Intent intent = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intent.putExtra("url", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_url());
                intent.putExtra("pos", "" + listView.getSelectedItemPosition());
                intent.putExtra("mode", "cat");
                startActivity(intent);
                return true;
            // Duplicate of the Enter branch, so a D-pad centre press opens the selected channel
            // the same way.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (listView.getSelectedItemPosition() < 0) {
                    return true;
                }
                Utilities.updatestbinfo(getApplicationContext(),"Viewing Channel-"+ arrayListcat.get(listView.getSelectedItemPosition()).getChannel_name());
                Intent intentnew = new Intent(ChannelsCatergoryScreen.this, VideoPlayActivity.class);
                intentnew.putExtra("url", arrayListcat.get(listView.getSelectedItemPosition()).getChannel_url());
                intentnew.putExtra("pos", "" + listView.getSelectedItemPosition());
                intentnew.putExtra("mode", "cat");
                startActivity(intentnew);
                return true;
            default:
                return super.onKeyDown(keycode, e);
        }
    }

    private void initVolumeControl() {
        // The parent is looked up in the current content view. If no view has that id, the root is
        // null and inflate returns the volume view itself. If one is found, LayoutInflater
        // attaches the volume view to it and returns that parent instead.
        LayoutInflater li = getLayoutInflater();
        layout = li.inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        // A Toast built with new needs a view before show(), which is why setVolumeLay calls
        // setView before every show.
        toast = new Toast(getApplicationContext());
    }

    /**
     * Draws the level as a bar of fifteen segments: for a volume of n, segments one to n get
     * colorPrimaryDark and the rest become transparent. For example, volume 6 fills one through
     * six and clears seven through fifteen, and 0 clears all of them. Values outside 0–15 match no
     * case, so the segments keep their previous colours and the toast still shows.
     */
    public void setVolumeLay(int volume) {
        LinearLayout one, two, three, four, five, six, seven, eight, nine, ten, eleven, twelve, thirteen, fourteen, fifteen;
        // Segment views are looked up again on every call, inside whichever view initVolumeControl
        // stored in layout.
        one = (LinearLayout) layout.findViewById(R.id.one);
        two = (LinearLayout) layout.findViewById(R.id.two);
        three = (LinearLayout) layout.findViewById(R.id.three);
        four = (LinearLayout) layout.findViewById(R.id.four);
        five = (LinearLayout) layout.findViewById(R.id.five);
        six = (LinearLayout) layout.findViewById(R.id.six);
        seven = (LinearLayout) layout.findViewById(R.id.seven);
        eight = (LinearLayout) layout.findViewById(R.id.eight);
        nine = (LinearLayout) layout.findViewById(R.id.nine);
        ten = (LinearLayout) layout.findViewById(R.id.ten);
        eleven = (LinearLayout) layout.findViewById(R.id.elleven);
        twelve = (LinearLayout) layout.findViewById(R.id.twelve);
        thirteen = (LinearLayout) layout.findViewById(R.id.thirteen);
        fourteen = (LinearLayout) layout.findViewById(R.id.fourteen);
        fifteen = (LinearLayout) layout.findViewById(R.id.fifteen);
        switch (volume) {
            case 0:
                one.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                two.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                three.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 1:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                three.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 2:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 3:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 4:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 5:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 6:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 7:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 8:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 9:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 10:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 11:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 12:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 13:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 14:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                break;
            case 15:
                one.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                break;

        }
        // Duration, position and view are reapplied on every call. The bar is centred horizontally
        // with a y offset of 200 pixels.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utilities.updatestbinfo(getApplicationContext(),"In Category Screen");
    }

    /**
     * Loads one category's channels into arrayListcat. The list is cleared first, then a Volley
     * GET is queued, and the parsed channels are appended when the response arrives. A progress
     * dialog covers the wait. feedurl must already carry a query string, because the extra
     * parameters are joined with '&'. For example, a feed ending in "?cat=5" becomes
     * "?cat=5&responsetype=json&mac=" followed by the device's MAC string.
     */
    private void load_channels_in_category(String feedurl) {

        // Tag passed along with the request to AppController's queue.
        String tag_string_req = "string_req";
        String url = feedurl + "&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());

        // Old channels are removed before the request, so a failed load leaves the list empty
        // rather than showing the previous category.
        arrayListcat.clear();
        channelCategoryAdapter.notifyDataSetChanged();

        // Shown until the response or error callback dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.Loading));
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Dumps the whole response body at debug level.
                Log.d(TAG, response.toString());

                // The dialog is dismissed on every path: success, JSON failure and network error.
                // This means a failed load never leaves the spinner up.
                pDialog.dismiss();
                try {
                    // Expected shape: an object with "categories", holding "category", which holds
                    // an array of channel objects.
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONArray category_array = jObj.getJSONObject("categories").getJSONArray("category");
                    // Every element needs title, hls_url, id, description, feed_url and sd_image.
                    // The first missing key throws JSONException and stops the loop at that
                    // element. getString also turns numbers into text, so an id of 42 is stored as
                    // "42".
                    for (int i = 0; i < category_array.length(); i++) {
                        JSONObject category = category_array.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(category.getString("title"));
                        channellistclass.setChannel_url(category.getString("hls_url"));
                        channellistclass.setChannel_id(category.getString("id"));
                        channellistclass.setChannel_description(category.getString("description"));
                        channellistclass.setFeed_url(category.getString("feed_url"));
                        channellistclass.setImage_url(category.getString("sd_image"));
                        arrayListcat.add(channellistclass);
                    }
                    // A single refresh after all rows are added, rather than one per row.
                    channelCategoryAdapter.notifyDataSetChanged();
                    try {
                        // This selects the first channel, which triggers the preview through the
                        // item-selected listener. It is guarded so an empty result cannot stop the
                        // dialog from being dismissed.
                        listView.setSelection(0);
                    } catch (Exception e) {
                        // Only printed. Playback of the first row is then left to the user's own
                        // selection.
                        e.printStackTrace();
                    }

                    // The dialog was already dismissed at the top of onResponse. Dismissing a
                    // dialog that is not showing does nothing.
                    pDialog.dismiss();
                } catch (JSONException e) {
                    // JSON error: the channels read so far stay, and the list is told of them
                    e.printStackTrace();
                    channelCategoryAdapter.notifyDataSetChanged();
                    pDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the list stays empty from the clear above, and no
                // message is shown beyond this log line. getMessage can be null, which is logged
                // as "Error: null".
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        // The request only runs once queued. Both callbacks fire later, after onCreate has
        // continued.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
