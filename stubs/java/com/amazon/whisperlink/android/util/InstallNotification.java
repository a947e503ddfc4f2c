// Stand-in for the WhisperLink SDK's InstallNotification: only the constructor this project calls.
package com.amazon.whisperlink.android.util;

/** Names the companion app (store ASIN and package) that a phone is asked to install. */
public class InstallNotification {
    private final String asin;
    private final String packageName;

    public InstallNotification(String asin, String packageName) {
        this.asin = asin;
        this.packageName = packageName;
    }
}
