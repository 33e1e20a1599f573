/*
 * Plays a channel's stream full screen, with an overlay that shows the channel's name, description
 * and logo and a list of its programs, fetched as JSON from the channel's feed URL. The starting
 * channel comes from the static ChannelsCatergoryScreen.arrayListcat at the "pos" extra, and
 * zapping moves through the static CategoryScreen.arrayListchannellist by position_in_main_list.
 * Remote keys drive it: up and down step live channels with wrap-around, left opens a channel
 * picker, centre and numpad 0 toggle pause, menu toggles the overlay. Four Handlers time the
 * overlay hide, the play/pause icon fade, the delayed program-list reload and the navigation-bar
 * re-hide. livetype decides whether up/down zap channels or a MediaController is attached for
 * recorded items.
 */
package com.orange.iptv.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.orange.iptv.Adapters.CustomListAdapter;
import com.orange.iptv.Adapters.VodAdapter;
import com.orange.iptv.Classes.ChannelListClass;
import com.orange.iptv.R;
import com.orange.iptv.Utilities;
import com.orange.iptv.Volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs two intent extras: "pos", a numeric string indexing ChannelsCatergoryScreen.arrayListcat,
 * and "url", the stream to start with.
 */
public class VideoPlayActivity extends AppCompatActivity {
    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    /**
     * Each kind of delayed task has its own Handler, so removeCallbacksAndMessages(null) on one
     * cancels only that kind of task.
     */
    Handler sliderhandler, layoutsliderhandler, playpausehandler, anykeyhandler;
    VideoView videoView;
    TextView channelname, channeldisc;
    ImageView channel_image, pauseimage;
    LinearLayout channel_info_lay;
    CardView vod_lay;
    ListView vodlist, innerlist;
    ProgressBar progressbar, progressbarvod;
    /**
     * Index in arrayList of the program last started from the list; the completion listener steps
     * it down by one.
     */
    int current_playing_vod_pos = 0;
    /**
     * Tracks whether the overlay is shown, so callers can choose between showing it without
     * animation, toggling it, or hiding it on back.
     */
    boolean vodlay_visiblitity = false;
    /**
     * Static, so the program list outlives this activity; onCreate clears it before fetching. The
     * adapter wraps this same list, so each clear or add followed by notifyDataSetChanged redraws
     * the overlay list.
     */
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    VodAdapter adapter;
    LinearLayout error_item;
    /**
     * Index of the current channel in CategoryScreen.arrayListchannellist, or -1 when the starting
     * channel's id is not found there.
     */
    int position_in_main_list = 0;
    /**
     * True for a live stream. It turns false when a program URL contains "_rec". While true,
     * up/down zap channels; while false, a MediaController is attached once playback is prepared.
     */
    Boolean livetype = true;
    // The program list request in flight, cancelled when the channel changes.
    StringRequest vodrequest;
    MediaController mController;
    MediaController mediaController;
    /**
     * Static, so the channel name shown when the user backs out stays readable after this activity
     * finishes.
     */
    public static String current_channel_name = "";

    /**
     * position indexes ChannelsCatergoryScreen.arrayListcat and is fixed for the activity;
     * positiontoswitch indexes CategoryScreen.arrayListchannellist and is read when the delayed
     * program reload runs.
     */
    int position, positiontoswitch;
    String flipurl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        getSupportActionBar().hide();

        Intent i = getIntent();

        String positionurl = i.getStringExtra("pos");
        // parseInt throws NumberFormatException if "pos" is missing or not numeric, so the caller
        // must pass the index as a string.
        position = Integer.parseInt(positionurl);

