package com.amazon.storm.lightning.common.udpcomm.receivedaemon;

/**
 * Sends messages to the other side of a connection.
 */
public interface ISender
{
    /**
     * Starts sending to the given address and port, building messages with the given daemon.
     */
    void start(IMessageDaemon messageDaemon, String ipAddress, int port);

    /**
     * Stops sending and releases the sender's resources.
     */
    void close();
}
