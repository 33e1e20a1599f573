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
        Boolean runOnBootStatus = Boolean.valueOf(getSharedPreferences("sylarex_Pref", 0).getBoolean("runOnBoot", false));
        this.textView = (TextView) findViewById(R.id.titleclient);
        this.runOnBootSwitch = (Switch) findViewById(R.id.onBootAppstart);
        this.titleAppsettings = (TextView) findViewById(R.id.titleAppsettings);
        this.textView.setTypeface(custom_font);
        this.titleAppsettings.setTypeface(custom_font);
        this.runOnBootSwitch.setChecked(runOnBootStatus.booleanValue());
        this.runOnBootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettingsActivity.this.saveSwitchState(isChecked);
            }
        });
    }

    private void saveSwitchState(boolean isChecked) {
        SharedPreferences sharedPreferences = getSharedPreferences("sylarex_Pref", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("runOnBoot", isChecked);
        editor.apply();
    }
}
