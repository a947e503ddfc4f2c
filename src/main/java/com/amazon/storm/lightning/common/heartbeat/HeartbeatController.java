/*
 * Watches the link to a paired device from one background thread. start() stamps the current time
 * and schedules mHeartbeat; each tick either sends a heartbeat through the HeartbeatSender or,
 * once the stamp is too old, asks it to disconnect. The owner calls updateTimestamp() from its own
 * thread whenever a reply arrives, which is why mTimestamp is volatile. Calls go constructor,
 * start(), any number of updateTimestamp(), then stop(). The executor is built once and
 * shutdownNow() cannot be undone, so a stopped controller cannot be started again.
 */
package com.amazon.storm.lightning.common.heartbeat;

import android.os.SystemClock;
import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;

/**
 * Encapsulates logic for sending periodic heartbeats; the heartbeat Runnable is scheduled to run
 * periodically every HEARTBEAT_DELAY milliseconds, after an initial delay INITIAL_DELAY, on the
 * scheduled thread pool executor mExecutor. Each time the Heartbeat is run, it will send a
 * heartbeat, i.e. sendHeartbeat() on the thrift interface. If the timestamp has not been updated
 * recently enough, it will call disconnect() instead, which disconnects from the paired device.
 * <p/>
 * As soon as heartbeats are started, mTimestamp is updated, each time updateTimestamp() is called,
 * mTimestamp is updated to SystemClock.elapsedRealtime(). If the amount of time since the last
 * update exceeds the mTimeoutThreshold, the command to disconnect will be sent.
 * <p/>
 * An initial timeout of INITIAL_RESPONSE_THRESHOLD milliseconds is used. As soon as a heartbeat
 * is received back, the timeout is then reset to RESPONSE_THRESHOLD milliseconds.
 */

public class HeartbeatController {
    private static final boolean DEBUG = CommonConstants.DEBUG_MODE;
    private static final String TAG = CommonConstants.LOG_TAG_BASE + " HeartbeatController";

    /**
     * Number of heartbeats to wait for response.
     */
    private static final int DISCONNECT_MULTIPLE = 2;

    /**
     * Delay in milliseconds before running first heartbeat.
     */
    private static final long INITIAL_DELAY = 1;

    /**
     * Delay in milliseconds before running heartbeat.
     */
    private static final long HEARTBEAT_DELAY = 5000;

    /**
     * Response threshold in milliseconds after first heartbeat.
     */
    private static final long RESPONSE_THRESHOLD = 10000;

    /**
     * Response threshold before first heartbeat response.
     */
    private static final long INITIAL_RESPONSE_THRESHOLD = 20000;

    /**
     * Time in milliseconds to wait before timing out and disconnecting. Starts as
     * INITIAL_RESPONSE_THRESHOLD, changes to RESPONSE_THRESHOLD
     * after receiving first response.
     */
    private long mTimeoutThreshold = INITIAL_RESPONSE_THRESHOLD;

    /**
     * Whether we've received a first response yet.
     */
    private boolean mHadFirstResponse = false;

    /**
     * Timestamp, in milliseconds since boot, of the last received heartbeat.
     */
    private volatile long mTimestamp = 0;

    /**
     * Runnable that executes sending of a heartbeat on the scheduled thread pool executor.
     * Will disconnect from the paired device if connected and the timeout threshold has been
     * exceeded, otherwise will send a heartbeat to the paired device.
     */
    private Runnable mHeartbeat = new Runnable() {
        public void run() {
            if (DEBUG) {
                Log.d(TAG, "Heartbeat runnable executing at " + SystemClock.elapsedRealtime());
            }
            if (!mExecutor.isShutdown()) {
                // Before any reply, with start() at time T, the ticks at T+1, T+5001, T+10001 and
                // T+15001 send heartbeats. At T+20001 the gap is just over 20000 ms, so that tick
                // disconnects. After the first reply the threshold is 10000 ms, about two
                // heartbeat periods without an answer.
                if (SystemClock.elapsedRealtime() - mTimestamp > mTimeoutThreshold) {
                    Log.i(TAG, "Time since last received heartbeat has exceeded threshold "
                            + "- disconnecting, elapsedRealtime " + SystemClock.elapsedRealtime()
                            + " timestamp " + mTimestamp);
                    // The task does not cancel itself. disconnect() is called again on every later
                    // tick until stop() runs or a new timestamp arrives.
                    mSender.disconnect();
                } else {
                    try {
                        if (DEBUG) {
                            Log.d(TAG, "Sending heartbeat at " + SystemClock.elapsedRealtime());
                        }
                        // Only TException is caught. Under scheduleAtFixedRate, an unchecked
                        // exception escaping run() would suppress all later ticks.
                        mSender.sendHeartbeat();
                    } catch (TException e) {
                        Log.e(TAG, "TException: ", e);
                    }
                }
            } else {
                // Reached when stop() ran while this tick was already executing; the tick then
                // does nothing.
                Log.e(TAG, "executor is still trying to execute tasks even though "
                        + "stop has been called");
            }
        }
    };

    /**
     * Interface for sending heartbeats and disconnecting.
     */
    public interface HeartbeatSender {
        public void sendHeartbeat() throws TException;

        public void disconnect();
    }

    /**
     * Sends heartbeats and has disconnect behavior.
     */
    private HeartbeatSender mSender;

    /**
     * Scheduled thread pool executor on which to run the heartbeat runnable.
     */
    private ScheduledThreadPoolExecutor mExecutor;

    /**
     * Construct a heartbeat controller for periodic heartbeats
     */
    public HeartbeatController(HeartbeatSender sender) {
        mSender = sender;
        // A single thread runs the ticks, so they never overlap; a tick that runs late delays the
        // next one instead of running alongside it.
        mExecutor = new ScheduledThreadPoolExecutor(1);
    }

    /**
     * Starts the heartbeat behavior
     */
    public void start() {
        Log.i(TAG, "starting heartbeat");
        // Stamping before scheduling gives the first tick a fresh baseline. Without it, mTimestamp
        // would be 0 and the tick at 1 ms would treat the whole uptime as the gap and disconnect
        // at once.
        mTimestamp = SystemClock.elapsedRealtime();
        mExecutor.scheduleAtFixedRate(mHeartbeat, INITIAL_DELAY, HEARTBEAT_DELAY,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the heartbeat behavior
     */
    public void stop() {
        Log.i(TAG, "stop - calling shutdownNow on executor");
        mExecutor.shutdownNow();
    }

    public boolean isRunning() {
        // True only between start(), which replaces the initial 0 stamp, and stop(). It does not
        // say whether the link has timed out.
        return (mTimestamp != 0 && !mExecutor.isShutdown());
    }

    /**
     * Called by owning class to update the timestamp when a heartbeat is received.
     */
    public void updateTimestamp() {
        if (DEBUG) {
            Log.d(TAG, "updateTimestamp");
        }
        // The first reply tightens the timeout from 20000 to 10000 ms for the rest of the
        // controller's life. The flag keeps this change one-way.
        if (!mHadFirstResponse) {
            Log.i(TAG, "first heartbeat has been received - update mTimeoutThreshold ---------");
            mTimeoutThreshold = RESPONSE_THRESHOLD;
            mHadFirstResponse = true;
        }
        // Each reply restarts the window that mHeartbeat measures with elapsedRealtime. That clock
        // keeps counting through deep sleep and ignores wall-clock changes.
        mTimestamp = SystemClock.elapsedRealtime();
        if (DEBUG) {
            Log.d(TAG, "updatedTimestamp to " + mTimestamp);
        }
    }
}
