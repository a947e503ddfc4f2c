/*
 * Encrypts outgoing data for a paired device with AES in CBC mode with PKCS5 padding. initEncrypt
 * must be called first: it stores the key through the base class and prepares the cipher, and
 * until then encrypt returns null. Each encrypt call returns the ciphertext together with the
 * fresh IV the cipher chose, both of which the receiver needs.
 */
package com.amazon.storm.lightning.common.security;

import android.content.Context;
import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client security - handles AES encryption with key
 */
public class LightningSecurityClient extends LightningSecurityBase {
    private static final String TAG = CommonConstants.LOG_TAG_BASE
            + "LightningSecurityClient";
    private SecretKeySpec _keySpec;
    private Cipher _cipher;

    /**
     * Constructor
     */
    public LightningSecurityClient(Context context, String pairedDeviceId) {
        super(context, pairedDeviceId);
    }

    /**
     * Initialize Cipher
     *
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    public void initEncrypt(byte[] encodedKey) throws InvalidKeyException,
            InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The key length is not checked here. A length AES rejects shows up only as an
        // InvalidKeyException in encryptInternal, which makes encrypt return null.
        saveKeyForDevice(encodedKey);
        _cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        _keySpec = new SecretKeySpec(encodedKey, "AES");
    }

    /**
     * Encrypt byte array
     */
    public synchronized EncryptionResult encrypt(byte[] dataToEncrypt) {
        EncryptionResult encryptionResult = null;
        byte[] encryptedMessage = encryptInternal(dataToEncrypt);

        if (encryptedMessage != null) {
            // getIV() is read after doFinal inside the same synchronized call, so the IV belongs
            // to this ciphertext and not to another thread's init.
            encryptionResult = new EncryptionResult(encryptedMessage, _cipher.getIV());
        }

        return encryptionResult;
    }

    private byte[] encryptInternal(byte[] dataToEncrypt) {
        byte[] encryptedMessage = null;
        if (_cipher != null) {
            // Initialising on every call makes the cipher pick a new random IV each time, so equal
            // plaintexts encrypt to different bytes.
            try {
                // Initialization vector will be generated automatically
                _cipher.init(Cipher.ENCRYPT_MODE, _keySpec);
                encryptedMessage = _cipher.doFinal(dataToEncrypt);
            } catch (IllegalBlockSizeException e) {
                Log.e(TAG, "IllegalBlockSizeException: ", e);
            } catch (BadPaddingException e) {
                Log.e(TAG, "BadPaddingException: ", e);
            } catch (InvalidKeyException e) {
                Log.e(TAG, "InvalidKeyException: ", e);
            }
        }

        return encryptedMessage;
    }

    /**
     * Container for holding encryption result: message and initialization vector
     */
    public class EncryptionResult {
        /**
         * data is the ciphertext and initVector the 16-byte AES block-sized IV;
         * LightningSecurityServer.decrypt takes the two as its arguments.
         */
        public final byte[] data;
        public final byte[] initVector;

        public EncryptionResult(byte[] message, byte[] initVector) {
            this.data = message;
            this.initVector = initVector;
        }
    }
}
