/*
 * Runs one side of a J-PAKE password exchange over a BouncyCastle JPAKEParticipant and converts
 * each round's payload to and from string-based data objects for transport. The calls must come in
 * order: startBase, then round 1 create and validate, round 2 create and validate,
 * calculateKeyingMaterial, round 3 create and validate, and finally getKeyBase. Big integers cross
 * the wire as decimal text, written with toString and parsed back with new BigInteger(String). The
 * keying material from round 2 feeds both the round 3 MAC check and the session key, which is an
 * HMAC-SHA256 keyed with the pin.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.Log;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.jpake.JPAKEParticipant;
import org.bouncycastle.crypto.agreement.jpake.JPAKEPrimeOrderGroup;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound1Payload;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound2Payload;
import org.bouncycastle.crypto.agreement.jpake.JPAKERound3Payload;
import org.bouncycastle.crypto.digests.SHA1Digest;

public class JPakeBase {
    private static final String TAG = "JPakeBase";
    /**
     * Kept after startBase because the pin serves twice: as the J-PAKE password and later as the
     * HMAC key in deriveSessionKey.
     */
    private String pin;
    private SecureRandom random;
    private Digest digest;
    private JPAKEParticipant participant;
    private String name;
    /**
     * Stays null until calculateKeyingMaterial runs; the round 3 methods and getKeyBase all read
     * it.
     */
    private BigInteger keyingMaterial;

    /**
     * Builds a new participant on every call, so calling it again discards any exchange in
     * progress. It must run before any round method, or participant is null.
     */
    protected void startBase(String pin, String name) throws JPakeException {
        Log.debug(TAG, "startBase name: " + name);
        if (pin == null || name == null) {
            throw new JPakeException("Bad parameters");
        }

        this.pin = pin;
        this.name = name;

        digest = new SHA1Digest();
        random = new SecureRandom();

        // The three group values are parsed as hex (radix 16). Both sides must build the same
        // group for the other side's proofs to verify.
        JPAKEPrimeOrderGroup group = new JPAKEPrimeOrderGroup(new BigInteger(JPakeConstants.jpake_p, 16), new BigInteger(
                JPakeConstants.jpake_q, 16), new BigInteger(JPakeConstants.jpake_g, 16));

        // The name becomes the participant id that the library stamps into every payload this side
        // sends.
        participant = new JPAKEParticipant(name, pin.toCharArray(), group, digest, random);
    }

    /**
     * Each BigInteger is turned into decimal text, which getRound1Payload parses back in the same
     * radix. The two methods must keep matching formats.
     */
    protected JPAKERound1Data getRound1Data() {
        Log.debug(TAG, name + " - getRound1Data");
        android.util.Log.d(TAG, name + " - getRound1Data");
        // The participant tracks its own state, so calling this twice or out of order throws
        // IllegalStateException.
        JPAKERound1Payload round1Payload = participant.createRound1PayloadToSend();
        JPAKERound1Data round1Data = new JPAKERound1Data();
        round1Data.gx1 = round1Payload.getGx1().toString();
        round1Data.gx2 = round1Payload.getGx2().toString();
        round1Data.participantId = round1Payload.getParticipantId();

        round1Data.zkpX1 = new ArrayList<String>();
        for (int i = 0; i < round1Payload.getKnowledgeProofForX1().length; i++) {
            round1Data.zkpX1.add(round1Payload.getKnowledgeProofForX1()[i].toString());
        }
        round1Data.zkpX2 = new ArrayList<String>();
        for (int i = 0; i < round1Payload.getKnowledgeProofForX2().length; i++) {
            round1Data.zkpX2.add(round1Payload.getKnowledgeProofForX2()[i].toString());
        }
        return round1Data;
    }

    protected void validateRound1(JPAKERound1Data round1DataReceived) throws JPakeException {
        Log.debug(TAG, name + " - validateRound1");
        android.util.Log.d(TAG, name + " - validateRound1");
        // Any failure is rethrown as JPakeException carrying only the message. This includes bad
        // proofs, a NumberFormatException from malformed text and a NullPointerException from a
        // missing field.
        try {
            JPAKERound1Payload round1PayloadReceived = getRound1Payload(round1DataReceived);
            participant.validateRound1PayloadReceived(round1PayloadReceived);
        } catch (Exception e) {
            Log.debug(TAG, "validateRound1 EXCEPTION: ", e);
            android.util.Log.d(TAG, "validateRound1 EXCEPTION: ", e);
            throw new JPakeException("validateRound1 EXCEPTION: " + e.getMessage());
        }
    }

    private JPAKERound1Payload getRound1Payload(JPAKERound1Data round1DataReceived) {
        Log.debug(TAG, name + " - getRound1Payload");
        android.util.Log.d(TAG, name + " - getRound1Payload");
        // Rebuilds the proof arrays with the same length as the received lists. A null list throws
        // here and is caught by validateRound1.
        BigInteger[] zkpX1 = new BigInteger[round1DataReceived.zkpX1.size()];
        for (int i = 0; i < round1DataReceived.zkpX1.size(); i++) {
            zkpX1[i] = new BigInteger(round1DataReceived.zkpX1.get(i));
        }
        BigInteger[] zkpX2 = new BigInteger[round1DataReceived.zkpX2.size()];
        for (int i = 0; i < round1DataReceived.zkpX2.size(); i++) {
            zkpX2[i] = new BigInteger(round1DataReceived.zkpX2.get(i));
        }
        return new JPAKERound1Payload(round1DataReceived.participantId,
                new BigInteger(round1DataReceived.gx1),
                new BigInteger(round1DataReceived.gx2),
                zkpX1, zkpX2);
    }

    /**
     * Only valid after round 1 has been validated; the library throws IllegalStateException
     * otherwise.
     */
    protected JPAKERound2Data getRound2Data() {
        Log.debug(TAG, name + " - getRound2Data");
        android.util.Log.d(TAG, name + " - getRound2Data");
        JPAKERound2Payload round2Payload = participant.createRound2PayloadToSend();
        JPAKERound2Data round2Data = new JPAKERound2Data();
        round2Data.a = round2Payload.getA().toString();
        round2Data.participantId = round2Payload.getParticipantId();

        round2Data.zkpX2s = new ArrayList<String>();
        for (int i = 0; i < round2Payload.getKnowledgeProofForX2s().length; i++) {
            round2Data.zkpX2s.add(round2Payload.getKnowledgeProofForX2s()[i].toString());
        }
        return round2Data;
    }

    protected void validateRound2(JPAKERound2Data round2DataReceived) throws JPakeException {
        Log.debug(TAG, name + " - validateRound2");
        android.util.Log.d(TAG, name + " - validateRound2");
        try {
            JPAKERound2Payload round2PayloadReceived = getRound2Payload(round2DataReceived);
            participant.validateRound2PayloadReceived(round2PayloadReceived);
        } catch (Exception e) {
            Log.debug(TAG, "validateRound2 EXCEPTION: ", e);
            android.util.Log.d(TAG, "validateRound2 EXCEPTION: ", e);
            throw new JPakeException("validateRound2 EXCEPTION: " + e.getMessage());
        }
    }

    /**
     * Mirrors getRound2Data: each decimal string becomes a BigInteger, in list order.
     */
    private JPAKERound2Payload getRound2Payload(JPAKERound2Data round2DataReceived) {
        Log.debug(TAG, name + " - getRound2Payload");
        android.util.Log.d(TAG, name + " - getRound2Payload");
        BigInteger[] zkpX2s = new BigInteger[round2DataReceived.zkpX2s.size()];
        for (int i = 0; i < round2DataReceived.zkpX2s.size(); i++) {
            zkpX2s[i] = new BigInteger(round2DataReceived.zkpX2s.get(i));
        }
        return new JPAKERound2Payload(round2DataReceived.participantId,
                new BigInteger(round2DataReceived.a),
                zkpX2s);
    }

    /**
     * Needs round 2 validated first. The result is stored rather than returned, so round 3 and
     * getKeyBase can share it.
     */
    protected void calculateKeyingMaterial() {
        Log.debug(TAG, name + " - calculateKeyingMaterial");
        android.util.Log.d(TAG, name + " - calculateKeyingMaterial");
        keyingMaterial = participant.calculateKeyingMaterial();
    }

    /**
     * The returned array holds the characters of the Base64 text from hmacSha256, not the raw MAC
     * bytes.
     */
    private byte[] deriveSessionKey(BigInteger keyingMaterial) throws JPakeException {
        // SessionKey = HMAC(KeyingMaterial, Password)
        if (keyingMaterial == null) {
            throw new JPakeException("keyingMaterial not calculated yet.");
        }
        return hmacSha256(keyingMaterial, pin).getBytes();
    }

    /**
     * The pin bytes form the HMAC key and the number is the message. Any JCE failure, such as an
     * unavailable algorithm, becomes a JPakeException.
     */
    private String hmacSha256(BigInteger data, String key) throws JPakeException {
        String algorithm = "HmacSHA256";
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), algorithm);
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            // toByteArray gives big-endian two's complement with a sign byte where needed. For
            // example, 255 becomes the two bytes 0x00 0xFF, not the single byte 0xFF.
            mac.update(data.toByteArray());
            byte[] rawHmac = mac.doFinal();
            return EncryptionUtil.base64Encode(rawHmac);
        } catch (Exception e) {
            throw new JPakeException(e.getMessage());
        }
    }

    protected void validateRound3(JPAKERound3Data round3DataReceived) throws JPakeException {
        Log.debug(TAG, name + " - validateRound3");
        android.util.Log.d(TAG, name + " - validateRound3");
        try {
            JPAKERound3Payload round3PayloadReceived = getRound3Payload(round3DataReceived);
            // The stored keying material lets the library recompute the MAC tag the peer should
            // have sent. A different pin on the other side produces a different tag and the check
            // fails.
            participant.validateRound3PayloadReceived(round3PayloadReceived, keyingMaterial);
        } catch (Exception e) {
            Log.debug(TAG, "validateRound3 EXCEPTION: ", e);
            android.util.Log.d(TAG, "validateRound3 EXCEPTION: ", e);
            throw new JPakeException("validateRound3 EXCEPTION: " + e.getMessage());
        }
    }

    private JPAKERound3Payload getRound3Payload(JPAKERound3Data round3DataReceived) {
        Log.debug(TAG, name + " - getRound3Payload");
        android.util.Log.d(TAG, name + " - getRound3Payload");
        // macTag arrives as decimal text, matching what getRound3Data writes.
        return new JPAKERound3Payload(round3DataReceived.participantId, new BigInteger(round3DataReceived.macTag));
    }

    protected JPAKERound3Data getRound3Data() {
        Log.debug(TAG, name + " - getRound3Data");
        android.util.Log.d(TAG, name + " - getRound3Data");
        // Uses the material stored by calculateKeyingMaterial, so it must run after that method.
        JPAKERound3Payload round3Payload = participant.createRound3PayloadToSend(keyingMaterial);
        JPAKERound3Data round3Data = new JPAKERound3Data();
        round3Data.macTag = round3Payload.getMacTag().toString();
        round3Data.participantId = round3Payload.getParticipantId();
        return round3Data;
    }

    /**
     * Throws JPakeException from deriveSessionKey if calculateKeyingMaterial has never run.
     */
    protected byte[] getKeyBase() throws JPakeException {
        Log.debug(TAG, name + " - getKey");
        return deriveSessionKey(keyingMaterial);
    }
}
