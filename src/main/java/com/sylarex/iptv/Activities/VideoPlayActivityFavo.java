/*
 * Full-screen player for the favourites list: it plays the stream URL passed in the launching
 * intent, shows the chosen favourite's name, description and image, and loads that channel's
 * program feed into a side list. Up/down keys or a popup list step through
 * CategoryScreen.favorites. Each switch updates the info bar, replaces the video URI and, after a
 * 2 s debounce, reloads the program list; picking a program plays it, and a URL containing "_rec"
 * turns off up/down switching and attaches a media controller. Three Handlers drive the timed UI:
 * the overlay hides 4 s after activity, the play icon fades after 2.5 s, and feed fetches wait.
 * The static arrayList, its adapter and vodrequest are shared by both fetch methods, and a channel
 * switch cancels the pending request before queuing the next.
 */
package com.sylarex.iptv.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Adapters.CustomListAdapterFavo;
import com.sylarex.iptv.Adapters.VodAdapter;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs two String extras in the launching intent: "pos", an index into CategoryScreen.favorites
 * read with Integer.parseInt, and "url", the stream started first. A non-numeric or missing "pos"
 * throws in onCreate before any view is set up, and favorites must already hold an item at that
 * index, because onCreate reads it several times.
 */
public class VideoPlayActivityFavo extends AppCompatActivity {
    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    VideoView videoView;
    /**
     * sliderhandler delays program-feed fetches after a channel switch, layoutsliderhandler hides
     * the overlay and playpausehandler fades the play icon. Each posted runnable first clears
     * every message on its own handler. So when several posts are queued, the first to fire runs
     * and cancels the rest.
     */
    Handler sliderhandler, layoutsliderhandler, playpausehandler;
    TextView channelname, channeldisc;
    ImageView channel_image, pauseimage;
    /**
     * error_item is shown only by the error listener and hidden again each time a new URI is set.
     * channel_info_lay and vod_lay together make up the overlay that showvodlay and hidevodlay
     * slide in and out.
     */
    LinearLayout channel_info_lay, error_item;
    /**
     * progressbar covers loading of the video itself and is hidden in onPrepared or onError.
     * progressbarvod covers loading of the program feed and is hidden when a response or error
     * arrives.
     */
    ProgressBar progressbar, progressbarvod;

    /**
     * audio adjusts and reads the music stream for the volume keys. toast and layout are built
     * once in initVolumeControl and reused by every setVolumeLay call, so repeated key presses
     * refresh one toast rather than stacking new ones.
     */
    AudioManager audio;
    Toast toast;
    View layout;

    /**
     * The program list panel. It sits at alpha 0.9 and turns fully opaque while vodlist holds
     * focus.
     */
    CardView vod_lay;
    /**
     * Static, so the one list is shared by every instance of this activity and outlives it;
     * onCreate clears it before the first fetch. Both fetch methods and the click and completion
     * listeners read and write it, and each mutation is followed by adapter.notifyDataSetChanged.
     */
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    VodAdapter adapter;
    ListView vodlist;
    /**
     * Index in arrayList of the program last started from the list. The completion listener steps
     * it down by one to choose what plays next.
     */
    int current_playing_vod_pos = 0;
    /**
     * True while the overlay is on screen. It picks between the animated and plain show calls, so
     * an already visible overlay is not animated again, and it makes MENU and back hide rather
     * than show.
     */
    boolean vodlay_visiblitity = false;

    /**
     * position_in_main_list is the index in favorites of the channel now shown, moved by up/down
     * and the popup. positiontoswitch is the index the delayed fetch in getall_vod_channelswich
     * reads when it fires, so it must be set before slidertimer is called.
     */
    int position_in_main_list = 0, positiontoswitch;
    /**
     * Index from the "pos" extra. Only onCreate and getall_vod read it, so it keeps naming the
     * launch channel after later switches.
     */
    int position;
    /**
     * True while playing a live channel; false after a program whose URL contains "_rec" is
     * started. onPrepared uses it to attach or detach the media controller, and the up/down keys
     * switch channel only when it is true.
     */
    Boolean livetype = true;
    // The program list request in flight, cancelled when the channel changes.
    StringRequest vodrequest;

