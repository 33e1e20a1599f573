/*
 * On receipt, starts LoginScreen only if the runOnBoot flag in the private sylarex_Pref
 * preferences is true; a missing flag counts as false, so nothing starts.
 */
package com.sylarex.iptv.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sylarex.iptv.Activities.LoginScreen;

public class BootReciever extends BroadcastReceiver {
    public BootReciever() {
   }

    @Override
    public void onReceive(final Context context, Intent incomingintent) {

        SharedPreferences mainpref = context.getSharedPreferences("sylarex_Pref", Context.MODE_PRIVATE);
        boolean runOnBootStatus = mainpref.getBoolean("runOnBoot", false);
        if(runOnBootStatus) {
            Intent myIntent = new Intent(context, LoginScreen.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK or the start call throws.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
        }
   }
}
