/*
 * Plays a favourite channel full screen and lets the remote switch between favourites or pick a
 * program from a side list fetched for the channel. onCreate reads the favourite index and first
 * stream address from the intent, starts playback and loads the program list. Channel changes,
 * made with the up and down keys or the favourites dialog, update the info panel, replace the
 * stream and, after a 2-second pause, refetch the list through slidertimer. The overlay, made of
 * the program card and the info panel, is shown on demand and hidden by a 4-second timer on
 * layoutsliderhandler, whose callbacks are cleared whenever an action must keep it open. livetype,
 * set from whether a stream address contains "_rec", decides whether the media controller appears
 * and whether up and down change channel.
 */
package com.orange.iptv.Activities;

import android.app.AlertDialog;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.orange.iptv.Adapters.CustomListAdapterFavo;
import com.orange.iptv.Adapters.VodAdapter;
import com.orange.iptv.Classes.ChannelListClass;
import com.orange.iptv.Classes.FavoriteClass;
import com.orange.iptv.R;
import com.orange.iptv.Utilities;
import com.orange.iptv.Volley.AppController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CategoryScreen.favorites must be filled and non-empty before launch; every channel index in this
 * class points into that shared list.
 */
public class VideoPlayActivityFavo extends AppCompatActivity {
    ImageView pauseimage;
    ImageView channel_image;
    MediaController mediaController;
    ProgressBar progressbar, progressbarvod;
    ListView vodlist;
    CardView vod_lay;
    VideoView videoView;
    TextView channelname, channeldisc;
    /**
     * Carries only the delayed program-list fetch that follows a channel change.
     */
    Handler sliderhandler;
    /**
     * Carries only the fade-out of the play icon; pausing clears it so the pause icon stays on
     * screen.
     */
    Handler playpausehandler;
    /**
     * Carries the 4-second overlay hide; removing its callbacks keeps the overlay open until a new
     * timer is posted.
     */
    Handler layoutsliderhandler;
    LinearLayout error_item, channel_info_lay;
    //vod
    public static ArrayList<ChannelListClass> arrayList = new ArrayList<>();
    /**
     * Wraps the static arrayList directly, so each clear or add is followed by
     * notifyDataSetChanged to keep the ListView in step.
     */
    VodAdapter adapter;
    private static final String TAG = "VideoPlayActivity";
    /**
     * Index in arrayList of the program playing; the completion listener steps it down by one, and
     * it reaches -1 once entry 0 finishes.
     */
    int current_playing_vod_pos = 0;
    /**
     * Index into favorites from the "pos" extra; only the first program-list fetch uses it, and
     * later fetches use positiontoswitch.
     */
    int position;
    /**
     * Mirrors whether the overlay is shown; the show and hide methods keep it in step, and the
     * menu key, back key and buffering choose a path by it.
     */
    boolean vodlay_visiblitity = false;
    /**
     * position_in_main_list is the favourite now shown, moved by up and down and by the dialog;
     * positiontoswitch is the target that the delayed fetch reads when it runs.
     */
    int position_in_main_list = 0, positiontoswitch;
    /**
     * True for live streams, false for addresses containing "_rec"; false shows seek controls and
     * stops up and down from changing channel.
     */
    Boolean livetype = true;
    // The program list request in flight, cancelled when the channel changes.
    StringRequest vodrequest;
    String flipurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        String positionurl = intent.getStringExtra("pos");
        // The caller must put the favourite index under "pos" as a decimal string; a missing or
        // non-numeric value throws here and the activity does not open.
        position = Integer.parseInt(positionurl);
        try {
            // Hides the navigation bar for full-screen viewing; a failure here is only logged.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps the favourite's channel id back to an index: the first favourite with that id, or
        // -1 if none matches. From -1 the next up key lands on index 0, and down wraps to the
        // last.
        position_in_main_list = getIndexById("" + CategoryScreen.favorites.get(position).getChannel_id());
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
        // The overlay starts visible and leaves 4 seconds after the first stream is prepared.
        showvodlay();
        channel_image = (ImageView) findViewById(R.id.channel_image);
        pauseimage = (ImageView) findViewById(R.id.pauseimage);
        pauseimage.setVisibility(View.GONE);
        //Bottom Slider
        channelname = (TextView) findViewById(R.id.channelname);
        channeldisc = (TextView) findViewById(R.id.channeldisc);
        progressbarvod = (ProgressBar) findViewById(R.id.progressbarvod);
        vodlist = (ListView) findViewById(R.id.vodlist);
        // Dimmed until the program list gains focus; the focus listener below restores full
        // opacity.
        vod_lay.setAlpha(0.9f);
        // SHOW LOADER
        progressbarvod.setVisibility(View.VISIBLE);
        adapter = new VodAdapter(arrayList, getApplicationContext());
        vodlist.setAdapter(adapter);
        vodlist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    vod_lay.setAlpha(1f);
                } else {
                    vod_lay.setAlpha(0.9f);
                }
            }
        });
        // Plays the chosen program in place of the channel stream and recomputes livetype from its
        // address, so onPrepared picks the controls: an address containing "_rec" gets the seek
        // bar and disables channel switching.
        vodlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner stays until onPrepared or onError hides it.
                progressbar.setVisibility(View.VISIBLE);
                error_item.setVisibility(View.GONE);
                channelname.setText(arrayList.get(i).getChannel_name());
                channeldisc.setText(arrayList.get(i).getChannel_description());
                // Remembered so the completion listener can step on from this entry.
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
                // Each selection move cancels the hide countdown and restarts it only while the
                // list has focus, so selection changes without focus leave the overlay up with no
                // timer.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                if (vodlist.isFocused()) {
                    layouthidetimer();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // CHECK IF TRAK COMPLETED
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                try {
                    // When a stream ends, plays the entry one above: finishing item 3 starts item
                    // 2. After item 0 ends the index becomes -1, get throws, the catch logs it and
                    // nothing further plays.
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
        // The list is static and may still hold programs from an earlier screen, so it is emptied
        // before the first fetch.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        getall_vod();
        channelname.setText(CategoryScreen.favorites.get(position).getChannel_name());
        channeldisc.setText(CategoryScreen.favorites.get(position).getChannel_description());
        Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(position).getSd_image()).into(channel_image);
        progressbar.setVisibility(View.VISIBLE);
        error_item.setVisibility(View.GONE);
        channel_info_lay.setVisibility(View.VISIBLE);
        // Plays the address passed in the "url" extra rather than the favourite's channel_url, so
        // the caller chooses the first stream.
        Uri uri = Uri.parse(intent.getStringExtra("url"));
        videoView.setVideoURI(uri);
        // The VideoView keeps this listener across every setVideoURI call here, so each start,
        // whether channel, program or switch, passes through this block.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.GONE);
                // Posts another hide timer without removing earlier ones; whichever expires first
                // hides the overlay and its run clears the rest.
                layouthidetimer();
                // Recorded items get the media controller for seeking; live streams have it
                // removed.
                if (!livetype) {
                    showmediacontroller();
                } else {
                    hidemediacontroller();
                }
                // Set on each newly prepared player, since a new stream brings a new player.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // The branch logged as buffering end re-arms the hide timer so the overlay
                        // leaves once playback resumes.
                        if (what == 702) {
                            System.out.println("Buffering end");
                            layouthidetimer();
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            System.out.println("Buffering started");
                            if (vodlay_visiblitity) {
                                showvodnoanim();
                                layouthidetimer();
                            } else {
                                showvodlay();
                                layouthidetimer();
                            }
                        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                            // The remaining branches only log and change nothing.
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
                        // Returning false reports the info as not handled; it has no effect on
                        // playback here.
                        return false;
                    }
                });
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Cancels the hide timer so the error panel and channel info stay up. Returning
                // true marks the error handled, so the VideoView shows no dialog of its own and
                // the completion listener is not called.
                layoutsliderhandler.removeCallbacksAndMessages(null);
                progressbar.setVisibility(View.GONE);
                error_item.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    // MEDIA CONTROLLS
    private void hidemediacontroller() {
        // With no controller attached, live streams show no seek bar.
        videoView.setMediaController(null);
    }

    private void showmediacontroller() {
        // A new controller is built on each call. Its hide override restarts the overlay timer and
        // hands focus back to the program list so remote keys reach it again.
        mediaController = new MediaController(VideoPlayActivityFavo.this) {
            @Override
            public void hide() {
                super.hide();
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

    public int getIndexById(String id) {
        for (FavoriteClass item : CategoryScreen.favorites) {
            // Scans favorites in order, parsing the id on each pass; a non-numeric id throws
            // NumberFormatException, and -1 is returned when nothing matches.
            if (item.getChannel_id() == Integer.parseInt(id)) {
                return CategoryScreen.favorites.indexOf(item);
            }
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        switch (keycode) {
            // Menu toggles the overlay; showing it also queues the hide timer.
            case KeyEvent.KEYCODE_MENU:
                if (vodlay_visiblitity) {
                    hidevodlay();
                } else {
                    showvodlay();
                    layouthidetimer();
                }
                return true;
            // Toggles play and pause; the pause icon stays while paused, and the play icon fades
            // after 2.5 seconds.
            case KeyEvent.KEYCODE_NUMPAD_0:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    showpausetoast();
                } else {
                    videoView.start();
                    showplaytoast();
                }
                return true;
            // Opens the favourites dialog unless the list has focus. Returning false leaves the
            // key unconsumed for further handling.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!vodlist.isFocused()) {
                    showpopupmenu();
                }
                return false;
            // Acts only when the list lacks focus. The hide timer is cancelled and not re-armed
            // here; for a live switch onPrepared re-arms it once the new stream is ready. With a
            // recorded item playing, up only shows the overlay.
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
                return true;
            // Mirrors the up key with previous_channel. Both keys return true, consuming the event
            // even when nothing changed.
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
                return true;
            default:
                return super.onKeyDown(keycode, e);
        }
    }

    /**
     * The play icon fades out by itself after playpausehide's delay.
     */
    private void showplaytoast() {
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.play));
        pauseimage.setVisibility(View.VISIBLE);
        playpausehide();
    }

    private void showpausetoast() {
        // Cancels a pending fade so the pause icon stays for as long as playback is paused.
        playpausehandler.removeCallbacksAndMessages(null);
        pauseimage.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        pauseimage.setVisibility(View.VISIBLE);
    }

    private void next_channel() {
        try {
            // Pre-increments the shared index. Past the end, get throws IndexOutOfBoundsException
            // and the catch wraps: with five favourites, index 4 becomes 5, throws, and index 0
            // plays. Any other exception in the try also restarts at index 0.
            positiontoswitch = ++position_in_main_list;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = 0;
            positiontoswitch = 0;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }

    private void slidertimer() {
        // Cancels the fetch for the previous channel and empties the list at once, so the old
        // channel's programs are not shown under the new name.
        if (vodrequest != null) {
            vodrequest.cancel();
        }
        progressbarvod.setVisibility(View.VISIBLE);
        arrayList.clear();
        adapter.notifyDataSetChanged();
        // Each call posts another run without removing earlier ones; the first to run clears the
        // rest and reads positiontoswitch then. Switching at 0 s to index 3 and at 1 s to index 4
        // fetches once, at 2 s, for index 4.
        sliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderhandler.removeCallbacksAndMessages(null);
                getall_vod_channelswich();
            }
        }, 2000);
    }

    private void layouthidetimer() {
        // Hides the overlay after 4 seconds unless its callbacks are removed first.
        layoutsliderhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutsliderhandler.removeCallbacksAndMessages(null);
                hidevodlay();
            }
        }, 4000);
    }

    private void playpausehide() {
        playpausehandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting GONE right after starting the fade still lets it play, because a parent
                // keeps drawing a child with a running animation.
                Animation animationFadeOut = AnimationUtils.loadAnimation(VideoPlayActivityFavo.this, R.anim.fade_out);
                playpausehandler.removeCallbacksAndMessages(null);
                pauseimage.startAnimation(animationFadeOut);
                pauseimage.setVisibility(View.GONE);
            }
        }, 2500);
    }

    private void previous_channel() {
        try {
            // Pre-decrements the shared index. At index 0 it becomes -1, get throws and the catch
            // wraps to the last entry: with five favourites index 4 plays.
            positiontoswitch = --position_in_main_list;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        } catch (Exception e) {
            position_in_main_list = CategoryScreen.favorites.size() - 1;
            positiontoswitch = CategoryScreen.favorites.size() - 1;
            channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
            channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
            Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).into(channel_image);
            videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
            slidertimer();
        }
    }

    private void showvodlay() {
        // setAnimation attaches the slide-ins to each panel so they run when it is next drawn.
        // Calling this while the overlay is up would replay them, so callers use showvodnoanim in
        // that case.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_in);
        Animation animationup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        vod_lay.setAnimation(animation);
        channel_info_lay.setAnimation(animationup);
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }

    /**
     * Shows the overlay with no animation, for when it is already visible.
     */
    private void showvodnoanim() {
        channel_info_lay.setVisibility(View.VISIBLE);
        vod_lay.setVisibility(View.VISIBLE);
        vodlay_visiblitity = true;
    }

    private void showpopupmenu() {
        try {
            // Lists every favourite in a dialog scrolled to the current one; any failure while
            // building it is caught and logged, and no dialog appears.
            final AlertDialog.Builder builderSingle = new AlertDialog.Builder(this, R.style.CustomDialog);
            builderSingle.setTitle("Channel List");
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customtitle = layoutInflater.inflate(R.layout.custom_title_popupmenu, null);
            // Loading the font from assets can throw before show is reached, leaving the dialog
            // unopened.
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
            TextView titletv = (TextView) customtitle.findViewById(R.id.titletv);
            titletv.setText(R.string.favtitle);
            titletv.setTypeface(custom_font);
            View newviewcontent = layoutInflater.inflate(R.layout.custom_content_popup, null);
            builderSingle.setCustomTitle(customtitle);
            builderSingle.setView(newviewcontent);
            final CustomListAdapterFavo arrayAdapter = new CustomListAdapterFavo(this, CategoryScreen.favorites);
            final ListView innerlist = (ListView) newviewcontent.findViewById(R.id.innerlist);
            innerlist.setAdapter(arrayAdapter);
            final AlertDialog ad = builderSingle.show();
            // Set after show, once the list is attached to the dialog.
            innerlist.setSelection(position_in_main_list);
            innerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Dismisses the dialog, shows the spinner and overlay, and cancels the hide
                    // timer; onPrepared re-arms the timer when the picked stream is ready.
                    ad.dismiss();
                    error_item.setVisibility(View.GONE);
                    progressbar.setVisibility(View.VISIBLE);
                    if (vodlay_visiblitity) {
                        showvodnoanim();
                    } else {
                        showvodlay();
                    }
                    // REMOVE OLD HANDLER CALLBACK
                    layoutsliderhandler.removeCallbacksAndMessages(null);
                    positiontoswitch = i;
                    // Both indexes move to the pick, so up and down continue from it and the
                    // delayed fetch loads its programs.
                    position_in_main_list = positiontoswitch;
                    // A favourite from the list is live, even after a recorded item played.
                    livetype = true;
                    flipurl = CategoryScreen.favorites.get(i).getChannel_url();
                    channelname.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_name());
                    channeldisc.setText(CategoryScreen.favorites.get(positiontoswitch).getChannel_description());
                    Picasso.with(getApplicationContext()).load(CategoryScreen.favorites.get(positiontoswitch).getSd_image()).placeholder(R.drawable.spinner).error(R.drawable.notfound).into(channel_image);
                    videoView.setVideoURI(Uri.parse(CategoryScreen.favorites.get(positiontoswitch).getChannel_url()));
                    // The program list is refetched 2 seconds later for positiontoswitch.
                    slidertimer();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hidevodlay() {
        // Slide-out animations are attached before the panels go GONE, so the panels animate out
        // rather than vanish.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_out);
        Animation animationdown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        channel_info_lay.setAnimation(animationdown);
        vod_lay.setAnimation(animation);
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
        if (vodrequest != null) {
            vodrequest.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the overlay; back closes the activity only when the
        // overlay is already hidden.
        if (vodlay_visiblitity) {
            hidevodlay();
        } else {
            super.onBackPressed();
        }
    }

    //GET ALL VOD
    private void getall_vod() {
        // Fetches the program feed for the favourite opened at launch, indexed by position.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        // feed_url must already carry a query string, since the json format flag and the device
        // MAC are appended with "&".
        String url = CategoryScreen.favorites.get(position).getFeed_url() + "&responsetype=" + "json"
                + "&mac=" + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Cleared again on arrival so the list holds only this response. A channel change
                // cancels this request, so a late answer for the previous channel never lands.
                arrayList.clear(); // CLEAR THE  CLIENT ARRAY LIST
                adapter.notifyDataSetChanged();
                try {
                    // Expects an object with feed.item as an array of objects with title, sd_image
                    // and hls_url. A non-JSON body or missing feed or item throws before any entry
                    // is added, and the catch leaves the list empty.
                    JSONObject obj = new JSONObject(response.toString());
                    JSONObject feedobject = obj.getJSONObject("feed");
                    JSONArray category = feedobject.getJSONArray("item");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject item = category.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        // getString throws when a key is missing. The loop then stops, items added
                        // so far stay in the list, which is refreshed, and the spinner is hidden.
                        channellistclass.setChannel_name(item.getString("title"));
                        channellistclass.setImage_url(item.getString("sd_image"));
                        channellistclass.setChannel_url(item.getString("hls_url"));
                        arrayList.add(channellistclass);
                    }
                    // Refreshes the list once, after all entries are added, then hides the
                    // spinner.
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
                // A network or server error only hides the spinner; the list stays empty.
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });

        // Adding request to request queue
        vodrequest = strReq;
        // vodrequest, set just above, lets slidertimer and onDestroy cancel this fetch before it
        // answers.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private void getall_vod_channelswich() {
        // Same fetch and parsing as getall_vod, but for positiontoswitch as it stands when the
        // delayed run fires, so it follows the latest channel chosen.
        arrayList.clear();
        adapter.notifyDataSetChanged();
        String tag_string_req = "string_req";
        String url = CategoryScreen.favorites.get(positiontoswitch).getFeed_url() + "&responsetype=" + "json"
                + "&mac=" + Utilities.getmacaddress(getApplicationContext());
        progressbarvod.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                // Cleared again on arrival so the list holds only this response.
                arrayList.clear(); // CLEAR THE  CLIENT ARRAY LIST
                adapter.notifyDataSetChanged();
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    JSONObject feedobject = obj.getJSONObject("feed");
                    JSONArray category = feedobject.getJSONArray("item");
                    for (int i = 0; i < category.length(); i++) {
                        JSONObject item = category.getJSONObject(i);
                        ChannelListClass channellistclass = new ChannelListClass();
                        channellistclass.setChannel_name(item.getString("title"));
                        channellistclass.setImage_url(item.getString("sd_image"));
                        channellistclass.setChannel_url(item.getString("hls_url"));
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
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                progressbarvod.setVisibility(View.INVISIBLE);
            }
        });
        // Adding request to request queue
        vodrequest = strReq;
        // Stored in vodrequest before queueing, so the next channel change or onDestroy can cancel
        // this fetch.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
