package com.amazon.storm.lightning.common.udpcomm;

import com.amazon.storm.lightning.common.udpcomm.receivedaemon.ISender;

/**
 * A sender that periodically pings the other side of the connection to keep the
 * {@link KeepAliveReceiver}'s side of the connection alive.
 */
public interface IKeepAliveSender extends ISender
{
    /**
     * If the keep alive sender is bursting.
     */
    boolean isBursting();
}
