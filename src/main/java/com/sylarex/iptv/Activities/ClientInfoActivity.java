/*
 * Displays a two-page ViewPager with two tab strips above it and highlights the tab that matches
 * the visible page. The starting page comes from the "pos" intent extra, which must be a decimal
 * string, or Integer.parseInt throws and onCreate fails. Tab clicks, swipes and the starting
 * position all use the same colour rule: the active tab gets colorAccent and the other gets
 * login_button_bg.
 */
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
        textView = (TextView) findViewById(R.id.titleclient);
        userdetailtitle = (TextView) findViewById(R.id.userdetailtitle);
        packagedetailtitle = (TextView) findViewById(R.id.packagedetailtitle);
        textView.setTypeface(custom_font);
        userdetailtitle.setTypeface(custom_font);
        packagedetailtitle.setTypeface(custom_font);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new CustomPagerAdapter(this));
        // The page is set before the page-change listener is registered, so onPageSelected does
        // not colour the tabs for the starting page; the branch below does that instead.
        viewPager.setCurrentItem(Integer.parseInt(posstr));
        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab2 = (LinearLayout) findViewById(R.id.tab2);
        // For example, "pos" = "1" shows page 1, gives tab2 colorAccent and tab1 login_button_bg;
        // any value other than 0 or 1 leaves both tabs with their layout colours.
        if (Integer.parseInt(posstr) == 0) {
            tab1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
        } else if (Integer.parseInt(posstr) == 1) {
            tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
            tab2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                // When this changes the page, onPageSelected fires as well and applies the same
                // colours, so tabs and pager stay in step.
                viewPager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                tab2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tab1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                        return;
                    case 1:
                        tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                        tab2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        return;
                    // Any position beyond the two tabs leaves neither tab highlighted.
                    default:
                        tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                        tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                        return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
