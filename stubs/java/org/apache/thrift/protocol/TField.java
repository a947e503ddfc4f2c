// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a field header.
package org.apache.thrift.protocol;

public final class TField {
    public final String name;
    public final byte type;
    public final short id;

    public TField(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
