// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a struct header (its name is not on the binary wire).
package org.apache.thrift.protocol;

public final class TStruct {
    public final String name;

    public TStruct(String name) {
        this.name = name;
    }
}
