// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: makes a protocol over a transport.
package org.apache.thrift.protocol;

import org.apache.thrift.transport.TTransport;

public interface TProtocolFactory {
    TProtocol getProtocol(TTransport trans);
}
