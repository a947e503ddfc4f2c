package com.amazon.storm.lightning.common.udpcomm;

import com.amazon.storm.lightning.common.udpcomm.receivedaemon.IReceiveHandler;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.ISender;
import com.amazon.storm.lightning.common.udpcomm.receivedaemon.MessageDaemon;

/**
 * Wraps a MessageDaemon together with the sender used to reach the client.
 */
public final class UDPCommServer {

    private MessageDaemon _messageDaemon;
    private ISender _sender;

    /**
     * @param receivers A list of message receivers that will be used to handle incoming requests.
     * @param sender The sender to use for establishing communications with the client.
     */
    public UDPCommServer(IReceiveHandler[] receivers, ISender sender)
    {
        _sender = sender;
        _messageDaemon = new MessageDaemon(receivers);


        //The message daemon needs to be ready to handle requests before the keep alive thread starts.
        _messageDaemon.startListening();
    }


    /**
     *
     * @return Returns the last time any action was requested. Other than simple message retries, these usually involve human input, so this represents the last time a human interfaced with this connection.
     */
    public long getTimeOfLastUse(){ return _messageDaemon.getTimeOfLastUse(); }

    /**
     * Starts the sender towards the client's IP and port.
     *
     * @param clientIPAddress The location of the client based on its IP address.
     */
    public void startSenders(String clientIPAddress, int clientListeningPort)
    {
        // The sender gets this daemon so it can build its messages, as KeepAliveSender does with
        // getSendBuffer.
        _sender.start(_messageDaemon, clientIPAddress, clientListeningPort);
    }

    /**
     * Shutdown any data stores for the server.
     */
    public void close()
    {
        // The daemon is closed before the sender, and both fields are nulled, so a second close
        // does nothing. getTimeOfLastUse and startSenders use the fields without null checks, so
        // they need an open server.
        if (_messageDaemon != null)
        {
            _messageDaemon.close();
            _messageDaemon = null;
        }

        if (_sender != null)
        {
            _sender.close();
            _sender = null;
        }
    }

}
