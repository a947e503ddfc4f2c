// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a map header, read when skipping an unknown map field.
package org.apache.thrift.protocol;

public final class TMap {
    public final byte keyType;
    public final byte valueType;
    public final int size;

    public TMap(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}
