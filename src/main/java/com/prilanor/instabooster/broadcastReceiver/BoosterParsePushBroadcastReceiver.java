/*
 * Receives Parse push broadcasts and lets the base ParsePushBroadcastReceiver perform its standard
 * handling of each one.
 */
package com.prilanor.instabooster.broadcastReceiver;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

public class BoosterParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        intent.getStringExtra("com.parse.Data");
    }
}
