package com.amazon.whisperlink.dexter.service.jpake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeFactory;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeListener.SecureKeyExchangeEvent;
import com.amazon.whisperlink.dexter.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.service.Device;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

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
        assertEquals(null, heard.poll());
        try {
            server.getKey();
            fail("server gave a key after a failed exchange");
        } catch (SecureKeyExchangeException expected) {
        }
        server.stop();
    }
}
