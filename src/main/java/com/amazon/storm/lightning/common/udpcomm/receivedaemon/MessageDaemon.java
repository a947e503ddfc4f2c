/*
 * Runs a UDP endpoint on a free local port. startListening() starts one thread that reads each
 * datagram into a shared buffer, parses the header and looks up the handler registered for the
 * message type. Any buffer the handler returns is sent back to the sender's address, at the
 * receive port named in the header. getSendBuffer() writes the same header, so the other side
 * parses replies and sender messages alike. The handler map is filled only in the constructor and
 * only read afterwards, and close() shuts the socket before it closes the handlers.
 */
package com.amazon.storm.lightning.common.udpcomm.receivedaemon;

import android.os.SystemClock;
import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives UDP messages on a free local port and hands each one to the handler of its type.
 *
 * Every message starts with an 8 byte big-endian header: the int wire id of its {@link MessageType},
 * then the int port that the sender receives on. The payload follows.
 */
public class MessageDaemon implements IMessageDaemon
{
    private static final String TAG = CommonConstants.LOG_TAG_BASE + "MessageDaemon";

    /**
     * Two big-endian ints of 4 bytes each: the type id, then the sender's receive port. Datagrams
     * shorter than this are skipped.
     */
    private static final int HEADER_SIZE = 8;

    /**
     * Larger datagrams are cut to this size.
     */
    private static final int RECEIVE_BUFFER_SIZE = 2048;

    private final Map<MessageType, IReceiveHandler> _handlers = new HashMap<MessageType, IReceiveHandler>();

    /**
     * new DatagramSocket() binds to any free port, which getLocalPort() reports and every outgoing
     * header carries.
     */
    private final DatagramSocket _socket;

    private Thread _receiveThread;

    /**
     * Time from boot of the last message handed to a handler, 0 before any.
     */
    private volatile long _timeOfLastUse = 0;

    /**
     * @param handlers One handler per message type; a later handler of the same type replaces an earlier one.
     */
    public MessageDaemon(IReceiveHandler[] handlers)
    {
        for (IReceiveHandler handler : handlers)
        {
            _handlers.put(handler.getMessageType(), handler);
        }

        try
        {
            _socket = new DatagramSocket();
        }
        catch (SocketException e)
        {
            throw new IllegalStateException("Could not open a UDP socket", e);
        }
    }

    /**
     * Starts the thread that receives and dispatches messages until close().
     */
    public void startListening()
    {
        _receiveThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // One buffer serves every datagram; a handler gets a view of it that is only valid during its call.
                byte[] buffer = new byte[RECEIVE_BUFFER_SIZE];

                while (!_socket.isClosed())
                {
                    // A fresh packet each time, because receive() shrinks a packet's length to the
                    // datagram it got, and reusing it would cut short the next, larger datagram.
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try
                    {
                        _socket.receive(packet);
                    }
                    catch (IOException e)
                    {
                        // close() makes the blocked receive throw. That case is not logged, and
                        // the loop condition then ends the thread.
                        if (!_socket.isClosed())
                            Log.e(TAG, "IOException: ", e);
                        continue;
                    }

                    if (packet.getLength() < HEADER_SIZE)
                        continue;

                    // Example: a 20-byte datagram gives a buffer with limit 20. The two getInt
                    // calls read bytes 0 to 7 and leave the position at 8, so the payload slice
                    // holds 12 bytes.
                    ByteBuffer data = ByteBuffer.wrap(buffer, 0, packet.getLength());
                    MessageType messageType = MessageType.fromId(data.getInt());
                    int senderReceivePort = data.getInt();

                    // Messages of a type without a handler are dropped.
                    IReceiveHandler handler = _handlers.get(messageType);
                    // An unknown wire id makes fromId return null, which finds no handler, so that
                    // message is dropped the same way.
                    if (handler == null)
                        continue;

                    // Set before the handler runs, so a message whose handler throws still counts
                    // as use.
                    _timeOfLastUse = SystemClock.elapsedRealtime();

                    // slice() starts at the payload, so its arrayOffset is HEADER_SIZE. A datagram that its
                    // handler fails on (one that does not decrypt, say) is dropped; the daemon goes on.
                    ByteBuffer reply;
                    try
                    {
                        reply = handler.handleReceive(MessageDaemon.this, packet.getAddress(), senderReceivePort, data.slice());
                    }
                    catch (RuntimeException e)
                    {
                        Log.e(TAG, "Dropped a " + messageType + " message: ", e);
                        continue;
                    }

                    if (reply != null)
                    {
                        // The whole backing array is sent, whatever its position or limit. This is
                        // why a reply must come from getSendBuffer with the exact payload size.
                        byte[] bytes = reply.array();
                        try
                        {
                            // The reply goes to the port from the header, not to the datagram's
                            // source port.
                            _socket.send(new DatagramPacket(bytes, bytes.length, packet.getAddress(), senderReceivePort));
                        }
                        catch (IOException e)
                        {
                            Log.e(TAG, "IOException: ", e);
                        }
                    }
                }
            }
        });
        _receiveThread.setName("MessageDaemon");
        _receiveThread.start();
    }

    @Override
    public ByteBuffer getSendBuffer(MessageType messageType, int payloadSize)
    {
        // Example: payloadSize 12 gives a 20-byte buffer, with the type id in bytes 0 to 3, this
        // daemon's port in bytes 4 to 7 and the position at 8. The caller must fill all 12 payload
        // bytes, since the whole array is sent.
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + payloadSize);
        buffer.putInt(messageType.getId());
        buffer.putInt(getLocalPort());
        return buffer;
    }

    /**
     * @return The port this daemon receives on.
     */
    public int getLocalPort()
    {
        return _socket.getLocalPort();
    }

    /**
     * @return Time from boot (SystemClock.elapsedRealtime) of the last message handled, 0 before any.
     */
    public long getTimeOfLastUse()
    {
        return _timeOfLastUse;
    }

    /**
     * Stops the receive thread, closes the socket and then the handlers.
     */
    public void close()
    {
        // Closing the socket ends the blocked receive, and the loop sees the closed socket.
        _socket.close();
        if (_receiveThread != null)
        {
            _receiveThread.interrupt();
            _receiveThread = null;
        }

        for (IReceiveHandler handler : _handlers.values())
        {
            handler.close();
        }
    }
}
