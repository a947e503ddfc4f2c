/*
 * Relays voice audio from one bound device to a local-socket client. Callers queue START, RELAY
 * and STOP tasks, and a single worker thread takes them from a priority queue: it opens a
 * LocalServerSocket, broadcasts an intent carrying the socket name, accepts one connection and
 * writes each buffer to it. A second looper thread runs a shared timeout runnable, posted 1500 ms
 * after START or after each write unless cancelled first; it queues a TIMEOUT task, which the
 * queue puts ahead of all other tasks, and then wakes the blocked accept() or shuts down the
 * socket. The session state, bound device and sockets are shared by these two threads, with mLock
 * guarding the sockets, and callers must use the handle returned by bindDevice, since tasks for
 * any other device are logged and dropped.
 */
package com.amazon.storm.lightning.services;

import android.content.Intent;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Lightning Voice Search service. This is a single threaded processing Voice Search service to talk
 * to Dexter voice service, relaying voice data received from Lightning and send them to dexter via
 * a dedicated socket.
 */
public class VoiceSearchService {

    /**
     * This represents the state of the voice search service.
     * {@link #NOT_INIT} No voice search request pending.
     * {@link #RUNNING} Voice Search request okay.
     * {@link #TIMEOUT} Receive time out and requires the voice search service to do clean up.
     * {@link #WAITING_CONNECTION} Waiting connection are pending.
     */
    public static enum VoiceSearchState {
        WAITING_CONNECTION,
        TIMEOUT,
        RUNNING,
        NOT_INIT
    }

    private static final boolean DEBUG = false;

    private static final String TAG = "LS:VoiceSearchService";

    /**
     * Voice Search Dexter Local Server
     */
    private static final String SOCKET_ADDRESS = "com.amazon.dexter.socket.localServer";


    /**
     * Lazily created by getInstance; there is one worker and one looper thread per instance.
     */
    private static VoiceSearchService sInstance;

    /**
     * Handle returned by bindDevice; it is an inner class, so its calls queue tasks on the service
     * that created it.
     */
    public class VoiceSearch {

        /**
         * Compared by reference with the service's current binding, so a handle whose device is no
         * longer bound has its STOP and RELAY tasks logged and ignored by the worker.
         */
        public final LightningDeviceActual mBindDevice;

        private VoiceSearch(LightningDeviceActual bindDevice) {
            mBindDevice = bindDevice;
        }

        public void stopVoiceSearch() {
            unbindDevice(this);
        }

        /**
         * Forward the byte stream to be relayed to current voice server. If there's no such server
         * registered, just drop pending data and return.
         * @param buffer Contains bytes for Voice Search.
         *
         * @throws IllegalArgumentException if invalid arguments are passed
         */
        public void relayVoiceData(byte[] buffer) {
            VoiceSearchService.this.relayVoiceData(mBindDevice, buffer);
        }
    }

    /**
     * Written by the worker and by the timeout runnable on the looper thread; the worker's check
     * right after accept() depends on seeing the TIMEOUT value that the runnable stores before it
     * connects.
     */
    private VoiceSearchState mVoiceSearchState;

    /**
     * Non-null while a session owns the service; isAvailable reads it without taking mLock.
     */
    private LightningDeviceActual mBindDevice;

    private static final String DEXTER_VOICE_ACTION = "com.amazon.storm.lightning.action.AUDIO_STATE_CHANGE";
    private static final String DEXTER_VOICE_ACTION_EXTRA_STATE = "EXTRA_STATE";
    private static final String DEXTER_VOICE_ACTION_EXTRA_ADDRESS = "EXTRA_ADDRESS";
    /**
     * Milliseconds, as passed to postDelayed: the time a START waits for a client before the timer
     * fires.
     */
    private static final long CONNECTION_WAIT_TIMEOUT = 1500L;
    /**
     * Milliseconds allowed after a write before the session times out, unless the next RELAY
     * re-arms the timer.
     */
    private static final long TRANSMISSION_TIMEOUT = 1500L;

    /**
     * Bound to the looper thread started in the constructor, so every timeout runnable runs there
     * and not on the worker.
     */
    private Handler mHandler;

