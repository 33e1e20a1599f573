/*
 * Drives the home screen once the box is registered: its category list, the intents started by its
 * rows and buttons, and the favourites dialog read from the local database. Navigation is checked
 * by taking the next started intent from Robolectric's shadow; the target screen is never
 * launched. home() in PortalTest waits until the portal's three categories and five channels have
 * loaded.
 */
package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarex.iptv.Activities.AppSettingsActivity;
import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.ChannelsCatergoryScreen;
import com.sylarex.iptv.Activities.ClientInfoActivity;
import com.sylarex.iptv.Activities.ProgramGuide;
import com.sylarex.iptv.Activities.VideoPlayActivityFavo;
import com.sylarex.iptv.Classes.FavoriteClass;
import com.sylarex.iptv.SQLite.DatabaseHandler;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeTest extends PortalTest {

    /**
     * getNextStartedActivity removes the oldest intent not yet read. Each call must therefore come
     * right after its own click, or it returns an intent from an earlier action.
     */
    private Intent click(CategoryScreen home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeListsThePortalsCategoriesAndLeadsToEveryScreen() throws Exception {
        registerBox();
        CategoryScreen home = home().get();
        ListView list = home.findViewById(R.id.categorylist);
        // Row 1 is the second category. The shared static channel list is filled by the same load
        // that fills the categories.
        TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.channelname);
        assertEquals("Sports", row.getText().toString());
        assertEquals("World News", CategoryScreen.arrayListchannellist.get(0).getChannel_name());

        shadowOf(list).performItemClick(1);
        Intent channels = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelsCatergoryScreen.class.getName(), channels.getComponent().getClassName());
        // The clicked row's index is passed as the string "1" under "position", not as an int
        // extra.
        assertEquals("1", channels.getStringExtra("position"));

        assertEquals(ProgramGuide.class.getName(), click(home, R.id.tvguide).getComponent().getClassName());
        Intent user = click(home, R.id.userdetails);
        assertEquals(ClientInfoActivity.class.getName(), user.getComponent().getClassName());
        // User details and package details both open ClientInfoActivity and differ only in "pos":
        // "0" and "1", the values ClientInfoTest opens with.
        assertEquals("0", user.getStringExtra("pos"));
        assertEquals("1", click(home, R.id.packagedetails).getStringExtra("pos"));
        assertEquals(AppSettingsActivity.class.getName(), click(home, R.id.settings).getComponent().getClassName());
    }

    @Test
    public void favouritesAreReadOnReturnAndPlayFromTheList() throws Exception {
        registerBox();
        ActivityController<CategoryScreen> controller = home();
        CategoryScreen home = controller.get();
        home.findViewById(R.id.favourites).performClick();
        AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
        // With no favourites stored, the dialog still opens, with an empty list.
        assertEquals(0, ((ListView) empty.findViewById(R.id.innerlist)).getAdapter().getCount());
        empty.dismiss();

        // The favourite is written straight to the database. The dialog only shows it after pause
        // and resume, which is where the screen reads favourites again.
        new DatabaseHandler(app()).addfavorite(new FavoriteClass(201, "img", "feed", "http://live/201", "Football", "Sports Arena"));
        controller.pause().resume();
        home.findViewById(R.id.favourites).performClick();
        ListView favourites = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.innerlist);
        shadowOf(favourites).performItemClick(0);
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayActivityFavo.class.getName(), player.getComponent().getClassName());
        assertEquals("http://live/201", player.getStringExtra("url"));
        // "pos" holds the picked row's index within the favourites, as a string.
        assertEquals("0", player.getStringExtra("pos"));
    }
}
