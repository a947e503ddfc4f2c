/*
 * Tracks input sessions and records one metric event per session. Callers feed input events to
 * addInputEvent, which queues eligible key presses and, when no worker is running, submits a
 * TimeOutRunnable to the thread pool. That worker drains the shared queue into its metric event
 * until no input has arrived for the session timeout. It then records the session length, per-key
 * counts and how many events were dropped because the queue was full. The caller's thread and the
 * worker share the queue, the last-input timestamp and the dropped-event counter.
 */
package com.amazon.storm.lightning.services;

import android.os.SystemClock;
import android.util.Log;

import com.amazon.client.metrics.MetricEvent;
import com.amazon.storm.lightning.common.metrics.LMetricsFactory;
import com.amazon.storm.lightning.common.metrics.MetricsDeviceInfo;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionMetricWriter {
    private static final String TAG = "LS:SessionMetricWriter";
    private static final String SESSION_ID_NAME = "SessionID";
    private static final String LATENCY_NAME = "Latency";
    private static final String SESSION_LENGTH_NAME = "SessionLength";
    private static final String METRIC_EVENTS_LOST_NAME = "MetricEventsLost";
    private static final float PERCENTAGE_CHANCE_TO_LOG_LATENCY_METRIC = .01f;
    private static final int QUEUE_CAPACITY = 500;
    /**
     * Three minutes without any input ends the current session.
     */
    private static final long SESSION_TIME_OUT = 180000; // in milliseconds
    private static final int BTN_TOOL_MOUSE = 326;
    private final ExecutorService threadPool;
    private final BlockingQueue<MetricInputEvent> buttonPressesToRecord;
    private final MetricsDeviceInfo buellerDeviceInfo;
    private final Random random;
    private Future<?> currentThread;
    /**
     * Written on the caller's thread and read by the worker, so volatile lets the worker see each
     * new input time.
     */
    private volatile long mostRecentInputEventTime;
    /**
     * Counts key events dropped because the queue was full; reset when a new session starts and
     * read when that session ends.
     */
    private volatile AtomicInteger metricEventsLost;
    /**
     * Copied into a session's metric only when its TimeOutRunnable is constructed, so setting it
     * mid-session affects only later sessions.
     */
    private MetricsDeviceInfo clientDeviceInfo;


    SessionMetricWriter(ExecutorService threadPool,
                        MetricsDeviceInfo metricsDeviceInfo) {
        this.threadPool = threadPool;
        this.buellerDeviceInfo = metricsDeviceInfo;
        // The bounded queue keeps memory fixed if the worker falls behind; overflow is counted
        // rather than blocking the caller.
        this.buttonPressesToRecord = new ArrayBlockingQueue<MetricInputEvent>(QUEUE_CAPACITY);
        this.random = new Random();
        this.currentThread = null;
        this.mostRecentInputEventTime = SystemClock.elapsedRealtime();
        this.metricEventsLost = new AtomicInteger(0);
        this.clientDeviceInfo = null;
    }

    void setClientDeviceInfo(LControlEvent controlEvent) {
        this.clientDeviceInfo = new MetricsDeviceInfo(controlEvent);
    }

    /**
     * Every input event extends the session, but only key events that are not key-ups and not the
     * mouse tool button are queued for per-key counts.
     */
    void addInputEvent(LInputEvent event) {
        boolean startNewThread = true;
        long timeReceived = SystemClock.elapsedRealtime();
        // Updated before queuing so that a running worker's next wait is measured from this input.
        mostRecentInputEventTime = timeReceived;
        if (event.isSetLKeyEvent()) {
            // Key-up events and the mouse tool button are not logged
            boolean shouldKeyEventBeLogged = event.lKeyEvent.keyAction != KeyAction.ACTION_UP &&
                    event.lKeyEvent.keyCode != BTN_TOOL_MOUSE;
            if (shouldKeyEventBeLogged) {
                MetricInputEvent metricInputEvent = new MetricInputEvent(timeReceived, event);
                //offer is a no-block attempt to insert in queue
                boolean successfullyPlaced = this.buttonPressesToRecord.offer(metricInputEvent);
                if (!successfullyPlaced) {
                    this.metricEventsLost.incrementAndGet();
                }
            }
        }
        // A new session starts when no worker has been submitted yet or the previous one has
        // finished; otherwise the running worker picks up this event.
        if (currentThread != null) {
            startNewThread = currentThread.isDone();
        }
        if (startNewThread) {
            // The finished session has already recorded its dropped count, so zeroing here starts
            // the new session's count cleanly.
            this.metricEventsLost.set(0);
            currentThread = this.threadPool.submit(new TimeOutRunnable());
        }
    }

    void addCursorStateEvent() {
    }

    private class TimeOutRunnable implements Runnable {
        private final String sessionId;
        private final MetricEvent metricEvent;

        /**
         * Runs on the caller's thread at submit time, so the session timer starts then, not when
         * the pool schedules the worker.
         */
        TimeOutRunnable() {
            this.sessionId = UUID.randomUUID().toString();
            this.metricEvent = createMetricEvent();
            this.metricEvent.startTimer(SESSION_LENGTH_NAME);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    long currentTime = SystemClock.elapsedRealtime();
                    long timeSinceLastInputEvent = currentTime - mostRecentInputEventTime;
                    // Measured from the latest input rather than from the session start, so steady
                    // input keeps one session open indefinitely.
                    if (timeSinceLastInputEvent >= SESSION_TIME_OUT) {
                        break;
                    }
                    // For example, if the last input was 50000 ms ago, the worker waits up to
                    // 130000 ms for the next queued event.
                    long millisecondsToWait = SESSION_TIME_OUT - timeSinceLastInputEvent;
                    // A timeout yields null, and the loop then re-checks elapsed time; events
                    // still queued when a session ends are drained by the next session's worker.
                    MetricInputEvent metricInputEvent = buttonPressesToRecord.poll(millisecondsToWait, TimeUnit.MILLISECONDS);
                    // add key opcode to metricevent
                    if (metricInputEvent != null && metricInputEvent.event.isSetLKeyEvent()) {
                        addKeyEventToSessionMetric(metricInputEvent.event);
                    }
                }
            } catch (InterruptedException ex) {

            } catch (Exception ex) {
                Log.e(TAG, "Exception: ", ex);
            } finally {
                metricEvent.stopTimer(SESSION_LENGTH_NAME);
                metricEvent.addCounter(METRIC_EVENTS_LOST_NAME, metricEventsLost.get());
                LMetricsFactory.record(metricEvent);
            }
        }

        private void addKeyEventToSessionMetric(LInputEvent event) {
            // For example, key code 29 becomes the counter name "Key_29", incremented once per
            // press.
            String keyName = String.format(Locale.US, "Key_%d", event.lKeyEvent.keyCode);
            this.metricEvent.addCounter(keyName, 1.0);
        }

        private MetricEvent createMetricEvent() {
            MetricEvent metricEvent = LMetricsFactory.createMetricEvent(Constants.METRICS_PROGRAM_NAME,
                    Constants.METRICS_SOURCE_NAME);
            metricEvent.addString(SESSION_ID_NAME, this.sessionId);
            if (buellerDeviceInfo != null) {
                buellerDeviceInfo.addToMetricEvent(MetricsDeviceInfo.MetricsDeviceType.Bueller, metricEvent);
            }
            if (clientDeviceInfo != null) {
                clientDeviceInfo.addToMetricEvent(MetricsDeviceInfo.MetricsDeviceType.Client, metricEvent);
            }
            return metricEvent;
        }

    }

    private class MetricInputEvent {
        public final long timeReceived;
        public final LInputEvent event;

        MetricInputEvent(long timeReceived, LInputEvent event) {
            this.timeReceived = timeReceived;
            this.event = event;
        }
    }
}
