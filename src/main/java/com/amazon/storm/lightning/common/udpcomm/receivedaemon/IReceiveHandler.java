package com.amazon.storm.lightning.common.udpcomm.receivedaemon;

import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Handles the received messages of one {@link MessageType}.
 */
public interface IReceiveHandler
{
    /**
     * @return The type of message this handler takes.
     */
    MessageType getMessageType();

    /**
     * Called on the daemon's receive thread for each message of this handler's type.
     *
     * @param messageDaemon The daemon that received the message.
     * @param senderAddress Where the message came from.
     * @param senderReceivePort The port the sender receives on, taken from the message header.
     * @param payload The payload; its arrayOffset is where the payload starts in the backing array.
     * @return A message built with {@link IMessageDaemon#getSendBuffer} to send back to the sender's
     *         receive port, or null for no reply.
     */
    ByteBuffer handleReceive(IMessageDaemon messageDaemon, InetAddress senderAddress, int senderReceivePort, ByteBuffer payload);

    /**
     * Releases the handler's resources. Called when its daemon closes.
     */
    void close();
}
