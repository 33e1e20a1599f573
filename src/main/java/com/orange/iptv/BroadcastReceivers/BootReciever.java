/*
 * Opens LoginScreen on any broadcast it receives, but only when the runOnBoot preference is true;
 * a missing key reads as false.
 */
package com.orange.iptv.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.orange.iptv.Activities.LoginScreen;

public class BootReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences settings = context.getSharedPreferences("orange_Pref", Context.MODE_PRIVATE);
        Boolean runonboot = settings.getBoolean("runOnBoot", false);

        if (runonboot) {

            Intent myIntent = new Intent(context, LoginScreen.class);
            // A receiver's context is not an activity, so the new-task flag is needed to start an
            // activity from here.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }

    }
}
