package com.sylarex.iptv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.ChannelsCatergoryScreen;
import com.sylarex.iptv.Activities.ProgramGuide;
import com.sylarex.iptv.Activities.VideoPlayActivity;

import iptvportal.Portal;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Runs each test against the stand-in portal from stubs/, on the port the portal_domain setting
 * names, with no box registered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected static Portal portal;

    @Before
    public void startPortal() throws Exception {
        if (portal == null) {
            String domain = Utilities.getdomain();
            portal = Portal.start(Integer.parseInt(domain.substring(domain.indexOf(':') + 1)));
        }
        portal.reset();
        // a set-top box is driven by keys, never by touch
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
        // a fresh process: the screens' shared lists start empty
        CategoryScreen.catlist.clear();
        CategoryScreen.arrayListchannellist.clear();
        CategoryScreen.favorites.clear();
        ChannelsCatergoryScreen.arrayListcat.clear();
        VideoPlayActivity.current_channel_name = "";
        ProgramGuide.epgmode = "new";
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String mac() {
        return Utilities.getmacaddress(app());
    }

    /** Registers this box to an account of the data file, as a login would. */
    protected static void registerBox() throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("https://" + Utilities.getdomain()
                + "/feeds/iptv.php?action=register&mac=" + mac()).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("username=john&password=secret1".getBytes());
        try (InputStream in = post.getInputStream()) {
            in.readAllBytes();
        }
    }

    /** Opens the home screen and waits until it has the portal's categories and channels. */
    protected static ActivityController<CategoryScreen> home() {
        ActivityController<CategoryScreen> home = Robolectric.buildActivity(CategoryScreen.class).setup();
        waitFor(() -> CategoryScreen.catlist.size() == 3 && CategoryScreen.arrayListchannellist.size() == 5);
        return home;
    }

    /** Registers the box and opens a category from the home screen, as a box does. */
    protected static ActivityController<ChannelsCatergoryScreen> category(int index, int channels) throws Exception {
        registerBox();
        CategoryScreen home = home().get();
        shadowOf((ListView) home.findViewById(R.id.categorylist)).performItemClick(index);
        ActivityController<ChannelsCatergoryScreen> screen = Robolectric.buildActivity(ChannelsCatergoryScreen.class,
                shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> ChannelsCatergoryScreen.arrayListcat.size() == channels);
        return screen;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds, as the portal's answers arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
