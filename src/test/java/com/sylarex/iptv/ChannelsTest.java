/*
 * Robolectric tests of a category's channel screen against the test portal. They cover the preview
 * following the selection, the player intent and its extras, the status strings sent to the
 * portal, select keys after a failed load, the favourites dialog with its refusal of duplicates,
 * and the volume bars shown on volume keys.
 */
package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.ChannelsCatergoryScreen;
import com.sylarex.iptv.Activities.VideoPlayActivity;
import com.sylarex.iptv.SQLite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChannelsTest extends PortalTest {

    /** The preview's channel name (the rows of the list use the same id). */
    private static String previewName(ChannelsCatergoryScreen screen) {
        // Searching from the description's parent finds the preview's name rather than a list
        // row's.
        View preview = (View) screen.findViewById(R.id.channeldiscription).getParent();
        return ((TextView) preview.findViewById(R.id.channelname)).getText().toString();
    }

    private static boolean key(ChannelsCatergoryScreen screen, int code) {
        // Calls the screen's key handler directly and returns whether it reported the key handled.
        return screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void categoryListsItsChannelsPreviewsAndOpensThePlayer() throws Exception {
        ChannelsCatergoryScreen screen = category(0, 2).get();
        assertEquals("News", text(screen, R.id.categorylistname));
        waitFor(() -> previewName(screen).equals("World News"));
        // Moving down selects the second channel, and the preview follows it with its name and
        // description.
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> previewName(screen).equals("Business Today"));
        assertEquals("Markets and money", text(screen, R.id.channeldiscription));

        key(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        // The selected row's index goes as a string; "1" is the second channel.
        assertEquals("1", player.getStringExtra("pos"));
        assertEquals("cat", player.getStringExtra("mode"));
        assertTrue(player.getStringExtra("url").endsWith("/live/102.m3u8"));
        waitFor(() -> "Viewing Channel-Business Today".equals(portal.status(mac())));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Going back sends the category status to the portal.
        waitFor(() -> "In Category Screen".equals(portal.status(mac())));
    }

    @Test
    public void selectKeysDoNothingWhenTheLoadFailedAndNoChannelIsSelected() throws Exception {
        registerBox();
        CategoryScreen home = home().get();
        shadowOf((ListView) home.findViewById(R.id.categorylist)).performItemClick(0);
        // The portal is reset before the screen is built, so the screen's channel load is the one
        // that fails.
        portal.reset();
        ChannelsCatergoryScreen screen = Robolectric.buildActivity(ChannelsCatergoryScreen.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Waits until the screen's loading dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // -1 is ListView's invalid position: no channel is selected.
        assertEquals(-1, ((ListView) screen.findViewById(R.id.listview)).getSelectedItemPosition());
        // Both select keys still report handled, but no activity starts.
        assertTrue(key(screen, KeyEvent.KEYCODE_ENTER));
        assertTrue(key(screen, KeyEvent.KEYCODE_DPAD_CENTER));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void favouriteIsStoredOnceAndTheSecondTimeIsRefused() throws Exception {
        ChannelsCatergoryScreen screen = category(1, 2).get();
        ListView list = screen.findViewById(R.id.listview);
        // A long press on the second row opens the add-to-favourites confirmation.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirm();
        assertEquals(screen.getString(R.string.addedtofav), dialogTitle());
        assertEquals(1, new DatabaseHandler(app()).getFavoriteCount());
        assertEquals("Motor TV", new DatabaseHandler(app()).getAllFavorites().get(0).getChannel_name());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirm();
        // The same channel a second time is refused, and the stored count stays at 1.
        assertEquals(screen.getString(R.string.channelnoadded), dialogTitle());
        assertEquals(1, new DatabaseHandler(app()).getFavoriteCount());
    }

    private static void confirm() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add to favourites?", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    @Test
    public void volumeKeysShowOneBarPerLevel() throws Exception {
        ChannelsCatergoryScreen screen = category(0, 2).get();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5, one volume-up raises the level to 6, so exactly bars 1 to 6 must be
        // lit.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(key(screen, KeyEvent.KEYCODE_VOLUME_UP));
        View overlay = ShadowToast.getLatestToast().getView();
        int lit = screen.getResources().getColor(R.color.colorPrimaryDark);
        int[] bars = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight,
                R.id.nine, R.id.ten, R.id.elleven, R.id.twelve, R.id.thirteen, R.id.fourteen, R.id.fifteen};
        for (int i = 0; i < bars.length; i++) {
            int color = ((ColorDrawable) overlay.findViewById(bars[i]).getBackground()).getColor();
            assertEquals("bar " + (i + 1), i < 6, color == lit);
        }
        key(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        key(screen, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Two volume-downs from 6 leave 4, so bar five is no longer lit.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(((ColorDrawable) overlay.findViewById(R.id.five).getBackground()).getColor() != lit);
    }
}
