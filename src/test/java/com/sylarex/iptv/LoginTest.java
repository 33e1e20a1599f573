/*
 * Covers LoginScreen: credentials sent to the portal, the "reg" flag in the app_data preferences
 * that marks a registered box, logging in again by itself on start when that flag is set, the link
 * to the register page, and the ErrorActivity shown when there is no network. Outcomes are read
 * from the latest toast, the next started intent, the preference and the status the portal keeps
 * for this box's MAC. No box is registered at the start of a test unless the test registers one
 * itself.
 */
package com.sylarex.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylarex.iptv.Activities.CategoryScreen;
import com.sylarex.iptv.Activities.ErrorActivity;
import com.sylarex.iptv.Activities.LoginScreen;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends PortalTest {

    /**
     * Fills both fields and clicks, without waiting. Callers wait for the portal's answer, except
     * in the empty-field case, which is decided before any request is made.
     */
    private LoginScreen login(String user, String password) {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(user);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    private boolean registered(LoginScreen screen) {
        // Mode 0 is MODE_PRIVATE. A missing key counts as not registered.
        return screen.getSharedPreferences("app_data", 0).getBoolean("reg", false);
    }

    @Test
    public void loginAuthenticatesAndOpensHome() {
        LoginScreen screen = login("john", "secret1");
        // peek leaves the intent in the queue, so the next line can still take it and check it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CategoryScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Device Authenticated", ShadowToast.getTextOfLatestToast());
        assertTrue(registered(screen));
        // The portal's status for this MAC is waited on separately, since it may be recorded after
        // the home screen has already been started.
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

    @Test
    public void emptyFieldsAreRefusedBeforeAskingThePortal() {
        // A password made only of spaces is refused as empty, so the fields are trimmed before the
        // check. The portal holds no status for this MAC afterwards, showing no request reached
        // it.
        LoginScreen screen = login("john", "  ");
        assertEquals("Userid and password cannot be empty", ShadowToast.getTextOfLatestToast());
        assertNull(portal.status(mac()));
        assertFalse(registered(screen));
    }

    @Test
    public void aRegisteredBoxLogsInAgainByItself() throws Exception {
        // Both a portal registration and the saved flag are set up here, so on start the screen
        // shows the splash layout instead of the form, then moves to home.
        registerBox();
        app().getSharedPreferences("app_data", 0).edit().putBoolean("reg", true).commit();
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splashlay).getVisibility());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CategoryScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoxThePortalNoLongerKnowsGetsTheFormBack() {
        // The flag is set but the portal never registered this MAC. The portal refuses the login,
        // the flag is cleared and the form is shown again.
        app().getSharedPreferences("app_data", 0).edit().putBoolean("reg", true).commit();
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginlay).getVisibility());
        assertFalse(registered(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void registerLinkOpensThePortalsRegistrationPage() throws Exception {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        screen.findViewById(R.id.register).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent's URL is fetched over HTTP to show that the portal serves a page
        // containing "Register".
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes()).contains("Register"));
    }

    @Test
    public void withoutNetworkTheErrorScreenOpensAndRetries() {
        // The active network is saved so it can be restored later in this test. Setting it to null
        // makes LoginScreen start ErrorActivity during setup, so no wait is needed.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());

        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        TextView title = error.findViewById(R.id.titleclient);
        assertEquals(error.getString(R.string.oops), title.getText().toString());
        error.findViewById(R.id.systemsettinsbtn).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(error).getNextStartedActivity().getAction());
        // A retry while still offline leaves the go-back button hidden.
        error.findViewById(R.id.retrybtn).performClick();
        assertEquals(View.GONE, error.findViewById(R.id.goback).getVisibility());

        // Once the network is back, a retry switches the title to the connected label and hides
        // retry. Go back then finishes the activity.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        error.findViewById(R.id.retrybtn).performClick();
        assertEquals(error.getString(R.string.connected_label), title.getText().toString());
        assertEquals(View.GONE, error.findViewById(R.id.retrybtn).getVisibility());
        error.findViewById(R.id.goback).performClick();
        assertTrue(error.isFinishing());
    }
}
