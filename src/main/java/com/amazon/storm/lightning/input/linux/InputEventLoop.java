package com.amazon.storm.lightning.input.linux;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.WindowManager;

import com.amazon.storm.lightning.services.LCursorStateEvent;
import com.amazon.storm.lightning.services.LightningConstants;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Dispatch MotionEvents from a fixed queue. The queue is emptied before the next frame is rendered. If there are no
 * new events, the queue is considered dormant until there is a new event. When the queue is dormant for longer than
 * SUSPEND_DELAY, the event loop is stopped.
 */
public class InputEventLoop {

    /**
     * Events are queued by enqueue() and drained once per frame on the main thread. The cursor is
     * moved by a decaying delta, so it keeps gliding for a few frames after input stops.
     */
    private static final String TAG = "LS:InputEventLoop";
    private static boolean DEBUG_MODE = false;

    /**
     * Milliseconds since the last enqueue after which the frame loop stops re-posting itself.
     * Compared against SystemClock.elapsedRealtime().
     */
    private static final long SUSPEND_DELAY = 1000L;
    /**
     * add() throws once this many events are waiting, and enqueue() then drops the new event.
     */
    private static final int MAX_QUEUE_SIZE = 512;
    /**
     * Each frame moves the cursor by 0.9 of the delta and then shrinks the delta to 0.9 of itself.
     * A delta of 10 moves 9, 8.1, 7.29 and so on, about 90 pixels in all if no new events arrive.
     */
    private static final float CURRENT_SAMPLE_WEIGHT = 0.9f;
    private static final float STALE_VELOCITY_DECAY = 0.25f;
    private static final float DERIVATIVE_DECAY = CURRENT_SAMPLE_WEIGHT;
    private static final int CLICK_THRESHOLD_TIME = 250; // ms

    private final double mDisplayScale;

    private Queue<LCursorStateEvent> mQueue = new ArrayBlockingQueue<LCursorStateEvent>(MAX_QUEUE_SIZE);

    private boolean mStopped = true;
    /**
     * Atomic because enqueue() writes it on the caller's thread while doFrame() reads it on the
     * main thread.
     */
    private AtomicLong mLastEnqueueTime = new AtomicLong();

