/*
 * Carries an encrypted cursor event as two byte arrays, an initialization vector and the encrypted
 * payload, and moves it across a Thrift protocol. A field counts as present when its array is
 * non-null, so the set, unset and IsSet helpers simply assign or null the reference. Both fields
 * are required: read ends with validate and write begins with it, so a struct missing either array
 * fails to read and is never written. equals and compareTo look at array contents, not references.
 */
package com.amazon.storm.lightning.services;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class LEncryptedCursorStateEvent implements TBase, Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("LEncryptedCursorStateEvent");
    private static final TField INIT_VECTOR_FIELD_DESC = new TField("initVector", TType.STRING, (short)1);
    private static final TField ENCRYPTED_STATE_EVENT_FIELD_DESC = new TField("encryptedStateEvent", TType.STRING, (short)2);

    /**
     * null means unset; an empty array counts as set and passes validate.
     */
    public byte[] initVector;
    public byte[] encryptedStateEvent;

    public LEncryptedCursorStateEvent() {
    }

    /**
     * Stores the given arrays by reference, so later changes to the caller's arrays show through
     * in this instance.
     */
    public LEncryptedCursorStateEvent(byte[] initVector, byte[] encryptedStateEvent) {
        this();
        this.initVector = initVector;
        this.encryptedStateEvent = encryptedStateEvent;
    }

    /**
     * Allocates fresh arrays and copies their bytes, so unlike the two-argument constructor this
     * copy shares no array with the source; null fields stay null.
     */
    public LEncryptedCursorStateEvent(LEncryptedCursorStateEvent other)
    {
        if (other.isSetInitVector()) {
            this.initVector = new byte[other.initVector.length];
            System.arraycopy(other.initVector, 0, this.initVector, 0, other.initVector.length);
        }
        if (other.isSetEncryptedStateEvent()) {
            this.encryptedStateEvent = new byte[other.encryptedStateEvent.length];
            System.arraycopy(other.encryptedStateEvent, 0, this.encryptedStateEvent, 0, other.encryptedStateEvent.length);
        }
    }

    /**
     * Delegates to the copying constructor, so the result owns its own byte arrays.
     */
    public LEncryptedCursorStateEvent deepCopy() {
        return new LEncryptedCursorStateEvent(this);
    }

    public void clear() {
        this.initVector = null;
        this.encryptedStateEvent = null;
    }

    public byte[] getInitVector() {
        return this.initVector;
    }

    public void setInitVector(byte[] initVector) {
        this.initVector = initVector;
    }

    public void unsetInitVector() {
        this.initVector = null;
    }

    public boolean isSetInitVector() {
        return this.initVector != null;
    }

    /**
     * Passing true has no effect, since a field only becomes set when an array is assigned.
     */
    public void setInitVectorIsSet(boolean value) {
        if (!value)
            this.initVector = null;
    }

    public byte[] getEncryptedStateEvent()
    {
        return this.encryptedStateEvent;
    }

    public void setEncryptedStateEvent(byte[] encryptedStateEvent) {
        this.encryptedStateEvent = encryptedStateEvent;
    }

    public void unsetEncryptedStateEvent() {
        this.encryptedStateEvent = null;
    }

    public boolean isSetEncryptedStateEvent() {
        return this.encryptedStateEvent != null;
    }

    public void setEncryptedStateEventIsSet(boolean value) {
        if (!value)
            this.encryptedStateEvent = null;
    }

    public boolean equals(Object that)
    {
        return (that != null) && ((that instanceof LEncryptedCursorStateEvent)) && (equals((LEncryptedCursorStateEvent)that));
    }

    /**
     * Two absent fields match and one absent, one present do not. Two present arrays match when
     * TBaseHelper finds their contents equal, so distinct arrays holding the same bytes count as
     * equal.
     */
    public boolean equals(LEncryptedCursorStateEvent that)
    {
        if (that == null) return false;

        boolean this_present_initVector = isSetInitVector();
        boolean that_present_initVector = that.isSetInitVector();
        if ((this_present_initVector) || (that_present_initVector))
            if (!this_present_initVector || !that_present_initVector) return false;
            else if (!(TBaseHelper.compareTo(this.initVector, that.initVector) == 0)) return false;

        boolean this_present_encryptedStateEvent = isSetEncryptedStateEvent();
        boolean that_present_encryptedStateEvent = that.isSetEncryptedStateEvent();
        return !((this_present_encryptedStateEvent) || (that_present_encryptedStateEvent)) || ((this_present_encryptedStateEvent) && (that_present_encryptedStateEvent) && (TBaseHelper.compareTo(this.encryptedStateEvent, that.encryptedStateEvent) == 0));
    }

    /**
     * A constant value is consistent with equals for any pair of instances.
     */
    public int hashCode() { return 0;
    }

    /**
     * Different classes are ordered by class name. Otherwise each field is compared in id order,
     * presence first with absent before present, then contents, and the first nonzero result is
     * returned.
     */
    public int compareTo(Object otherObject)
    {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        int lastComparison = 0;
        LEncryptedCursorStateEvent other = (LEncryptedCursorStateEvent)otherObject;

        lastComparison = TBaseHelper.compareTo(isSetInitVector(), other.isSetInitVector());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetInitVector()) {
            lastComparison = TBaseHelper.compareTo(this.initVector, other.initVector);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetEncryptedStateEvent(), other.isSetEncryptedStateEvent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEncryptedStateEvent()) {
            lastComparison = TBaseHelper.compareTo(this.encryptedStateEvent, other.encryptedStateEvent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Reads fields until STOP, skipping unknown ids. A repeated id replaces the earlier array, and
     * arrays from an earlier use are not cleared before reading.
     */
    public void read(TProtocol iprot)
            throws TException
    {
        TField field;
        iprot.readStructBegin();
        do {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    // The STRING type also carries binary data. A mismatched type leaves the
                    // field null, and validate then rejects the struct.
                    if (field.type == TType.STRING) {
                        this.initVector = iprot.readBinary();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == TType.STRING) {
                        this.encryptedStateEvent = iprot.readBinary();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        while (true);
        iprot.readStructEnd();

        validate();
    }

    /**
     * Once validate returns, both arrays are non-null, so both fields are written; a null field
     * makes validate throw before writeStructBegin.
     */
    public void write(TProtocol oprot)
            throws TException
    {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (this.initVector != null) {
            oprot.writeFieldBegin(INIT_VECTOR_FIELD_DESC);
            oprot.writeBinary(this.initVector);
            oprot.writeFieldEnd();
        }
        if (this.encryptedStateEvent != null) {
            oprot.writeFieldBegin(ENCRYPTED_STATE_EVENT_FIELD_DESC);
            oprot.writeBinary(this.encryptedStateEvent);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Null arrays print as null; other arrays are rendered byte by byte through
     * TBaseHelper.toString rather than appended as text.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("LEncryptedCursorStateEvent(");
        boolean first = true;

        sb.append("initVector:");
        if (this.initVector == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.initVector, sb);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("encryptedStateEvent:");
        if (this.encryptedStateEvent == null) {
            sb.append("null");
        } else {
            TBaseHelper.toString(this.encryptedStateEvent, sb);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * initVector is checked first, so when both arrays are missing the message names only
     * initVector.
     */
    public void validate()
            throws TException
    {
        if (!isSetInitVector()) {
            throw new TProtocolException("Required field 'initVector' is unset! Struct:" + toString());
        }
        if (!isSetEncryptedStateEvent()) {
            throw new TProtocolException("Required field 'encryptedStateEvent' is unset! Struct:" + toString());
        }
    }
}
