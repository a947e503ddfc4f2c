/*
 * Presents the J-PAKE handshake as a SecureKeyExchangeServer. start() builds a JPakeService, seeds
 * it with the listener, pin and name, wraps it in a default WhisperLink server and starts that
 * server. getKey() passes through to the service and blocks until the handshake ends. stop() shuts
 * down the server and then the service.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;

public class JPakeServer implements SecureKeyExchangeServer {
    private static final String TAG = "JPakeServer";
    private WPServer jpakeServer;
    private String name;
    private JPakeService service;

    public void start(SecureKeyExchangeListener listener, String pin, String name) throws SecureKeyExchangeException {
        try {
            Log.debug(TAG, "start " + name);
            android.util.Log.d(TAG, "start " + name);
            this.name = name;
            this.service = new JPakeService();
            this.service.start(listener, pin, name);
            // The service is started before the server exists, so its description and J-PAKE state
            // are in place before the server runs it.
            this.jpakeServer = WhisperLinkUtil.createDefaultServer(new WPProcessor[]{this.service});
            this.jpakeServer.start();
        } catch (TException e) {
            Log.error(TAG, "Failed to start jpake server.", e);
            android.util.Log.e(TAG, "Failed to start jpake server.", e);
            throw new SecureKeyExchangeException("Failed to start jpake server.", e);
        } catch (JPakeException e) {
            Log.error(TAG, "Failed to start jpake server.", e);
            android.util.Log.e(TAG, "Failed to start jpake server.", e);
            throw new SecureKeyExchangeException("Failed to start jpake server.", e);
        }
    }

    public byte[] getKey() throws SecureKeyExchangeException {
        try {
            // Needs start() to have run first, since the service is only assigned there. It
            // returns null if the service is stopped before the key is ready.
            return this.service.getKey();
        } catch (JPakeException e) {
            throw new SecureKeyExchangeException("JPakeServer getKey Failed.", e);
        }
    }

    public void stop() {
        // Does nothing unless start() got as far as creating both the service and the server.
        if (this.service != null && this.jpakeServer != null) {
            Log.debug(TAG, "stop " + this.name);
            this.jpakeServer.stop();
            this.service.stop();
        }
    }
}
