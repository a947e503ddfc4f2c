// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: makes a generated client over given protocols.
package org.apache.thrift;

import org.apache.thrift.protocol.TProtocol;

public interface TServiceClientFactory<T extends TServiceClient> {
    T getClient(TProtocol prot);

    T getClient(TProtocol iprot, TProtocol oprot);
}
