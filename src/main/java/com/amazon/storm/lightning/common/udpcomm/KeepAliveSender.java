package com.amazon.storm.lightning.common.udpcomm;

import android.os.SystemClock;
import android.util.Log;

import com.amazon.storm.lightning.common.CommonConstants;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IMessageDaemon;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageType;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 *  Sends UDP based keep alives to ensure the remote Client on this messages connection stays alive.
 */
public class KeepAliveSender implements IKeepAliveSender
{
    private static final String TAG = CommonConstants.LOG_TAG_BASE + "KeepAliveSender";

    private static final boolean DEBUG_MODE = CommonConstants.DEBUG_MODE;


    /**
     * How long in milliseconds between sending keep alives.
     */
    private static final long TIME_BETWEEN_KEEP_ALIVES = 500;


    /**
     * The last time the keep alive was turned on. This method represents time in milliseconds from boot.
     */
    private volatile long _keepAliveBurstRequestTime = Long.MAX_VALUE;

    /**
     * Thread pool to run sends in.
     */
    private ExecutorService _threadPool;

    /**
     * Used to continue to send a KeepAlive until the caller disables the keep alive.
     */
    private Thread _keepAliveThread;

    /**
     * Both fields are nulled, so a second call does nothing.
     */
    @Override
    public void close()
    {
        if (_threadPool != null)
        {
            _threadPool.shutdownNow();
            _threadPool = null;
        }

        if (_keepAliveThread != null)
        {
            _keepAliveThread.interrupt();
            _keepAliveThread = null;
        }
    }

    /**
     * Starts a burst of keep alive messages from this server.
     */
    public void startKeepAliveBurst()
    {
        //This should be the only function that sets the keep alive time.
        _keepAliveBurstRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * Before any burst, Long.MAX_VALUE plus 10000 wraps negative, so this returns false until
     * startKeepAliveBurst is called.
     */
    public boolean isBursting()
    {
        long currentTime = SystemClock.elapsedRealtime();

        // The last burst request has run its course.
        if (currentTime >= (_keepAliveBurstRequestTime + KeepAliveConstants.KEEP_ALIVE_SEND_DURATION))
        {
            return false;
        }

        return true;
    }

    /**
     * @param clientIPAddress   The IP address of the client being pinged.
     * @param clientKeepAlivePort   The port of the client being pinged.
     * @see com.amazon.storm.lightning.common.udpcomm.receivedaemon.ISender#start(IMessageDaemon, String, int)
     */
    public void start(final IMessageDaemon messageDaemon, String clientIPAddress, int clientKeepAlivePort)
    {
        // Create a thread pool so that we can send sends simultaneously
        _threadPool = Executors.newCachedThreadPool();

        // Only one send loop runs at a time. The previous loop is interrupted before the new
        // address is resolved, so a bad address leaves no loop running.
        if (_keepAliveThread != null)
        {
                _keepAliveThread.interrupt();
                _keepAliveThread = null;
        }

        try
        {
            // Begin by resolving the requested IP address. If it's not valid, nothing is started.
            final InetAddress inetAddress = InetAddress.getByName(clientIPAddress);
            // These copies are final so the anonymous classes below can capture them.
            final String ipAddress = clientIPAddress;
            final int port = clientKeepAlivePort;

            _keepAliveThread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // While a burst is active, the loop queues one send every 500 ms, about 20 for
                    // a 10000 ms burst. Outside a burst it only sleeps and checks again.
                    //Use a single socket for sending all Datagrams; it is closed however the loop ends.
                    try (DatagramSocket keepAliveSocket = new DatagramSocket())
                    {
                        //Loop until this keep alive thread is interrupted.
                        while (!Thread.currentThread().isInterrupted())
                        {
                            //Send Keep Alives until the caller has requested that we stop.
                            if (SystemClock.elapsedRealtime() < _keepAliveBurstRequestTime + KeepAliveConstants.KEEP_ALIVE_SEND_DURATION)
                            {
                                //Run the keep alive packet creation and send in its own thread.
                               _threadPool.execute(new Runnable()
                                {
                                    // Each send runs on the pool so a slow send does not delay the
                                    // 500 ms tick. All sends share the one socket created above.
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            ByteBuffer byteBuffer = messageDaemon.getSendBuffer(MessageType.KeepAlive, 0);
                                            // The packet carries the whole backing array, whatever
                                            // the buffer's position or limit.
                                            byte[] bytes = byteBuffer.array();
                                            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, inetAddress, port);

                                            if(DEBUG_MODE)
                                                Log.d(TAG, "Keep alive sent to " + ipAddress + ", port " + port);

                                            keepAliveSocket.send(packet);
                                        }
                                        catch (IOException e)
                                        {
                                            Log.e(TAG, "IOException: ", e);
                                        }
                                    }
                                });
                            }

                            // Sleeps even when no burst is active, so a new burst starts sending
                            // within 500 ms.
                            try{
                                Thread.sleep(TIME_BETWEEN_KEEP_ALIVES);
                            }catch (InterruptedException e){
                                // Restore the interrupt flag so the loop condition ends the thread.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    catch (SocketException e)
                    {
                        Log.e(TAG, "SocketException: ", e);
                    }
                    catch(NullPointerException | RejectedExecutionException npe){
                        //These exceptions only happen when the _threadPool is shutdown while the
                        //keep alive loop is still processing.
                        if(DEBUG_MODE){
                            Log.d(TAG, "_threadPool can be shutdown before this thread notices that it has been interrupted.", npe);
                        }
                    }

                }
            });
            // The name makes this thread recognizable in thread dumps.
            _keepAliveThread.setName("Keepalive");
            _keepAliveThread.start();
        }
        catch (UnknownHostException e)
        {
            Log.e(TAG, "UnknownHostException: ", e);
        }
    }

}