    private double mCurrentX;
    private double mCurrentY;
    private double mDeltaX;
    private double mDeltaY;
    private boolean mButtonDown;
    private int mLastDeviceX;
    private int mLastDeviceY;
    private long mDownTime;
    private UInputWriter mUInputWriter;
    private LCursorStateEvent mCurrentEvent;
    private LCursorStateEvent mLastEvent;

    Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mStopped) {
                processQueue();
                long idleDuration = SystemClock.elapsedRealtime() - mLastEnqueueTime.get();
                if (idleDuration < SUSPEND_DELAY) {
                    Choreographer.getInstance().postFrameCallback(this);
                } else {
                    /* If no new events are received within SUSPEND_DELAY, start() needs to be called to resume
                     * processing queue. */
                    mStopped = true;
                    // The UInputWriter reference is kept on suspend. start() acquires one only
                    // when it is null, so suspending and resuming leaves the refcount unchanged.
                    mLastEvent = null;
                    mCurrentEvent = null;
                }
            }
        }
    };

    private Handler mHandler;

    /**
     * Create an event loop
     */
    public InputEventLoop(Context context) {
        // All state changes are posted to the main looper, which is also where these Choreographer
        // callbacks run. So stop, start and doFrame never run at the same time.
        mHandler = new Handler(Looper.getMainLooper());

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // The larger display dimension in pixels. Per-event position differences are multiplied by
        // it to get pixel deltas.
        mDisplayScale = Math.max(point.x, point.y);
    }

    /**
     * Stop the event loop. Queued events will not be dispatched.
     */
    public void stop() {
        // A frame callback that is already posted still fires, but does nothing once mStopped is
        // set. The shared writer reference is released once and then nulled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mStopped = true;
                mLastEvent = null;
                mCurrentEvent = null;
                mQueue.clear();
                if (mUInputWriter != null) {
                    mUInputWriter.release();
                    mUInputWriter = null;
                }
            }
        });
    }

    /**
     * Enqueue a motion event and schedule its dispatch on the next frame.
     *
     * @param event cursor state event to enqueue
     */
    public void enqueue(LCursorStateEvent event) {
        // Stamped before add() so that even an event dropped by a full queue delays suspension.
        mLastEnqueueTime.set(SystemClock.elapsedRealtime());
        try {
            mQueue.add(event);
        } catch (IllegalStateException e) {
            Log.e(TAG, "motion event queue is full", e);
        }
        // Read off the main thread. A stale value only posts an extra start(), which does nothing
        // while the loop runs.
        if (mStopped) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
    }

    /**
     * Acquiring the writer increments its shared refcount. This is balanced by release() in
     * stop().
     */
    private void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped) {
                    mStopped = false;
                    if (mUInputWriter == null) {
                        mUInputWriter = UInputWriter.getSharedInstance();
                    }
                    Choreographer.getInstance().postFrameCallback(mFrameCallback);
                }
            }
        });
    }

    static LinuxInputEvent sEvSyn = LinuxInputEvent.getEvent(LinuxInputEvent.Type.EV_SYN,
            LinuxInputEvent.Event.SYN_REPORT, LinuxInputEvent.Value.SYN_REPORT, 0);

    /**
     * Re-anchors position tracking at the last device position with zero delta, so a new touch
     * causes no jump. mDownTime starts the tap timer used by up().
     */
    private void down(int lastDeviceX, int lastDeviceY) {
        LinuxInputEvent lie = LinuxInputEvent.getEvent(LinuxInputEvent.Type.EV_KEY, BTN_TOOL_MOUSE,
                LinuxInputEvent.Value.KEY_UP, 0);
        mUInputWriter.inject(lie);
        mUInputWriter.inject(sEvSyn);

        mLastDeviceX = lastDeviceX;
        mCurrentX = lastDeviceX;
        mLastDeviceY = lastDeviceY;
        mCurrentY = lastDeviceY;
        mDeltaX = mDeltaY = 0;
        mDownTime = SystemClock.elapsedRealtime();
    }

    /**
     * A release within CLICK_THRESHOLD_TIME of down() sends a full left click. If the secondary
     * bit already holds the button, only the release is sent.
     */
    private void up() {
        if (mButtonDown) {
            simulateButtonUp();
        } else if (mDownTime > 0 && (SystemClock.elapsedRealtime() - mDownTime) < CLICK_THRESHOLD_TIME) {
            click();
        }

        if (mCurrentEvent != null) {
            mLastEvent = mCurrentEvent = null;
            mDeltaX = mDeltaY = 0;
        }

        // Prevents a second release event from clicking again before the next down().
        mDownTime = -1;
    }

    private void simulateButtonDown() {
        if (!mButtonDown) {
            LinuxInputEvent lie = LinuxInputEvent.getEvent(LinuxInputEvent.Type.EV_KEY, BTN_LEFT,
                    LinuxInputEvent.Value.KEY_DOWN, 0);
            mUInputWriter.inject(lie);
            mUInputWriter.inject(sEvSyn);

            mButtonDown = true;
        }
    }

    private void simulateButtonUp() {
        if (mButtonDown) {
            LinuxInputEvent lie = LinuxInputEvent.getEvent(LinuxInputEvent.Type.EV_KEY, BTN_LEFT,
                    LinuxInputEvent.Value.KEY_UP, 0);
            mUInputWriter.inject(lie);
            mUInputWriter.inject(sEvSyn);

            mButtonDown = false;
        }
    }

    private void click() {
        simulateButtonDown();
        simulateButtonUp();
    }

    /**
     * Sends the change in rounded position, so fractional movement carries into later frames. For
     * example, 10.4 then 10.6 rounds to 10 then 11 and sends 1.
     */
    private void moveTo(double x, double y) {
        int roundedX = (int) Math.round(x);
        int roundedY = (int) Math.round(y);

        // Relative movement is sent as the change in rounded position, so the last device position is kept
        int deltaX = roundedX - mLastDeviceX;
        int deltaY = roundedY - mLastDeviceY;

        mLastDeviceX = roundedX;
        mLastDeviceY = roundedY;

        LinuxInputEvent movX = LinuxInputEvent.getEvent(LinuxInputEvent.Type.EV_REL, LinuxInputEvent.Event.REL_X,
                deltaX, 0);
        LinuxInputEvent movY = LinuxInputEvent.getEvent(LinuxInputEvent.Type.EV_REL, LinuxInputEvent.Event.REL_Y,
                deltaY, 0);

        mUInputWriter.inject(movX);
        mUInputWriter.inject(movY);
        mUInputWriter.inject(sEvSyn);
    }

    private void processQueue() {
        LCursorStateEvent event;
        int processedEvents = 0;
        // Averages restart at zero each frame. Only differences within this drain, plus one
        // against the previous frame's last event, are summed.
        double lastAverageX = 0;
        double averageX = 0;
        double lastAverageY = 0;
        double averageY = 0;

        while ((event = mQueue.poll()) != null) {
            // A NULL touch state is a release. The PRIMARY_DOWN bit marks a held touch and SECONDARY_DOWN the secondary button.
            if (event.touchState == LightningConstants.CURSOR_TOUCH_STATE_NULL) {
                up();
                continue;
            }
            // Update the event history
            mLastEvent = mCurrentEvent;
            mCurrentEvent = event;

            /* Use a stale velocity decay to take into consideration changes in the mouse input movement. In other words,
             * allow the previous velocity recorded to affect the current processed position, as a means to ease changes
             * to the speed of the mouse movement over a period of time. */
            lastAverageX = averageX;
            lastAverageY = averageY;
            if (mLastEvent != null) {
                // Differences of 0.02 then 0.03 in one frame give 0.25*0.02+0.03 = 0.035. With a
                // display scale of 1920 that is a delta of 67.2 pixels.
                averageX = (STALE_VELOCITY_DECAY * lastAverageX) + (mCurrentEvent.x - mLastEvent.x);
                averageY = (STALE_VELOCITY_DECAY * lastAverageY) + (mCurrentEvent.y - mLastEvent.y);
            } else {
                averageX = lastAverageX;
                averageY = lastAverageY;
            }

            // Transition the button from up to down
            if (mCurrentEvent.touchState != LightningConstants.CURSOR_TOUCH_STATE_NULL && (mLastEvent == null || (mLastEvent.touchState & LightningConstants.CURSOR_TOUCH_STATE_PRIMARY_DOWN) == 0)) {
                down(mLastDeviceX, mLastDeviceY);
            }

            // Handle secondary button
            boolean secondary = (mCurrentEvent.touchState & LightningConstants.CURSOR_TOUCH_STATE_SECONDARY_DOWN) != 0;
            if (secondary) {
                simulateButtonDown();
            } else {
                simulateButtonUp();
            }

            processedEvents++;
        }

        if (mCurrentEvent != null) {
            /* Update the delta values after we check to see if we received a stream of events, based on a decayed
             * value. If we don't want to move the mouse any more, this decays the derivative value. */
            if (processedEvents > 0 && mLastEvent != null) {
                mDeltaX = mDisplayScale * averageX;
                mDeltaY = mDisplayScale * averageY;
            }
            if (DEBUG_MODE) {
                Log.d(TAG, "delta x: " + mDeltaX + ", delta y: " + mDeltaY + ", processed events: " + processedEvents);
            }
            // Blend the moved position with the current position to smooth the cursor movement.
            mCurrentX = (CURRENT_SAMPLE_WEIGHT * (mCurrentX + mDeltaX)) + ((1f - CURRENT_SAMPLE_WEIGHT) * mCurrentX);
            mCurrentY = (CURRENT_SAMPLE_WEIGHT * (mCurrentY + mDeltaY)) + ((1f - CURRENT_SAMPLE_WEIGHT) * mCurrentY);
            mDeltaX *= DERIVATIVE_DECAY;
            mDeltaY *= DERIVATIVE_DECAY;
            moveTo(mCurrentX, mCurrentY);
        }
    }

    static final int BTN_LEFT = 0x110;
    static final int BTN_TOOL_MOUSE = 0x146;
}