    /**
     * Rebuilt every time a recorded program is prepared, replacing the previous one on the
     * VideoView.
     */
    MediaController mediaController;
    /**
     * URL of the favourite last picked in the popup list.
     */
    String flipurl = "";

    /**
     * Sets up in a fixed order: parse the extras, look up views, attach list and player listeners,
     * start the first program-feed fetch, then hand the intent's URL to the VideoView. The
     * prepared and error listeners are attached after setVideoURI; VideoView prepares
     * asynchronously, so they are in place before any callback can arrive on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The layout has no action bar of its own in use; getSupportActionBar must not return null
        // here, or onCreate fails at this point.
        getSupportActionBar().hide();
        Intent intent = getIntent();
        String positionurl = intent.getStringExtra("pos");
        // Throws NumberFormatException when "pos" is not an integer string, ending onCreate here.
        position = Integer.parseInt(positionurl);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        try {
            // Hides the navigation bar for full-screen playback. Any exception is only printed, so
            // playback still starts without the flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before any volume key press, since setVolumeLay reads the inflated layout and
        // the toast.
        initVolumeControl();
        // Maps the launch favourite to its index by channel id. Example: favorites with ids 7, 9
        // and 12 and position 1 gives id 9, the string "9", and index 1. With duplicate ids the
        // first match wins, so the index can differ from position.
        position_in_main_list = getIndexById(CategoryScreen.favorites.get(position).getChannel_id() + "");
        System.out.println("position in main category==" + position_in_main_list);
        videoView = (VideoView) findViewById(R.id.videoview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        error_item = (LinearLayout) findViewById(R.id.error_item);
        error_item.setVisibility(View.GONE);
        channel_info_lay = (LinearLayout) findViewById(R.id.channel_info_lay);
        vod_lay = (CardView) findViewById(R.id.vod_lay);
        sliderhandler = new Handler();
        layoutsliderhandler = new Handler();
        playpausehandler = new Handler();
        // Shows the overlay on entry; it needs vod_lay and channel_info_lay, which are looked up
        // just above. onPrepared later starts the 4 s hide timer.
        showvodlay();
        channel_image = (ImageView) findViewById(R.id.channel_image);
        pauseimage = (ImageView) findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        channelname = (TextView) findViewById(R.id.channelname);
        channeldisc = (TextView) findViewById(R.id.channeldisc);
        progressbarvod = (ProgressBar) findViewById(R.id.progressbarvod);
        vodlist = (ListView) findViewById(R.id.vodlist);
        vod_lay.setAlpha(0.9f);
        // The feed spinner stays visible until getall_vod's response or error arrives.
        progressbarvod.setVisibility(View.VISIBLE);
        // The adapter is built on the static arrayList, and every change to that list is followed
        // by notifyDataSetChanged so vodlist redraws.
        adapter = new VodAdapter(arrayList, getApplicationContext());
        vodlist.setAdapter(adapter);
        // The panel is drawn opaque while the list has focus and back at 0.9 alpha when focus
        // leaves it, so the active state is visible on a TV remote.
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    vod_lay.setAlpha(1.0f);
                } else {
                    vod_lay.setAlpha(0.90f);
                }
            }
        });


        // Playing a program replaces the channel stream in the same VideoView: the spinner
        // returns, any error panel is hidden, and the info bar shows the program instead of the
        // channel.
        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                channelname.setText(arrayList.get(position).getChannel_name());
                channeldisc.setText(arrayList.get(position).getChannel_description());
                // Remembered so the completion listener can step on from this program.
                current_playing_vod_pos = position;
                videoView.setVideoURI(Uri.parse(arrayList.get(position).getChannel_url()));
                // Passes a status string naming the program to Utilities.updatestbinfo.
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Program-" + arrayList.get(position).getChannel_name());

                // Set right after setVideoURI but before preparation completes, so onPrepared sees
                // the new value. Example: a URL with "_rec" makes livetype false, which attaches a
                // media controller and stops up/down from switching channels.
                if (arrayList.get(position).getChannel_url().contains("_rec")) {
                    livetype = false;
                } else {
                    livetype = true;
                }

            }
        });
        // Moving the selection in the list restarts the overlay's 4 s hide timer, but only while
        // the list has focus, so browsing keeps the panel up and selection changes made without
        // focus do not.
        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (vodlist.isFocused()) {
                    layouthidetimer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When a program ends, the one at the previous list index starts. Example: finishing index
        // 3 plays index 2; finishing index 0 moves to -1, arrayList.get throws, the catch prints
        // the exception and nothing further is started.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The catch covers both the out-of-range index and an empty arrayList; the counter
                // is left at its decremented value either way.
                try {
                    current_playing_vod_pos--;
                    channelname.setText(arrayList.get(current_playing_vod_pos).getChannel_name());
                    channeldisc.setText(arrayList.get(current_playing_vod_pos).getChannel_description());
                    videoView.setVideoURI(Uri.parse(arrayList.get(current_playing_vod_pos).getChannel_url()));

                    if (arrayList.get(current_playing_vod_pos).getChannel_url().contains("_rec")) {
                        livetype = false;
                    } else {
                        livetype = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        // Clears the shared static list, which may still hold programs from an earlier instance,
        // before the first fetch fills it.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        // Fetches the program feed for the launch favourite, chosen by position; later switches
        // use getall_vod_channelswich.
        getall_vod();
        channelname.setText(CategoryScreen.favorites.get(position).getChannel_name());
        channeldisc.setText(CategoryScreen.favorites.get(position).getChannel_description());
        // Loads the favourite's image with no placeholder or error drawable, so the view keeps
        // what it had until the load finishes.
        Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(position).getSd_image()).into(channel_image);
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        channel_info_lay.setVisibility(View.VISIBLE);


        // The first stream comes from the "url" extra, not from the favourite's own channel URL; a
        // missing extra reaches Uri.parse as null.
        Uri uri = Uri.parse(intent.getStringExtra("url"));
        videoView.setVideoURI(uri);
        // Runs once per setVideoURI, for the launch stream, channel switches and programs alike.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {

                // Playback starts as soon as the stream is prepared; the spinner and error panel
                // are cleared and the 4 s overlay hide timer begins.
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                layouthidetimer();
                // Recorded programs get a seekable controller; live channels have any earlier
                // controller removed, so switching back from a program drops its controls.
                if (!livetype) {
                    showmediacontroller();
                } else {

                    hidemediacontroller();
                }

                // A fresh info listener is attached to each prepared MediaPlayer. Only the
                // buffering codes act on the UI; the other branches just log.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {

                        // When buffering ends, the hide timer is started again so the overlay that
                        // buffering brought up goes away.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {

                            System.out.println("Buffering end");
                            layouthidetimer();

                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {

                            System.out.println("Buffering started");
                            // When buffering starts, the overlay is shown, animated only if it was
                            // hidden, and a 4 s hide is scheduled.
                            if (vodlay_visiblitity) {
                                showvodnoanim();
                                layouthidetimer();
                            } else {

                                showvodlay();
                                layouthidetimer();
                            }

                        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            System.out.println("mediastreaming Timed out ");
                        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                            System.out.println("unknown error ");
                        } else if (what == MediaPlayer.MEDIA_ERROR_IO) {
                            System.out.println("error io ");
                        } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                            System.out.println("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                            System.out.println("MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        } else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
                            System.out.println("MEDIA_INFO_METADATA_UPDATE");
                        } else if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
                            System.out.println("MEDIA_INFO_BAD_INTERLEAVING");
                        } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                            System.out.println("Buffering died");
                        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            System.out.println("rendering start");
                        }
                        // Returning false leaves any default handling of the info event in place.
                        return false;
                    }
                });

            }
        });
        // On a playback error the pending overlay hide is cancelled, so the overlay and the error
        // panel stay on screen until the user acts.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                layoutsliderhandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called for it.
                return true;

            }
        });
    }

    /**
     * Inflates the custom volume view with the activity's toast_custom view as its parent and
     * creates the toast once. The view is attached to the toast in setVolumeLay.
     */
    private void initVolumeControl() {
        LayoutInflater li = getLayoutInflater();
        layout = li.inflate(R.layout.custom_volume,
                (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());
    }

    /**
     * Draws the volume level as fifteen bars: for level n the first n bars get colorPrimaryDark
     * and the rest transparentcolor. Example: volume 7 fills one to seven and clears eight to
     * fifteen. A value below 0 or above 15 matches no case, so the bars keep their previous
     * colours but the toast is still shown.
     */
    public void setVolumeLay(int volume) {
        LinearLayout one = (LinearLayout) layout.findViewById(R.id.one);
        LinearLayout two = (LinearLayout) layout.findViewById(R.id.two);
        LinearLayout three = (LinearLayout) layout.findViewById(R.id.three);
        LinearLayout four = (LinearLayout) layout.findViewById(R.id.four);
        LinearLayout five = (LinearLayout) layout.findViewById(R.id.five);
        LinearLayout six = (LinearLayout) layout.findViewById(R.id.six);
        LinearLayout seven = (LinearLayout) layout.findViewById(R.id.seven);
        LinearLayout eight = (LinearLayout) layout.findViewById(R.id.eight);
        LinearLayout nine = (LinearLayout) layout.findViewById(R.id.nine);
        LinearLayout ten = (LinearLayout) layout.findViewById(R.id.ten);
        LinearLayout eleven = (LinearLayout) layout.findViewById(R.id.elleven);
        LinearLayout twelve = (LinearLayout) layout.findViewById(R.id.twelve);
        LinearLayout thirteen = (LinearLayout) layout.findViewById(R.id.thirteen);
        LinearLayout fourteen = (LinearLayout) layout.findViewById(R.id.fourteen);
        LinearLayout fifteen = (LinearLayout) layout.findViewById(R.id.fifteen);

        // Every case sets all fifteen bars, so the result never depends on what the previous call
        // drew.
        switch (volume) {

            case 0:
                one.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                two.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                three.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;

            case 1:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                three.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 2:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                four.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 3:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                five.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 4:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                six.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 5:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 6:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 7:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 8:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 9:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 10:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 11:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 12:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 13:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 14:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.transparentcolor));
                break;


            case 15:
                one.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                two.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                three.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                four.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                five.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                six.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                seven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eight.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                nine.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                ten.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                eleven.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                twelve.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                thirteen.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                fourteen.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                fifteen.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
                break;

        }
        // The shared toast is reconfigured and shown on each call, placed horizontally centred at
        // a y offset of 200.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Detaches any media controller so live channels show no seek controls.
     */
    private void hidemediacontroller() {

        videoView.setMediaController(null);
    }

