// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a generated service client.
package org.apache.thrift;

import org.apache.thrift.protocol.TProtocol;

public interface TServiceClient {
    TProtocol getInputProtocol();

    TProtocol getOutputProtocol();
}
