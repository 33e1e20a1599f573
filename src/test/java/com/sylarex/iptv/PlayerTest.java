/*
 * Tests the live player and the favourites player with key events, as a remote control sends them.
 * Each test reaches the player the way the app does: a registered box, the home screen, a category
 * or the favourites dialog, a pick, then the captured intent used to build the player. The players
 * keep their programme rows in a static arrayList, which the tests poll to know when the portal's
 * programme data has arrived. Stepping with up and down runs through every channel in the player's
 * list, not only those of the chosen category, and wraps at both ends.
 */
package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.ChannelsCatergoryScreen;
import com.sylarex.iptv.Activities.VideoPlayActivity;
import com.sylarex.iptv.Activities.VideoPlayActivityFavo;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.SQLite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class PlayerTest extends PortalTest {

    /** Opens the player on a channel of a category, with Enter, as a box does. */
    private VideoPlayActivity play(ChannelsCatergoryScreen screen, int channel) {
        // The selection is applied through the looper, so the test waits for it before sending
        // Enter. Enter goes straight to onKeyDown because PortalTest turns touch mode off.
        ListView list = screen.findViewById(R.id.listview);
        list.setSelection(channel);
        waitFor(() -> list.getSelectedItemPosition() == channel);
        screen.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** The channel name in the info bar (the programme rows use the same id). */
    private static String playing(Activity player) {
        return ((TextView) player.findViewById(R.id.channel_info_lay).findViewById(R.id.channelname)).getText().toString();
    }

    private static void key(Activity player, int code) {
        // Only a key-down event is sent, with no matching key-up.
        player.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static boolean programmes(java.util.ArrayList<ChannelListClass> list, String first) {
        // True once the list is not empty and its first row has the given name. The tests use this
        // to tell that the programme list has been reloaded for the new channel.
        return !list.isEmpty() && list.get(0).getChannel_name().equals(first);
    }

    @Test
    public void livePlayerStepsThroughAllChannelsWithWrapAround() throws Exception {
        // Category index 2 holds a single channel. Its programme list has two rows, and the second
        // row's URL marks it as a recording.
        VideoPlayActivity player = play(category(2, 1).get(), 0);
        waitFor(() -> VideoPlayActivity.arrayList.size() == 2);
        assertEquals("Cinema One", playing(player));
        assertTrue(VideoPlayActivity.arrayList.get(1).getChannel_url().contains("_rec"));

        // Up and down change channel on every press, even though the category had only one
        // channel. Down twice from the start reaches a third channel, which shows that the
        // player's list spans categories.
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World News", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Cinema One", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Motor TV", playing(player));
        // Changing channel also reloads the programme rows, and the first row is the new channel's
        // live entry.
        waitFor(() -> programmes(VideoPlayActivity.arrayList, "Motor TV - Live"));
    }

    @Test
    public void centreAndZeroPauseAndPlayAndMenuTogglesThePanel() throws Exception {
        VideoPlayActivity player = play(category(2, 1).get(), 0);
        ImageView icon = player.findViewById(R.id.pauseimage);
        // Centre toggles between pause and play. The icon is checked by the resource it was
        // created from: play while paused, pause while playing. Numpad 0 pauses again and the icon
        // stays visible.
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.drawable.play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(R.drawable.pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        key(player, KeyEvent.KEYCODE_NUMPAD_0);
        assertEquals(R.drawable.play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, icon.getVisibility());

        // The panel starts visible, and each menu press flips it between GONE and VISIBLE.
        View panel = player.findViewById(R.id.vod_lay);
        assertEquals(View.VISIBLE, panel.getVisibility());
        key(player, KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, panel.getVisibility());
        key(player, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void leftOpensTheChannelListAndAPickPlaysIt() throws Exception {
        VideoPlayActivity player = play(category(2, 1).get(), 0);
        // Left opens a dialog listing all five channels, although the chosen category had only
        // one.
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        ListView channels = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.innerlist);
        assertEquals(5, channels.getAdapter().getCount());
        shadowOf(channels).performItemClick(2);
        // Picking a channel from the dialog plays it, and later up and down presses step from that
        // channel.
        assertEquals("Sports Arena", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Motor TV", playing(player));
    }

    @Test
    public void aRecordedProgrammePlaysWithoutChannelStepping() throws Exception {
        VideoPlayActivity player = play(category(2, 1).get(), 0);
        waitFor(() -> VideoPlayActivity.arrayList.size() == 2);
        // Row 1 is the recording. Playing it sets the portal's status for this MAC to "Viewing
        // Program-" plus the title, and up leaves it playing.
        shadowOf((ListView) player.findViewById(R.id.vodlist)).performItemClick(1);
        assertEquals("Saturday Classic", playing(player));
        waitFor(() -> "Viewing Program-Saturday Classic".equals(portal.status(mac())));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Saturday Classic", playing(player));

        // Row 0, the live entry, brings channel stepping back, so up changes channel again.
        shadowOf((ListView) player.findViewById(R.id.vodlist)).performItemClick(0);
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World News", playing(player));

        // a recorded programme, then a channel from the channel list: live again
        waitFor(() -> VideoPlayActivity.arrayList.size() == 3);
        // After the channel change the list holds three rows, and row 1 is now a recording of that
        // channel. Picking a channel from the dialog afterwards also brings stepping back, as up
        // shows.
        shadowOf((ListView) player.findViewById(R.id.vodlist)).performItemClick(1);
        assertEquals("Morning Briefing", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.innerlist)).performItemClick(2);
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Motor TV", playing(player));
    }

    @Test
    public void backClosesThePanelThenReturnsToTheChannelLastPlayed() throws Exception {
        // Category index 1 holds two channels. Playing the first and stepping up reaches the other
        // one.
        ActivityController<ChannelsCatergoryScreen> channels = category(1, 2);
        VideoPlayActivity player = play(channels.get(), 0);
        assertEquals("Sports Arena", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Motor TV", playing(player));

        // The first back press only hides the panel; the second finishes the player.
        player.onBackPressed();
        assertEquals(View.GONE, player.findViewById(R.id.vod_lay).getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        channels.pause().resume();
        // On resume the category screen selects row 1, the channel last played, not the row it
        // opened from.
        assertEquals(1, ((ListView) channels.get().findViewById(R.id.listview)).getSelectedItemPosition());
    }

    @Test
    public void favouritesPlayerStepsThroughTheFavouritesWithWrapAround() throws Exception {
        registerBox();
        ActivityController<CategoryScreen> home = home();
        DatabaseHandler db = new DatabaseHandler(app());
        // Home channels 0, 3 and 4 are stored as favourites. The channel id string is parsed into
        // the int id that FavoriteClass takes.
        for (int i : new int[] {0, 3, 4}) {
            ChannelListClass c = CategoryScreen.arrayListchannellist.get(i);
            db.addfavorite(new FavoriteClass(Integer.parseInt(c.getChannel_id()), c.getImage_url(), c.getFeed_url(),
                    c.getChannel_url(), c.getChannel_description(), c.getChannel_name()));
        }
        // Pause and resume make home read the favourites again before the dialog is opened.
        home.pause().resume();
        home.get().findViewById(R.id.favourites).performClick();
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.innerlist)).performItemClick(0);
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        VideoPlayActivityFavo player = Robolectric.buildActivity(VideoPlayActivityFavo.class, intent).setup().get();
        assertEquals("World News", playing(player));
        waitFor(() -> VideoPlayActivityFavo.arrayList.size() == 3);

        // Down moves to the next favourite, and up from the first favourite wraps to the last, the
        // third one stored.
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Cinema One", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("World News", playing(player));
        key(player, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("Motor TV", playing(player));
        waitFor(() -> programmes(VideoPlayActivityFavo.arrayList, "Motor TV - Live"));
    }
}
