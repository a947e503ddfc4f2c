// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: the byte stream that a protocol reads and writes.
package org.apache.thrift.transport;

/**
 * Thrift's own class also has peek and buffer accessors such as getBuffer; this stub has neither.
 */
public abstract class TTransport {
    public abstract boolean isOpen();

    public abstract void open() throws TTransportException;

    public abstract void close();

    /** Reads up to len bytes; returns how many were read (0 or less when none are left). */
    public abstract int read(byte[] buf, int off, int len) throws TTransportException;

    /** Reads exactly len bytes, or throws if the stream ends first. */
    public int readAll(byte[] buf, int off, int len) throws TTransportException {
        int got = 0;
        while (got < len) {
            int n = read(buf, off + got, len - got);
            if (n <= 0) {
                throw new TTransportException("Cannot read: wanted " + len + " bytes, got " + got);
            }
            got += n;
        }
        return got;
    }

    public abstract void write(byte[] buf, int off, int len) throws TTransportException;

    public void write(byte[] buf) throws TTransportException {
        write(buf, 0, buf.length);
    }

    public void flush() throws TTransportException {
    }
}
