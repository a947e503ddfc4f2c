// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: an in-memory transport; writes append, reads consume.
package org.apache.thrift.transport;

import java.util.Arrays;

public class TMemoryBuffer extends TTransport {
    private byte[] arr;
    private int len;
    private int pos;

    public TMemoryBuffer(int size) {
        arr = new byte[Math.max(size, 16)];
    }

    public boolean isOpen() {
        return true;
    }

    public void open() {
    }

    public void close() {
    }

    public int read(byte[] buf, int off, int n) {
        n = Math.min(n, len - pos);
        System.arraycopy(arr, pos, buf, off, n);
        pos += n;
        return n;
    }

    public void write(byte[] buf, int off, int n) {
        if (len + n > arr.length) {
            arr = Arrays.copyOf(arr, Math.max(arr.length * 2, len + n));
        }
        System.arraycopy(buf, off, arr, len, n);
        len += n;
    }

    /** The backing array; only its first length() bytes were written. */
    public byte[] getArray() {
        return arr;
    }

    /** The number of bytes written so far. */
    public int length() {
        return len;
    }
}
