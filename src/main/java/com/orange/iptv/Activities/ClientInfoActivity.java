/*
 * Shows client details on a two-page ViewPager with two tab strips above it. The "pos" extra, "0"
 * or "1", picks the starting page, and the active tab is drawn in the accent colour while the
 * other uses the button background. Tab clicks change the page, and page changes, from swipes or
 * clicks, recolour both tabs so the highlight follows the visible page.
 */
package com.orange.iptv.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.iptv.Adapters.CustomPagerAdapter;
import com.orange.iptv.R;

public class ClientInfoActivity extends AppCompatActivity {
    private static final String TAG = "clientinfoactivity";
    TextView textView, userdetailtitle, packagedetailtitle;
    ViewPager viewPager;
    LinearLayout tab1, tab2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_info);
        getSupportActionBar().hide();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");

        // Integer.parseInt below throws if this extra is missing or not numeric.
        String posstr = getIntent().getStringExtra("pos");
        textView = (TextView) findViewById(R.id.titleclient);
        userdetailtitle = (TextView) findViewById(R.id.userdetailtitle);
        packagedetailtitle = (TextView) findViewById(R.id.packagedetailtitle);
        textView.setTypeface(custom_font);
        userdetailtitle.setTypeface(custom_font);
        packagedetailtitle.setTypeface(custom_font);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        CustomPagerAdapter customPagerAdapter = new CustomPagerAdapter(this);
        viewPager.setAdapter(customPagerAdapter);
        // This runs before the page listener is added, so that listener does not fire for the
        // starting page. The lines that follow therefore colour the tabs directly.
        viewPager.setCurrentItem(Integer.parseInt(posstr));
        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab2 = (LinearLayout) findViewById(R.id.tab2);
        // For values other than 0 and 1, both tabs keep the colours from the layout.
        if (Integer.parseInt(posstr) == 0) {
            tab1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
        } else if (Integer.parseInt(posstr) == 1) {
            tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
            tab2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }

        // Sets the colours itself and then changes the page. onPageSelected repeats the same
        // colours when the page actually changes.
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab1.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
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

                        break;
                    case 1:
                        tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                        tab2.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        break;
                    // Any page beyond the first two leaves both tabs unhighlighted.
                    default:
                        tab1.setBackgroundColor(getResources().getColor(R.color.login_button_bg));
                        tab2.setBackgroundColor(getResources().getColor(R.color.login_button_bg));


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
}
