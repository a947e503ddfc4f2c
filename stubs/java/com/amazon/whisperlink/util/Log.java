// Stand-in for the WhisperLink SDK's Log: only the members this project calls, written to android.util.Log.
package com.amazon.whisperlink.util;

public class Log {
    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable t) {
        android.util.Log.d(tag, message, t);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }
}
