// Stand-in for the WhisperLink SDK's Description (a Thrift struct): only the fields this project uses.
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/** A service: its id (sid) and its AccessLevel number (always written, 0 when never set). */
public class Description implements TBase, Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("Description");
    private static final TField SID_FIELD_DESC = new TField("sid", TType.STRING, (short) 1);
    private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", TType.I32, (short) 2);

    public String sid;
    /**
     * Unlike the primitive fields of Thrift-generated structs, accessLevel has no isset flag, so a
     * level that was never set and a level set to 0 compare equal and are written the same.
     */
    public int accessLevel;

    public Description() {
    }

    public Description(Description other) {
        this.sid = other.sid;
        this.accessLevel = other.accessLevel;
    }

    public Description deepCopy() {
        return new Description(this);
    }

    public void clear() {
        this.sid = null;
        this.accessLevel = 0;
    }

    public boolean equals(Object that) {
        return that instanceof Description && compareTo(that) == 0;
    }

    public int hashCode() {
        return sid == null ? 0 : sid.hashCode();
    }

    /** Orders by sid (unset first), then accessLevel. */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Description other = (Description) otherObject;
        int lastComparison = TBaseHelper.compareTo(this.sid != null, other.sid != null);
        if (lastComparison == 0 && this.sid != null) {
            lastComparison = TBaseHelper.compareTo(this.sid, other.sid);
        }
        if (lastComparison == 0) {
            lastComparison = TBaseHelper.compareTo(this.accessLevel, other.accessLevel);
        }
        return lastComparison;
    }

    /**
     * Unlike generated Thrift code, no validate() call runs after the fields are read or before
     * they are written, so a description with unset fields passes through as it is.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                this.sid = iprot.readString();
            } else if (field.id == 2 && field.type == TType.I32) {
                this.accessLevel = iprot.readI32();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /** A null sid is left out. */
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.sid != null) {
            oprot.writeFieldBegin(SID_FIELD_DESC);
            oprot.writeString(this.sid);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
        oprot.writeI32(this.accessLevel);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Description(sid:" + this.sid + ", accessLevel:" + this.accessLevel + ")";
    }
}
