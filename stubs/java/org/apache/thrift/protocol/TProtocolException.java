// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: malformed data or a missing required field.
package org.apache.thrift.protocol;

import org.apache.thrift.TException;

public class TProtocolException extends TException {
    public TProtocolException(String message) {
        super(message);
    }
}
