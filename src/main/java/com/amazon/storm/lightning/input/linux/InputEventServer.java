/*
 * Receives cursor-state datagrams as an IReceiveHandler and decodes each one in two Thrift binary
 * steps: first the outer envelope, then the payload decrypted by the security server. The
 * resulting LCursorStateEvent goes to one InputEventLoop this server owns. Before each enqueue,
 * the inner MotionEventStats times the event by comparing the client-side gap between successive
 * events with the gap between their arrivals here. close() stops the loop and drops the reference;
 * after that, datagrams are still decoded but no longer enqueued or timed.
 */
package com.amazon.storm.lightning.input.linux;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.storm.lightning.common.security.LightningSecurityServer;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IMessageDaemon;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IReceiveHandler;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageType;
import com.amazon.storm.lightning.services.LCursorStateEvent;
import com.amazon.storm.lightning.services.LEncryptedCursorStateEvent;
import com.amazon.storm.lightning.services.LightningConstants;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;

/**
 * An IReceiveHandler for CursorStateEvents. Incoming events are decrypted and passed to an internal
 * InputEventLoop for processing.
 */
public class InputEventServer implements IReceiveHandler {

    private static final String TAG = "LS:InputEventServer";
    private static final boolean DEBUG_MODE = false;

    private LightningSecurityServer mSecurityServer;
    private InputEventLoop mInputEventLoop;

    /**
     * Instantiate a new instance of InputEventServer
     * @param context the object's supplied application context
     * @param securityServer the security service
     */
    public InputEventServer(Context context, LightningSecurityServer securityServer) {
        // The loop starts out stopped and is only started by its first enqueue() call.
        mInputEventLoop = new InputEventLoop(context);
        mSecurityServer = securityServer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MessageType getMessageType() {
        return MessageType.CursorStateEvent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ByteBuffer handleReceive(IMessageDaemon messageDaemon, InetAddress address,
                                    int correspondingReceivePort, ByteBuffer data) {
        // A new deserializer is built for every datagram, so no deserializer object is shared
        // between calls.
        TDeserializer deserializer = new TDeserializer(new TBinaryProtocol.Factory());
        try {
            LEncryptedCursorStateEvent encryptedCSE = new LEncryptedCursorStateEvent();
            LCursorStateEvent cse = new LCursorStateEvent();
            // Trim extra bytes: array() returns the whole backing array, so the copy runs from
            // arrayOffset over the buffer's limit.
            byte[] bytes = Arrays.copyOfRange(data.array(), data.arrayOffset(), data.arrayOffset() + data.limit());

            // The copy above needs a heap buffer with an accessible array, because array() throws
            // for direct or read-only buffers, and it starts at the array offset rather than at
            // position(). The outer decode yields the ciphertext and its IV, and the inner decode
            // parses the decrypted bytes. Only TException is caught here; any other exception from
            // decrypt() propagates out of this method.
            deserializer.deserialize(encryptedCSE, bytes);
            deserializer.deserialize(cse, mSecurityServer.decrypt(encryptedCSE.getEncryptedStateEvent(),
                    encryptedCSE.getInitVector()));
            // The field is read once because close() may set it to null; the local copy makes the
            // null check and enqueue() use the same reference.
            InputEventLoop eventLoop = mInputEventLoop;
            if (eventLoop != null) {
                // Timing is recorded on receipt, before queuing, using the clock at the moment
                // this handler runs.
                mMotionEventStats.log(cse);
                eventLoop.enqueue(cse);
            }
        } catch (TException e) {
            Log.e(TAG, "error deserializing datagram to LCursorStateEvent", e);
        }
        // Null is returned on every path, including after a decode error.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // The guard makes a second close() do nothing, and stop() itself does its work later on
        // the main thread.
        if (mInputEventLoop != null) {
            mInputEventLoop.stop();
            mInputEventLoop = null;
        }
    }

    /**
     * One stats instance per server, fed only from handleReceive().
     */
    MotionEventStats mMotionEventStats = new MotionEventStats();

    /**
     * Summary statistics of the timing of processed motion events.
     */
    class MotionEventStats {
        private static final String TAG = "LS:MotionEventStats";
        private static final long LOG_THRESHOLD = 33; // ms
        private static final long CUMULATIVE_LOG_INTERVAL = 500; // ms

        /**
         * Counts timed events, which are those whose touch state is not NULL.
         */
        private long mProcessedEvents;

        /**
         * A value of -1 means no event has been seen yet, so the first event only seeds the two
         * timestamps.
         */
        private long mLastProcessingTime = -1;
        private long mLastClientTime;

        /**
         * Bucket i covers [partition[i], partition[i+1]), and the Long sentinels at both ends make
         * every long fall into some bucket. The last index is hit only by an exact Long.MAX_VALUE.
         */
        private long[] mHistogramPartition = {
                Long.MIN_VALUE, 0, 10, 20, 50, 100, 200, 500, 5000, Long.MAX_VALUE
        };

        /**
         * Has the same length as the partition and is indexed by the bucket found with
         * binarySearch below.
         */
        private long[] mHistogram = new long[mHistogramPartition.length];

        void log(LCursorStateEvent event) {
            long currentTime = SystemClock.elapsedRealtime();
            // Release events are skipped and leave the timestamps unchanged, so the next delta
            // spans the whole release.
            if (event.touchState != LightningConstants.CURSOR_TOUCH_STATE_NULL) {
                if (mLastProcessingTime >= 0) {
                    long clientDeltaMs = event.clientTimeInMs - mLastClientTime;
                    long processingDeltaMs = currentTime - mLastProcessingTime;
                    // This is the absolute difference between the two spacings: events sent 30 ms
                    // apart but received 45 ms apart give |30 - 45| = 15.
                    long maxRelativeDelta = Math.abs(clientDeltaMs - processingDeltaMs);
                    // For 15, binarySearch misses and returns -(3) - 1 = -4, since the insertion
                    // point is 3, just before 20. Then ~(-4) - 1 = 2, which is bucket [10-20]. An
                    // exact hit such as 20 returns 3, which is bucket [20-50].
                    int index = Arrays.binarySearch(mHistogramPartition, maxRelativeDelta);
                    if (index < 0) {
                        index = ~index - 1;
                    }
                    mHistogram[index]++;
                }
                mLastClientTime = event.clientTimeInMs;
                mLastProcessingTime = currentTime;
                mProcessedEvents++;
            }
        }

        /**
         * Builds one labelled count per bucket: index 0 is UNDERFLOW, the second-to-last is
         * OVERFLOW (5000 and up), the last is MAX, and every other bucket is shown as its
         * [low-high] partition range.
         */
        void report() {
            final int buckets = mHistogram.length;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < buckets; i++) {
                if (i == 0) {
                    sb.append("[UNDERFLOW]: ").append(mHistogram[i]);
                } else if (i == buckets - 2) {
                    sb.append(", [OVERFLOW]: ").append(mHistogram[i]);
                } else if (i == buckets - 1) {
                    sb.append(", [MAX]: ").append(mHistogram[i]);
                } else {
                    sb.append(", [").append(mHistogramPartition[i]).append("-").append(mHistogramPartition[i + 1])
                            .append("]: ").append(mHistogram[i]);
                }
            }
        }

    }

}