    /**
     * Starts a looper thread whose Handler runs the delayed timeout runnables and waits for that
     * Handler, then creates the task queue and starts the worker that drains it.
     */
    private VoiceSearchService() throws IOException {

        mVoiceSearchState = VoiceSearchState.NOT_INIT;

        // The latch lets the constructor block until the looper thread has assigned mHandler.
        final CountDownLatch handlerCreated = new CountDownLatch(1);
        Thread thread = new Thread() {
            @Override
            public void run() {
                // new Handler() with no arguments binds to the calling thread's Looper, so
                // prepare() must run first or the constructor throws.
                Looper.prepare();
                mHandler = new Handler();
                handlerCreated.countDown();
                // loop() never returns in the shown code, so this thread lives as long as the
                // process.
                Looper.loop();
            }
        };

        thread.start();
        // The worker posts to mHandler on the first START, so the handler must exist before then.
        try {
            handlerCreated.await();
        } catch (InterruptedException e) {
            throw new IOException("Interrupted while the voice search looper starts", e);
        }

        // Initial capacity 11; the comparator ranks a TIMEOUT task ahead of every other kind and
        // orders the rest by creation time. Example: a RELAY stamped 100 ns and a TIMEOUT stamped
        // 200 ns come out TIMEOUT first, while RELAYs stamped 5 and 9 come out 5 first.
        mQueue = new PriorityBlockingQueue<VoiceTask>(11, new Comparator<VoiceTask>() {

            @Override
            public int compare(VoiceTask first, VoiceTask second) {
                int res;
                if (first.mVoiceTaskType == VoiceTask.VoiceTaskType.TIMEOUT
                        && second.mVoiceTaskType != VoiceTask.VoiceTaskType.TIMEOUT) {
                    res = -1;
                } else if (first.mVoiceTaskType != VoiceTask.VoiceTaskType.TIMEOUT
                        && second.mVoiceTaskType == VoiceTask.VoiceTaskType.TIMEOUT) {
                    res = 1;
                } else {
                    // Ties never return 0: equal stamps give 1 whichever task is first.
                    res = first.mTimestamp < second.mTimestamp ? -1 : 1;
                }
                return res;
            }
        });

        mWorker = new VoiceSearchWorker();
        mWorker.start();
    }

    /**
     * Creates the service on the first call and returns the same object afterwards; if the
     * constructor throws IOException, sInstance stays null, so a later call tries again.
     */
    public static VoiceSearchService getInstance() throws IOException {
        if (null == sInstance) {
            sInstance = new VoiceSearchService();
        }
        return sInstance;
    }


    /**
     * One unit of work for the worker; only TIMEOUT tasks may carry a null device.
     */
    private static class VoiceTask {
        public static enum VoiceTaskType {
            STOP,
            RELAY,
            START,
            TIMEOUT // Timeouts should be handle with highest priority
        }

        protected final VoiceTaskType mVoiceTaskType;
        /**
         * Set only by the three-argument constructor, so it is null for START, STOP and TIMEOUT
         * tasks.
         */
        protected byte[] mBuffer;
        protected final LightningDeviceActual mDevice;
        /**
         * Monotonic nanoseconds since boot, used only as the comparator's tie-break.
         */
        protected final long mTimestamp;

        public VoiceTask(VoiceTaskType voiceTaskType, LightningDeviceActual device) {
            mVoiceTaskType = voiceTaskType;
            mDevice = device;
            mTimestamp = SystemClock.elapsedRealtimeNanos();
            // A null device on a non-TIMEOUT task throws IllegalArgumentException in the caller's
            // thread, before anything is queued.
            if (voiceTaskType != VoiceTaskType.TIMEOUT
                    && device == null) {
                throw new IllegalArgumentException("Given Task " + voiceTaskType + " device can't be null");
            }
        }

        public VoiceTask(VoiceTaskType voiceTaskType, LightningDeviceActual device, byte[] buffer) {
            this(voiceTaskType, device);
            mBuffer = buffer;
        }
    }

    private final BlockingQueue<VoiceTask> mQueue;

    private final VoiceSearchWorker mWorker;

    private class VoiceSearchWorker extends Thread {


        /**
         * Guards mVoiceSocket and mVoiceServer against the timeout runnable's RUNNING branch,
         * which closes them from the looper thread.
         */
        private final Object mLock = new Object();

