/*
 * Callback for the end of an exchange, given as an event plus an error code, where the code is
 * NONE on SUCCESS and otherwise names the failure.
 */
package com.amazon.whisperlink.dexter.service.securekeyexchange;

/**
 * Hears how a key exchange ended.
 */
public interface SecureKeyExchangeListener {

    enum SecureKeyExchangeEvent {
        SUCCESS, FAILURE
    }

    /**
     * NONE with SUCCESS; FAILED is what a SecureKeyExchangeException reports.
     */
    enum SecureKeyExchangeError {
        NONE, FAILED
    }

    void onEvent(SecureKeyExchangeEvent event, SecureKeyExchangeError error);
}
