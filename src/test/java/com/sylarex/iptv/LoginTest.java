package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.LoginScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends PortalTest {

    private LoginScreen login(String user, String password) {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    private boolean registered(LoginScreen screen) {
        return screen.getSharedPreferences("app_data", 0).getBoolean("reg", false);
    }

    @Test
    public void loginAuthenticatesAndOpensHome() {
        LoginScreen screen = login("john", "secret1");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CategoryScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Device Authenticated", ShadowToast.getTextOfLatestToast());
        assertTrue(registered(screen));
        waitFor(() -> "Authenticated".equals(portal.status(mac())));
    }

    @Test
    public void wrongPasswordShowsThePortalsMessageAndKeepsTheForm() {
        LoginScreen screen = login("john", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginlay).getVisibility());
        assertFalse(registered(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
