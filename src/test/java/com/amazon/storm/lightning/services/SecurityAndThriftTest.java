/*
 * Checks two building blocks without starting the service. First, a key given to
 * LightningSecurityClient can be loaded and used by LightningSecurityServer under the same name,
 * while a key one byte off does not recover the plaintext. Second, Thrift structs survive a
 * TBinaryProtocol round trip, refuse to be written with a required field missing, and skip a field
 * id the reader does not know.
 */
package com.amazon.storm.lightning.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.amazon.storm.lightning.common.security.LightningSecurityClient;
import com.amazon.storm.lightning.common.security.LightningSecurityServer;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The AES key handling of the common library and the Thrift encoding that the generated classes use. */
@RunWith(RobolectricTestRunner.class)
public class SecurityAndThriftTest {

    @Test
    public void keySavedByTheClientDecryptsOnTheServerAndAnotherKeyDoesNot() throws Exception {
        byte[] key = new byte[16];
        // Every byte is 7; the second half of the test changes only byte 0, so the two keys differ
        // in one byte.
        Arrays.fill(key, (byte) 7);
        byte[] plain = "relayEncryptedInputEvent payload".getBytes(StandardCharsets.UTF_8);
        LightningSecurityClient client = new LightningSecurityClient(Phone.app(), "device-a");
        client.initEncrypt(key);
        LightningSecurityClient.EncryptionResult sealed = client.encrypt(plain);
        // The ciphertext's leading bytes differ from the plaintext, showing encrypt changed the
        // data.
        assertFalse(Arrays.equals(plain, Arrays.copyOf(sealed.data, plain.length)));

        LightningSecurityServer server = new LightningSecurityServer(Phone.app(), "device-a");
        // This server instance loads the key the client stored under the same name, device-a.
        server.initDecrypt(server.loadKeyForDevice());
        assertArrayEquals(plain, server.decrypt(sealed.data, sealed.initVector));

        byte[] otherKey = key.clone();
        otherKey[0] = 8;
        LightningSecurityServer other = new LightningSecurityServer(Phone.app(), "device-b");
        other.initDecrypt(otherKey);
        // Changing one key byte is enough that decryption does not give back the plaintext.
        assertFalse(Arrays.equals(plain, other.decrypt(sealed.data, sealed.initVector)));
    }

    @Test
    public void structsCrossTheBinaryProtocol() throws Exception {
        LKeyEvent key = new LKeyEvent(LInputType.EV_KEY, 29);
        key.setKeyAction(KeyAction.ACTION_DOWN);
        key.setIsKeyCodeChar(true);
        LInputEvent input = new LInputEvent();
        input.setLKeyEvent(key);
        input.setUnreliableTransport(false);
        input.setClientTimeInMs(1234567890123L);
        byte[] bytes = serialize(input);
        LInputEvent read = new LInputEvent();
        new TDeserializer(new TBinaryProtocol.Factory()).deserialize(read, bytes);
        // Generated equals compares every field, so the whole struct survived, optional fields
        // included.
        assertEquals(input, read);
        assertEquals(29, read.getLKeyEvent().getKeyCode());

        // A required field missing: validate refuses the write before anything is written.
        TMemoryBuffer buffer = new TMemoryBuffer(16);
        try {
            new LStateEvent().write(new TBinaryProtocol(buffer));
            fail("LStateEvent without timestamp was written");
        } catch (TProtocolException expected) {
            // Nothing reached the buffer, because validation threw before the first byte.
            assertEquals(0, buffer.length());
        }

        // A field this side does not know (id 9, a list of strings) ahead of the known ones is skipped.
        LStateEvent state = new LStateEvent(LStateEventType.KeyboardShow, 42L);
        state.setExtraData(3);
        TMemoryBuffer withUnknown = new TMemoryBuffer(64);
        TBinaryProtocol out = new TBinaryProtocol(withUnknown);
        // TBinaryProtocol writes no struct header, so this field header followed by the known
        // struct's bytes, which end in its stop field, forms one valid struct with field 9 first.
        out.writeFieldBegin(new TField("added", TType.LIST, (short) 9));
        out.writeListBegin(new TList(TType.STRING, 2));
        out.writeString("newer");
        out.writeString("peer");
        out.writeListEnd();
        out.writeFieldEnd();
        byte[] known = serialize(state);
        withUnknown.write(known, 0, known.length);
        LStateEvent readState = new LStateEvent();
        new TDeserializer(new TBinaryProtocol.Factory())
                .deserialize(readState, Arrays.copyOf(withUnknown.getArray(), withUnknown.length()));
        // Equality shows the reader skipped the two-string list and then read the known fields
        // unchanged.
        assertEquals(state, readState);
    }

    private static byte[] serialize(TBase<?, ?> struct) throws TException {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        struct.write(new TBinaryProtocol(buffer));
        // Copies only the written length, since the buffer's array may be longer.
        return Arrays.copyOf(buffer.getArray(), buffer.length());
    }
}
