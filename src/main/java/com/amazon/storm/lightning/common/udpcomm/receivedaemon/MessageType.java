/*
 * Lists the message types of the UDP layer, each with a fixed wire id. fromId() scans values() in
 * order, so fromId(2) returns CursorStateEvent, while an id such as 3 returns null, which
 * MessageDaemon then drops.
 */
package com.amazon.storm.lightning.common.udpcomm.receivedaemon;

/**
 * The kinds of message carried over the UDP comm layer. The id is what goes on the wire.
 */
public enum MessageType
{
    KeepAlive(1),
    CursorStateEvent(2);

    private final int id;

    private MessageType(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    /**
     * @return The type with this wire id, or null for an unknown id.
     */
    public static MessageType fromId(int id)
    {
        for (MessageType type : values())
        {
            if (type.id == id)
                return type;
        }
        return null;
    }
}
