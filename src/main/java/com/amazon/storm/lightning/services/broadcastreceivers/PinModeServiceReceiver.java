/*
 * Passes each broadcast it receives straight to StartServiceReceiver, which relays it to
 * LightningWPServer.
 */
package com.amazon.storm.lightning.services.broadcastreceivers;

import android.content.Context;
import android.content.Intent;

public class PinModeServiceReceiver extends StartServiceReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }
}
