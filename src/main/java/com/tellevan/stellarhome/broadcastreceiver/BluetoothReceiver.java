/*
 * Android broadcast receiver whose onReceive takes no action on received intents; it also holds a
 * pin string that starts empty.
 */
package com.tellevan.stellarhome.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothReceiver extends BroadcastReceiver {
    String pin = "";
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
