/*
 * A Thrift exception with one optional string field, message, sent as field id 1. read() loops
 * over incoming fields until the STOP marker, keeps field 1 only when it arrives as a string, and
 * skips every other field. write() sends the field only when message is non-null, so a null
 * message reads back as null. equals, compareTo and isSetMessage all treat a null message as
 * "unset".
 */
package com.amazon.whisperlink.dexter.service.jpake;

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
public class JPakeException extends Exception implements TBase, Serializable {
    /**
     * Struct name passed to writeStructBegin in write().
     */
    private static final TStruct STRUCT_DESC = new TStruct("JPakeException");
    /**
     * The id and type here must match the case 1 check in read().
     */
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 1);
    /**
     * Null means unset: isSetMessage, unsetMessage, clear and setMessageIsSet(false) all test or
     * write null.
     */
    public String message;

    public JPakeException() {
    }

    public JPakeException(String message) {
        this();
        this.message = message;
    }

    /**
     * Copies the message only when it is set, so copying an unset instance leaves this one unset
     * too.
     */
    public JPakeException(JPakeException other) {
        if (other.isSetMessage()) {
            this.message = other.message;
        }
    }

    public JPakeException deepCopy() {
        return new JPakeException(this);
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
     * Passing true changes nothing, because there is no separate flag to set; only false clears
     * the message.
     */
    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null || !(that instanceof JPakeException)) {
            return false;
        }
        return equals((JPakeException) that);
    }

    public boolean equals(JPakeException that) {
        if (that == null) {
            return false;
        }
        boolean this_present_message = isSetMessage();
        boolean that_present_message = that.isSetMessage();
        // Two unset messages compare equal, while one set and one unset compare unequal. When both
        // are set, String.equals decides, so "a" and "a" are equal and "a" and "b" are not.
        if ((this_present_message || that_present_message) && !(this_present_message && that_present_message && this.message.equals(that.message))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Every instance returns 0, which still agrees with equals because equal objects always
        // get equal hashes.
        return 0;
    }

    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by their fully qualified class names.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        JPakeException other = (JPakeException) otherObject;
        // Whether the message is set is compared first, with unset before set, so an unset message
        // sorts before "x". Only when both are set does string order decide.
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
            // STOP ends the struct, and validate() runs only once every field has been consumed.
            if (field.type == TType.STOP) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    // A field 1 of the wrong type is skipped, so message keeps its earlier value.
                    if (field.type != TType.STRING) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.message = iprot.readString();
                        break;
                    }
                // Unknown field ids are skipped, so a struct carrying extra fields still reads.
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
        // A null message writes no field at all, only the STOP marker.
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("JPakeException(");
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
     * Has no checks, so both read() and write() pass whatever the message holds.
     */
    public void validate() throws TException {
    }
}
