// Stand-in for the trimmed Thrift runtime that the WhisperLink SDK ships: the Thrift binary protocol (strict message headers).
package org.apache.thrift.protocol;

import java.nio.charset.StandardCharsets;

import org.apache.thrift.TException;
import org.apache.thrift.transport.TTransport;

/**
 * Big-endian numbers; strings and binaries as an i32 length and the bytes (strings in UTF-8);
 * a field as type byte and i16 id, a struct ending with a STOP byte; a list as element type byte
 * and i32 count; a message as i32 (VERSION_1 | type), name and i32 seqid.
 */
public class TBinaryProtocol extends TProtocol {
    protected static final int VERSION_MASK = 0xffff0000;
    protected static final int VERSION_1 = 0x80010000;

    private final byte[] buf = new byte[8];

    public static class Factory implements TProtocolFactory {
        public TProtocol getProtocol(TTransport trans) {
            return new TBinaryProtocol(trans);
        }
    }

    public TBinaryProtocol(TTransport trans) {
        super(trans);
    }

    public void writeMessageBegin(TMessage message) throws TException {
        writeI32(VERSION_1 | message.type);
        writeString(message.name);
        writeI32(message.seqid);
    }

    public void writeMessageEnd() {
    }

    public void writeStructBegin(TStruct struct) {
    }

    public void writeStructEnd() {
    }

    public void writeFieldBegin(TField field) throws TException {
        writeByte(field.type);
        writeI16(field.id);
    }

    public void writeFieldEnd() {
    }

    public void writeFieldStop() throws TException {
        writeByte(TType.STOP);
    }

    public void writeListBegin(TList list) throws TException {
        writeByte(list.elemType);
        writeI32(list.size);
    }

    public void writeListEnd() {
    }

    public void writeBool(boolean b) throws TException {
        writeByte(b ? (byte) 1 : (byte) 0);
    }

    private void writeByte(byte b) throws TException {
        buf[0] = b;
        trans_.write(buf, 0, 1);
    }

    private void writeI16(short i16) throws TException {
        writeBigEndian(i16, 2);
    }

    public void writeI32(int i32) throws TException {
        writeBigEndian(i32, 4);
    }

    public void writeI64(long i64) throws TException {
        writeBigEndian(i64, 8);
    }

    public void writeDouble(double dub) throws TException {
        writeI64(Double.doubleToLongBits(dub));
    }

    public void writeString(String str) throws TException {
        writeBinary(str.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBinary(byte[] bin) throws TException {
        writeI32(bin.length);
        trans_.write(bin, 0, bin.length);
    }

    private void writeBigEndian(long value, int n) throws TException {
        for (int i = n - 1; i >= 0; i--) {
            buf[i] = (byte) value;
            value >>= 8;
        }
        trans_.write(buf, 0, n);
    }

    public TMessage readMessageBegin() throws TException {
        int size = readI32();
        // Only strict message headers are accepted here, as in Thrift's own TBinaryProtocol when
        // strictRead is on. That class's default (strictRead off, also used by its no-argument
        // Factory) also accepts an old-style header whose first i32 is not negative: that i32 is
        // the name's length, and it is followed by the name bytes, a type byte and the i32 seqid.
        // Such a header fails here with "Bad version".
        if ((size & VERSION_MASK) != VERSION_1) {
            throw new TProtocolException("Bad version in readMessageBegin: " + Integer.toHexString(size));
        }
        String name = readString();
        return new TMessage(name, (byte) size, readI32());
    }

    public void readMessageEnd() {
    }

    public TStruct readStructBegin() {
        return new TStruct("");
    }

    public void readStructEnd() {
    }

    public TField readFieldBegin() throws TException {
        byte type = readByte();
        return new TField("", type, type == TType.STOP ? 0 : readI16());
    }

    public void readFieldEnd() {
    }

    public TList readListBegin() throws TException {
        byte elemType = readByte();
        return new TList(elemType, readSize());
    }

    public void readListEnd() {
    }

    public TMap readMapBegin() throws TException {
        byte keyType = readByte();
        byte valueType = readByte();
        return new TMap(keyType, valueType, readSize());
    }

    public void readMapEnd() {
    }

    public boolean readBool() throws TException {
        return readByte() == 1;
    }

    public byte readByte() throws TException {
        trans_.readAll(buf, 0, 1);
        return buf[0];
    }

    public short readI16() throws TException {
        return (short) readBigEndian(2);
    }

    public int readI32() throws TException {
        return (int) readBigEndian(4);
    }

    public long readI64() throws TException {
        return readBigEndian(8);
    }

    public double readDouble() throws TException {
        return Double.longBitsToDouble(readI64());
    }

    public String readString() throws TException {
        return new String(readBinary(), StandardCharsets.UTF_8);
    }

    public byte[] readBinary() throws TException {
        byte[] bin = new byte[readSize()];
        trans_.readAll(bin, 0, bin.length);
        return bin;
    }

    private int readSize() throws TException {
        int size = readI32();
        if (size < 0) {
            throw new TProtocolException("Negative length: " + size);
        }
        return size;
    }

    private long readBigEndian(int n) throws TException {
        trans_.readAll(buf, 0, n);
        long value = 0;
        for (int i = 0; i < n; i++) {
            value = (value << 8) | (buf[i] & 0xff);
        }
        return value;
    }
}
