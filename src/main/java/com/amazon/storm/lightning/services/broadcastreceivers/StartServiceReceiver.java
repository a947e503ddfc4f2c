/*
 * Turns a received broadcast into an explicit start request for LightningWPServer that carries the
 * broadcast's action and extras.
 */
package com.amazon.storm.lightning.services.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.storm.lightning.services.LightningWPServer;

public class StartServiceReceiver extends BroadcastReceiver {
    private static final String TAG = "LS:StartServiceReceiver";
    private static final boolean DEBUG = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent actionIntent = new Intent(context, LightningWPServer.class);
        actionIntent.setAction(intent.getAction());
        // The action and extras are copied, so the service sees the same request that the
        // broadcast carried.
        actionIntent.replaceExtras(intent.getExtras());

        // The component is set explicitly, so only LightningWPServer receives this intent.
        context.startService(actionIntent);
    }
}
