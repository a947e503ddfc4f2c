/*
 * Declares the joining side of a PIN-based key exchange. start runs the whole exchange with the
 * server on the given device and blocks until it ends, while startAsync runs it on its own thread
 * and reports the outcome to a SecureKeyExchangeListener. The key is read afterwards with getKey,
 * either at once or waiting up to a timeout, and stop ends the exchange, which makes a waiting
 * getKey return null.
 */
package com.amazon.whisperlink.dexter.service.securekeyexchange;

import com.amazon.whisperlink.service.Device;

/**
 * The side of a key exchange that joins a server on another device with the PIN it shows.
 */
public interface SecureKeyExchangeClient {

    /**
     * Runs the whole exchange with the server on serverDevice; returns when it is done.
     *
     * @throws SecureKeyExchangeException The server could not be reached or the exchange failed.
     */
    void start(Device serverDevice, String pin, String clientId, String serverId) throws SecureKeyExchangeException;

    /**
     * Runs start() on its own thread and tells the listener how it ended.
     */
    void startAsync(SecureKeyExchangeListener listener, Device serverDevice, String pin, String clientId,
            String serverId);

    /**
     * @throws SecureKeyExchangeException No key is available yet.
     */
    byte[] getKey() throws SecureKeyExchangeException;

    /**
     * Waits up to timeoutSecs for the key; returns null when stopped.
     *
     * @throws SecureKeyExchangeException No key came in time.
     */
    byte[] getKey(int timeoutSecs) throws SecureKeyExchangeException;

    void stop();
}
