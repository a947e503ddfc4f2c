/*
 * Declares the waiting side of the exchange. start begins serving with a listener, the PIN and
 * this side's id, then getKey blocks for the result, and stop ends the exchange early, which makes
 * getKey return null instead of a key.
 */
package com.amazon.whisperlink.dexter.service.securekeyexchange;

/**
 * The side of a key exchange that waits for a client to join with the same PIN.
 */
public interface SecureKeyExchangeServer {

    /**
     * Starts serving the exchange; the listener hears how it ends.
     *
     * @param name This side's participant id.
     */
    void start(SecureKeyExchangeListener listener, String pin, String name) throws SecureKeyExchangeException;

    /**
     * Blocks until the exchange ends. Returns the key, or null when stopped first.
     *
     * @throws SecureKeyExchangeException The exchange failed.
     */
    byte[] getKey() throws SecureKeyExchangeException;

    void stop();
}
