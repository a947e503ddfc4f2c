/*
 * Tests three pieces of the common library under Robolectric. MetricsUtil's reporter must be
 * initialised before use and stamps each event with the app version and host device type.
 * BuellerNotification shows one notification at a time, with a title, text and icon for each type.
 * LoopedMultiProcessorThread takes events off a queue and hands each one to the processor added
 * for its exact class, dropping events that fail.
 */
package com.amazon.storm.lightning.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.storm.lightning.common.threading.IProcessor;
import com.amazon.storm.lightning.common.threading.LoopedMultiProcessorThread;
import com.amazon.storm.lightning.services.BuellerNotification;
import com.amazon.storm.lightning.services.BuellerNotification.BuellerNotificationType;
import com.amazon.storm.lightning.services.LControlEvent;
import com.amazon.storm.lightning.services.LEvent;
import com.amazon.storm.lightning.services.LInputEvent;
import com.amazon.storm.lightning.services.R;
import com.amazon.storm.lightning.utils.HostDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/** The metrics reporter, the TV notification and the multi-processor thread of the common library. */
@RunWith(RobolectricTestRunner.class)
public class MetricsNotificationAndThreadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reporterRecordsUnderTheSourceWithVersionAndDeviceType() {
        // HostDeviceInfo reads the field Build.SERIAL (ShadowBuild.setSerial only changes getSerial()).
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "G094A1B2C3"); // 0x94 = 148: a Fire TV stick
        try {
            MetricsUtil.getMetrics();
            fail("metrics before init");
        } catch (IllegalStateException expected) {
        }
        MetricsUtil.init(app);
        IMetricsReporter metrics = MetricsUtil.getMetrics();
        // A zero counter and a negative duration are skipped, so the recorder still holds no
        // events after these two calls.
        metrics.recordCounterMetric(new MetricDescriptor("SourceA", "Count"), 0);
        metrics.recordDurationMetric(new MetricDescriptor("SourceA", "Duration"), -1);
        assertTrue(AndroidMetricsFactoryImpl.getInstance(app).getRecordedEvents().isEmpty());

        metrics.recordCounterMetric(new MetricDescriptor("SourceA", "Count"), 2);
        // Durations are given in nanoseconds and recorded in whole milliseconds: 5,500,000 ns is
        // 5.5 ms and is recorded as 5.0.
        metrics.recordDurationMetric(new MetricDescriptor("SourceA", "Duration"), 5500000L);
        // The argument is a start time from System.nanoTime, here 3 ms in the past, so the
        // recorded elapsed time is at least 3.
        metrics.recordTimerMetric(new MetricDescriptor("SourceB", "Timer"), System.nanoTime() - 3000000L);
        List<MetricEvent> events = AndroidMetricsFactoryImpl.getInstance(app).getRecordedEvents();
        assertEquals(3, events.size());
        // The event at index 1 carries both SourceA values, and the event at index 2 carries
        // SourceB's timer.
        MetricEvent a = events.get(1);
        MetricEvent b = events.get(2);
        assertEquals("SourceA", a.getSource());
        assertEquals(MetricsUtil.PROGRAM_NAME, a.getProgram());
        assertEquals(2.0, a.getCounters().get("Count"), 0);
        assertEquals(5.0, a.getTimers().get("Duration"), 0);
        assertEquals("SourceB", b.getSource());
        assertTrue(b.getTimers().get("Timer") >= 3);
        for (MetricEvent event : events) {
            assertEquals("1.0", event.getStrings().get(MetricsUtil.APP_VERSION));
            assertEquals("FIRE_TV_STICK", event.getStrings().get(MetricsUtil.Connectivity.HOST_DEVICE_TYPE));
        }

        // A serial that is unknown or too short matches no id: the default type, not a failed class load.
        for (String serial : new String[] {Build.UNKNOWN, "G0"}) {
            ReflectionHelpers.setStaticField(Build.class, "SERIAL", serial);
            // A new HostDeviceInfo is built through reflection for each serial, so it reads the
            // value just set.
            assertEquals(HostDeviceInfo.DeviceType.FIRE_TV,
                    ReflectionHelpers.callConstructor(HostDeviceInfo.class).getDeviceType());
        }
    }

    @Test
    public void eachNotificationTypeReplacesTheLastWithItsOwnTexts() {
        ShadowNotificationManager shown =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Each row holds a type to post, followed by the title string, text string and small icon
        // resource expected for it.
        Object[][] expected = {
            {BuellerNotificationType.GAME_MODE_ENABLED, R.string.notification_game_mode_title,
                R.string.notification_game_mode_text, R.drawable.touch_feedback},
            {BuellerNotificationType.GAME_MODE_NOT_AVAILABLE, R.string.notification_invalid_game_mode_title,
                R.string.notification_invalid_game_mode_text, R.drawable.warning},
            {BuellerNotificationType.SOFT_REMOTE_ENABLED, R.string.notification_remote_control_mode_title,
                R.string.notification_remote_control_mode_text, R.drawable.remote_feedback},
        };
        for (Object[] type : expected) {
            BuellerNotification.postNotification(app, (BuellerNotificationType) type[0]);
            // There is exactly one notification after each post, because each new type replaces
            // the one shown before instead of adding to it.
            assertEquals(1, shown.size());
            Notification notification = shown.getAllNotifications().get(0);
            assertEquals(app.getString((Integer) type[1]), shadowOf(notification).getContentTitle());
            assertEquals(app.getString((Integer) type[2]), shadowOf(notification).getContentText());
            assertEquals(type[3], notification.getSmallIcon().getResId());
        }
    }

    @Test
    public void multiProcessorThreadDispatchesByClassAndDropsWhatFails() throws Exception {
        // The lists are synchronized because the processor thread adds to them while the test
        // thread polls.
        List<Long> inputs = Collections.synchronizedList(new ArrayList<Long>());
        List<LControlEvent> controls = Collections.synchronizedList(new ArrayList<LControlEvent>());
        // Everything is queued before start, so the thread handles the events in exactly this
        // order.
        BlockingQueue<LEvent> queue = new LinkedBlockingQueue<LEvent>();
        LoopedMultiProcessorThread thread = new LoopedMultiProcessorThread(queue);
        // Input 1 throws InvalidInputException, and input 2 throws ProcessingDelayedException on
        // every try. The expected list [1, 2, 2, 2, 3] shows the invalid event dropped after one
        // try, and the delayed event tried three times before being dropped.
        thread.addProcessor(LInputEvent.class, input -> {
            inputs.add(input.getClientTimeInMs());
            if (input.getClientTimeInMs() == 1) {
                throw new IProcessor.InvalidInputException("invalid");
            } else if (input.getClientTimeInMs() == 2) {
                throw new IProcessor.ProcessingDelayedException("later");
            }
        });
        thread.addProcessor(LControlEvent.class, controls::add);
        LControlEvent control = new LControlEvent();
        queue.add(new LEvent(input(1), 0));
        queue.add(new LEvent(input(2), 0));
        queue.add(new LEvent(new LControlEvent() { })); // a class no processor was added for
        queue.add(new LEvent(control));
        queue.add(new LEvent(input(3), 0));
        thread.start();
        // Polls every 10 ms, for up to 5 s, until input 3 appears; since events are handled in
        // queue order, everything before it has been handled by then.
        for (long end = System.currentTimeMillis() + 5000; !inputs.contains(3L) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // The looped thread runs until it is interrupted, and join waits up to 5 s for it before
        // the lists are checked.
        thread.interrupt();
        thread.join(5000);
        assertEquals(List.of(1L, 2L, 2L, 2L, 3L), inputs);
        // Only the exact-class event reached its processor, as the very object that was queued.
        // The anonymous subclass found no processor, which was logged.
        assertEquals(1, controls.size());
        assertTrue(controls.get(0) == control);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("Processor not available")));
    }

    /**
     * The client time doubles as a tag, so the processor can tell the events apart.
     */
    private static LInputEvent input(long time) {
        LInputEvent input = new LInputEvent();
        input.setClientTimeInMs(time);
        return input;
    }
}
