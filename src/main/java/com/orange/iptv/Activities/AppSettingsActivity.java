/*
 * Stores one user preference: a switch whose on/off state is saved under the key "runOnBoot" in
 * the private "orange_Pref" preferences file. The screen reads the stored value when it opens,
 * shows it on the switch, and writes any change back at once.
 */
package com.orange.iptv.Activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.orange.iptv.R;

public class AppSettingsActivity extends AppCompatActivity {
    private static final String TAG = "AppSettingsActivity";
    TextView textView,titleAppsettings;
    Switch runOnBootSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");

        // The file and key must match those used in saveSwitchState. A missing key reads as false,
        // so on first run the switch starts off.
        SharedPreferences settings = getSharedPreferences("orange_Pref", MODE_PRIVATE);
        Boolean runOnBootStatus = settings.getBoolean("runOnBoot",false);
        textView = (TextView) findViewById(R.id.titleclient);
        runOnBootSwitch = (Switch) findViewById(R.id.onBootAppstart);
        titleAppsettings = (TextView) findViewById(R.id.titleAppsettings);
        textView.setTypeface(custom_font);
        titleAppsettings.setTypeface(custom_font);
        // The listener is attached after setChecked, so showing the stored state does not write it
        // back again.
        runOnBootSwitch.setChecked(runOnBootStatus);
        runOnBootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveSwitchState(isChecked);
            }
        });
    }

    /**
     * Opens the same "orange_Pref" file and stores the new state. apply() writes to disk in the
     * background, so a change made just before leaving the screen is still kept.
     */
    private void saveSwitchState(boolean isChecked) {
        SharedPreferences sharedPreferences = getSharedPreferences("orange_Pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("runOnBoot",isChecked);
        editor.apply();
    }
}
