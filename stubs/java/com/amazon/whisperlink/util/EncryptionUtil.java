// Stand-in for the WhisperLink SDK's EncryptionUtil: only the member this project calls.
package com.amazon.whisperlink.util;

import java.util.Base64;

public class EncryptionUtil {
    /** Standard Base64 with padding, on one line. */
    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
