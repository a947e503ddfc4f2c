// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a message header.
package org.apache.thrift.protocol;

public final class TMessage {
    public final String name;
    public final byte type;
    public final int seqid;

    public TMessage(String name, byte type, int seqid) {
        this.name = name;
        this.type = type;
        this.seqid = seqid;
    }
}
