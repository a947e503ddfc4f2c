/*
 * Posts one status notification for an input mode: the caller picks one of three kinds, and
 * postNotification fills a notification builder with that kind's title, text and icon from
 * resources, then shows it through the system NotificationManager. Every post uses the same tag
 * and id, so each call replaces whatever this class showed before.
 */
package com.amazon.storm.lightning.services;

import android.app.NotificationManager;
import android.content.Context;

import com.amazon.device.notification.AmazonNotification;

public final class BuellerNotification {
    private static final String TAG = "LS:BuellerNotification";
    private static final boolean DEBUG_MODE = false;

    private static final String NOTIFICATION_TAG = "DexterNotification";
    private static final int NOTIFICATION_ID = 0;



    /**
     * Each kind maps to one case in postNotification; a kind added here without a case there would
     * post a notification with no title, text or icon set.
     */
    public enum BuellerNotificationType {
        GAME_MODE_ENABLED,
        SOFT_REMOTE_ENABLED,
        GAME_MODE_NOT_AVAILABLE
    }

    public static void postNotification(Context context,
                                        BuellerNotificationType notificationType) {
        AmazonNotification.Builder builder =
                new AmazonNotification.Builder(context.getApplicationContext());

        // A null type throws NullPointerException at this switch, before anything is posted.
        switch (notificationType) {
            case GAME_MODE_ENABLED:
                builder.setContentTitle(context.getString(R.string.notification_game_mode_title));
                builder.setContentText(context.getString(R.string.notification_game_mode_text));
                builder.setSmallIcon(R.drawable.touch_feedback);
                break;

            case GAME_MODE_NOT_AVAILABLE:
                builder.setContentTitle(context.getString(R.string.notification_invalid_game_mode_title));
                builder.setContentText(context.getString(R.string.notification_invalid_game_mode_text));
                builder.setSmallIcon(R.drawable.warning);
                break;

            case SOFT_REMOTE_ENABLED:
                builder.setContentTitle(context.getString(R.string.notification_remote_control_mode_title));
                builder.setContentText(context.getString(R.string.notification_remote_control_mode_text));
                builder.setSmallIcon(R.drawable.remote_feedback);
                break;
        }

        builder.setType(1);

        final NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling first removes the earlier notification under this tag and id, so the new one
        // is posted afresh rather than updating the old one in place.
        notificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID);
        notificationManager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, builder.build());
    }
}
