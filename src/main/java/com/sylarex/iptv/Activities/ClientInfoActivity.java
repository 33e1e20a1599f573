package com.sylarex.iptv.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarex.iptv.Adapters.CustomPagerAdapter;
import com.sylarex.iptv.R;

public class ClientInfoActivity extends AppCompatActivity {
    private static final String TAG = "clientinfoactivity";
    TextView packagedetailtitle;
    LinearLayout tab1;
    LinearLayout tab2;
    TextView textView;
    TextView userdetailtitle;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_info);
        getSupportActionBar().hide();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        final String posstr = getIntent().getStringExtra("pos");
        this.textView = (TextView) findViewById(R.id.titleclient);
        this.userdetailtitle = (TextView) findViewById(R.id.userdetailtitle);
        this.packagedetailtitle = (TextView) findViewById(R.id.packagedetailtitle);
        this.textView.setTypeface(custom_font);
        this.userdetailtitle.setTypeface(custom_font);
        this.packagedetailtitle.setTypeface(custom_font);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.viewPager.setAdapter(new CustomPagerAdapter(this));
        this.viewPager.setCurrentItem(Integer.parseInt(posstr));
        this.tab1 = (LinearLayout) findViewById(R.id.tab1);
        this.tab2 = (LinearLayout) findViewById(R.id.tab2);
        if (Integer.parseInt(posstr) == 0) {
            this.tab1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            this.tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
        } else if (Integer.parseInt(posstr) == 1) {
            this.tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
            this.tab2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        this.tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientInfoActivity.this.tab1.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.colorAccent));
                ClientInfoActivity.this.tab2.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.login_button_bg));
                ClientInfoActivity.this.viewPager.setCurrentItem(0);
            }
        });
        this.tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientInfoActivity.this.tab1.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.login_button_bg));
                ClientInfoActivity.this.tab2.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.colorAccent));
                ClientInfoActivity.this.viewPager.setCurrentItem(1);
            }
        });
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ClientInfoActivity.this.tab1.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.colorAccent));
                        ClientInfoActivity.this.tab2.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.login_button_bg));
                        return;
                    case 1:
                        ClientInfoActivity.this.tab1.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.login_button_bg));
                        ClientInfoActivity.this.tab2.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.colorAccent));
                        return;
                    default:
                        ClientInfoActivity.this.tab1.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.login_button_bg));
                        ClientInfoActivity.this.tab2.setBackgroundColor(ClientInfoActivity.this.getResources().getColor(R.color.login_button_bg));
                        return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
