/*
 * Hands out a new JPakeServer on every getServer call, so each exchange gets its own unstarted
 * server typed as SecureKeyExchangeServer.
 */
package com.amazon.whisperlink.dexter.service.securekeyexchange;

import com.amazon.whisperlink.dexter.service.jpake.JPakeServer;

/**
 * Creates the key exchange implementation in use, J-PAKE.
 */
public class SecureKeyExchangeFactory {

    /**
     * @return A new, unstarted server.
     */
    public static SecureKeyExchangeServer getServer() {
        return new JPakeServer();
    }
}
