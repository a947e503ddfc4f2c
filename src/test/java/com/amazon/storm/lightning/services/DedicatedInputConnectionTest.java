/*
 * Tests the dedicated UDP input channel of a paired phone. The phone sends an encrypted request
 * naming its local port, and the service opens a new server socket and sends keep-alive bursts
 * from it. Encrypted cursor events sent to that port become uinput mouse events. Channel learns
 * the server's port and daemon from the first keep-alive, and every later send depends on them.
 */
package com.amazon.storm.lightning.services;

import static com.amazon.storm.lightning.services.PairingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.storm.lightning.common.security.LightningSecurityClient;
import com.amazon.storm.lightning.common.udpcomm.KeepAliveReceiver;
import com.amazon.storm.lightning.common.udpcomm.UDPCommClient;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IMessageDaemon;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageType;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DedicatedInputConnectionTest {
    /**
     * Left button down, sync, left button up, sync: one full click.
     */
    private static final String CLICK = "1 272 1\n0 0 0\n1 272 0\n0 0 0\n";
    /**
     * (?s) lets .* cross lines. The pattern matches a positive REL_X line directly followed by a
     * positive REL_Y line and a sync.
     */
    private static final Pattern MOVE_RIGHT_DOWN = Pattern.compile("(?s).*2 0 [1-9]\\d*\n2 1 [1-9]\\d*\n0 0 0\n.*");
    /**
     * Matches any non-zero REL_X or REL_Y value, negatives included.
     */
    private static final Pattern ANY_MOVE = Pattern.compile("(?s).*2 [01] -?[1-9].*");

    private Channel channel;
    private Channel second;

    @Before
    public void startService() {
        Phone.startService();
    }

    @After
    public void closeChannels() {
        // Whichever channels were opened are closed, even when a test failed early.
        for (Channel open : new Channel[]{channel, second}) {
            if (open != null) {
                open.client.close();
            }
        }
    }

    @Test
    public void keepAliveBurstsCarryTheServerPortAndRestartOnTheKeepAliveOfThePhone() throws Exception {
        channel = open(pairedPhone("keepalive-1"));
        assertTrue(channel.serverPort > 0);
        // The keep-alive came from a server socket of its own, on a different port from the
        // phone's.
        assertNotEquals(channel.client.getLocalPort(), channel.serverPort);
        channel.startKeepAliveBurst();
        assertTrue(channel.isConnectionAlive());

        // The server's burst ends after 10 s; the phone then hears nothing and, in a burst of its own,
        // finds the connection dead once 4 s pass without a keep-alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The first sleep lets datagrams still in flight arrive; an unchanged count over the next
        // second shows the burst has ended.
        Thread.sleep(700);
        int heard = channel.keepAlives.get();
        Thread.sleep(1000);
        assertEquals(heard, channel.keepAlives.get());
        channel.startKeepAliveBurst();
        // Five seconds of looper time is past the 4 s limit, so the phone's burst marks the
        // connection dead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(channel.isConnectionAlive());

        // A keep-alive from the phone restarts the server's burst, so the count rises again.
        channel.send(MessageType.KeepAlive, new byte[0]);
        assertTrue(waitFor(() -> channel.keepAlives.get() > heard));
        assertTrue(channel.isConnectionAlive());
    }

    @Test
    public void cursorEventsMoveThePointerAndClick() throws Exception {
        Phone phone = pairedPhone("cursor-1");
        channel = open(phone);

        // Touch on, then off, at the same point makes a click with no movement. touchState 1 is
        // touch and 2 the secondary bit, so 3 sets both.
        channel.cursor(phone, 0.5, 0.5, 1);
        channel.cursor(phone, 0.5, 0.5, 0);
        assertTrue(framesUntil(() -> Phone.uinputLog().contains(CLICK)));
        assertTrue(Phone.uinputLog().startsWith("1 326 ")); // BTN_TOOL_MOUSE on touch

        Phone.clearUinputLog();
        // Touches at rising coordinates move the pointer right and down, giving positive REL_X and
        // REL_Y.
        channel.cursor(phone, 0.1, 0.1, 1);
        channel.cursor(phone, 0.2, 0.2, 1);
        channel.cursor(phone, 0.3, 0.3, 1);
        assertTrue(framesUntil(() -> MOVE_RIGHT_DOWN.matcher(Phone.uinputLog()).matches()));
        assertTrue(Phone.uinputLog().startsWith("1 326 "));

        // The secondary bit holds the left button down until it clears.
        Phone.clearUinputLog();
        channel.cursor(phone, 0.3, 0.3, 3);
        assertTrue(framesUntil(() -> Phone.uinputLog().contains("1 272 1\n")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(Phone.uinputLog().contains("1 272 0\n"));
        channel.cursor(phone, 0.3, 0.3, 1);
        assertTrue(framesUntil(() -> Phone.uinputLog().contains("1 272 0\n")));
        assertTrue(Phone.uinputLog().indexOf("1 272 1\n") < Phone.uinputLog().indexOf("1 272 0\n"));
    }

    @Test
    public void aDatagramThatDoesNotDecryptMovesNothing() throws Exception {
        Phone phone = pairedPhone("cursor-2");
        channel = open(phone);
        LightningSecurityClient.EncryptionResult move = phone.encrypt(new LCursorStateEvent(1, 0, 0.9, 0.9, 1));
        // Dropping the last ciphertext byte makes decryption fail, but the 0.9, 0.9 move is sent
        // anyway.
        byte[] cut = Arrays.copyOf(move.data, move.data.length - 1);
        channel.send(MessageType.CursorStateEvent, Phone.serialize(new LEncryptedCursorStateEvent(move.initVector, cut)));

        // The later click shows the channel still works, and the log must hold no move from the
        // damaged datagram.
        channel.cursor(phone, 0.5, 0.5, 1);
        channel.cursor(phone, 0.5, 0.5, 0);
        assertTrue(framesUntil(() -> Phone.uinputLog().contains(CLICK)));
        assertFalse(Phone.uinputLog(), ANY_MOVE.matcher(Phone.uinputLog()).matches());
    }

    @Test
    public void aSecondRequestClosesTheFirstChannel() throws Exception {
        Phone phone = pairedPhone("second-1");
        channel = open(phone);
        second = open(phone);
        assertNotEquals(channel.serverPort, second.serverPort);

        // The first server socket is closed: its port can be bound again, and its keep-alives stop.
        new DatagramSocket(channel.serverPort).close();
        Thread.sleep(700);
        int heard = channel.keepAlives.get();
        Thread.sleep(1000);
        assertEquals(heard, channel.keepAlives.get());
        assertTrue(second.keepAlives.get() > 1);
    }

    private static Phone pairedPhone(String uuid) throws Exception {
        Phone phone = new Phone(uuid);
        phone.pair();
        // The log is cleared so each test's checks see only its own output.
        Phone.clearUinputLog();
        return phone;
    }

    /** requestDedicatedInputConnection for a new phone-side channel; returns once a keep-alive arrived. */
    private static Channel open(Phone phone) throws Exception {
        Channel opened = new Channel();
        LightningSecurityClient.EncryptionResult request =
                phone.encrypt(new LInputConnection("127.0.0.1", opened.client.getLocalPort()));
        phone.lightning.requestDedicatedInputConnection(
                new LEncryptedInputConnection(request.initVector, request.data));
        // Waiting for a keep-alive also fills in daemon and serverPort, which send needs.
        assertTrue(waitFor(() -> opened.keepAlives.get() > 0));
        return opened;
    }

    /** Runs main-looper frames (10 ms apart) until the condition holds, up to about 5 s. */
    private static boolean framesUntil(Callable<Boolean> condition) throws Exception {
        // Runs 250 rounds, each sleeping 10 ms of real time and advancing the looper by 10 ms. The
        // condition is checked once more after the last round.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return condition.call();
    }

    /** The phone's end: UDPCommClient with its KeepAliveReceiver, noting the server's receive port. */
    static class Channel extends KeepAliveReceiver {
        /**
         * Counts every datagram received, whatever its type.
         */
        final AtomicInteger keepAlives = new AtomicInteger();
        final UDPCommClient client = new UDPCommClient("127.0.0.1", this);
        /**
         * These fields are volatile because the receive thread writes them and the test thread
         * reads them.
         */
        volatile IMessageDaemon daemon;
        volatile int serverPort;
        /**
         * Incremented before each cursor event, so the first one sent has sequence 1.
         */
        private long sequence;

        @Override
        public ByteBuffer handleReceive(IMessageDaemon messageDaemon, InetAddress sender, int senderPort,
                ByteBuffer payload) {
            daemon = messageDaemon;
            serverPort = senderPort;
            keepAlives.incrementAndGet();
            return super.handleReceive(messageDaemon, sender, senderPort, payload);
        }

        void send(MessageType type, byte[] payload) throws Exception {
            // The daemon builds the buffer for the message type, and its whole backing array goes
            // from a new socket to the server's port.
            ByteBuffer message = daemon.getSendBuffer(type, payload.length);
            message.put(payload);
            byte[] bytes = message.array();
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("127.0.0.1"), serverPort));
            }
        }

        void cursor(Phone phone, double x, double y, int touchState) throws Exception {
            LightningSecurityClient.EncryptionResult event =
                    phone.encrypt(new LCursorStateEvent(++sequence, 0, x, y, touchState));
            send(MessageType.CursorStateEvent,
                    Phone.serialize(new LEncryptedCursorStateEvent(event.initVector, event.data)));
        }
    }
}
