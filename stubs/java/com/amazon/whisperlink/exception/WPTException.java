// Stand-in for the WhisperLink SDK's WPTException: a TException of the platform (e.g. no such service).
package com.amazon.whisperlink.exception;

import org.apache.thrift.TException;

public class WPTException extends TException {
    public WPTException(String message) {
        super(message);
    }
}
