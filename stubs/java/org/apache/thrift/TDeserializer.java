// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: reads a struct from bytes.
package org.apache.thrift;

import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TMemoryBuffer;

public class TDeserializer {
    private final TProtocolFactory protocolFactory;

    public TDeserializer(TProtocolFactory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }

    public void deserialize(TBase base, byte[] bytes) throws TException {
        TMemoryBuffer buffer = new TMemoryBuffer(bytes.length);
        buffer.write(bytes);
        base.read(protocolFactory.getProtocol(buffer));
    }
}
