// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a list (or set) header.
package org.apache.thrift.protocol;

public final class TList {
    public final byte elemType;
    public final int size;

    public TList(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}
