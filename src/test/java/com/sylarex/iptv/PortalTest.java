package com.sylarex.iptv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import iptvportal.Portal;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    }

    protected static String mac() {
        return Utilities.getmacaddress(RuntimeEnvironment.getApplication());
    }

    /** Registers this box to an account of the data file, as a login would. */
    protected static void registerBox() throws Exception {
        try (InputStream in = new URL("http://" + Utilities.getdomain()
                + "/feeds/iptv.php?action=register&username=john&password=secret1&mac=" + mac()).openStream()) {
            in.readAllBytes();
        }
    }

    /** Runs the main looper until the condition holds, as the portal's answers arrive on it. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
