/*
 * Carries the failure of a key exchange, with an optional cause. getError maps it to the
 * listener's error code, which is FAILED here, so a subclass can report a different code by
 * overriding it.
 */
package com.amazon.whisperlink.dexter.service.securekeyexchange;

/**
 * A key exchange failed, or its key is not available.
 */
public class SecureKeyExchangeException extends Exception {

    public SecureKeyExchangeException(String message) {
        super(message);
    }

    public SecureKeyExchangeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The error to report to a listener for this failure.
     */
    public SecureKeyExchangeListener.SecureKeyExchangeError getError() {
        return SecureKeyExchangeListener.SecureKeyExchangeError.FAILED;
    }
}
