// Stand-in for the WhisperLink SDK's DefaultAndroidWhisperPlayService: an Android service that serves
// its processors on the in-process platform; only the members this project calls or overrides.
package com.amazon.whisperlink.services.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;

/**
 * onCreate binds the platform; once it is connected (on the main looper, after the subclass's
 * onCreate has finished) getProcessors() is asked for and served. onDestroy stops serving.
 */
public abstract class DefaultAndroidWhisperPlayService extends Service {
    private static final String TAG = "DefaultAndroidWhisperPlayService";
    private WPServer server;

    private final WhisperLinkPlatformListener listener = new WhisperLinkPlatformListener() {
        public void onConnected() {
            startServer();
        }

        public void onDisconnected() {
            stopServer();
        }

        public void onConnectFailed(int error) {
            Log.info(TAG, "onConnectFailed " + error);
        }

        public void onDisconnectFailed(int error) {
            Log.info(TAG, "onDisconnectFailed " + error);
        }
    };

    protected abstract WPProcessor[] getProcessors();

    @Override
    public void onCreate() {
        super.onCreate();
        WhisperLinkPlatform.bind(this, listener);
    }

    @Override
    public void onDestroy() {
        stopServer();
        WhisperLinkPlatform.unbind(listener);
        super.onDestroy();
    }

    /** Not bindable: clients reach the processors through the platform. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private synchronized void startServer() {
        server = WhisperLinkUtil.createDefaultServer(getProcessors());
        try {
            server.start();
        } catch (TException e) {
            Log.error(TAG, "Failed to start the server", e);
        }
    }

    private synchronized void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
