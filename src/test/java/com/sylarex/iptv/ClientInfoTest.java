/*
 * Checks the client-information screen and its parts against the portal that PortalTest starts.
 * Most tests register the box first so that the portal has an account to return, then open
 * ClientInfoActivity with a "pos" extra that picks the starting tab. The helpers build that
 * screen, tell which tab is highlighted from its background colour, and read a grid cell through
 * the adapter. Portal data reaches the views through the main looper, so checks on it go through
 * waitFor rather than coming straight after setup. The last two tests host the phone fragments in
 * a plain activity and bind three adapters on their own.
 */
package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarex.iptv.Activities.ClientInfoActivity;
import com.sylarex.iptv.Adapters.ChannelGridAdapter;
import com.sylarex.iptv.Adapters.InnerChannelNameAdapter;
import com.sylarex.iptv.Adapters.VodMobileAdapter;
import com.sylarex.iptv.Classes.ChannelListClass;
import com.sylarex.iptv.Classes.ItemClass;
import com.sylarex.iptv.Fragment.Client_info_one_frag;
import com.sylarex.iptv.Fragment.Client_info_two_frag;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClientInfoTest extends PortalTest {

    /**
     * Registration must happen before the activity is built, because setup runs create, start and
     * resume, and the screen asks the portal for its data during those steps.
     */
    private ClientInfoActivity open(String pos) throws Exception {
        registerBox();
        return Robolectric.buildActivity(ClientInfoActivity.class,
                new Intent(app(), ClientInfoActivity.class).putExtra("pos", pos)).setup().get();
    }

    /**
     * True only when the tab's background is a ColorDrawable in the accent colour. A tab whose
     * background is another kind of drawable makes the cast throw ClassCastException instead of
     * returning false.
     */
    private static boolean selected(ClientInfoActivity screen, int tab) {
        int accent = screen.getResources().getColor(R.color.colorAccent);
        return ((ColorDrawable) screen.findViewById(tab).getBackground()).getColor() == accent;
    }

    /**
     * Asks the adapter for a new row view with no view to recycle. The text therefore comes from
     * what the adapter binds at that position, whether or not the grid has laid out the row.
     */
    private static String cell(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void userDetailsAndPackagesComeFromThePortalAndTabsSwitch() throws Exception {
        // "0" opens on the first tab, the user details.
        ClientInfoActivity screen = open("0");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(selected(screen, R.id.tab1));
        // The detail text is only filled in when the portal's answer is handled on the main
        // looper. The test waits for the name to appear before it reads the whole text.
        waitFor(() -> text(screen, R.id.clientdetail).contains("John Smith"));
        String details = text(screen, R.id.clientdetail);
        // Each field is also the assertion message, so a failure names the value that is missing.
        for (String field : new String[] {"john@example.com", "12 High Street", "Flat 3", "Leeds", "West Yorkshire", "LS1 4AB", "United Kingdom", "Never"}) {
            assertTrue(field, details.contains(field));
        }

        // The grid is found through the activity while the first tab is showing. This works
        // because a ViewPager keeps the neighbouring page's view built by default.
        GridView packages = screen.findViewById(R.id.gridpackage);
        waitFor(() -> packages.getAdapter().getCount() == 2);
        // Position 1 is the second of the two packages. Its name cell joins the package and its
        // category with a slash, and the two dates and the billing period are bound into the views
        // with ids postalcode, country and lastlogin.
        assertEquals("Sports Plus/Sports", cell(packages, 1, R.id.packagename));
        assertEquals("2026-06-01", cell(packages, 1, R.id.postalcode));
        assertEquals("2027-01-01", cell(packages, 1, R.id.country));
        assertEquals("Monthly", cell(packages, 1, R.id.lastlogin));

        // A tab click moves the pager. Setting the page in code below must move the highlight back
        // as well, which shows the highlight follows page changes and not only clicks.
        screen.findViewById(R.id.tab2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(selected(screen, R.id.tab2));
        pager.setCurrentItem(0);
        assertTrue(selected(screen, R.id.tab1));
    }

    @Test
    public void packageDetailsTabOpensFirstWhenAsked() throws Exception {
        // "1" opens on the second tab, the package details, and that tab is highlighted at once.
        ClientInfoActivity screen = open("1");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(selected(screen, R.id.tab2));
    }

    @Test
    public void phoneFragmentsShowTheDetailsCardAndThePackageList() throws Exception {
        // The two fragments are added to a bare AppCompatActivity, without ClientInfoActivity's
        // tabs. commitNow makes their views exist before the lookups below.
        registerBox();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Client_info_two_frag list = new Client_info_two_frag();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Client_info_one_frag())
                .add(android.R.id.content, list).commitNow();
        // The card's fields fill in asynchronously, so the test waits for the name before checking
        // the other fields.
        waitFor(() -> text(host, R.id.namedt).equals("John Smith"));
        CardView card = host.findViewById(R.id.card_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(Color.WHITE, card.getCardBackgroundColor().getDefaultColor());
        // On the phone card the two address lines are joined with a single space.
        assertEquals("12 High Street Flat 3", text(host, R.id.addressdt));
        assertEquals("LS1 4AB", text(host, R.id.postalcodedt));
        ListView packages = host.findViewById(R.id.packagelist);
        waitFor(() -> packages.getAdapter().getCount() == 2);
        assertEquals(Color.WHITE, ((ColorDrawable) packages.getBackground()).getColor());
        assertEquals("Basic TV/Entertainment", ((TextView) packages.getAdapter().getView(0, null, packages)
                .findViewById(R.id.packagename)).getText().toString());

        // the package list's view made again, as on coming back to it: each package once
        host.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        // Detaching and then re-attaching destroys the fragment's view and builds it again, which
        // starts a new load.
        host.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        // The list is looked up again because re-attaching created a new ListView with its own
        // adapter.
        ListView again = host.findViewById(R.id.packagelist);
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] answered = {false};
        again.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        // The wait ends at the adapter's next change notification. The count is therefore read
        // after the reload has been delivered, not while the list still holds nothing.
        waitFor(() -> answered[0]);
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void adaptersForAHostBindTheirRows() {
        // The adapters are built with the application context and given a null parent, with no
        // portal or activity involved. The single item supplies both the time range and the name
        // that the rows show.
        ItemClass item = new ItemClass(R.drawable.notfound, "20:00 - 21:00", "feed", "Cinema One");
        ArrayList<ItemClass> items = new ArrayList<>(Arrays.asList(item));
        View tile = new ChannelGridAdapter(items, app()).getView(0, null, null);
        assertEquals("Cinema One", ((TextView) tile.findViewById(R.id.channel_name)).getText().toString());
        View row = new InnerChannelNameAdapter(items, app()).getView(0, null, null);
        assertEquals("Cinema One", ((TextView) row.findViewById(R.id.program_title)).getText().toString());
        assertEquals("20:00 - 21:00", ((TextView) row.findViewById(R.id.time_epg)).getText().toString());
        // A ChannelListClass built with the title as its first argument; VodMobileAdapter shows
        // that title in channel_name.
        ChannelListClass vod = new ChannelListClass("Saturday Classic", "url", "feed", "http://localhost/a.png", "301", "");
        View vodTile = new VodMobileAdapter(new ArrayList<>(Arrays.asList(vod)), app()).getView(0, null, null);
        assertEquals("Saturday Classic", ((TextView) vodTile.findViewById(R.id.channel_name)).getText().toString());
    }
}