    /**
     * Builds a controller anchored to the VideoView for recorded programs.
     */
    private void showmediacontroller() {
        mediaController = new MediaController(this) {
            @Override
            public void hide() {

                super.hide();
                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                vodlist.requestFocus();

            }

            @Override
            public void show() {

                // Showing the controller keeps the default behaviour.
                super.show();

            }
        };
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }


    /**
     * Returns the index in CategoryScreen.favorites of the first favourite whose channel id equals
     * id, or -1 when none matches. id must be an integer string; anything else throws
     * NumberFormatException from Integer.parseInt. Example: "12" against ids 7, 9, 12 returns 2.
     */
    public int getIndexById(String id) {
        for (FavoriteClass item : CategoryScreen.favorites) {
            if (item.getChannel_id() == Integer.parseInt(id)) {
                // indexOf returns the first element equal to item, which is this loop's current
                // one unless an earlier element compares equal.
                return CategoryScreen.favorites.indexOf(item);
            }
        }
        // With -1, a following up key steps to index 0.
        return -1;
    }

    /**
     * Remote-key handling. Cases that break return handled, true unless a case changes it, so the
     * key is consumed; any key with no case goes to the superclass. Up/down switch channels only
     * for live streams and only when the program list lacks focus, so while it has focus they are
     * left to the list.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        boolean handled = true;
        switch (keycode) {

            // Left opens the favourites popup when the program list is not focused.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!vodlist.isFocused()) {
                    showpopupmenu();
                }
                // Left is reported as unhandled, so the framework may still apply its default
                // handling, such as moving focus.
                handled = false;
                break;

            // Up shows the overlay and cancels its pending hide. For live streams it moves to the
            // next favourite, resets the error panel and shows the spinner; during a recorded
            // program it only shows the overlay.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (!vodlist.isFocused()) {

                    if (vodlay_visiblitity) {

                        showvodnoanim();

                    } else {

                        showvodlay();
                    }
                    // The hide timer is restarted later by onPrepared, once the new stream is
                    // ready.
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    if (livetype) {
                        next_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Down mirrors up: previous favourite for live streams, then the overlay is shown. Its
            // pending hide is cancelled first, so only onPrepared rearms it.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (!vodlist.isFocused()) {
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    if (livetype) {
                        previous_channel();
                        progressbar.setVisibility(View.VISIBLE);
                        error_item.setVisibility(View.GONE);
                    }
                    if (vodlay_visiblitity) {

                        showvodnoanim();

                    } else {

                        showvodlay();
                    }
                }

                break;

            // Centre toggles play and pause; the pause icon stays until playback resumes, the play
            // icon fades after 2.5 s.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {

                    videoView.start();
                    showplaytoast();
                }
                break;

            // Numpad 0 toggles play and pause exactly like the centre key.
            case KeyEvent.KEYCODE_NUMPAD_0:

                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {

                    videoView.start();
                    showplaytoast();
                }

                break;

            // Menu toggles the overlay; showing it also schedules a 4 s hide.
            case KeyEvent.KEYCODE_MENU:
                if (vodlay_visiblitity) {

                    hidevodlay();

                } else {

                    showvodlay();
                    layouthidetimer();
                }

                break;

            // Volume keys change the music stream by one step with the platform's sound cue, then
            // draw the new level from getStreamVolume. They are consumed here, so the superclass's
            // own volume handling does not run.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;
            // Keys without a case keep their default behaviour, back included, which reaches
            // onBackPressed.
            default:
                return super.onKeyDown(keycode, e);


        }
        return handled;
    }

    /**
     * Shows the play icon and schedules its 2.5 s fade-out.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }

    /**
     * Cancels any pending fade so the pause icon stays visible for as long as playback is paused.
     */
    private void showpausetoast() {
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);
    }

    /**
     * Advances to the next favourite and wraps to the first past the end. Example: with 5
     * favorites at index 4, the index becomes 5, get throws, and the catch restarts at 0. The
     * catch also runs for any other exception thrown in the try, such as from setVideoURI.
     */
    private void next_channel() {
        try{
            // Pre-increment updates both indices together, so the popup's selection and the next
            // key press start from the new channel.
            positiontoswitch = ++position_in_main_list;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            // Unlike previous_channel and the popup, this path loads the image without placeholder
            // or error drawables.
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            // Queues the debounced program-feed reload for positiontoswitch.
            slidertimer();
        }catch (Exception e){
            position_in_main_list=0;
            positiontoswitch = 0;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }

    }

    /**
     * Cancels the in-flight feed request, empties the program list, shows its spinner and posts
     * the fetch 2 s later. Example: up at 0 s and 1 s queues two runnables; the first fires at 2
     * s, clears the second and fetches for the channel picked at 1 s, so fast key presses give one
     * fetch.
     */
    private void slidertimer() {
        // Cancelling keeps a late response for the old channel from clearing and refilling the
        // list after the switch.
        if (vodrequest != null) {
            vodrequest.cancel();
        }
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();
        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the other queued fetches before fetching, which makes the first runnable
                // to fire the only one to run.
                sliderhandler.removeCallbacksAndMessages(null);
                getall_vod_channelswich();
            }
        }, 2000);

    }


    /**
     * Schedules the overlay to hide in 4 s. Repeated calls stack runnables unless the caller
     * clears the handler first; the first to fire hides the overlay and removes the rest.
     */
    private void layouthidetimer() {
        layoutsliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        }, 4000);

    }

    /**
     * After 2.5 s the play/pause icon fades out and is set to GONE. Starting the animation before
     * hiding the view lets the fade still play.
     */
    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animationFadeOut = AnimationUtils.loadAnimation(VideoPlayActivityFavo.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(animationFadeOut);
                pauseimage.setVisibility(View.GONE);
            }
        }, 2500);

    }

    /**
     * Steps to the previous favourite and wraps to the last before the start. Example: at index 0
     * the index becomes -1, get(-1) throws, and the catch moves to size()-1, so with 5 favorites
     * it plays index 4.
     */
    private void previous_channel() {

        try{

            positiontoswitch = --position_in_main_list;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            // Shows the spinner drawable while the image loads and the notfound drawable if it
            // fails.
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();

        }catch (Exception e){

            // Both indices are set together to the last favourite so later keys and the popup stay
            // consistent.
            position_in_main_list=CategoryScreen.favorites.size()-1;
            positiontoswitch = CategoryScreen.favorites.size()-1;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }


    }


    /**
     * Slides the program panel in from the right and the info bar up, and records the overlay as
     * visible. Callers pick showvodnoanim when the overlay is already up, so it does not replay
     * the animation.
     */
    private void showvodlay() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        Animation animationup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        vod_lay.setAnimation(animation);
        channel_info_lay.setAnimation(animationup);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;

    }

    /**
     * Makes the overlay visible without animation, used when it is already showing so only its
     * state is refreshed.
     */
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;

    }

    /**
     * Opens a dialog listing all favourites, scrolled to the current channel; tapping one plays it
     * as a live channel. Any exception while building the dialog is only printed, so no popup
     * appears.
     */
    private void showpopupmenu() {
        try{
            final AlertDialog.Builder builderSingle = new AlertDialog.Builder(VideoPlayActivityFavo.this, R.style.CustomDialog);
            builderSingle.setTitle("Channel List");
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View customtitle = inflater.inflate(R.layout.custom_title_popupmenu, null);
            // The title font is loaded from the asset opensanssemibold.ttf; a missing asset throws
            // and is caught below.
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView titletv = (TextView) customtitle.findViewById(R.id.titletv);
            titletv.setText(R.string.favtitle);
            titletv.setTypeface(custom_font);

            View newviewcontent = inflater.inflate(R.layout.custom_content_popup, null);
            builderSingle.setCustomTitle(customtitle);
            builderSingle.setView(newviewcontent);
            // The dialog's list is backed directly by CategoryScreen.favorites, so its positions
            // match the indices used by up/down.
            CustomListAdapterFavo arrayAdapter = new CustomListAdapterFavo(VideoPlayActivityFavo.this, CategoryScreen.favorites);
            ListView innerlist = (ListView) newviewcontent.findViewById(R.id.innerlist);
            innerlist.setAdapter(arrayAdapter);
            // show builds and displays the dialog and returns it; the reference is kept so the
            // item click can dismiss it.
            final AlertDialog ad=  builderSingle.show();
            // Scrolls to the current channel after the list is attached; -1 from getIndexById is
            // passed through unchanged.
            innerlist.setSelection(position_in_main_list);
            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the switch so the overlay shown next is not
                    // hidden behind it.
                    ad.dismiss();
                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);

                    if(vodlay_visiblitity){
                        showvodnoanim();
                    }else{
                        showvodlay();
                    }

                    // Clears any pending hide so the overlay stays up until the new stream's
                    // onPrepared rearms the timer.
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    // The clicked position becomes both indices, keeping up/down and the next
                    // popup in step with the choice.
                    positiontoswitch = position;
                    position_in_main_list = positiontoswitch;
                    // A favourite from the list is live, even after a recorded item played.
                    livetype = true;
                    flipurl = CategoryScreen.favorites.get(position).getChannel_url();
                    channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
                    channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
                    Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channel_image);
                    // The chosen favourite's channel URL replaces the current stream, whether a
                    // channel or a recorded program was playing.
                    videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
                    // Reloads the program list for the chosen channel after the 2 s debounce.
                    slidertimer();


                }
            });

        }catch( Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Slides the program panel out to the right and the info bar down, sets both to GONE and
     * records the overlay as hidden. It is called by the hide timer, MENU and back.
     */
    private void hidevodlay() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation animationdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(animationdown);
        vod_lay.setAnimation(animation);
        channel_info_lay.setVisibility(View.GONE);
        vod_lay.setVisibility(View.GONE);
        vodlay_visiblitity = false;

    }

    /**
     * super.onDestroy runs first; the cleanup after it only touches handlers and the request, not
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing queued may fetch or touch the views once the player is gone.
        sliderhandler.removeCallbacksAndMessages(null);
        layoutsliderhandler.removeCallbacksAndMessages(null);
        playpausehandler.removeCallbacksAndMessages(null);
        if (vodrequest != null) {
            vodrequest.cancel();
        }
    }

    /**
     * Back first closes the overlay; only when it is hidden does back leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (vodlay_visiblitity) {
            hidevodlay();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fetches the launch favourite's program feed, chosen by position. It clears the list, shows
     * the spinner and queues a GET request, which it stores in vodrequest so a later channel
     * switch can cancel it.
     */
    private void getall_vod() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        // Parameters are appended with '&', so they extend whatever query the favourite's feed URL
        // already has; the value comes from Utilities.getmacaddress.
        String url = CategoryScreen.favorites.get(position).getFeed_url() + "&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        // Volley delivers the response and error callbacks on the main thread, which is why they
        // can touch the list and views directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Each response clears the list before filling it. A channel change cancels this
                // request, so a late answer for the previous channel never reaches the list.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Expects {"feed":{"item":[{"title","sd_image","hls_url"},...]}}. A missing
                    // key throws JSONException. Items added before that point stay in the list,
                    // which is refreshed, and the spinner is hidden.
                    JSONObject jobj = new JSONObject(response.toString());
                    JSONObject category_object = jobj.getJSONObject("feed");
                    JSONArray category = category_object.getJSONArray("item");
                    for (int j = 0; j < category.length(); j++) {
                        JSONObject cat_obj = category.getJSONObject(j);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(cat_obj.getString("title"));
                        channellistclass.setImage_url(cat_obj.getString("sd_image"));
                        channellistclass.setChannel_url(cat_obj.getString("hls_url"));
                        arrayList.add(channellistclass);
                    }
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the spinner is hidden; the list stays as
                // cleared before the request.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });
        // Kept so slidertimer and onDestroy can cancel it.
        vodrequest = strReq;
        // Queued through the shared AppController request queue under the tag "string_req".
        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);

    }

    /**
     * Same fetch as getall_vod, but for the favourite at positiontoswitch; it runs from
     * slidertimer's delayed runnable once a channel switch has settled.
     */
    private void getall_vod_channelswich() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        // positiontoswitch is read now, when the delayed runnable fires, not when the key was
        // pressed, so the latest switch wins.
        String url = CategoryScreen.favorites.get(positiontoswitch).getFeed_url() + "&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Same parsing rules as getall_vod. A missing key leaves any items already
                    // added in the list, which is refreshed, and hides the spinner.
                    final JSONObject jobj = new JSONObject(response.toString());
                    JSONObject category_object = jobj.getJSONObject("feed");
                    final JSONArray category = category_object.getJSONArray("item");
                    for (int j = 0; j < category.length(); j++) {
                        JSONObject cat_obj = category.getJSONObject(j);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(cat_obj.getString("title"));
                        channellistclass.setImage_url(cat_obj.getString("sd_image"));
                        channellistclass.setChannel_url(cat_obj.getString("hls_url"));
                        arrayList.add(channellistclass);
                    }
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is hidden, leaving the list empty.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });
        // Replaces the stored request so the next switch cancels this one.
        vodrequest = strReq;
        AppController.getInstance().addToRequestQueue(strReq,
                tag_string_req);

    }

}
