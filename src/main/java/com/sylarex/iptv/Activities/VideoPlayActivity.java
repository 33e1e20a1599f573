/*
 * Plays a channel's stream full screen in a TV-style player, and lets a remote switch channels,
 * browse that channel's program list and change volume. onCreate reads the starting channel from
 * ChannelsCatergoryScreen.arrayListcat using the "pos" extra and finds the same channel by id in
 * CategoryScreen.arrayListchannellist. From then on, channel up, channel down and the popup list
 * all move through that second list via position_in_main_list. Each channel change sets the
 * VideoView URI at once and, through slidertimer, fetches the program list two seconds later into
 * the static arrayList shown by vodlist. The livetype flag, set from whether a program URL
 * contains "_rec", decides whether a media controller is attached and whether up and down change
 * channel.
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
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.sylarex.iptv.Adapters.CustomListAdapter;
import com.sylarex.iptv.Adapters.VodAdapter;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are read and written on the main thread: view listeners, the Handler runnables (the
 * Handlers are created in onCreate) and Volley's response callbacks all run there, so no locking
 * is used.
 */
public class VideoPlayActivity extends AppCompatActivity {
    VideoView videoView;
    ProgressBar progressbar, progressbarvod;
    private static final String TAG = "VideoPlayActivity";
    MediaController mController, mediaController;
    LinearLayout error_item, channel_info_lay;
    /**
     * Index into CategoryScreen.arrayListchannellist of the channel being tuned.
     * getall_vod_channelswich reads it only when slidertimer's delayed runnable fires, so it must
     * hold the latest choice at that moment.
     */
    int positiontoswitch;
    TextView channelname, channeldisc;
    ImageView channel_image, pauseimage;
    /**
     * One Handler per timer, so removeCallbacksAndMessages(null) on one cancels only that timer.
     * layoutsliderhandler hides the overlay, sliderhandler delays the program fetch, anykeyhandler
     * re-hides the navigation bar and playpausehandler fades the play icon.
     */
    Handler layoutsliderhandler, sliderhandler, anykeyhandler, playpausehandler;
    CardView vod_lay;
    AudioManager audio;
    /**
     * Volume bar view inflated once in initVolumeControl and reused for every toast, so bar
     * colours carry over between calls until setVolumeLay overwrites them.
     */
    View layout;
    Toast toast;
    /**
     * The popup's channel list; it is looked up again each time showpopupmenu builds a dialog.
     */
    ListView vodlist, innerlist;
    /**
     * Program list of the current channel, static and shared with VodAdapter. It is cleared on
     * every channel change and refilled by the Volley responses, and item clicks and the
     * completion listener index into it.
     */
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    VodAdapter adapter;
    /**
     * Index in arrayList of the program last started from the list; the completion listener steps
     * it down by one.
     */
    int current_playing_vod_pos = 0;
    /**
     * True while the program card and channel info panel are shown. Only showvodlay, showvodnoanim
     * and hidevodlay set it, and it decides whether menu toggles, whether back hides or leaves,
     * and whether a re-show skips the animation.
     */
    boolean vodlay_visiblitity = false;
    /**
     * Index into CategoryScreen.arrayListchannellist of the current channel. next_channel and
     * previous_channel step it and wrap, and the popup preselects it; it is -1 when the starting
     * channel's id was not found.
     */
    int position_in_main_list = 0;
    /**
     * Name of the channel on screen when the player is left with back, kept statically so other
     * screens can read it.
     */
    public static String current_channel_name = "";
    /**
     * True for live channels, false once a program whose URL contains "_rec" is chosen. When
     * false, onPrepared attaches a media controller and the up and down keys leave the channel
     * alone.
     */
    Boolean livetype = true;
    /**
     * Index from the "pos" extra into ChannelsCatergoryScreen.arrayListcat. It is fixed for the
     * activity and used only for the starting channel and its first program fetch.
     */
    int position;
    String flipurl = "";
    // The program list request in flight, cancelled when the channel changes.
    StringRequest vodrequest;