        private OutputStream mOutputStream;
        private LocalSocket mVoiceSocket;
        private LocalServerSocket mVoiceServer;

        /**
         * Non-null while a timer is posted; every path that cancels the timer passes this to
         * removeCallbacks and then clears it.
         */
        private volatile Runnable mTimeoutRunnable;

        /**
         * One shared runnable instance, so a single removeCallbacks call removes every pending
         * post of it.
         */
        private Runnable TimeoutRunnable = new Runnable() {

            @Override
            public void run() {

                // Queued before the state is examined, in every state; because of the comparator,
                // the worker handles it before any STOP or RELAY still waiting.
                mQueue.add(new VoiceTask(VoiceTask.VoiceTaskType.TIMEOUT, null));

                // In WAITING_CONNECTION the worker is blocked in accept() while holding mLock, so
                // this branch must not take the lock.
                if (VoiceSearchState.WAITING_CONNECTION == mVoiceSearchState) {

                    LocalSocket localSocket = new LocalSocket();
                    LocalSocketAddress localSocketAddress = new LocalSocketAddress(
                            SOCKET_ADDRESS);
                    // mark the timeout, then connect to the local server so the pending accept()
                    // returns and the worker closes the accepted socket
                    mVoiceSearchState = VoiceSearchState.TIMEOUT;
                    try {

                        // A connection from this thread is what makes the worker's accept()
                        // return, since accept() has no timeout of its own.
                        localSocket.connect(localSocketAddress);
                        localSocket.close();
                        // Cleared after a successful close so the finally block does not close it
                        // a second time.
                        localSocket = null;

                    } catch (IOException e) {
                        Log.e(TAG + ":TimeoutRunnable", "Failed connecting to socket.", e);
                    } finally {
                        try {
                            if (null != localSocket) {
                                localSocket.close();
                            }
                        } catch (IOException e) {
                            Log.e(TAG + ":TimeoutRunnable", "Failed connecting to socket.", e);
                        }
                    }

                } else if (VoiceSearchState.RUNNING == mVoiceSearchState) {
                    // shut down the output end of the socket so no voice data is sent after the timeout,
                    // then close the local server
                    synchronized (mLock) {
                        try {
                            if (null != mVoiceSocket) {
                                mVoiceSocket.shutdownOutput();
                            }
                        } catch (IOException e) {
                            Log.e(TAG + ":TimeoutRunnable", "Failed shutdown output.", e);
                        } finally {
                            // Cleared even if shutdown failed; mOutputStream is left for the
                            // worker's TIMEOUT task to close.
                            mVoiceSocket = null;
                        }
                        try {
                            if (null != mVoiceServer) {
                                mVoiceServer.close();
                            }

                        } catch (IOException e) {
                            Log.e(TAG + ":TimeoutRunnable", "Failed close service.", e);
                        } finally {
                            // Clearing the server makes the next START create a new
                            // LocalServerSocket.
                            mVoiceServer = null;
                        }

                    }

                }

            }
        };


