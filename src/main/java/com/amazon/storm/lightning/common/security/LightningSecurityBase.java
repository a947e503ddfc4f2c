/*
 * Keeps one key per paired device in the private "KeyLookup" shared preferences file, stored under
 * the paired device id as single-line Base64. It also offers static helpers for salts, salted
 * hashing and comparison. Subclasses save the key while setting up their cipher, and
 * loadKeyForDevice later returns the same bytes. The ready flag is only stored and read here;
 * callers decide when to set it.
 */
package com.amazon.storm.lightning.common.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Base class for handling basic security operations such as initializing and storing keys along
 * with some crypto helper methods.
 */
public class LightningSecurityBase {
    private static final String TAG = CommonConstants.LOG_TAG_BASE
            + "LightningSecurityBase";
    private static final boolean DEBUG_MODE = CommonConstants.DEBUG_MODE;

    protected final Context _context;

    private final String _pairedDeviceId;
    private boolean mReady = false;

    public LightningSecurityBase(Context context, String pairedDeviceId) {
        _context = context;
        _pairedDeviceId = pairedDeviceId;
    }

    public boolean isReady() {
        return mReady;
    }

    public void setReady(boolean readiness) {
        mReady = readiness;
    }


    /**
     * Clear all keys for device
     */
    public static void clearAllKeysForDevice(Context context) {

        // Clears the whole KeyLookup file, which removes the keys of every paired device, not one.
        // commit() writes synchronously before returning.
        SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences(
                "KeyLookup", Context.MODE_PRIVATE);
        if (null != sharedPrefs) {
            sharedPrefs.edit().clear().commit();
        }
    }


    /**
     * Loads the key saved for the paired device, if any
     *
     * @return key bytes, null if no key for the paired device
     */
    public byte[] loadKeyForDevice() {
        byte[] encodedKey = null;

        if (DEBUG_MODE) {
            Log.d(TAG, "loadKeyForDevice() - _pairedDeviceId: " + _pairedDeviceId);
        }

        SharedPreferences sharedPrefs = _context.getApplicationContext().getSharedPreferences(
                "KeyLookup", Context.MODE_PRIVATE);

        if (null != sharedPrefs) {
            // The result stays null when no key was saved for this id or it was cleared, so
            // callers must handle a missing key.
            if (sharedPrefs.contains(_pairedDeviceId)) {
                final String encodedStr = sharedPrefs.getString(_pairedDeviceId, null);
                encodedKey = Base64.decode(encodedStr, Base64.NO_WRAP);
            }
        } else {
            Log.e(TAG, "shared preference is null for given " + _pairedDeviceId);
        }

        return encodedKey;
    }

    /**
     * Saves the key for the paired device
     */
    public void saveKeyForDevice(byte[] encodedKey) {

        if (DEBUG_MODE) {
            Log.d(TAG, "saveKeyForDevice() - _pairedDeviceId: " + _pairedDeviceId);
        }

        SharedPreferences sharedPrefs = _context.getApplicationContext().getSharedPreferences(
                "KeyLookup", Context.MODE_PRIVATE);
        if (null != sharedPrefs) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            // Uses the same NO_WRAP flag that loadKeyForDevice decodes with. Saving again for the
            // same id replaces the old key.
            editor.putString(_pairedDeviceId, Base64.encodeToString(encodedKey, Base64.NO_WRAP));
            // commit() writes synchronously, so the key is stored before initEncrypt or
            // initDecrypt goes on to build its cipher.
            editor.commit();
        } else {
            Log.e(TAG, "shared preference is null for given " + _pairedDeviceId);
        }
    }


    public void clearKey() {
        SharedPreferences sharedPrefs = _context.getApplicationContext().getSharedPreferences(
                "KeyLookup", Context.MODE_PRIVATE);
        // An id with no entry is skipped, so clearing twice does no harm.
        if ((null != sharedPrefs) && sharedPrefs.contains(_pairedDeviceId)) {
            sharedPrefs.edit().remove(_pairedDeviceId).commit();
        }
    }

    /**
     * @return 192-bit random salt
     */
    public static byte[] generateSalt() {
        SecureRandom random = new SecureRandom();
        // 24 bytes × 8 gives 192 bits. A new SecureRandom is created on every call.
        byte[] salt = new byte[24];
        random.nextBytes(salt);
        return salt;
    }

    /**
     * Security aware compare
     */
    public static boolean compareByteArrays(byte[] givenKey, byte[] computedHashedKey) {
        // A null array or a length mismatch returns false at once; only equal-length inputs reach
        // the full scan.
        if ((null == givenKey) || (null == computedHashedKey)
                || (givenKey.length != computedHashedKey.length)) {
            return false;
        }

        int match = 0;

        // do not exit early to make it security aware
        for (int i = 0; i < givenKey.length; i++) {
            // XOR is 0 only for equal bytes, and OR keeps any set bit. For example, {1,2} against
            // {1,3} gives 0 | (2^3) = 1, so the result is false. Every byte is visited wherever
            // the mismatch is, so the time taken does not reveal its position.
            match |= givenKey[i] ^ computedHashedKey[i];
        }

        return (0 == match);
    }

    /**
     * Hash and apply salt
     *
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static byte[] hashWithSalt(byte[] key, byte[] salt) throws NoSuchAlgorithmException,
            InvalidKeySpecException {

        SecretKeyFactory factory;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
        } else {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        }
        // PBEKeySpec takes the password as chars, so the raw key bytes are first turned into
        // Base64 text.
        String stringToHash = Base64.encodeToString(key, Base64.NO_WRAP);
        char[] passwordAsChar = stringToHash.toCharArray();
        // Runs 1000 PBKDF2 iterations with the given salt and asks for 160 bits, so the result is
        // 20 bytes. The same key and salt on the same factory give the same bytes, which
        // compareByteArrays can then check.
        KeySpec spec = new PBEKeySpec(passwordAsChar, salt, 1000, 160);
        return factory.generateSecret(spec).getEncoded();
    }

}
