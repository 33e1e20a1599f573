/*
 * On any broadcast it receives, passes the receiving context to CategoryScreen.load_allchannels;
 * the intent's action and extras are never read.
 */
package com.sylarex.iptv.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylarex.iptv.Activities.CategoryScreen;

public class AllChannelsBroadcast extends BroadcastReceiver {
    public AllChannelsBroadcast() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CategoryScreen.load_allchannels(context);
    }
}
