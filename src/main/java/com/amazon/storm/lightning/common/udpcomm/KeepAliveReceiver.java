package com.amazon.storm.lightning.common.udpcomm;

import android.os.SystemClock;

import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IMessageDaemon;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IReceiveHandler;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageType;

import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * The KeepAliveReceiver handles receiving of keep alive messages.
 * This class keeps track of the keep alive requests and timeouts of the connection.
 */
public class KeepAliveReceiver implements IReceiveHandler
{
	/**
	 * How old the last received keep alive can be before we assume that the client has shutdown the connection.
	 */
	private final long KEEP_ALIVE_TIME_OUT = 4000;

	/**
	 * The last time the keep alive was turned on. This method represents time in milliseconds from boot.
	 */
	private long _keepAliveBurstRequestTime = Long.MAX_VALUE;

	/**
	 * The last time that the Client received any KeepAlive message. This method represents time in milliseconds from boot.
	 */
	private long _lastKeepAliveReceiveTime = 0;

	/**
	 * @return boolean value representing if the client side of the connection seems to be responsive.
	 */
	public Boolean isConnectionAlive()
	{
		// elapsedRealtime counts from boot, so wall-clock changes do not affect these comparisons.
		long currentTime = SystemClock.elapsedRealtime();

		// No keep alive burst is in progress, so keep alives can't be checked; assume the
		// connection is alive.
		if (currentTime > (_keepAliveBurstRequestTime + KeepAliveConstants.KEEP_ALIVE_SEND_DURATION))
		{
			// Before any burst, Long.MAX_VALUE plus 10000 wraps to a large negative number, so
			// this branch also returns true.
			return true;
		}

		// See if the last keep alive we received is within a short amount of time.
		// Note, these should always be sent when KeepAlive is active.
		return currentTime < (_lastKeepAliveReceiveTime + KEEP_ALIVE_TIME_OUT);
	}

	/**
	 * Starts a burst of keep alive messages from this server.
	 */
	public void startKeepAliveBurst()
	{
        // Restarting during an active burst keeps the earlier receive time, so the 4000 ms window
        // is not extended.
        long currentTime = SystemClock.elapsedRealtime();

        // This is a new burst, so assume that the previous one timed out.
        if (currentTime >= _keepAliveBurstRequestTime + KeepAliveConstants.KEEP_ALIVE_SEND_DURATION)
            _lastKeepAliveReceiveTime = currentTime;

		// Example: a burst at 1000 ms keeps checks active until 11000 ms. A keep alive must arrive
		// within 4000 ms of the previous one, or of the burst start, for the connection to count
		// as alive.
		_keepAliveBurstRequestTime = currentTime;
	}

	@Override
	public MessageType getMessageType() {
		return MessageType.KeepAlive;
	}

	@Override
	public ByteBuffer handleReceive(IMessageDaemon messageDaemon, InetAddress senderAddress, int senderReceivePort, ByteBuffer byteBuffer) {
		// Any KeepAlive message refreshes the time; the payload is not read.
		_lastKeepAliveReceiveTime = SystemClock.elapsedRealtime();
		return null;
	}

    @Override
    public void close()
    {
        // No resources were used, so this is a NO OP.
    }
}