    /**
     * Wires the views and listeners, then starts the first program fetch and the first stream. The
     * "pos" extra must be a decimal string, or Integer.parseInt throws NumberFormatException and
     * the activity does not start. The "url" extra must also be present, because it is parsed into
     * the first stream URI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        String positionurl = intent.getStringExtra("pos");
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        position = Integer.parseInt(positionurl);
        try {
            // Hides the navigation bar. The system clears this flag on user interaction, which is
            // why bottombarhide reapplies it after key presses.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before any volume key arrives, since setVolumeLay uses the layout and toast
        // created here.
        initVolumeControl();
        // Maps the starting channel from the category list to the full channel list by id, so
        // later up and down steps walk the full list. For example, if the chosen entry's id sits
        // at index 12 of arrayListchannellist, channel up tunes index 13.
        position_in_main_list = getIndexById(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_id());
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
        anykeyhandler = new Handler();
        // Called only after vod_lay and channel_info_lay are found, which it needs. It makes the
        // overlay visible while the first stream loads; onPrepared later starts the 4 s hide
        // timer.
        showvodlay();
        channel_image = (ImageView) findViewById(R.id.channel_image);
        pauseimage = (ImageView) findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        channelname = (TextView) findViewById(R.id.channelname);
        channeldisc = (TextView) findViewById(R.id.channeldisc);
        progressbarvod = (ProgressBar) findViewById(R.id.progressbarvod);
        vodlist = (ListView) findViewById(R.id.vodlist);
        // The card is slightly translucent while the list lacks focus; the focus listener below
        // raises alpha to 1 while it has focus and drops it back to 0.9 when focus leaves.
        vod_lay.setAlpha(0.9f);
        progressbarvod.setVisibility(View.VISIBLE);
        adapter = new VodAdapter(arrayList, getApplicationContext());
        vodlist.setAdapter(adapter);
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    vod_lay.setAlpha(1f);
                } else
                    vod_lay.setAlpha(0.9f);
            }
        });

        // Clicking a program plays it in place of the current stream and shows its name and
        // description in the info panel. The spinner is shown and the error panel hidden until
        // onPrepared or onError reports on the new source.
        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                channelname.setText(arrayList.get(i).getChannel_name());
                channeldisc.setText(arrayList.get(i).getChannel_description());
                current_playing_vod_pos = i;
                videoView.setVideoURI(Uri.parse(arrayList.get(i).getChannel_url()));
                Utilities.updatestbinfo(getApplicationContext(), "Viewing Program-" + arrayList.get(i).getChannel_name());
                // livetype is set after setVideoURI, which still works because preparation is
                // asynchronous and onPrepared, which reads the flag, runs later on this same
                // thread.
                if (arrayList.get(i).getChannel_url().contains("_rec")) {
                    livetype = false;
                } else {
                    livetype = true;
                }
            }
        });

        // Each selection move cancels the pending overlay hide. If the list has focus, a fresh 4 s
        // timer starts, so the overlay stays up while the user scrolls; without focus the hide is
        // cancelled and not restarted.
        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (vodlist.isFocused()) {
                    layouthidetimer();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // When a stream ends, plays the program at the previous index of arrayList; for example,
        // finishing index 3 starts index 2. From index 0 the step gives -1, get throws
        // IndexOutOfBoundsException, and the catch prints it, leaving the counter at -1 and
        // starting nothing.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    current_playing_vod_pos = current_playing_vod_pos - 1;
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
        arrayList.clear();
        adapter.notifyDataSetChanged();
        // Fetches programs for the starting channel from ChannelsCatergoryScreen.arrayListcat at
        // position, not from the full list that later channel changes use.
        getall_vod();
        channelname.setText(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_name());
        channeldisc.setText(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_description());
        Picasso.with(getApplicationContext()).load(ChannelsCatergoryScreen.arrayListcat.get(position).getImage_url()).into(channel_image);
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        channel_info_lay.setVisibility(View.VISIBLE);
        // The first stream comes from the "url" extra, not from the channel entry whose name and
        // image were just shown.
        Uri uri = Uri.parse(intent.getStringExtra("url"));
        videoView.setVideoURI(uri);
        // Runs after every setVideoURI, so it covers channel changes and programs as well as the
        // first stream. It starts playback, hides the spinner and error panel, arms the overlay
        // hide timer and chooses the controller from livetype.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                layouthidetimer();
                // Recorded programs get a media controller. For live streams,
                // setMediaController(null) detaches any controller left over from an earlier
                // recorded program.
                if (!livetype) {
                    showmediacontroller();
                } else {
                    hidemediacontroller();
                }

                // A new info listener is attached to each prepared MediaPlayer. Buffering start
                // brings the overlay back and re-arms its timer, buffering end re-arms the timer,
                // and every other code is only printed.
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            System.out.println("Buffering end");
                            layouthidetimer();

                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            System.out.println("Buffering started");
                            // When the overlay is already visible it is re-shown without
                            // animation, so the slide-in does not replay; either way the hide
                            // timer is armed again.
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

                        // Returns false for every code, including the two it acts on.
                        return false;
                    }
                });
            }
        });

        // On a playback error the pending overlay hide is cancelled, so the overlay and error
        // panel stay visible together. Returning true marks the error as handled, so VideoView
        // shows no dialog of its own.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                return true;
            }
        });

    }


    /**
     * Inflates the volume bar view once and creates the single Toast that setVolumeLay reuses on
     * every volume key.
     */
    private void initVolumeControl() {
        LayoutInflater li = getLayoutInflater();
        layout = li.inflate(R.layout.custom_volume, (ViewGroup) findViewById(R.id.toast_custom));
        toast = new Toast(getApplicationContext());
    }

