/*
 * A Thrift exception carrying a single optional string, message, as field id 1 of a struct named
 * JPakeDemoException. read() consumes fields until STOP, stores field 1 only if it is a string,
 * and skips any other id or type. write() emits the field only for a non-null message, followed by
 * STOP. A null message counts as unset for isSetMessage, equals and compareTo, and the copy
 * constructor carries a message over only when one is set.
 */
package com.amazon.whisperlink.dexter.service.jpake.demo;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

@SuppressWarnings("all")
public class JPakeDemoException extends Exception implements TBase, Serializable {
    /**
     * This id and type must match the case 1 check in read().
     */
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 1);
    /**
     * Struct name passed to writeStructBegin in write().
     */
    private static final TStruct STRUCT_DESC = new TStruct("JPakeDemoException");
    /**
     * Null means unset, and all the set, unset and clear methods act on this reference alone.
     */
    public String message;

    public JPakeDemoException() {
    }

    public JPakeDemoException(String message) {
        this();
        this.message = message;
    }

    /**
     * Leaves this message null when the source message is unset.
     */
    public JPakeDemoException(JPakeDemoException other) {
        if (other.isSetMessage()) {
            this.message = other.message;
        }
    }

    public JPakeDemoException deepCopy() {
        return new JPakeDemoException(this);
    }

    public void clear() {
        this.message = null;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void unsetMessage() {
        this.message = null;
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * true has no effect, because the only state is whether message is null.
     */
    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof JPakeDemoException)) {
            return false;
        }
        return equals((JPakeDemoException) that);
    }

    public boolean equals(JPakeDemoException that) {
        if (that == null) {
            return false;
        }
        boolean this_present_message = isSetMessage();
        boolean that_present_message = that.isSetMessage();
        // Both unset gives equal, exactly one set gives unequal, and both set is decided by
        // String.equals, so "x" and "x" match.
        if ((this_present_message || that_present_message) && !(this_present_message && that_present_message && this.message.equals(that.message))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A constant 0 for every instance, which stays consistent with equals.
        return 0;
    }

    public int compareTo(Object otherObject) {
        // Different classes are ordered by their class names.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        JPakeDemoException other = (JPakeDemoException) otherObject;
        // Unset sorts before set, so null against "a" gives a negative result. Only when both are
        // set does string comparison decide.
        int lastComparison = TBaseHelper.compareTo(isSetMessage(), other.isSetMessage());
        if (lastComparison != 0 || isSetMessage() && (lastComparison = TBaseHelper.compareTo(this.message, other.message)) != 0) {
            return lastComparison;
        }
        return 0;
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // STOP marks the end of the struct, and validate() runs only after all fields have
            // been read.
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    // A field 1 that is not a string is skipped, and message keeps its prior
                    // value.
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.message = iprot.readString();
                        break;
                    }
                // Any unknown field id is skipped, so newer senders with extra fields still read.
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // A null message writes no field, so the reader also ends up with null.
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("JPakeDemoException(");
        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read() and write() accept any message, including null.
     */
    public void validate() throws TException {
    }
}
