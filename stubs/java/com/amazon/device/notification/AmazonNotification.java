// Stand-in for the TV's AmazonNotification: a Notification.Builder that also carries a type.
package com.amazon.device.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

/** Notifications of the TV's own kinds. */
public class AmazonNotification {
    /** Extra of the built notification that holds the value given to setType. */
    public static final String EXTRA_TYPE = "com.amazon.device.notification.type";

    public static class Builder extends Notification.Builder {
        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            super(context);
        }

        public Builder setType(int type) {
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_TYPE, type);
            addExtras(extras);
            return this;
        }
    }
}
