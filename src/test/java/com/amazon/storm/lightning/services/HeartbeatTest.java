/*
 * Drives the service's listener lifecycle under Robolectric. Tests register phones with
 * addListener, relay heartbeats and move the Robolectric clock. They then read the server's device
 * lookup by reflection to see whether a device was kept, replaced or destroyed. awaitDisconnected
 * checks four signs of destruction: the device leaves the lookup, its three threads end, an
 * offline update for its address reaches the content resolver, and the uinput log records destroy.
 * Every test first starts the service and empties the uinput log, which all tests share through
 * one file.
 */
package com.amazon.storm.lightning.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    @Before
    public void startService() throws Exception {
        Phone.startService();
        Phone.clearUinputLog();
    }

    /**
     * Reads the server's private static lookup by reflection while holding the map's own monitor,
     * since the server's threads may add or remove devices meanwhile. Returns null once the uuid's
     * device is gone.
     */
    static LightningDeviceActual device(String uuid) {
        Map<String, LightningDeviceActual> devices =
                ReflectionHelpers.getStaticField(LightningDeviceActualMgr.class, "_deviceLookup");
        synchronized (devices) {
            return devices.get(uuid);
        }
    }

    /** The device's mapping, dispatching and worker threads. */
    private static List<Thread> threads(LightningDeviceActual device) {
        return Arrays.asList(ReflectionHelpers.<Thread>getField(device, "_mappingThread"),
                ReflectionHelpers.<Thread>getField(device, "_dispatchingThread"),
                ReflectionHelpers.<Thread>getField(device, "mWorker"));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" once 12 s pass without the condition
        // holding. The deadline is checked only after a false result, so a condition that turns
        // true at the last poll still passes.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(12); !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Counts recorded updates that set online to false for this address. The resolver's list only
     * grows within a test, so the count adds up across disconnects.
     */
    private static long offlineRows(String uuid) {
        ShadowContentResolver resolver = shadowOf(Phone.app().getContentResolver());
        return resolver.getUpdateStatements().stream()
                .filter(u -> Constants.CONTENT_URI.equals(u.getUri())
                        && uuid.equals(u.getContentValues().getAsString("address"))
                        && Boolean.FALSE.equals(u.getContentValues().getAsBoolean("online")))
                .count();
    }

    /** Destroyed: gone from the lookup, threads ended, uinput device released, controller row offline. */
    private static void awaitDisconnected(String uuid, List<Thread> threads, long offline) throws Exception {
        await(() -> device(uuid) == null);
        for (Thread thread : threads) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
        // Waits for an exact total, 1 after the first disconnect and 2 after the second in the
        // heartbeat test.
        await(() -> offlineRows(uuid) == offline);
        assertTrue(Phone.uinputLog().contains("destroy"));
    }

    @Test
    public void heartbeatsKeepThePhoneAndSilenceDisconnectsIt() throws Exception {
        // The callback is served before addListener, which otherwise returns false, as the next
        // test shows.
        Phone phone = new Phone("hb-1").serveCallback();
        phone.control();
        assertTrue(phone.lightning.addListener(phone.callback()));
        LightningDeviceActual first = device("hb-1");
        // Read now, because once the device is destroyed it can no longer be found by uuid.
        List<Thread> threads = threads(first);
        phone.lightning.relayHeartbeat();
        await(() -> phone.heartbeats.get() >= 1);

        // The server checks every 5 s (real time) against the 10 s threshold (Robolectric's clock).
        for (int i = 0; i < 3; i++) {
            // Each round moves the clock 6 s and then beats, so the gap since the last beat never
            // exceeds 6 s and stays under the 10 s threshold; after three rounds 18 s have passed
            // and the device is kept.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            phone.lightning.relayHeartbeat();
        }
        await(() -> phone.heartbeats.get() >= 2);
        assertSame(first, device("hb-1"));
        assertFalse(Phone.uinputLog().contains("destroy"));

        // An 11 s jump with no further beat puts the last heartbeat more than 10 s back, so the
        // next check destroys the device.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        awaitDisconnected("hb-1", threads, 1);

        assertTrue(phone.lightning.addListener(phone.callback()));
        LightningDeviceActual second = device("hb-1");
        assertNotNull(second);
        // The same phone re-added gets a new device object under the same uuid.
        assertNotSame(first, second);

        // removeListener disconnects at once.
        threads = threads(second);
        Phone.clearUinputLog();
        phone.lightning.removeListener(phone.callback());
        // The device leaves the lookup before removeListener returns; only the threads, offline
        // row and destroy are awaited.
        assertNull(device("hb-1"));
        awaitDisconnected("hb-1", threads, 2);
    }

    @Test
    public void addListenerRetriesUntilTheCallbackIsServed() throws Exception {
        Phone phone = new Phone("hb-2");
        phone.control();
        // With no callback served addListener returns false, yet the server keeps trying: after
        // serveCallback the first state event, MouseModeOff, arrives within 5 s.
        assertFalse(phone.lightning.addListener(phone.callback()));
        phone.serveCallback();
        LStateEvent state = phone.stateEvents.poll(5, TimeUnit.SECONDS);
        assertNotNull(state);
        assertSame(LStateEventType.MouseModeOff, state.getStateEventType());
        // Leaves no device behind for the other test's uinput check.
        phone.lightning.removeListener(phone.callback());
    }

    @Test
    public void onePhoneLeavingKeepsTheOthersInputDeviceUntilItLeavesToo() throws Exception {
        Phone a = new Phone("two-a").serveCallback();
        Phone b = new Phone("two-b").serveCallback();
        a.pair();
        b.pair();
        assertTrue(a.lightning.addListener(a.callback()));
        assertTrue(b.lightning.addListener(b.callback()));

        b.lightning.removeListener(b.callback());
        a.lightning.startVoiceSearch(16000, 1, 16);
        a.lightning.stopVoiceSearch();
        // Although phone b has left, a's voice search start and stop still write a press and
        // release of code 217 through the shared input device. Each is followed by a SYN_REPORT.
        // The log is passed as the message so a failure shows what was written.
        assertTrue(Phone.uinputLog(), Phone.uinputLog().contains("1 217 1\n0 0 0\n1 217 0\n0 0 0\n"));
        assertFalse(Phone.uinputLog().contains("destroy"));

        a.lightning.removeListener(a.callback());
        // Only the last phone's removal destroys the input device.
        assertTrue(Phone.uinputLog().contains("destroy"));
    }
}
