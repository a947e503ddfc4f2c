/*
 * Decrypts data from a paired device with the same AES/CBC/PKCS5 setup the client uses.
 * initDecrypt stores the key through the base class and prepares the cipher. decrypt then needs
 * the ciphertext plus the IV that came with it, and returns null before initDecrypt or whenever
 * decryption fails.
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
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Server security - handles AES decryption with key
 */
public class LightningSecurityServer extends LightningSecurityBase {
    private static final String TAG = CommonConstants.LOG_TAG_BASE
            + "LightningSecurityServer";

    // for decryption
    private SecretKeySpec _keySpec;
    private Cipher _cipher;

    /**
     * Constructor
     */
    public LightningSecurityServer(Context context, String pairedDeviceId) {
        super(context, pairedDeviceId);
    }

    /**
     * Initialize cipher key
     *
     * @throws InvalidKeyException
     * @throws InvalidAlgorithmParameterException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     */
    public void initDecrypt(byte[] encodedKey) throws InvalidKeyException,
            InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException {
        // The key must be the same bytes the client passed to initEncrypt. A different key usually
        // fails the padding check and gives a null result.
        saveKeyForDevice(encodedKey);
        _cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        _keySpec = new SecretKeySpec(encodedKey, "AES");
    }

    /**
     * Decrypt byte array. The phone's UDP channel and its Thrift calls share this cipher, so one
     * decryption runs at a time.
     */
    public synchronized byte[] decrypt(byte[] dataToDecrypt, byte[] initVector) {
        byte[] decryptedMessage = null;

        if (_cipher != null) {
            try {
                // The IV must be the one the client returned with this ciphertext. An IV of the
                // wrong length raises InvalidAlgorithmParameterException; a wrong IV of the right
                // length corrupts only the first 16-byte block.
                _cipher.init(Cipher.DECRYPT_MODE, _keySpec, new IvParameterSpec(initVector));
                // Ciphertext whose length is not a multiple of 16 raises
                // IllegalBlockSizeException. Every failure is logged and leaves the result null.
                decryptedMessage = _cipher.doFinal(dataToDecrypt);
            } catch (InvalidKeyException e) {
                Log.e(TAG, "InvalidKeyException: ", e);
            } catch (InvalidAlgorithmParameterException e) {
                Log.e(TAG, "InvalidAlgorithmParameterException: ", e);
            } catch (IllegalBlockSizeException e) {
                Log.e(TAG, "IllegalBlockSizeException: ", e);
            } catch (BadPaddingException e) {
                Log.e(TAG, "BadPaddingException: ", e);
            }
        }

        return decryptedMessage;
    }
}
