/*
 * The screen is built at 960 by 540 dp, landscape and mdpi, with native graphics so that drawing
 * produces real pixels. The test first checks that the portal's registration URL answers and
 * prints the HTTP status. It then builds the activity named by the launcher intent, lets the main
 * looper run for about two seconds, prints the visible text depth first and saves the decor view
 * as target/launch.png.
 */
package com.sylarex.iptv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -B test -Dtest=Launch): the portal from stubs/, then the application and the
 * manifest's launcher activity as the device starts them; prints the screen's text and writes a
 * picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Launch extends PortalTest {

    @Test
    public void launch() throws Exception {
        // The connection is opened only to report the status. If nothing is listening,
        // getResponseCode throws and the test stops before any screen is built.
        HttpURLConnection page = (HttpURLConnection) new URL(Utilities.getregisterurl()).openConnection();
        System.out.println("Portal at " + Utilities.getdomain() + " answers: HTTP " + page.getResponseCode());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher component, so the test follows whatever
        // activity is declared there. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(main, launcher).setup().get();
        // Here waitFor is used as a fixed delay: the condition turns true after 2000 ms, well
        // inside its 10-second limit. This gives the portal's answers time to arrive and be drawn.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + main.getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size. At mdpi one dp is one pixel, so the 960
        // by 540 dp screen gives a picture of about 960 by 540 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/launch.png");
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children. A TextView, including its subclasses such as buttons and edit fields, prints its
     * text, or its hint in brackets when the text is empty; a missing hint prints as "[null]".
     * Views that are neither text nor groups print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
