// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: the base of all Thrift errors.
package org.apache.thrift;

public class TException extends Exception {
    public TException(String message) {
        super(message);
    }

    public TException(Throwable cause) {
        super(cause);
    }

    public TException(String message, Throwable cause) {
        super(message, cause);
    }
}
