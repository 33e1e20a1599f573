/*
 * Tests the boot-time start switch and the broadcast that reloads every channel. boot() sends the
 * boot broadcast and runs the main looper dry, so any receiver work has finished before the
 * checks.
 */
package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.sylarex.iptv.Activities.AppSettingsActivity;
import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.LoginScreen;
import com.sylarex.iptv.BroadcastReceivers.AllChannelsBroadcast;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BootTest extends PortalTest {

    private static void boot() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Without idling the looper, the broadcast would not be delivered before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runOnBootSwitchDecidesWhetherTheBoxStartsTheApp() {
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        Switch runOnBoot = settings.findViewById(R.id.onBootAppstart);
        // The switch starts off, and with it off a boot starts nothing.
        assertFalse(runOnBoot.isChecked());
        boot();
        assertNull(shadowOf(app()).getNextStartedActivity());

        runOnBoot.setChecked(true);
        // Flipping the switch writes the runOnBoot flag to the sylarex_Pref preferences straight
        // away.
        assertTrue(app().getSharedPreferences("sylarex_Pref", 0).getBoolean("runOnBoot", false));
        boot();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), started.getComponent().getClassName());
        // The login screen is started from outside an activity, which Android only allows with the
        // new-task flag.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A freshly built settings screen reads the saved flag back into its switch.
        Switch reopened = Robolectric.buildActivity(AppSettingsActivity.class).setup().get().findViewById(R.id.onBootAppstart);
        assertTrue(reopened.isChecked());

        reopened.setChecked(false);
        boot();
        // Turning the switch off stops the next boot from starting anything.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void allChannelsBroadcastReloadsEveryChannel() throws Exception {
        registerBox();
        // Sent to the receiver explicitly by component. The test then waits for the five channels
        // to appear in the list that load_allchannels fills.
        app().sendBroadcast(new Intent().setComponent(new ComponentName(app(), AllChannelsBroadcast.class)));
        waitFor(() -> CategoryScreen.arrayListchannellist.size() == 5);
        assertEquals("Cinema One", CategoryScreen.arrayListchannellist.get(4).getChannel_name());
    }
}
