// Stand-in for the WhisperLink SDK's DeviceCallback (a Thrift struct): a device and the service on it to call back.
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

/** Null fields are unset and not written; the copy constructor copies both structs. */
public class DeviceCallback implements TBase, Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("DeviceCallback");
    private static final TField DEVICE_FIELD_DESC = new TField("device", TType.STRUCT, (short) 1);
    private static final TField CALLBACK_SERVICE_FIELD_DESC = new TField("callbackService", TType.STRUCT, (short) 2);

    public Device device;
    public Description callbackService;

    public DeviceCallback() {
    }

    public DeviceCallback(Device device, Description callbackService) {
        this.device = device;
        this.callbackService = callbackService;
    }

    public DeviceCallback(DeviceCallback other) {
        if (other.device != null) {
            this.device = new Device(other.device);
        }
        if (other.callbackService != null) {
            this.callbackService = new Description(other.callbackService);
        }
    }

    public DeviceCallback deepCopy() {
        return new DeviceCallback(this);
    }

    public void clear() {
        this.device = null;
        this.callbackService = null;
    }

    public Device getDevice() {
        return this.device;
    }

    public Description getCallbackService() {
        return this.callbackService;
    }

    public boolean equals(Object that) {
        return that instanceof DeviceCallback && compareTo(that) == 0;
    }

    public int hashCode() {
        return device == null ? 0 : device.hashCode();
    }

    /** Orders by device, then callbackService; an unset field sorts first. */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        DeviceCallback other = (DeviceCallback) otherObject;
        int lastComparison = TBaseHelper.compareTo(this.device != null, other.device != null);
        if (lastComparison == 0 && this.device != null) {
            lastComparison = this.device.compareTo(other.device);
        }
        if (lastComparison == 0) {
            lastComparison = TBaseHelper.compareTo(this.callbackService != null, other.callbackService != null);
        }
        if (lastComparison == 0 && this.callbackService != null) {
            lastComparison = this.callbackService.compareTo(other.callbackService);
        }
        return lastComparison;
    }

    /**
     * Unlike generated Thrift code, neither read nor write calls validate(), so a callback whose
     * device or callbackService is unset is read and written without any check.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            if (field.id == 1 && field.type == TType.STRUCT) {
                this.device = new Device();
                this.device.read(iprot);
            } else if (field.id == 2 && field.type == TType.STRUCT) {
                this.callbackService = new Description();
                this.callbackService.read(iprot);
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.callbackService != null) {
            oprot.writeFieldBegin(CALLBACK_SERVICE_FIELD_DESC);
            this.callbackService.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "DeviceCallback(device:" + this.device + ", callbackService:" + this.callbackService + ")";
    }
}