    /**
     * Draws the volume as 15 bars: for a volume v from 0 to 15, the first v bars get
     * colorPrimaryDark and the rest transparent, so v = 4 colours one through four. Values outside
     * 0 to 15 match no case, so the bars keep their previous colours and the toast still shows.
     * The argument is the raw STREAM_MUSIC index.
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


        // Every case sets all fifteen bars, because the views are reused and would otherwise keep
        // colours from the previous call.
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

        // The same Toast is reused; its view is set just before show, horizontally centred with a
        // 200 px vertical offset.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 200);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Removes any controller, so a live stream shows no seek bar.
     */
    private void hidemediacontroller() {
        videoView.setMediaController(null);
    }

    /**
     * Builds a new controller each time a recorded program is prepared, anchored to the video
     * view.
     */
    private void showmediacontroller() {
        mediaController = new MediaController(this) {
            @Override
            public void show() {
                super.show();
            }

            // After the controller hides, the overlay timer restarts and focus returns to vodlist,
            // so the remote navigates the program list again.
            @Override
            public void hide() {
                super.hide();
                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                vodlist.requestFocus();

            }

        };
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
    }

    /**
     * Linear scan of CategoryScreen.arrayListchannellist for the first item whose id equals the
     * argument; returns -1 if none matches. indexOf searches again with equals, so the result is
     * the first element equal to the matched item.
     */
    public int getIndexById(String id) {
        for (ChannelListClass item : CategoryScreen.arrayListchannellist) {
            if (item.getChannel_id().equals(id))
                return CategoryScreen.arrayListchannellist.indexOf(item);
        }
        return -1;
    }