        try {
            // Hiding the navigation bar is applied again 2 s after key presses by bottombarhide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // From -1 the first up key zaps to index 0 (pre-increment), and the first down key wraps
        // to the last channel, because index -2 throws.
        position_in_main_list = getIndexById(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_id());
        System.out.println("position in main category==" + position_in_main_list);

        videoView = findViewById(R.id.videoview);
        progressbar = findViewById(R.id.progressbar);
        error_item = findViewById(R.id.error_item);
        error_item.setVisibility(View.GONE);

        channel_info_lay = findViewById(R.id.channel_info_lay);
        vod_lay = findViewById(R.id.vod_lay);

        sliderhandler = new Handler();
        layoutsliderhandler = new Handler();
        playpausehandler = new Handler();
        anykeyhandler = new Handler();


        // showvodlay uses vod_lay and channel_info_lay, so both must be looked up before this
        // call.
        showvodlay();


        channel_image = findViewById(R.id.channel_image);
        pauseimage = findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        channelname = findViewById(R.id.channelname);
        channeldisc = findViewById(R.id.channeldisc);

        progressbarvod = findViewById(R.id.progressbarvod);


        vodlist = findViewById(R.id.vodlist);


        vod_lay.setAlpha(0.9f);

        progressbarvod.setVisibility(View.VISIBLE);

        adapter = new VodAdapter(arrayList, getApplicationContext());

        vodlist.setAdapter(adapter);

        // The overlay dims to 0.9 alpha whenever the program list loses focus.
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    vod_lay.setAlpha(1);
                } else {
                    vod_lay.setAlpha(0.9f);
                }
            }
        });
        // Plays the chosen program. livetype is set after setVideoURI but still before onPrepared,
        // which reads it later on the main thread.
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

                if (arrayList.get(i).getChannel_url().contains("_rec")) {

                    livetype = false;
                } else {
                    livetype = true;
                }

            }
        });

        vodlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Clearing first leaves only one pending hide, so the overlay stays 4 s after the
                // last move. If the list is not focused, no hide is scheduled here.
                layoutsliderhandler.removeCallbacksAndMessages(null);

                if (vodlist.isFocused()) {
                    layouthidetimer();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

                try {
                    // Steps back one index: finishing item 3 plays item 2. From 0 the index
                    // becomes -1, get throws, the catch only logs, and nothing new starts.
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

        // The static list may still hold programs from an earlier visit until the fetch below
        // refills it.
        arrayList.clear();
        adapter.notifyDataSetChanged();

        getall_vod();
        channelname.setText(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_name());
        channeldisc.setText(ChannelsCatergoryScreen.arrayListcat.get(position).getChannel_description());


        Picasso.with(getApplicationContext())
                .load(ChannelsCatergoryScreen.arrayListcat.get(position).getImage_url())
                .into(channel_image);

        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        channel_info_lay.setVisibility(View.VISIBLE);


        Uri uri = Uri.parse(i.getStringExtra("url"));
        // The program list loads in parallel with the stream. The overlay shows the category
        // entry's name and logo until a zap replaces them.
        videoView.setVideoURI(uri);


        // This listener stays on the VideoView, so it runs for every URI set later, including zaps
        // and program picks.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                layouthidetimer();

                // Recorded items get seek/pause controls; live streams have the controller
                // removed.
                if (!livetype) {

                    showmediacontroller();
                } else {
                    hidemediacontroller();
                }

                // A new info listener is set on each prepared MediaPlayer, so every stream gets
                // one.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {

                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            System.out.println("Buffering end");
                            layouthidetimer();


                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            System.out.println("Buffering started");


                            // Buffering brings the overlay back. If it is already up, it is shown
                            // without animation so the slide-in is not replayed.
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

                        // Returning false leaves the info event unconsumed.
                        return false;
                    }
                });
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // The pending overlay hide is cancelled so the error item stays in view. Returning
                // true marks the error as handled, so the completion listener is not called and
                // VideoView shows no dialog of its own.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                return true;
            }
        });


    }

    /**
     * Without a controller, VideoView shows no playback controls for live streams.
     */
    private void hidemediacontroller() {
        videoView.setMediaController(null);
    }


    private void showmediacontroller() {

        // A new controller is built on each prepare of a recorded item.
        mediaController = new MediaController(this) {

            @Override
            public void hide() {

                super.hide();
                // When the controls hide, the overlay's 4 s timer restarts, with only one pending,
                // and focus returns to the program list so the keys act on it again.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                layouthidetimer();
                vodlist.requestFocus();

            }

            @Override
            public void show() {

                super.show();


            }

        };

        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

    }

    /**
     * Linear scan that returns the first channel whose id equals id, or -1 when none matches or
     * the list is empty.
     */
    public int getIndexById(String id) {
        for (ChannelListClass item : CategoryScreen.arrayListchannellist) {
            if (item.getChannel_id().equals(id)) {
                return CategoryScreen.arrayListchannellist.indexOf(item);
            }
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {



        // Cases that break report the key as handled by returning true. Left returns false, and
        // any other key goes to the default handling.
        switch(keycode) {

            // Menu toggles the overlay. Opening it also starts the 4 s auto-hide; closing it
            // does not.
            case KeyEvent.KEYCODE_MENU:{

                if(vodlay_visiblitity){

                    hidevodlay();}
                else{
                    showvodlay();
                    layouthidetimer();
                }
                break;
            }
            // Numpad 0 toggles play/pause the same way as the centre key.
            case KeyEvent.KEYCODE_NUMPAD_0: {

                if (videoView.isPlaying()) {


                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }

                break;
            }

            case KeyEvent.KEYCODE_DPAD_UP:

                // While the program list has focus, up only moves its selection, so zapping
                // happens only when focus is elsewhere.
                if (!vodlist.isFocused()){


                if (vodlay_visiblitity) {

                    showvodnoanim();


                } else {

                    showvodlay();

                }

                // The hide timer is cancelled without being restarted here. For live channels, the
                // new stream's onPrepared starts it again; recorded items keep the overlay up.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (livetype) {
                    next_channel();
                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                }
                }

                break;


            case KeyEvent.KEYCODE_DPAD_LEFT:

                // Left opens the channel picker only when the program list is not focused.
                if (!vodlist.isFocused()){



                   showpopupmenu();

            }
                return false;

            case KeyEvent.KEYCODE_DPAD_DOWN:

                // Down mirrors up but zaps to the previous channel, and it switches before showing
                // the overlay.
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




            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (videoView.isPlaying()) {


                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                break;
            }


            default:
                return super.onKeyDown(keycode, e);
        }

        return true;
    }

    /**
     * Shows the play icon and lets playpausehide fade it out 2.5 s later.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();

    }

    private void showpausetoast() {
        // Cancelling the pending fade keeps the pause icon on screen for as long as playback is
        // paused.
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);
    }


    private void next_channel() {
        try {
            // Pre-increment moves to the next channel. With 5 channels at index 4, index 5 throws
            // IndexOutOfBoundsException on the first get, before any view changes, and the catch
            // wraps to 0. The wrap needs at least one channel.
            positiontoswitch = ++position_in_main_list;

            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = 0;
            positiontoswitch = 0;

            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }


    /**
     * Every zap cancels the in-flight program request and empties the list at once. The fetch runs
     * 2 s later and reads positiontoswitch only then, so quick presses at 0 s and 1.5 s fetch
     * once, at 2 s, for the latest channel: the first runnable removes the later one.
     */
    private void slidertimer() {
        final int delay = 2000; //milliseconds
        if (vodrequest != null) {
            vodrequest.cancel();
        }
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();

        sliderhandler.postDelayed(new Runnable() {

            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);

                getall_vod_channelswich();


            }
        }, delay);
    }


    /**
     * Posts without clearing. The first pending runnable to fire hides the overlay and removes the
     * rest, so unless a caller clears first, the hide comes 4 s after the earliest call.
     */
    private void layouthidetimer() {
        final int delay = 4000; //milliseconds
        layoutsliderhandler.postDelayed(new Runnable() {

            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        }, delay);
    }


    private void playpausehide() {
        final int delay = 2500; //milliseconds
        playpausehandler.postDelayed(new Runnable() {

            public void run() {

                // The fade animation is started, then the icon is set GONE at once.
                Animation animationFadeOut = AnimationUtils.loadAnimation(VideoPlayActivity.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(animationFadeOut);
                pauseimage.setVisibility(View.GONE);

            }
        }, delay);
    }

    private void previous_channel() {
        try {

            // Pre-decrement steps back one channel. From index 0, index -1 throws on the first
            // get, and the catch wraps to the last channel, size - 1.
            positiontoswitch = --position_in_main_list;


            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .placeholder(R.drawable.spinner)
                    .error(R.drawable.notfound)
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
            slidertimer();

        } catch (Exception e) {

            position_in_main_list = CategoryScreen.arrayListchannellist.size() - 1;
            positiontoswitch = CategoryScreen.arrayListchannellist.size() - 1;


            channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext())
                    .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                    .into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));

            slidertimer();

        }
    }


    /**
     * The slide animations are attached before the views turn visible, so they play as the views
     * appear.
     */
    private void showvodlay() {

        Animation slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        vod_lay.setAnimation(slideRight);
        channel_info_lay.setAnimation(slideUp);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;

    }



    /**
     * Used when the overlay is already up, so the slide-in is not replayed.
     */
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }


    /**
     * Opens a dialog listing every channel of CategoryScreen.arrayListchannellist. Any exception
     * while building it, such as a missing font asset, is only logged.
     */
    private void showpopupmenu() {


        try {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(VideoPlayActivity.this, R.style.CustomDialog);

            builderSingle.setTitle("Channel List");

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customtitle = layoutInflater.inflate(R.layout.custom_title_popupmenu, null);

            Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");

            TextView titletv = customtitle.findViewById(R.id.titletv);
            titletv.setTypeface(custom_font);

            View newviewcontent = layoutInflater.inflate(R.layout.custom_content_popup, null);

            builderSingle.setCustomTitle(customtitle);
            builderSingle.setView(newviewcontent);


            CustomListAdapter arrayAdapter = new CustomListAdapter(VideoPlayActivity.this, CategoryScreen.arrayListchannellist);

            innerlist = newviewcontent.findViewById(R.id.innerlist);

            innerlist.setAdapter(arrayAdapter);


            final AlertDialog ad = builderSingle.show();

            // Preselects the current channel so the list opens scrolled to it.
            innerlist.setSelection(position_in_main_list);
            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Picking a channel works like a zap to an absolute index: the dialog closes,
                    // the overlay shows without a pending hide, and the stream and delayed program
                    // reload switch to entry i.
                    ad.dismiss();

                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);

                    if (vodlay_visiblitity) {

                        showvodnoanim();


                    } else {

                        showvodlay();

                    }
                    layoutsliderhandler.removeCallbacksAndMessages(null);

                    positiontoswitch = i;
                    position_in_main_list = positiontoswitch;
                    // A channel from the list is live, even after a recorded item played.
                    livetype = true;


                    flipurl = CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url();


                    channelname.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_name());
                    channeldisc.setText(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_description());
                    Picasso.with(getApplicationContext())
                            .load(CategoryScreen.arrayListchannellist.get(positiontoswitch).getImage_url())
                            .placeholder(R.drawable.spinner)
                            .error(R.drawable.notfound)
                            .into(channel_image);

                    videoView.setVideoURI(Uri.parse(CategoryScreen.arrayListchannellist.get(positiontoswitch).getChannel_url()));
                    slidertimer();



                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs for every key event, down and up, before onKeyDown, and schedules the navigation bar to
     * be hidden again.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        Log.d("hello", String.valueOf(event.getKeyCode()));

        bottombarhide();

        return super.dispatchKeyEvent(event);
    }


    private void bottombarhide() {
        final int delay = 2000; //milliseconds
        // As with the other timers, the first pending runnable clears the rest, so a burst of keys
        // re-hides the bar 2 s after its first event.
        anykeyhandler.postDelayed(new Runnable() {
            public void run() {
                anykeyhandler.removeCallbacksAndMessages(null);
                try {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, delay);
    }

    /**
     * The slide-out animations are attached before the views go GONE, so they play on the way out.
     */
    private void hidevodlay() {

        Animation slideRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(slidedown);
        vod_lay.setAnimation(slideRight);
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
        if (vodrequest != null) {
            vodrequest.cancel();
        }
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes the overlay; a second one leaves the screen.
        if (vodlay_visiblitity) {

            hidevodlay();


        } else {
            super.onBackPressed();

            try {
                // Runs after super.onBackPressed, which does not stop this method, so the shown
                // channel name is still stored.
                current_channel_name = channelname.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the starting category entry's program feed: its feed URL plus JSON response type and
     * the device MAC. Results go into the shared arrayList.
     */
    private void getall_vod() {

        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        String url = ChannelsCatergoryScreen.arrayListcat.get(position).getFeed_url() + "&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // The list is cleared again when the response arrives. A channel change cancels this
                // request, so a late answer for the previous channel never reaches the list.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {


                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject feedarray = jObj.getJSONObject("feed");
                    JSONArray category = feedarray.getJSONArray("item");

                    // Every item needs "title", "sd_image" and "hls_url"; a missing key throws
                    // JSONException, which skips the rest; the list is refreshed and its spinner
                    // hidden.
                    for (int j = 0; j < category.length(); j++) {

                        JSONObject jImg = category.getJSONObject(j);
                        final ChannelListClass m = new ChannelListClass();
                        m.setChannel_name(jImg.getString("title"));
                        m.setImage_url(jImg.getString("sd_image"));
                        m.setChannel_url(jImg.getString("hls_url"));

                        arrayList.add(m);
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
                // On a network or HTTP error the spinner hides and the list stays as cleared, so
                // no programs are listed.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

        // Adding request to request queue
        vodrequest = strReq;
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Same fetch and parsing as getall_vod, but for the zapped channel: its feed URL comes from
     * CategoryScreen.arrayListchannellist at positiontoswitch, read when the delayed runnable
     * calls this.
     */
    private void getall_vod_channelswich() {

        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        String url = CategoryScreen.arrayListchannellist.get(positiontoswitch).getFeed_url() + "&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // The list is cleared again when the answer arrives. A zap cancels this request
                // first, so a late answer for the previous channel does not fill the list.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                try {


                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject feedarray = jObj.getJSONObject("feed");
                    JSONArray category = feedarray.getJSONArray("item");

                    // A missing "title", "sd_image" or "hls_url" throws JSONException, which skips
                    // the remaining items; the items already added stay listed and the spinner
                    // hides.
                    for (int j = 0; j < category.length(); j++) {

                        JSONObject jImg = category.getJSONObject(j);
                        final ChannelListClass m = new ChannelListClass();
                        m.setChannel_name(jImg.getString("title"));
                        m.setImage_url(jImg.getString("sd_image"));
                        m.setChannel_url(jImg.getString("hls_url"));

                        arrayList.add(m);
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());

                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

        // Adding request to request queue
        vodrequest = strReq;
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }


}
