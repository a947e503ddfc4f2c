// Stand-in for the WhisperLink SDK's WhisperLinkPlatform: the platform is in this process, so a bind
// always connects; only the members this project calls.
package com.amazon.whisperlink.services.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class WhisperLinkPlatform {
    private static final Set<WhisperLinkPlatformListener> bound = new HashSet<WhisperLinkPlatformListener>();

    /** Reports onConnected later on the main looper, unless the listener is unbound before that. */
    public static void bind(Context context, final WhisperLinkPlatformListener listener) {
        synchronized (bound) {
            bound.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                synchronized (bound) {
                    if (!bound.contains(listener)) {
                        return;
                    }
                }
                listener.onConnected();
            }
        });
    }

    /** Reports onDisconnected at once if the listener was bound. */
    public static void unbind(WhisperLinkPlatformListener listener) {
        boolean wasBound;
        synchronized (bound) {
            wasBound = bound.remove(listener);
        }
        if (wasBound) {
            listener.onDisconnected();
        }
    }
}
