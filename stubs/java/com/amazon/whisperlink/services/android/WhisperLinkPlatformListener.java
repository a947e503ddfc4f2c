// Stand-in for the WhisperLink SDK's platform listener.
package com.amazon.whisperlink.services.android;

/** Told when a bind to the platform connects or ends. */
public interface WhisperLinkPlatformListener {
    void onConnected();

    void onDisconnected();

    void onConnectFailed(int error);

    void onDisconnectFailed(int error);
}
