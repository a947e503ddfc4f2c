/*
 * Acts both as the sender started for a client connection and as the daemon's KeepAlive handler.
 * start() sets up the inherited sender and fires a burst at once. Every KeepAlive the daemon
 * receives fires another burst, sent to the address and port given to start(), not to where the
 * datagram came from.
 */
package com.amazon.storm.lightning.input.linux;

import com.amazon.storm.lightning.common.udpcomm.KeepAliveSender;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IMessageDaemon;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IReceiveHandler;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageType;

import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * The keep alive side of a dedicated input connection: it sends the client keep alives and answers
 * each KeepAlive from the client with a new burst of them. As both handler and sender, it is closed
 * twice, which KeepAliveSender allows.
 */
public class InputEventConnector extends KeepAliveSender implements IReceiveHandler {

    /**
     * Bursts at once, so the client hears this server's receive port (in each keep alive's header)
     * without waiting for its own keep alive.
     */
    @Override
    public void start(IMessageDaemon messageDaemon, String clientIPAddress, int clientKeepAlivePort) {
        super.start(messageDaemon, clientIPAddress, clientKeepAlivePort);
        startKeepAliveBurst();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MessageType getMessageType() {
        return MessageType.KeepAlive;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ByteBuffer handleReceive(IMessageDaemon messageDaemon, InetAddress senderAddress,
                                    int senderReceivePort, ByteBuffer payload) {
        // The payload is not read; the keep alives go to the port given to start().
        startKeepAliveBurst();
        // Null means MessageDaemon sends no reply datagram; the burst is the only response.
        return null;
    }
}
