/*
 * Holds the third-round J-PAKE message, a participant id and a MAC tag as strings, and moves it to
 * and from a Thrift protocol. As with the second-round struct, a field is set exactly when it is
 * non-null, write leaves out unset fields, and read keeps whichever known ids it sees. JPake wraps
 * it as the argument and the success result of sendRound3Payload.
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

/**
 * Thrift struct for the third J-PAKE round, the key confirmation. Every field is optional, and a
 * field counts as unset exactly when it is null.
 */
public class JPAKERound3Data implements TBase, Serializable {
    public String participantId;
    public String macTag;
    /**
     * Passed to writeStructBegin. read does not compare the incoming struct name with it.
     */
    private static final TStruct STRUCT_DESC = new TStruct("JPAKERound3Data");
    /**
     * Field ids 1 and 2 and type codes must match the peer's struct definition. 11 is the Thrift
     * STRING type.
     */
    private static final TField PARTICIPANT_ID_FIELD_DESC = new TField("participantId", (byte) 11, (short) 1);
    private static final TField MAC_TAG_FIELD_DESC = new TField("macTag", (byte) 11, (short) 2);

    public JPAKERound3Data() {
    }

    /**
     * Both fields are immutable Strings, so sharing the references still leaves the copy
     * independent: reassigning a field on one object never changes the other.
     */
    public JPAKERound3Data(JPAKERound3Data other) {
        this.participantId = other.participantId;
        this.macTag = other.macTag;
    }

    public JPAKERound3Data deepCopy() {
        return new JPAKERound3Data(this);
    }

    /**
     * Afterwards write emits an empty struct: begin, STOP, end.
     */
    public void clear() {
        this.participantId = null;
        this.macTag = null;
    }

    public boolean isSetParticipantId() {
        return this.participantId != null;
    }

    public boolean isSetMacTag() {
        return this.macTag != null;
    }

    /**
     * Different classes are ordered by class name. Otherwise fields are compared in id order, and
     * an unset field sorts before a set one.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        JPAKERound3Data other = (JPAKERound3Data) otherObject;
        int lastComparison = TBaseHelper.compareTo(this.isSetParticipantId(), other.isSetParticipantId());
        // For example, if both have participantId "x" the result is 0 and the comparison falls
        // through to macTag. If only this one has participantId, the result is positive and is
        // returned at once.
        if (lastComparison != 0 || this.isSetParticipantId() && (lastComparison = TBaseHelper.compareTo(this.participantId, other.participantId)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.isSetMacTag(), other.isSetMacTag());
        // When both macTags are unset, lastComparison stays 0 and the method returns 0.
        if (lastComparison != 0 || this.isSetMacTag() && (lastComparison = TBaseHelper.compareTo(this.macTag, other.macTag)) != 0) {
            return lastComparison;
        }
        return 0;
    }

    /**
     * Fields are read until the STOP marker. Unknown ids, or known ids with an unexpected type,
     * are skipped.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the STOP marker.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 11) {
                        // A repeated id 1 overwrites the earlier value, so the last occurrence
                        // wins.
                        this.participantId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.macTag = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped through the protocol so the rest of the struct can
                    // still be parsed.
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Only non-null fields are written, followed by the STOP marker.
     */
    public void write(TProtocol oprot) throws TException {
        // Unset fields take no bytes. The reader sees them as absent and leaves them null.
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.participantId != null) {
            oprot.writeFieldBegin(PARTICIPANT_ID_FIELD_DESC);
            oprot.writeString(this.participantId);
            oprot.writeFieldEnd();
        }
        if (this.macTag != null) {
            oprot.writeFieldBegin(MAC_TAG_FIELD_DESC);
            oprot.writeString(this.macTag);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
