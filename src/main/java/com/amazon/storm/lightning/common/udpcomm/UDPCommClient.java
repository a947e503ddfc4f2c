package com.amazon.storm.lightning.common.udpcomm;

import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IReceiveHandler;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageDaemon;

/**
 * Simplifies using the UDP comm layer for client applications through the following:
 *
 * 1.)  Automatically creates a MessageDaemon for udp communications.
 * 2.)  Wraps common interactions with the MessageDaemon used by the client application.
 *      For example, asking for the local IP and port.
 *
 */
public final class UDPCommClient {

    private String mIpAddress;
    /**
     * Created and already listening once the constructor returns; null after close().
     */
    private MessageDaemon mMessageDaemon;

    /**
     * Creates a UDPCommClient instance with a udp MessageDaemon to handle
     * communications.
     *
     * @param localIPAddress    The IP address of the client.
     * @param udpReceiver       The IReceiveHandler impl that handles the processing of data from the
     *                          incoming messages.
     */
    public UDPCommClient(String localIPAddress, IReceiveHandler udpReceiver){
        //Create a MessageDaemon instance with the passed udp receiver.
        mMessageDaemon = new MessageDaemon(new IReceiveHandler[]{udpReceiver});

        // Set the MessageDaemon on its main loop so it can process in-coming udp messages.
        mMessageDaemon.startListening();

        // Save the IP address on the client
        mIpAddress = localIPAddress;
    }

    /**
     * Fetches the IP address on the client.
     *
     * @return  IP address on the client
     */
    public String getLocalIP(){
        // Returns the address passed to the constructor; it is not read back from the daemon.
        return mIpAddress;
    }

    /**
     * Fetches the local port of the UDP MessageDaemon on the client.
     *
     * @return  Local port of the MessageDaemon or 0 if not associated with a
     *          MessageDaemon.
     */
    public int getLocalPort(){
        // After close() the daemon is null, so this returns 0.
        if(mMessageDaemon != null){
            return mMessageDaemon.getLocalPort();
        } else {
            return 0;
        }
    }

    /**
     * Shutdown any data stores for the server by delegating to the
     * MessageDaemon.
     */
    public void close() {
        // The daemon is nulled after closing, so repeated calls do nothing and getLocalPort
        // returns 0.
        if(mMessageDaemon != null) {
            mMessageDaemon.close();
            mMessageDaemon = null;
        }
    }
}
