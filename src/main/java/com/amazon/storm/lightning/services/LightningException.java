/*
 * An exception with one optional text message that can also travel as a Thrift struct holding a
 * single string field with id 1. Reading walks fields until the STOP marker, keeps field 1 only
 * when it is a string, and skips everything else; writing emits field 1 only when the message is
 * non-null. Throughout, "set" simply means non-null, so copying, equality, ordering and the unset
 * helpers all treat a null message as absent.
 */
package com.amazon.storm.lightning.services;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class LightningException extends Exception implements TBase, Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("LightningException");
    /**
     * Field id 1 and type STRING must match what read() checks for, or incoming messages are
     * skipped.
     */
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short)1);
    public String message;
    public LightningException() { }
    public LightningException(String message) {
        this();
        this.message = message;
    }
    /**
     * A String is immutable, so sharing the reference gives the copy its own independent value.
     */
    public LightningException(LightningException other) {
        if(other.isSetMessage()) {
            this.message = other.message;
        }
    }
    public LightningException deepCopy() {
        return new LightningException(this);
    }
    public void clear() {
        this.message = null;
    }
    /**
     * Overrides Throwable.getMessage to return the public field; no constructor passes the text to
     * the superclass.
     */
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
     * Passing true does nothing, because only a non-null value counts as set.
     */
    public void setMessageIsSet(boolean value) {
        if(!value) {
            this.message = null;
        }
    }
    
    public boolean equals(Object that) {
        return that == null?false:(that instanceof LightningException?this.equals((LightningException)that):false);
    }
    
    public boolean equals(LightningException that) {
        if(that == null) {
            return false;
        } else {
            boolean this_present_message = this.isSetMessage();
            boolean that_present_message = that.isSetMessage();
            // Two absent messages are equal, and two present ones compare by value; one null and
            // one "" are unequal.
            return !this_present_message && !that_present_message || this_present_message && that_present_message && this.message.equals(that.message);
        }
    }
    
    public int hashCode() {
        // A constant hash keeps the equals contract, since equal instances always share it, but
        // every instance lands in the same hash bucket.
        return 0;
    }
    
    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by class name; same-class objects compare
        // set-ness first, then the text.
        if(!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            int lastComparison = 0;
            LightningException typedOther = (LightningException)otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetMessage(), typedOther.isSetMessage());
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetMessage()) {
                    lastComparison = TBaseHelper.compareTo(this.message, typedOther.message);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }
                
                return 0;
            }
        }
    }
    
    public void read(TProtocol iprot) throws TException {
        TField field = null;
        iprot.readStructBegin();
        
        while(true) {
            field = iprot.readFieldBegin();
            // A STOP field ends the struct; validate runs only after every field is consumed.
            if(field.type == TType.STOP) {
                iprot.readStructEnd();
                this.validate();
                return;
            }
            
            switch(field.id) {
                case 1:
                    if(field.type == TType.STRING) {
                        this.message = iprot.readString();
                    } else {
                        // A wrong-typed field 1 is skipped, not read, so the stream stays aligned
                        // and message keeps its previous value.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }
            
            iprot.readFieldEnd();
        }
    }
    
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        if(this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        
        // The stop marker is required so a reader's field loop terminates.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer("LightningException(");
        sb.append("message:");
        // An unset message prints as "LightningException(message:null)".
        if(this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * The struct has no required fields, so there is nothing to check.
     */
    public void validate() throws TException {
    }
}
