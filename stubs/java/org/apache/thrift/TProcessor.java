// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: serves one message from in and answers on out.
package org.apache.thrift;

import org.apache.thrift.protocol.TProtocol;

public interface TProcessor {
    boolean process(TProtocol in, TProtocol out) throws TException;
}