    /**
     * Handles remote keys. Centre and numpad 0 toggle pause, menu toggles the overlay, up and down
     * change channel for live streams, left opens the channel list, and volume keys change media
     * volume. Other keys go to the superclass, so back still reaches onBackPressed through the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Pausing shows the pause icon until playback resumes; resuming shows the play
                // icon, which fades 2.5 s later.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                break;

            case KeyEvent.KEYCODE_MENU:
                // Menu hides a visible overlay; otherwise it shows the overlay with a 4 s hide
                // timer.
                if (vodlay_visiblitity) {
                    hidevodlay();
                } else {
                    showvodlay();
                    layouthidetimer();
                }
                break;
            // Down tunes the previous channel and up the next. Both act only when vodlist lacks
            // focus, so inside the list they move the selection instead. When livetype is false
            // only the overlay is shown and the channel stays; no hide timer starts here, since
            // the new stream's onPrepared arms it.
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
            case KeyEvent.KEYCODE_DPAD_UP:
                if (!vodlist.isFocused()) {
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    if (livetype) {
                        next_channel();
                        error_item.setVisibility(View.GONE);
                        progressbar.setVisibility(View.VISIBLE);

                    }
                }
                break;

            // Left opens the channel list only when vodlist lacks focus. handled becomes false
            // either way, so the key is reported as not consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!vodlist.isFocused())
                    showpopupmenu();
                handled = false;
                break;

            // Volume keys change STREAM_MUSIC, then draw the new index in the custom toast. No
            // FLAG_SHOW_UI is passed, so the custom bars are the only display of the change.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                setVolumeLay(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;

            // Numpad 0 gives the same pause toggle as the centre key.
            case KeyEvent.KEYCODE_NUMPAD_0:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                break;

            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    /**
     * Shows the play icon and schedules its fade-out for 2.5 s later.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }

    private void showpausetoast() {
        // Cancels any pending fade so the pause icon stays on screen for the whole pause, until
        // showplaytoast replaces it.
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);
    }

    /**
     * Tunes the next channel of CategoryScreen.arrayListchannellist, wrapping through the catch.
     * With 5 channels, index 4 becomes 5, get throws IndexOutOfBoundsException, and the catch
     * tunes index 0. Any other exception in the try, for example from the image load, also lands
     * in the catch and tunes index 0. The list must not be empty, because the catch indexes it
     * without a guard.
     */
    private void next_channel() {
        try {
            position_in_main_list = position_in_main_list + 1;
            positiontoswitch = position_in_main_list;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            // The stream is switched at once; the program list for the new channel follows after
            // slidertimer's delay.
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = 0;
            positiontoswitch = 0;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }

    /**
     * Starts a program-list refresh for the channel at positiontoswitch. It cancels the request in
     * flight, empties the list and shows the spinner at once, then fetches after 2 s.
     */
    private void slidertimer() {
        if (vodrequest != null) {
            vodrequest.cancel();
        }
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();
        // Each call posts another runnable without removing older ones. The earliest one fires 2 s
        // after the first press, clears the rest and fetches for positiontoswitch as it stands
        // then. So three quick channel presses give one fetch, for the last channel, 2 s after the
        // first press.
        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);
                getall_vod_channelswich();
            }
        }, 2000);
    }

    /**
     * Hides the overlay 4 s after the call. Earlier runnables are not removed, so the overlay
     * hides at the earliest pending deadline, whose runnable then clears the rest; callers that
     * want a full 4 s remove callbacks first.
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
     * Fades the play/pause icon after 2.5 s. The first runnable to fire clears the others, so
     * repeated presses give one fade.
     */
    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation myFadeOutAnimation = AnimationUtils.loadAnimation(VideoPlayActivity.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                // The fade starts before the icon is set GONE; a view still animating when it
                // becomes GONE keeps being drawn until the animation ends, so the icon fades out
                // instead of vanishing.
                pauseimage.startAnimation(myFadeOutAnimation);
                pauseimage.setVisibility(View.GONE);
            }
        }, 2500);
    }

    /**
     * Tunes the previous channel, wrapping through the catch to the last one. With 5 channels,
     * index 0 becomes -1, get throws, and the catch tunes index 4; a start index of -1 (id not
     * found) becomes -2 and also wraps to the last. The list must not be empty.
     */
    private void previous_channel() {
        try {
            position_in_main_list = position_in_main_list - 1;
            positiontoswitch = position_in_main_list;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .placeholder(R.drawable.spinner)
                    .error(R.drawable.notfound).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = CategoryScreen.arrayListchannellist.size() - 1;
            positiontoswitch = CategoryScreen.arrayListchannellist.size() - 1;
            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }

    /**
     * Slides the program card in from the right and the info panel up, then sets the visibility
     * flag. setAnimation with freshly loaded animations makes them play when the views are next
     * drawn.
     */
    private void showvodlay() {
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        Animation myanimup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        vod_lay.setAnimation(myAnim);
        channel_info_lay.setAnimation(myanimup);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }

    /**
     * Same visibility change without animations, used when the overlay is already up so repeated
     * key presses do not replay the slide-in.
     */
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }


    /**
     * Opens a dialog listing every channel of CategoryScreen.arrayListchannellist, with the
     * current one selected. Picking an entry tunes it the way next_channel does, but at any index.
     * Any exception while building the dialog, such as a missing "opensanssemibold.ttf" asset, is
     * printed and the rest of the setup is skipped.
     */
    private void showpopupmenu() {
        try {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(VideoPlayActivity.this, R.style.CustomDialog);
            builderSingle.setTitle("Channel List");
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customtitle = layoutInflater.inflate(R.layout.custom_title_popupmenu, null);
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView titletv = (TextView) customtitle.findViewById(R.id.titletv);
            titletv.setTypeface(custom_font);
            View newviewcontent = layoutInflater.inflate(R.layout.custom_content_popup, null);
            builderSingle.setCustomTitle(customtitle);
            builderSingle.setView(newviewcontent);
            // The adapter is given the same static channel list that the key handlers index, so
            // list positions and position_in_main_list agree.
            CustomListAdapter arrayAdapter = new CustomListAdapter(VideoPlayActivity.this, CategoryScreen.arrayListchannellist);
            innerlist = (ListView) newviewcontent.findViewById(R.id.innerlist);
            innerlist.setAdapter(arrayAdapter);
            final AlertDialog ad = builderSingle.show();
            // Scrolls the popup to the channel now playing.
            innerlist.setSelection(position_in_main_list);
            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                    ad.dismiss();
                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                    // Cancels the pending hide so the overlay stays up until the new stream's
                    // onPrepared re-arms the timer.
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    positiontoswitch = i;
                    // Keeps both indices equal, so later up and down keys step from the picked
                    // channel.
                    position_in_main_list = positiontoswitch;
                    // A channel from the list is live, even after a recorded item played.
                    livetype = true;
                    flipurl = CategoryScreen.arrayListchannellist.get(i).getChannel_url();
                    channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                    channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
                    Picasso.with(getApplicationContext()).load(CategoryScreen.arrayListchannellist.get(positiontoswitch)
                            .getImage_url()).placeholder(R.drawable.spinner)
                            .error(R.drawable.notfound).into(channel_image);
                    videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                    // Switches the stream at once; the program list follows after the 2 s delay in
                    // slidertimer.
                    slidertimer();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for every key event, both down and up, before onKeyDown. It logs the key code, re-arms
     * the navigation bar re-hide, then passes the event on unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d("hello", String.valueOf(event.getKeyCode()));
        bottombarhide();
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each call posts a 2 s runnable. The first to fire clears the others and reapplies
     * SYSTEM_UI_FLAG_HIDE_NAVIGATION, so a burst of keys hides the bar 2 s after the burst's first
     * event.
     */
    private void bottombarhide() {
        anykeyhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                anykeyhandler.removeCallbacksAndMessages(null);
                try {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    /**
     * Slides the card out to the right and the info panel down, then clears the flag. The
     * animations attached just before GONE still play because the views are drawn while
     * disappearing.
     */
    private void hidevodlay() {
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation myanimdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(myanimdown);
        vod_lay.setAnimation(myAnim);
        channel_info_lay.setVisibility(View.GONE);
        vod_lay.setVisibility(View.GONE);
        vodlay_visiblitity = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing queued may fetch or touch the views once the player is gone.
        sliderhandler.removeCallbacksAndMessages(null);
        layoutsliderhandler.removeCallbacksAndMessages(null);
        playpausehandler.removeCallbacksAndMessages(null);
        anykeyhandler.removeCallbacksAndMessages(null);
        // Cancelling the stored request keeps its listeners from refilling the static list after
        // the activity is gone.
        if (vodrequest != null) {
            vodrequest.cancel();
        }
    }

    /**
     * The first back press only hides the overlay. With the overlay hidden, back finishes the
     * activity through super and then copies the displayed channel name into current_channel_name;
     * super only schedules finishing, so the view can still be read.
     */
    @Override
    public void onBackPressed() {
        if (vodlay_visiblitity) {
            hidevodlay();
        } else {
            super.onBackPressed();
            try {
                current_channel_name = channelname.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the program list for the starting channel, ChannelsCatergoryScreen.arrayListcat at
     * position. The feed URL gets "&responsetype=json&mac=" and the device MAC from
     * Utilities.getmacaddress appended, so it is expected to carry a query string already.
     */
    private void getall_vod() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        String url = ChannelsCatergoryScreen.arrayListcat.get(position).getFeed_url()
                + "&responsetype=json&mac="
                + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        // Volley delivers both listeners on the main thread, so they can change arrayList, the
        // adapter and the spinner directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Cleared again when the response arrives. A channel change cancels this request, so
                // a late answer for the previous channel never reaches the list.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Expects {"feed":{"item":[...]}} with title, sd_image and hls_url on every
                    // item. A missing key throws JSONException: items parsed before it stay in the
                    // list, which is refreshed, and the progress bar is hidden.
                    JSONObject rootobject = new JSONObject(response.toString());
                    JSONObject feedobj = rootobject.getJSONObject("feed");
                    JSONArray category = feedobj.getJSONArray("item");
                    // Items are appended in feed order, and that order is what the completion
                    // listener steps back through.
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject catobj = category.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(catobj.getString("title"));
                        channellistclass.setImage_url(catobj.getString("sd_image"));
                        channellistclass.setChannel_url(catobj.getString("hls_url"));
                        arrayList.add(channellistclass);

                    }
                    adapter.notifyDataSetChanged();
                    // INVISIBLE rather than GONE keeps the spinner's space in the layout.
                    progressbarvod.setVisibility(View.INVISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    progressbarvod.setVisibility(View.INVISIBLE);
                }


            }
        }, new com.android.volley.Response.ErrorListener() {

            // A network or HTTP error only hides the spinner, leaving the list empty as cleared
            // above.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

        // Stored before queuing, so slidertimer or onDestroy can cancel it.
        vodrequest = strReq;
        // Every program request is queued under the tag "string_req" in AppController's queue.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

    /**
     * Same fetch as getall_vod, but for the channel at positiontoswitch in
     * CategoryScreen.arrayListchannellist. It is called from slidertimer's delayed runnable, so
     * the index it reads is the last one chosen before the delay ran out.
     */
    private void getall_vod_channelswich() {
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        String url = CategoryScreen.arrayListchannellist.get(positiontoswitch).getFeed_url()
                + "&responsetype=json&mac="
                + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Cleared again on arrival; a later channel change cancels this request.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {
                    // Parses the same feed shape as getall_vod, with the same handling of missing
                    // keys: items read before a failing key stay in the list.
                    JSONObject rootobject = new JSONObject(response.toString());
                    JSONObject feedobj = rootobject.getJSONObject("feed");
                    JSONArray category = feedobj.getJSONArray("item");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject catobj = category.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(catobj.getString("title"));
                        channellistclass.setImage_url(catobj.getString("sd_image"));
                        channellistclass.setChannel_url(catobj.getString("hls_url"));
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
        }, new com.android.volley.Response.ErrorListener() {

            // Errors only hide the spinner; the list stays empty until the next channel change.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

        // Replaces the stored request, so the next slidertimer call or onDestroy cancels this one.
        vodrequest = strReq;
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);


    }

}
