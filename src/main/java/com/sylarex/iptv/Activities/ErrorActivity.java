/*
 * Shows whether the network is reachable and switches between two states. Connectivity is
 * re-checked through Utilities.isNetworkAvailable on every resume and every Retry tap. When
 * offline it shows an error with Retry and System settings buttons; when online it shows a
 * connected message with only Go back. Each state helper sets the texts and all three button
 * visibilities, so either one fully replaces the other's layout whichever ran before.
 */
package com.sylarex.iptv.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;

public class ErrorActivity extends AppCompatActivity {
    private static final String TAG = "AppSettingsActivity";
    Button goback;
    Button retrybtn;
    Button systemsettinsbtn;
    TextView textView;
    TextView userdetailtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_page);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        textView = (TextView) findViewById(R.id.titleclient);
        userdetailtitle = (TextView) findViewById(R.id.userdetailtitle);
        retrybtn = (Button) findViewById(R.id.retrybtn);
        goback = (Button) findViewById(R.id.goback);
        systemsettinsbtn = (Button) findViewById(R.id.systemsettinsbtn);
        textView.setTypeface(custom_font);
        retrybtn.setTypeface(custom_font);
        userdetailtitle.setTypeface(custom_font);
        systemsettinsbtn.setTypeface(custom_font);
        retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkStateAndSetMessage();
            }
        });
        systemsettinsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                systemSettingsMethod();
            }
        });
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen and returns to the one that opened it, such as the login
                // screen.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after coming back from system settings, so a network
        // fixed there updates the screen without pressing Retry.
        checkNetworkStateAndSetMessage();
    }

    private void systemSettingsMethod() {
        // The refresh after returning comes from onResume rather than from a result callback, so
        // the request code plays no part here.
        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
    }

    private void checkNetworkStateAndSetMessage() {
        if (Utilities.isNetworkAvailable(getApplicationContext())) {
            networAvailableAction();
        } else {
            networkUnAvailableAction();
        }
    }

    private void networkUnAvailableAction() {
        textView.setText(R.string.oops);
        userdetailtitle.setText(R.string.network_unreachable);
        goback.setVisibility(View.GONE);
        systemsettinsbtn.setVisibility(View.VISIBLE);
        retrybtn.setVisibility(View.VISIBLE);
    }

    private void networAvailableAction() {
        textView.setText(R.string.connected_label);
        userdetailtitle.setText(R.string.gobackandlogin);
        goback.setVisibility(View.VISIBLE);
        systemsettinsbtn.setVisibility(View.GONE);
        retrybtn.setVisibility(View.GONE);
    }
}
