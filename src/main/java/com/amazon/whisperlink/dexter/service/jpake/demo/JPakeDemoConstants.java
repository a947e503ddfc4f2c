/*
 * Holds the demo service identifier and an encryption algorithm name.
 */
package com.amazon.whisperlink.dexter.service.jpake.demo;

public class JPakeDemoConstants {
    public static final String EncryptionAlgorithm = "AESGCM256";
    public static final String JPAKEDEMO_SERVICE_IDENTIFIER = "amzn.jpake.demo";
}
