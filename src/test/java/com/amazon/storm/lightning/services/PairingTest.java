/*
 * Exercises pairing and encrypted input end to end. A Phone starts a key exchange, reads the PIN
 * from the activity the server starts, and runs J-PAKE against the server's amzn.jpake service. It
 * then sends AES-encrypted input events, whose effect is read back from the uinput log. The
 * helpers build and encrypt key events, count PIN-close broadcasts and poll for results that
 * arrive off the test thread. waitForLog compares the whole log, so each test clears it before the
 * send it checks, and any extra write fails the test. Other tests cover unpaired or wrong-key
 * input, reconnecting with a salted key hash, and stopping an exchange before J-PAKE runs.
 */
package com.amazon.storm.lightning.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.amazon.storm.lightning.common.security.LightningSecurityBase;
import com.amazon.storm.lightning.common.security.LightningSecurityClient;
import com.amazon.storm.lightning.common.security.LightningSecurityServer;
import com.amazon.whisperlink.dexter.service.jpake.JPakeClient;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.services.WPServer;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    /**
     * Action of the broadcast that closes the PIN screen. pinScreenReceiver listens for it and
     * pinClosedBroadcasts counts it.
     */
    static final String PIN_CLOSED = "com.amazon.storm.lightning.AUTHENTICATION_COMPLETED";
    /**
     * Granted to only one of the two receiver packages in the first test, which is expected to be
     * the only one that gets the close broadcast.
     */
    static final String PIN_PERMISSION = "com.amazon.storm.lightning.permission.ALLOW_AUTHENTICATION";

    @Before
    public void startService() {
        Phone.startService();
    }

    @Test
    public void pairingShowsPinSavesKeyUpdatesControllerAndClosesPin() throws Exception {
        AtomicInteger closedForHolder = pinScreenReceiver("com.example.pinscreen", true);
        AtomicInteger closedForOther = pinScreenReceiver("com.example.other", false);
        Phone phone = new Phone("pair-1");
        phone.control();
        String serverId = phone.lightning.startExchange();

        // The first activity started is this phone's PIN screen, carrying the friendly name sent
        // by control() and the PIN.
        Intent shown = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals("com.amazon.storm.lightning.tutorial.authentication.SHOW", shown.getAction());
        assertEquals("Phone pair-1", shown.getStringExtra(LightningDeviceActual.FRIENDLY_NAME_INTENT_EXTRA_KEY));
        String pin = shown.getStringExtra(LightningDeviceActual.PIN_INTENT_EXTRA_KEY);
        assertTrue(pin, pin.matches("\\d{4}"));
        assertNotNull(WPServer.getService("amzn.jpake"));

        JPakeClient jpake = new JPakeClient();
        // J-PAKE with the shown PIN makes the server derive and store the same key, which is read
        // back under the phone's uuid.
        jpake.start(new Device("TV", "tv"), pin, "phone-pair-1", serverId);
        byte[] key = Base64.decode(jpake.getKey(), Base64.DEFAULT);
        assertArrayEquals(key, new LightningSecurityServer(Phone.app(), "pair-1").loadKeyForDevice());

        final ShadowContentResolver resolver = shadowOf(Phone.app().getContentResolver());
        // The controller row is written off the test thread, so it is polled for up to 5 s.
        assertTrue(waitFor(() -> !resolver.getUpdateStatements().isEmpty()));
        ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
        assertEquals(Constants.CONTENT_URI, update.getUri());
        ContentValues row = update.getContentValues();
        // The row's fields come from the control event: friendly name as name, installation uuid
        // as address, app version as version, with online true.
        assertEquals("Phone pair-1", row.getAsString("name"));
        assertEquals(Integer.valueOf(4), row.getAsInteger("type"));
        assertEquals("pair-1", row.getAsString("address"));
        assertEquals("2.0", row.getAsString("version"));
        assertEquals(Boolean.TRUE, row.getAsBoolean("online"));

        assertEquals(1, pinClosedBroadcasts());
        // The broadcast is recorded at once, but receivers run only when the main looper is idled.
        // After that only the permission holder has counted it.
        Phone.idle();
        assertEquals(1, closedForHolder.get());
        assertEquals(0, closedForOther.get());
    }

    @Test
    public void encryptedKeysAndTypedCharactersReachUinput() throws Exception {
        Phone phone = new Phone("input-1");
        phone.pair();
        Phone.clearUinputLog();
        // Code 28 sent as a plain key code gives a press, a release and one closing SYN_REPORT.
        send(phone, keyEvent(phone.security, 28, false));
        waitForLog("1 28 1\n1 28 0\n0 0 0\n");

        Phone.clearUinputLog();
        // With isChar true the code is the character 'A' (65), which the server turns into the
        // shifted key sequence below.
        send(phone, keyEvent(phone.security, 'A', true));
        // shift down, A down, A up, shift up, each with a SYN_REPORT, then the closing SYN_REPORT
        waitForLog("1 42 1\n0 0 0\n1 30 1\n0 0 0\n1 30 0\n0 0 0\n1 42 0\n0 0 0\n0 0 0\n");
    }

    @Test
    public void inputFromUnpairedPhoneOrWithAnotherKeyWritesNothing() throws Exception {
        Phone paired = new Phone("input-2");
        byte[] key = paired.pair();
        Phone unpaired = new Phone("input-3");
        unpaired.control();
        LightningSecurityClient otherKey = new LightningSecurityClient(Phone.app(), "other-key");
        otherKey.initEncrypt(new byte[16]);
        Phone.clearUinputLog();

        // Neither this event nor the dedicated connection request comes from a paired phone. The
        // exact log match at the end shows that both wrote nothing.
        send(unpaired, keyEvent(otherKey, 30, false));
        LightningSecurityClient.EncryptionResult request = Phone.encrypt(otherKey, new LInputConnection("127.0.0.1", 9));
        unpaired.lightning.requestDedicatedInputConnection(new LEncryptedInputConnection(request.initVector, request.data));
        LightningSecurityClient.EncryptionResult wrong;
        // Decrypting CBC data with the wrong key can still end in valid PKCS5 padding by chance.
        // Events are therefore regenerated until the paired key fails on one, so the dropped event
        // cannot decrypt by luck.
        do {
            wrong = keyEvent(otherKey, 30, false);
        } while (decrypts(key, wrong));
        send(paired, wrong); // does not decrypt: dropped
        send(paired, keyEvent(paired.security, 28, false));
        // An exact match after all the sends shows that only this last event reached uinput.
        waitForLog("1 28 1\n1 28 0\n0 0 0\n");
    }

    @Test
    public void reconnectWithTheStoredKeyHashRestoresInputAndAWrongHashClearsTheKey() throws Exception {
        Phone phone = new Phone("reconnect-1");
        byte[] key = phone.pair();
        // The listener is dropped and a new connection opened, so input must be restored through
        // checkKeyValidity rather than by pairing again.
        phone.lightning.removeListener(phone.callback());
        phone.reconnect();
        phone.control();

        byte[] salt = LightningSecurityBase.generateSalt();
        // A fresh salt with the paired key's hash under it is accepted, after which encrypted
        // input reaches uinput again.
        assertTrue(phone.lightning.checkKeyValidity("reconnect-1", salt, LightningSecurityBase.hashWithSalt(key, salt)));
        Phone.clearUinputLog();
        send(phone, keyEvent(phone.security, 28, false));
        waitForLog("1 28 1\n1 28 0\n0 0 0\n");

        salt = LightningSecurityBase.generateSalt();
        byte[] wrongHash = LightningSecurityBase.hashWithSalt(new byte[16], salt);
        // A hash of a different key is refused, and the server then deletes its stored key for the
        // uuid.
        assertFalse(phone.lightning.checkKeyValidity("reconnect-1", salt, wrongHash));
        assertNull(new LightningSecurityServer(Phone.app(), "reconnect-1").loadKeyForDevice());
    }

    @Test
    public void stopExchangeClosesPinAndStopsJPake() throws Exception {
        Phone phone = new Phone("stop-1");
        phone.control();
        String serverId = phone.lightning.startExchange();
        // Consumes the PIN screen activity now, so the PIN can still be used after stopExchange.
        String pin = Phone.shownPin();
        assertNotNull(WPServer.getService("amzn.jpake"));

        phone.lightning.stopExchange();
        assertEquals(1, pinClosedBroadcasts());
        assertNull(WPServer.getService("amzn.jpake"));
        final JPakeClient jpake = new JPakeClient();
        // The client retries its connection, so a side thread stops it after 300 ms to end the
        // expected failure quickly.
        new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // stop at once
            }
            jpake.stop(); // ends the client's connect retries early
        }).start();
        try {
            // With the service unregistered start has to throw SecureKeyExchangeException; a
            // normal return fails the test.
            jpake.start(new Device("TV", "tv"), pin, "phone-stop-1", serverId);
            fail("J-PAKE ran after stopExchange");
        } catch (SecureKeyExchangeException expected) {
            // no J-PAKE service to connect to
        }
    }

    /** A receiver of the PIN screen's close broadcast in another app, which may hold the permission. */
    static AtomicInteger pinScreenReceiver(String packageName, boolean holdsPermission) throws Exception {
        // Installs a package whose requested permission is marked granted only when
        // holdsPermission is true. It then registers a receiver in that package's context that
        // counts each close broadcast it gets.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        if (holdsPermission) {
            info.requestedPermissions = new String[]{PIN_PERMISSION};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        shadowOf(Phone.app().getPackageManager()).installPackage(info);
        final AtomicInteger received = new AtomicInteger();
        Context app = Phone.app().createPackageContext(packageName, 0);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }, new IntentFilter(PIN_CLOSED));
        return received;
    }

    static int pinClosedBroadcasts() {
        int count = 0;
        // Counts every recorded broadcast with the close action, whether or not a receiver got it.
        for (Intent intent : shadowOf(Phone.app()).getBroadcastIntents()) {
            count += PIN_CLOSED.equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    static LightningSecurityClient.EncryptionResult keyEvent(LightningSecurityClient security, int keyCode,
            boolean isChar) throws Exception {
        LKeyEvent key = new LKeyEvent(LInputType.EV_KEY, keyCode);
        // ACTION_DOWN_UP makes one event produce both the press and the release seen in the log.
        key.setKeyAction(KeyAction.ACTION_DOWN_UP);
        key.setIsKeyCodeChar(isChar);
        LInputEvent event = new LInputEvent();
        event.setLKeyEvent(key);
        // Serialised with TBinaryProtocol, then encrypted with the given holder's key.
        return Phone.encrypt(security, event);
    }

    static void send(Phone phone, LightningSecurityClient.EncryptionResult encrypted) throws Exception {
        // Data goes first and the IV second, the order relayEncryptedInputEvent takes.
        phone.lightning.relayEncryptedInputEvent(encrypted.data, encrypted.initVector);
    }

    static boolean decrypts(byte[] key, LightningSecurityClient.EncryptionResult encrypted) {
        try {
            // Uses the raw key the phone derived. Any exception, including bad padding, counts as
            // not decrypting.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(encrypted.initVector));
            cipher.doFinal(encrypted.data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void waitForLog(String expected) throws Exception {
        // The wait's result is ignored. The equality check then fails, showing both strings, if
        // the text never appeared or other lines were written too.
        waitFor(() -> Phone.uinputLog().contains(expected));
        assertEquals(expected, Phone.uinputLog());
    }

    /** Polls the condition for up to 5 s; the caller asserts. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 500 polls of 10 ms give the 5 s limit. The condition is called once more at the end, so
        // a change at the last moment is still reported.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        return condition.call();
    }
}
