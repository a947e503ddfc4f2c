package com.amazon.storm.lightning.common.udpcomm.receivedaemon;

import java.nio.ByteBuffer;

/**
 * The side of a {@link MessageDaemon} that handlers and senders use to build messages.
 */
public interface IMessageDaemon
{
    /**
     * @param messageType The type of the message to send.
     * @param payloadSize The number of payload bytes that will follow the header.
     * @return A buffer whose backing array is exactly the message: the header (type and this daemon's
     *         receive port) is written and the position is at the start of the payload.
     */
    ByteBuffer getSendBuffer(MessageType messageType, int payloadSize);
}
