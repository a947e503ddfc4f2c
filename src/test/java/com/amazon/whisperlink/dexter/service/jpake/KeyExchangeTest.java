/*
 * Runs the J-PAKE PIN key exchange both end to end, with the factory's server against JPakeClient,
 * and with the server's rounds driven directly by a JPakeBase. Server callbacks land in a queue
 * that is polled without waiting. So each event must already be queued when the client's start
 * returns or throws.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeFactory;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener.SecureKeyExchangeEvent;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.service.Device;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J-PAKE as the app runs it: the factory's server under amzn.jpake, JPakeClient over the WhisperLink stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KeyExchangeTest {
    private final BlockingQueue<SecureKeyExchangeEvent> heard = new LinkedBlockingQueue<SecureKeyExchangeEvent>();
    private final Device tv = new Device("TV", "tv");

    private SecureKeyExchangeServer startServer(String pin, String name) throws SecureKeyExchangeException {
        SecureKeyExchangeServer server = SecureKeyExchangeFactory.getServer();
        // The listener ignores the error argument and queues only the event.
        server.start((event, error) -> heard.add(event), pin, name);
        return server;
    }

    @Test
    public void samePinGivesBothSidesOneKeyAndAnotherPinFails() throws Exception {
        SecureKeyExchangeServer server = startServer("4821", "server-1");
        JPakeClient client = new JPakeClient();
        client.start(tv, "4821", "client-1", "server-1");
        byte[] key = client.getKey();
        assertNotNull(key);
        // With the same PIN, both sides end up holding identical key bytes.
        assertArrayEquals(key, server.getKey());
        assertEquals(SecureKeyExchangeEvent.SUCCESS, heard.poll());
        server.stop();

        server = startServer("4821", "server-2");
        JPakeClient wrong = new JPakeClient();
        try {
            wrong.start(tv, "4822", "client-2", "server-2");
            fail("exchange with another PIN succeeded");
        } catch (SecureKeyExchangeException expected) {
        }
        assertEquals(SecureKeyExchangeEvent.FAILURE, heard.poll());
        // Exactly one event for the failed exchange: the queue is empty after FAILURE.
        assertEquals(null, heard.poll());
        try {
            // After a failed exchange the server refuses to give a key and throws.
            server.getKey();
            fail("server gave a key after a failed exchange");
        } catch (SecureKeyExchangeException expected) {
        }
        server.stop();
    }

    /** The server's side alone, the phone's rounds run by a JPakeBase of its own. */
    @Test
    public void getKeyInterruptedBeforeRoundThreeGivesNoKey() throws Exception {
        JPakeService service = new JPakeService();
        // Started with no listener, as this test reads no events.
        service.start(null, "1234", "server");
        JPakeBase phone = new JPakeBase();
        phone.startBase("1234", "phone");
        phone.validateRound1(service.sendRound1Payload(phone.getRound1Data()));
        // Rounds 1 and 2 are completed but round 3 is never sent, so getKey has nothing to finish
        // on and blocks.
        phone.validateRound2(service.sendRound2Payload(phone.getRound2Data()));

        FutureTask<byte[]> key = new FutureTask<byte[]>(service::getKey);
        Thread waiting = new Thread(key);
        waiting.start();
        // Spins until the thread is parked inside getKey, so the interrupt lands while it waits;
        // the spin has no time limit.
        while (waiting.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        waiting.interrupt();
        try {
            key.get(5, TimeUnit.SECONDS);
            fail("a key before round 3");
        } catch (ExecutionException expected) {
            // FutureTask wraps what getKey throws, so the interruption shows up as a
            // JPakeException inside an ExecutionException.
            assertTrue(expected.getCause() instanceof JPakeException);
        }
    }
}
