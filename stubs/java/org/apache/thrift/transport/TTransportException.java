// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: a failed read or write.
package org.apache.thrift.transport;

import org.apache.thrift.TException;

/**
 * Only a message is kept; Thrift's class also carries a type code that getType returns.
 */
public class TTransportException extends TException {
    public TTransportException(String message) {
        super(message);
    }
}
