/*
 * Tests two service features: the tutorial a phone can request in a control event, and per-session
 * counting of key presses in metrics. The tutorial's state is read from Robolectric's shadow
 * application: a request starts the tutorial activity and registers a phase-change receiver, and
 * while that receiver is registered, a further request starts nothing. The tutorial ends on a Done
 * phase that also carries a version, or when another activity comes to the front, either of which
 * unregisters the receiver. For metrics, keepCreatedEvents wraps the process's metrics factory so
 * a session's counters can be read while it is still open. endSession then moves Robolectric's
 * paused clock past the time-out and waits for the session thread to record the event.
 */
package com.amazon.storm.lightning.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.storm.lightning.common.metrics.LMetricsFactory;
import com.amazon.storm.lightning.common.metrics.MetricsDeviceInfo;
import com.amazon.storm.lightning.common.security.LightningSecurityClient;
import com.amazon.storm.lightning.common.tutorial.TutorialConstants;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TutorialAndSessionMetricsTest {
    /**
     * The session time-out in milliseconds (three minutes). Presses made before endSession all
     * share one instant on the paused clock, so the recorded SessionLength comes out at exactly
     * this value: (180000 - 50) + 50.
     */
    private static final long SESSION_TIME_OUT = 180000;

    private ServiceController<LightningWPServer> service;

    @Before
    public void startService() {
        service = Phone.startService();
    }

    @Test
    public void tutorialRunsFromItsRequestUntilItsDonePhase() throws Exception {
        ShadowApplication app = shadowOf(Phone.app());
        Phone phone = new Phone("tutorial-1");
        LControlEvent show = new LControlEvent();
        show.setInstallationUuid(phone.uuid);
        show.setShowTutorial(true);
        phone.lightning.relayControl(show);
        assertEquals(TutorialConstants.START_TUTORIAL_INTENT, app.getNextStartedActivity().getAction());
        Intent phase = new Intent(TutorialConstants.ACTION_TUTORIAL_PHASE_CHANGE);
        // While this receiver is registered the tutorial counts as running; the assertions below
        // use it as the tutorial's state.
        assertTrue(app.hasReceiverForIntent(phase));

        // Without a version, or without a phase, a broadcast changes nothing: the tutorial still runs.
        Phone.app().sendBroadcast(new Intent(phase).putExtra(TutorialConstants.TUTORIAL_EXTRA_PHASE,
                TutorialConstants.TutorialPhase.Done.value));
        // Each broadcast here lacks one of the two extras, the first the version and this one the
        // phase.
        Phone.app().sendBroadcast(new Intent(phase).putExtra(TutorialConstants.TUTORIAL_EXTRA_VERSION, 1));
        Phone.idle();
        assertTrue(app.hasReceiverForIntent(phase));
        phone.lightning.relayControl(show);
        // A running tutorial makes the second request start nothing, so there is no next activity.
        assertNull(app.getNextStartedActivity());

        Phone.app().sendBroadcast(new Intent(phase).putExtra(TutorialConstants.TUTORIAL_EXTRA_VERSION, 1)
                .putExtra(TutorialConstants.TUTORIAL_EXTRA_PHASE, TutorialConstants.TutorialPhase.Done.value));
        Phone.idle();
        // With both extras, a Done phase unregisters the receiver, and the request that follows
        // starts the tutorial again.
        assertFalse(app.hasReceiverForIntent(phase));
        phone.lightning.relayControl(show);
        assertEquals(TutorialConstants.START_TUTORIAL_INTENT, app.getNextStartedActivity().getAction());
    }

    @Test
    public void leavingTheTutorialActivityEndsTheTutorial() throws Exception {
        ShadowApplication app = shadowOf(Phone.app());
        ShadowActivityManager activities = shadowOf((ActivityManager) Phone.app().getSystemService(Context.ACTIVITY_SERVICE));
        Phone phone = new Phone("tutorial-2");
        LControlEvent show = new LControlEvent();
        show.setInstallationUuid(phone.uuid);
        show.setShowTutorial(true);
        phone.lightning.relayControl(show);
        assertEquals(TutorialConstants.START_TUTORIAL_INTENT, app.getNextStartedActivity().getAction());
        Intent phase = new Intent(TutorialConstants.ACTION_TUTORIAL_PHASE_CHANGE);

        foreground(activities, "com.amazon.storm.lightning.tutorial.TutorialActivity");
        // A real-time pause with the tutorial in front; the receiver survives it, so being in
        // front does not end the tutorial.
        Thread.sleep(1500);
        assertTrue(app.hasReceiverForIntent(phase));
        foreground(activities, "com.example.home.HomeActivity");
        // await does not fail on its own, hence the assertFalse after it.
        await(() -> !app.hasReceiverForIntent(phase));
        assertFalse(app.hasReceiverForIntent(phase));
        phone.lightning.relayControl(show);
        assertEquals(TutorialConstants.START_TUTORIAL_INTENT, app.getNextStartedActivity().getAction());

        // onDestroy interrupts both status threads, and each ends.
        for (String name : new String[] {"inputStatusThread", "activityManagerStatusThread"}) {
            // Reads private fields by name, so renaming either thread field in the service breaks
            // this loop.
            Thread thread = ReflectionHelpers.getField(service.get(), name);
            thread.interrupt();
            thread.join(5000);
            assertFalse(name, thread.isAlive());
        }
    }

    private static void foreground(ShadowActivityManager activities, String activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The package is the text before the last dot: "com.example.home.HomeActivity" gives
        // "com.example.home".
        task.topActivity = new ComponentName(activity.substring(0, activity.lastIndexOf('.')), activity);
        activities.setTasks(Collections.singletonList(task));
    }

    /**
     * Wraps the key in an input event and sends it encrypted with the phone's key as data plus
     * init vector, so the phone must be paired first, as the metrics test does.
     */
    private static void press(Phone phone, int code, KeyAction action) throws Exception {
        LKeyEvent key = new LKeyEvent(LInputType.EV_KEY, code);
        key.setKeyAction(action);
        LInputEvent input = new LInputEvent();
        input.setLKeyEvent(key);
        LightningSecurityClient.EncryptionResult sealed = phone.encrypt(input);
        phone.lightning.relayEncryptedInputEvent(sealed.data, sealed.initVector);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds of real time; on time-out it simply returns.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
    }

    /** The service's metrics factory, also keeping each event it creates so a test can see a session's counts. */
    private final AndroidMetricsFactoryImpl metrics = AndroidMetricsFactoryImpl.getInstance(Phone.app());
    /**
     * Copy-on-write because the service's threads add events while the test reads the list.
     */
    private final List<MetricEvent> created = new CopyOnWriteArrayList<MetricEvent>();

    private void keepCreatedEvents() {
        // Every overload ends in the four-argument one, which keeps the event before returning it;
        // record forwards to the shared factory, so getRecordedEvents still sees the recorded
        // snapshots.
        LMetricsFactory.initialize(new MetricsFactory() {
            public MetricEvent createConcurrentMetricEvent(String program, String source) {
                return createConcurrentMetricEvent(program, source, MetricEventType.AGGREGATING);
            }

            public MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type) {
                return createConcurrentMetricEvent(program, source, type, false);
            }

            public MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type,
                    boolean allowRunningTimers) {
                MetricEvent event = metrics.createConcurrentMetricEvent(program, source, type, allowRunningTimers);
                created.add(event);
                return event;
            }

            public void record(MetricEvent event, Priority priority) {
                metrics.record(event, priority);
            }
        });
    }

    /**
     * Presses the session's last key, lets the session time-out pass on Robolectric's clock and
     * returns the session's recorded event. The session thread measures the time-out on SystemClock
     * but waits for input in a real-time poll: holding the clock's lock while it moves to 50 ms before
     * the time-out keeps the thread from reading the clock in between (and so from waiting 3 minutes
     * of real time); it takes up every key with 50 ms waits until the clock passes the time-out.
     */
    private MetricEvent endSession(Phone phone, int code, Map<String, Double> counted) throws Exception {
        // The count before the session ends; exactly one more event must be recorded by the end.
        int recorded = metrics.getRecordedEvents().size();
        synchronized (ShadowPausedSystemClock.class) {
            press(phone, code, KeyAction.ACTION_DOWN);
            SystemClock.sleep(SESSION_TIME_OUT - 50);
        }
        // The newest created event is the open session's, so its live counters can be watched
        // before it is recorded.
        MetricEvent session = created.get(created.size() - 1);
        // Waits until the session thread has counted the last press too; the expected map includes
        // that key.
        await(() -> session.getCounters().equals(counted));
        assertEquals(counted, session.getCounters());
        // The remaining 50 ms brings the clock exactly to the time-out, which the thread sees on
        // one of its 50 ms waits.
        SystemClock.sleep(50);
        // Waits for the session thread to end, as the next input only starts a new session after that.
        Future<?> sessionThread = ReflectionHelpers.getField(
                ReflectionHelpers.getField(HeartbeatTest.device(phone.uuid), "_sessionMetricWriter"), "currentThread");
        // Throws a TimeoutException if the session thread has not ended within 5 seconds of real
        // time.
        sessionThread.get(5, TimeUnit.SECONDS);
        List<MetricEvent> all = metrics.getRecordedEvents();
        assertEquals(recorded + 1, all.size());
        // The session's snapshot is the one event added since the count taken at the start.
        return all.get(recorded);
    }

    @Test
    public void keyPressesAreCountedPerSessionAndRecordedAfterTheTimeOut() throws Exception {
        keepCreatedEvents();
        Phone phone = new Phone("metrics-1");
        phone.pair();
        // Only some actions count: 103 down counts, 103 up and the 326 press do not, 108 down-up
        // counts, and endSession's 108 down counts, giving Key_103 1 and Key_108 2.
        press(phone, 103, KeyAction.ACTION_DOWN);
        press(phone, 103, KeyAction.ACTION_UP);
        press(phone, 326, KeyAction.ACTION_DOWN); // BTN_TOOL_MOUSE
        press(phone, 108, KeyAction.ACTION_DOWN_UP);
        MetricEvent session = endSession(phone, 108, Map.of("Key_103", 1.0, "Key_108", 2.0));

        // The recorded snapshot carries MetricEventsLost at 0 besides the key counters.
        assertEquals(Map.of("Key_103", 1.0, "Key_108", 2.0, "MetricEventsLost", 0.0), session.getCounters());
        assertEquals(Map.of("SessionLength", (double) SESSION_TIME_OUT), session.getTimers());
        Map<String, String> strings = session.getStrings();
        assertEquals(new MetricsDeviceInfo(Phone.app()).installationUuid, strings.get("Bueller_ID"));
        assertEquals("1.0", strings.get("Bueller_AppVersion"));
        assertEquals("metrics-1", strings.get("Client_ID"));
        assertEquals("2.0", strings.get("Client_AppVersion"));
        String id = strings.get("SessionID");
        // 36 characters, the length of a UUID in its usual text form.
        assertEquals(36, id.length());

        // The next input starts a new session.
        press(phone, 103, KeyAction.ACTION_DOWN);
        // The new session counts this press and endSession's, both of key 103, so Key_103 is 2 and
        // nothing carries over from before.
        MetricEvent next = endSession(phone, 103, Map.of("Key_103", 2.0));
        assertEquals(Map.of("Key_103", 2.0, "MetricEventsLost", 0.0), next.getCounters());
        assertNotEquals(id, next.getStrings().get("SessionID"));
    }
}
