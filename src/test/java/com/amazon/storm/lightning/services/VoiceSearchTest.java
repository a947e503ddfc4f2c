/*
 * Tests voice search from the phone to the TV's voice service, played by a broadcast receiver.
 * Starting a session makes the service broadcast an audio state of true with a local socket
 * address, and ending it broadcasts false. The test receiver keeps every state in order, connects
 * to the announced socket and reads whatever the service writes until it closes. Each test's
 * states build up in one list, so every await names the whole history so far. The last test checks
 * AudioDataLogger's raw and WAV files on its own.
 */
package com.amazon.storm.lightning.services;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Environment;
import android.os.SystemClock;

import com.amazon.storm.lightning.utils.AudioDataLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** In name order: the first test runs before the voice search service has opened its socket. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceSearchTest {
    /**
     * The address the service announces, and the one the first test occupies beforehand.
     */
    private static final String SOCKET = "com.amazon.dexter.socket.localServer";

    /** The TV's voice service, played by the test: it hears the audio state broadcasts. */
    private static class VoiceService extends BroadcastReceiver {
        /**
         * Filled on the thread that delivers broadcasts and read by the test, hence the
         * copy-on-write list.
         */
        final List<Boolean> states = new CopyOnWriteArrayList<Boolean>();
        /**
         * Set only on true states, so it keeps the last announced address after a false one;
         * volatile because listen reads it on another thread.
         */
        volatile String address;

        @Override
        public void onReceive(Context context, Intent intent) {
            states.add(intent.getBooleanExtra("EXTRA_STATE", false));
            // A missing extra counts as false.
            if (intent.getBooleanExtra("EXTRA_STATE", false)) {
                address = intent.getStringExtra("EXTRA_ADDRESS");
            }
        }

        /** Waits for these audio states, advancing Robolectric's clock by step ms each round. */
        void await(long step, Boolean... expected) throws InterruptedException {
            // Each round moves the paused clock by step, idles, then sleeps 10 ms of real time for
            // the service's threads, for at most 500 rounds. It stops at the expected count, and
            // the equality check then fails on wrong or extra states.
            for (int i = 0; i < 500 && states.size() < expected.length; i++) {
                SystemClock.sleep(step);
                Phone.idle();
                Thread.sleep(10);
            }
            assertEquals(Arrays.asList(expected), states);
        }

        /** Connects to the announced socket (the server may still be opening) and reads to its end. */
        FutureTask<String> listen() throws Exception {
            final LocalSocket socket = new LocalSocket();
            // Up to 501 attempts 10 ms apart; attempt index 500 rethrows the last refusal.
            for (int i = 0; !socket.isConnected(); i++) {
                try {
                    socket.connect(new LocalSocketAddress(address));
                } catch (IOException refused) {
                    if (i == 500) {
                        throw refused;
                    }
                    Thread.sleep(10);
                }
            }
            // Reads until the service closes its end, which happens on stop, and then closes the
            // socket; it runs on its own thread so the test can keep relaying meanwhile.
            FutureTask<String> heard = new FutureTask<String>(() -> {
                try (LocalSocket connected = socket) {
                    return new String(connected.getInputStream().readAllBytes(), US_ASCII);
                }
            });
            new Thread(heard).start();
            return heard;
        }
    }

    private final VoiceService voice = new VoiceService();

    @Before
    public void startService() {
        Phone.startService();
        Phone.app().registerReceiver(voice, new IntentFilter("com.amazon.storm.lightning.action.AUDIO_STATE_CHANGE"),
                Context.RECEIVER_EXPORTED);
    }

    /** Relays a chunk; audio comes in over time, so Robolectric's clock moves on after each. */
    private static void say(Phone phone, String chunk) throws Exception {
        phone.lightning.relayVoiceData(chunk.getBytes(US_ASCII));
        // Each chunk moves the paused clock 100 ms.
        SystemClock.sleep(100);
    }

    @Test
    public void aBusySocketAddressEndsTheSessionAndTheNextStartOpensIt() throws Exception {
        Phone phone = new Phone("voice-4");
        phone.control();
        // Holding the address makes the start fail to open it, which shows as true followed by
        // false.
        LocalServerSocket taken = new LocalServerSocket(SOCKET);
        phone.lightning.startVoiceSearch(16000, 1, 16);
        voice.await(0, true, false);

        taken.close();
        // Once the address is free again, the next start opens it and adds a third state, true.
        phone.lightning.startVoiceSearch(16000, 1, 16);
        voice.await(0, true, false, true);
        FutureTask<String> heard = voice.listen();
        say(phone, "again");
        phone.lightning.stopVoiceSearch();
        assertEquals("again", heard.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void voiceSearchRelaysThePhonesAudioToTheVoiceService() throws Exception {
        Phone phone = new Phone("voice-1");
        phone.control();
        Phone.clearUinputLog();
        phone.lightning.startVoiceSearch(16000, 1, 16);
        // The press record for code 217 with value 1, then the 0 0 0 line, must already be logged
        // when the start returns; stopping ends the log with the value 0 record.
        assertTrue(Phone.uinputLog(), Phone.uinputLog().contains("1 217 1\n0 0 0\n"));
        voice.await(0, true);
        assertEquals(SOCKET, voice.address);

        FutureTask<String> heard = voice.listen();
        say(phone, "one ");
        say(phone, "two ");
        say(phone, "three");
        phone.lightning.stopVoiceSearch();
        assertEquals("one two three", heard.get(5, TimeUnit.SECONDS));
        assertTrue(Phone.uinputLog(), Phone.uinputLog().endsWith("1 217 0\n0 0 0\n"));
        voice.await(0, true, false);
    }

    @Test
    public void aSilentVoiceServiceEndsTheSessionAndOnlyTheBoundPhoneIsHeard() throws Exception {
        Phone phone = new Phone("voice-2");
        phone.control();
        phone.lightning.startVoiceSearch(16000, 1, 16);
        // Step 100 moves the clock until the service's wait for a connection runs out, giving
        // false.
        voice.await(100, true, false); // nobody connects: the wait runs out on Robolectric's clock

        Phone other = new Phone("voice-3");
        other.control();
        phone.lightning.startVoiceSearch(16000, 1, 16);
        voice.await(0, true, false, true);
        FutureTask<String> heard = voice.listen();
        say(phone, "mine ");
        // The start by the other phone yields no new state, and its audio is left out of what is
        // heard.
        other.lightning.startVoiceSearch(16000, 1, 16); // a session runs: ignored
        SystemClock.sleep(100);
        say(other, "theirs ");
        say(phone, "again");
        phone.lightning.stopVoiceSearch();
        assertEquals("mine again", heard.get(5, TimeUnit.SECONDS));
        // Only the first phone's sessions appear: its failed one, then the one stopped here.
        voice.await(0, true, false, true, false);
    }

    @Test
    public void audioDataLoggerWritesTheAudioAsWavAndRaw() throws Exception {
        AudioDataLogger logger = new AudioDataLogger(16000, 1, 16, "phone", true, false);
        byte[] audio = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        logger.relayVoiceData(Arrays.copyOfRange(audio, 0, 4));
        // An empty chunk adds nothing, so the raw file equals the ten bytes.
        logger.relayVoiceData(new byte[0]);
        logger.relayVoiceData(Arrays.copyOfRange(audio, 4, 10));
        logger.stopLogging();

        File dir = Environment.getExternalStorageDirectory();
        assertArrayEquals(audio, Files.readAllBytes(new File(dir, "dbg_audio.raw").toPath()));
        byte[] wav = Files.readAllBytes(new File(dir, "dbg_audio.wv").toPath());
        // A 44-byte header plus 10 data bytes gives 54.
        assertEquals(44 + audio.length, wav.length);
        assertArrayEquals(audio, Arrays.copyOfRange(wav, 44, wav.length));
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, US_ASCII));
        // The RIFF size leaves out the first 8 bytes: 36 + 10 = 46.
        assertEquals(36 + audio.length, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, US_ASCII));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20)); // PCM
        assertEquals(1, header.getShort(22)); // channels
        assertEquals(16000, header.getInt(24));
        // 16000 samples per second × 1 channel × 16/8 bytes = 32000; block align is 1 × 16/8 = 2.
        assertEquals(32000, header.getInt(28)); // bytes per second
        assertEquals(2, header.getShort(32)); // block align
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, US_ASCII));
        assertEquals(audio.length, header.getInt(40));
    }
}
