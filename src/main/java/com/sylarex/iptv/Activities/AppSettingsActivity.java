/*
 * Shows a settings screen with one switch that mirrors and saves the "runOnBoot" flag in the
 * "sylarex_Pref" preferences. onCreate reads the stored flag, sets the switch from it and only
 * then attaches the listener. Each later toggle goes through saveSwitchState, which writes the new
 * value back to the same file and key.
 */
package com.sylarex.iptv.Activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.sylarex.iptv.R;

public class AppSettingsActivity extends AppCompatActivity {
    private static final String TAG = "AppSettingsActivity";
    Switch runOnBootSwitch;
    TextView textView;
    TextView titleAppsettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        // Defaults to false when the key has never been written, so the switch starts off on first
        // launch.
        boolean runOnBootStatus = getSharedPreferences("sylarex_Pref", MODE_PRIVATE).getBoolean("runOnBoot", false);
        textView = (TextView) findViewById(R.id.titleclient);
        runOnBootSwitch = (Switch) findViewById(R.id.onBootAppstart);
        titleAppsettings = (TextView) findViewById(R.id.titleAppsettings);
        textView.setTypeface(custom_font);
        titleAppsettings.setTypeface(custom_font);
        // Runs before the listener is attached; in the other order, restoring the saved value
        // would immediately write it back again.
        runOnBootSwitch.setChecked(runOnBootStatus);
        runOnBootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSwitchState(isChecked);
            }
        });
    }

    private void saveSwitchState(boolean isChecked) {
        SharedPreferences sharedPreferences = getSharedPreferences("sylarex_Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("runOnBoot", isChecked);
        // apply returns at once and writes to disk in the background, while in-memory reads of the
        // preferences already see the new value.
        editor.apply();
    }
}
