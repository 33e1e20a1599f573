package com.sylarex.iptv.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
        this.textView = (TextView) findViewById(R.id.titleclient);
        this.userdetailtitle = (TextView) findViewById(R.id.userdetailtitle);
        this.retrybtn = (Button) findViewById(R.id.retrybtn);
        this.goback = (Button) findViewById(R.id.goback);
        this.systemsettinsbtn = (Button) findViewById(R.id.systemsettinsbtn);
        this.textView.setTypeface(custom_font);
        this.retrybtn.setTypeface(custom_font);
        this.userdetailtitle.setTypeface(custom_font);
        this.systemsettinsbtn.setTypeface(custom_font);
        this.retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorActivity.this.checkNetworkStateAndSetMessage();
            }
        });
        this.systemsettinsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorActivity.this.systemSettingsMethod();
            }
        });
        this.goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ErrorActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNetworkStateAndSetMessage();
    }

    private void systemSettingsMethod() {
        startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }

    private void checkNetworkStateAndSetMessage() {
        if (Utilities.isNetworkAvailable(getApplicationContext())) {
            networAvailableAction();
        } else {
            networkUnAvailableAction();
        }
    }

    private void networkUnAvailableAction() {
        this.textView.setText(R.string.oops);
        this.userdetailtitle.setText(R.string.network_unreachable);
        this.goback.setVisibility(8);
        this.systemsettinsbtn.setVisibility(0);
        this.retrybtn.setVisibility(0);
    }

    private void networAvailableAction() {
        this.textView.setText(R.string.connected_label);
        this.userdetailtitle.setText(R.string.gobackandlogin);
        this.goback.setVisibility(0);
        this.systemsettinsbtn.setVisibility(8);
        this.retrybtn.setVisibility(8);
    }
}