        @Override
        public void run() {
            try {
                while (true) {
                    VoiceTask task = null;
                    try {
                        // Blocks until a task is queued; an interrupt here leaves the loop through
                        // the outer catch.
                        task = mQueue.take();

                        switch (task.mVoiceTaskType) {
                            case START : {
                                // A START during an active session is ignored, yet bindDevice has
                                // already handed out a handle, whose later tasks fail the binding
                                // check.
                                if (mVoiceSearchState == VoiceSearchState.NOT_INIT) {
                                    // The lock is held across the blocking accept(), so the
                                    // timeout runnable cannot close the server or socket while the
                                    // worker sets them up.
                                    synchronized (mLock) {
                                        // The binding is stored before the broadcast, so STOP or
                                        // RELAY tasks queued meanwhile match this device once the
                                        // session is RUNNING.
                                        mBindDevice = task.mDevice;
                                        Intent audioStateIntent = new Intent(DEXTER_VOICE_ACTION);
                                        audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, true);
                                        audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_ADDRESS, SOCKET_ADDRESS);

                                        // The extras tell the receiver that audio is starting and
                                        // the name of the local socket to connect to.
                                        LightningServerApplication.getInstance().sendBroadcast(audioStateIntent);

                                        // If connection not waiting within {@value #CONNECTION_WAIT_TIMEOUT}, just close this
                                        // worker
                                        mTimeoutRunnable = TimeoutRunnable;
                                        // Posted before accept(), because only this timer can end
                                        // a wait for a client that never connects.
                                        mHandler.postDelayed(TimeoutRunnable, CONNECTION_WAIT_TIMEOUT);

                                        mVoiceSearchState = VoiceSearchState.WAITING_CONNECTION;

                                        // The server is kept between sessions and recreated only
                                        // after a timeout or IOException has closed and cleared
                                        // it.
                                        if (null == mVoiceServer) {
                                            mVoiceServer = new LocalServerSocket(SOCKET_ADDRESS);
                                        }

                                        // No other task is handled until this returns, either with
                                        // the real client or with the timer's own connection.
                                        mVoiceSocket = mVoiceServer.accept();

                                        // TIMEOUT here means the timer stored that state before
                                        // connecting, so the accepted socket is treated as the
                                        // timer's connection and the session is dropped; the
                                        // TIMEOUT task it queued will then broadcast the stopped
                                        // state.
                                        if (mVoiceSearchState == VoiceSearchState.TIMEOUT) {
                                            // timed out, close this socket
                                            mVoiceSocket.close();
                                            mVoiceSocket = null;
                                            mVoiceSearchState = VoiceSearchState.NOT_INIT;
                                            clearBindDeviceLock();
                                        } else {
                                            // The START timer stays armed, so if no RELAY arrives
                                            // within 1500 ms of the post, the runnable's RUNNING
                                            // branch ends the session.
                                            mOutputStream = mVoiceSocket.getOutputStream();
                                            mVoiceSearchState = VoiceSearchState.RUNNING;
                                        }

                                    }
                                } else {
                                    Log.w(TAG, "Incorrect State: calling START during " + mVoiceSearchState + ". Ignore");
                                }
                            }
                            break;
                            case STOP: {
                                // Reference comparison: only the handle bound by the accepted
                                // START may stop the session.
                                if (bindCheckLock(task.mDevice)) {
                                    // The timer is cancelled before the state check, so even an
                                    // ignored STOP clears a pending timeout.
                                    if (mTimeoutRunnable != null) {
                                        mHandler.removeCallbacks(mTimeoutRunnable);
                                        mTimeoutRunnable = null;
                                    }

                                    if (mVoiceSearchState == VoiceSearchState.RUNNING) {
                                        mOutputStream.close();
                                        mOutputStream = null;
                                        // The state is reset before unbinding, so isAvailable
                                        // reports true only once the session is fully closed.
                                        mVoiceSearchState = VoiceSearchState.NOT_INIT;
                                        unbindDeviceLock(task.mDevice);
                                        Intent audioStateIntent = new Intent(DEXTER_VOICE_ACTION);
                                        audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, false);
                                        // The stop broadcast carries no address extra, unlike the
                                        // start broadcast.
                                        LightningServerApplication.getInstance().sendBroadcast(audioStateIntent);
                                    } else {
                                        Log.w(TAG, "Incorrect State: calling STOP during " + mVoiceSearchState + ". Ignore");
                                    }
                                } else {
                                    Log.e(TAG, "invalid unbind to existing voice search service device " + (mBindDevice != null ? mBindDevice.getDeviceId() : null)
                                                    + " #" + mBindDevice + " requested device " + (task.mDevice != null ? task.mDevice.getDeviceId() : null)
                                                    + " #" + task.mDevice);
                                }
                            }
                            break;
                            case RELAY: {
                                 // Data from an unbound or replaced device is logged and dropped
                                 // without touching the timer.
                                 if (bindCheckLock(task.mDevice)) {

                                    if (mTimeoutRunnable != null) {
                                        mHandler.removeCallbacks(mTimeoutRunnable);
                                        mTimeoutRunnable = null;
                                    }

                                    if (mVoiceSearchState == VoiceSearchState.RUNNING) {
                                        mTimeoutRunnable = TimeoutRunnable;
                                        // This timer covers a write that blocks; if it fires
                                        // during the write, its RUNNING branch shuts down the
                                        // socket output.
                                        mHandler.postDelayed(TimeoutRunnable, TRANSMISSION_TIMEOUT);
                                        mOutputStream.write(task.mBuffer);

                                        // Once the write returns, the timer is replaced, so the
                                        // 1500 ms window restarts at the end of this chunk.
                                        // Example: writes ending at 0 ms and 1000 ms put the
                                        // deadline at 2500 ms.
                                        if (mTimeoutRunnable != null) {
                                            mHandler.removeCallbacks(mTimeoutRunnable);
                                        }

                                        mTimeoutRunnable = TimeoutRunnable;
                                        mHandler.postDelayed(TimeoutRunnable, TRANSMISSION_TIMEOUT);
                                    } else {
                                        Log.w(TAG, "Incorrect State: calling RUNNING during " + mVoiceSearchState + ". Ignore");
                                    }

                                } else {
                                    Log.e(TAG, "Incorrect device trying to relay voice data vs bind device "
                                            + (null != mBindDevice ? mBindDevice.getDeviceId() : null)
                                            + " given " + (null != task.mDevice ? task.mDevice.getDeviceId() : null)
                                            + " Ignore ");
                                }
                            }
                            break;
                            case TIMEOUT:
                                // Cancels any timer that a RELAY re-armed after this TIMEOUT was
                                // queued, so the runnable cannot fire again for a session that is
                                // ending.
                                if (mTimeoutRunnable != null) {
                                    mHandler.removeCallbacks(mTimeoutRunnable);
                                    mTimeoutRunnable = null;
                                }

                                switch (mVoiceSearchState) {
                                    case TIMEOUT:
                                        // The timer read WAITING_CONNECTION just before accept()
                                        // returned, and marked the started session. Its own connect
                                        // is left queued on the server, so the server is closed,
                                        // and the session ends as in RUNNING.
                                        synchronized (mLock) {
                                            mVoiceServer.close();
                                            mVoiceServer = null;
                                        }
                                    case RUNNING:
                                        // RUNNING deliberately falls through into NOT_INIT, so
                                        // each case clears the binding and broadcasts the stopped
                                        // state.
                                        mOutputStream.close();
                                        mOutputStream = null;
                                        mVoiceSearchState = VoiceSearchState.NOT_INIT;
                                    // NOT_INIT is the state left after the START branch dropped a
                                    // timed-out accept(); this path still clears the binding and
                                    // sends the stopped broadcast for that attempt.
                                    case NOT_INIT:
                                        clearBindDeviceLock();
                                        Intent audioStateIntent = new Intent(DEXTER_VOICE_ACTION);
                                        audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, false);
                                        LightningServerApplication.getInstance().sendBroadcast(audioStateIntent);
                                        // otherwise it's too late to timeout.
                                        break;
                                    // WAITING_CONNECTION is skipped. The `continue` only moves on
                                    // to the next task.
                                    default:
                                        Log.w(TAG, "Incorrect State: calling TIMEOUT during " + mVoiceSearchState + ". Ignore");
                                        continue;
                                }
                                break;
                        }
                    } catch (IOException e) {
                        // reset the session and keep serving further tasks
                        Log.e(TAG, "Exception caught ", e);
                        // The timer is cancelled first so it cannot act on sockets that this
                        // handler is about to close.
                        if (null != mTimeoutRunnable) {
                            mHandler.removeCallbacks(mTimeoutRunnable);
                            mTimeoutRunnable = null;
                        }

                        // An open stream means a session had reached RUNNING, so it is torn down
                        // and announced as stopped.
                        if (null != mOutputStream) {
                            try {
                                mOutputStream.close();
                            } catch (IOException e2) {
                                Log.e(TAG, "Unable to close voice socket ", e2);
                            } finally {
                                mOutputStream = null;
                                mVoiceSearchState = VoiceSearchState.NOT_INIT;
                                if (null != task) {
                                    // unbindDeviceLock clears the binding only if this task's
                                    // device still owns it; otherwise it just logs.
                                    unbindDeviceLock(task.mDevice);
                                } else {
                                    Log.e(TAG, "Unexpected that task is null, clear binded device");
                                    clearBindDeviceLock();
                                }

                                Intent audioStateIntent = new Intent(DEXTER_VOICE_ACTION);
                                audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, false);
                                LightningServerApplication.getInstance().sendBroadcast(audioStateIntent);
                            }
                        } else if (null != task && task.mVoiceTaskType == VoiceTask.VoiceTaskType.START) {
                            // START failed before a client connected: the session ends too, so the
                            // next START is taken.
                            mVoiceSearchState = VoiceSearchState.NOT_INIT;
                            unbindDeviceLock(task.mDevice);
                            Intent audioStateIntent = new Intent(DEXTER_VOICE_ACTION);
                            audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, false);
                            LightningServerApplication.getInstance().sendBroadcast(audioStateIntent);
                        }

                        // Runs after any IOException, so the next START always opens a new server
                        // socket.
                        synchronized (mLock) {
                            try {
                                if (null != mVoiceServer) {
                                    mVoiceServer.close();
                                }
                            } catch (IOException e2) {
                                Log.e(TAG, "Failed close service.", e2);
                            } finally {
                                mVoiceServer = null;
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt while waiting in take() ends the loop, and the worker thread exits
                // after the finally block.
                Log.d(TAG, "TimeoutRunnable Interrupted");
            } finally {
                // Final cleanup on exit, mirroring the IOException handler but clearing the
                // binding for whichever device holds it.
                if (null != mTimeoutRunnable) {
                    mHandler.removeCallbacks(mTimeoutRunnable);
                    mTimeoutRunnable = null;
                }

                if (null != mOutputStream) {
                    try {
                        mOutputStream.close();
                    } catch (IOException e2) {
                        Log.e(TAG, "Unable to close voice socket ", e2);
                    } finally {
                        mOutputStream = null;
                        mVoiceSearchState = VoiceSearchState.NOT_INIT;
                        clearBindDeviceLock();

                        Intent audioStateIntent = new Intent(DEXTER_VOICE_ACTION);
                        audioStateIntent.putExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, false);
                        LightningServerApplication.getInstance().sendBroadcast(audioStateIntent);
                    }
                }
            }
        }
    }

    /**
     * Queues the START and returns at once; the session becomes RUNNING only after the worker
     * accepts a client. A null device throws IllegalArgumentException from the VoiceTask
     * constructor.
     */
    public VoiceSearch bindDevice(LightningDeviceActual lightningDevice) throws IllegalStateException {
        mQueue.add(new VoiceTask(VoiceTask.VoiceTaskType.START, lightningDevice));
        return new VoiceSearch(lightningDevice);
    }

    /**
     * Only queues a STOP; the worker acts on it only if this handle's device is still bound.
     */
    public void unbindDevice(VoiceSearch voiceSearch) throws IllegalStateException {
        mQueue.add(new VoiceTask(VoiceTask.VoiceTaskType.STOP, voiceSearch.mBindDevice));
    }


    /**
     * True when no device is bound, including the time between a START being queued and the worker
     * taking it.
     */
    public boolean isAvailable() {
        return (mBindDevice == null);
    }

    /**
     * Reference comparison on purpose: a request from a device other than the bound one leaves the
     * binding in place and is logged.
     */
    private void unbindDeviceLock(LightningDeviceActual lightningDevice) {
        if (mBindDevice == lightningDevice) {
            mBindDevice = null;
        } else {
            Log.e(TAG, "invalid unbind VoiceSearchService bind -> " + (mBindDevice != null ? mBindDevice.getDeviceId() : null)
                    + " asking -> " + (lightningDevice != null ? lightningDevice.getDeviceId() : null));
        }
    }

    /**
     * Unconditional, for paths where the task's device may not match, such as timeouts and the
     * worker's exit.
     */
    private void clearBindDeviceLock() {
        mBindDevice = null;
    }

    /**
     * Reference equality; a null argument matches only when nothing is bound.
     */
    private boolean bindCheckLock(LightningDeviceActual lightningDevice) {
        return (mBindDevice == lightningDevice);
    }


    /**
     * Queues the buffer for the worker; a null device throws IllegalArgumentException here, in the
     * caller's thread.
     */
    private void relayVoiceData(LightningDeviceActual bindDevice, byte[] buffer) {
        mQueue.add(new VoiceTask(VoiceTask.VoiceTaskType.RELAY, bindDevice, buffer));
    }

}
