/*
 * Passes every broadcast it receives to CategoryScreen.load_allchannels with the receiver's
 * context; the intent's contents are never read.
 */
package com.orange.iptv.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orange.iptv.Activities.CategoryScreen;

public class AllChannelsBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        CategoryScreen.load_allchannels(context);

    }

}
