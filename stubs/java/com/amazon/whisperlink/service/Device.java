// Stand-in for the WhisperLink SDK's Device (a Thrift struct): only what names and identifies a device.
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

/** A device: the name shown to people and its uuid. Null fields are unset and not written. */
public class Device implements TBase, Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("Device");
    private static final TField FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", TType.STRING, (short) 1);
    private static final TField UUID_FIELD_DESC = new TField("uuid", TType.STRING, (short) 2);

    public String friendlyName;
    public String uuid;

    public Device() {
    }

    public Device(String friendlyName, String uuid) {
        this.friendlyName = friendlyName;
        this.uuid = uuid;
    }

    public Device(Device other) {
        this.friendlyName = other.friendlyName;
        this.uuid = other.uuid;
    }

    public Device deepCopy() {
        return new Device(this);
    }

    public void clear() {
        this.friendlyName = null;
        this.uuid = null;
    }

    public boolean equals(Object that) {
        return that instanceof Device && compareTo(that) == 0;
    }

    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }

    /** Orders by friendlyName, then uuid; an unset field sorts first. */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Device other = (Device) otherObject;
        int lastComparison = compare(this.friendlyName, other.friendlyName);
        return lastComparison != 0 ? lastComparison : compare(this.uuid, other.uuid);
    }

    private static int compare(String a, String b) {
        int c = TBaseHelper.compareTo(a != null, b != null);
        return c != 0 || a == null ? c : TBaseHelper.compareTo(a, b);
    }

    /**
     * Unlike generated Thrift code, read ends without a validate() call and write starts without
     * one, so a device with unset fields is read and written as it is.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRING) {
                this.friendlyName = iprot.readString();
            } else if (field.id == 2 && field.type == TType.STRING) {
                this.uuid = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.friendlyName != null) {
            oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
            oprot.writeString(this.friendlyName);
            oprot.writeFieldEnd();
        }
        if (this.uuid != null) {
            oprot.writeFieldBegin(UUID_FIELD_DESC);
            oprot.writeString(this.uuid);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Device(friendlyName:" + this.friendlyName + ", uuid:" + this.uuid + ")";
    }
}
