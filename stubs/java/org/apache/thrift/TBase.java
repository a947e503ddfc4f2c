// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a struct that reads and writes itself.
package org.apache.thrift;

import java.io.Serializable;

import org.apache.thrift.protocol.TProtocol;

/** Generated structs implement this raw; T and F only serve typed callers. */
public interface TBase<T extends TBase<?, ?>, F> extends Comparable<T>, Serializable {
    void read(TProtocol iprot) throws TException;

    void write(TProtocol oprot) throws TException;

    TBase<T, F> deepCopy();

    void clear();
}
