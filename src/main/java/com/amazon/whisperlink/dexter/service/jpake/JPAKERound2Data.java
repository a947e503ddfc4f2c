/*
 * Holds one party's second-round J-PAKE message (a participant id, a value a, and the list zkpX2s,
 * all as strings) and moves it to and from a Thrift protocol. write emits only the non-null fields
 * and read fills in whichever known ids arrive, so a round trip keeps which fields are set. JPake
 * carries it as the data argument and the success result of sendRound2Payload, whose copy
 * constructors call the one here. Fields are public and mutable, and nothing synchronizes access
 * to them.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct for the second J-PAKE round. Every field is optional, and a field counts as unset
 * exactly when it is null.
 */
public class JPAKERound2Data implements TBase, Serializable {
    public String participantId;
    public String a;
    /**
     * Null means unset. An empty list counts as set and is written as a zero-length list.
     */
    public List<String> zkpX2s;
    /**
     * Passed to writeStructBegin. read ignores the struct name it gets back, so the name is never
     * checked.
     */
    private static final TStruct STRUCT_DESC = new TStruct("JPAKERound2Data");
    /**
     * Field ids 1 to 3 and type codes must match the peer's struct definition. 11 is the Thrift
     * STRING type and 15 is LIST.
     */
    private static final TField PARTICIPANT_ID_FIELD_DESC = new TField("participantId", (byte) 11, (short) 1);
    private static final TField A_FIELD_DESC = new TField("a", (byte) 11, (short) 2);
    private static final TField ZKP_X2S_FIELD_DESC = new TField("zkpX2s", (byte) 15, (short) 3);

    public JPAKERound2Data() {
    }

    /**
     * Strings are shared and the list is copied into a new ArrayList.
     */
    public JPAKERound2Data(JPAKERound2Data other) {
        this.participantId = other.participantId;
        this.a = other.a;
        if (other.isSetZkpX2s()) {
            this.zkpX2s = new ArrayList<String>(other.zkpX2s);
        }
    }

    /**
     * Goes through the copy constructor, so adding to or removing from this list later does not
     * show in the copy.
     */
    public JPAKERound2Data deepCopy() {
        return new JPAKERound2Data(this);
    }

    /**
     * Afterwards every isSet method returns false and write emits only the STOP marker.
     */
    public void clear() {
        this.participantId = null;
        this.a = null;
        this.zkpX2s = null;
    }

    public boolean isSetParticipantId() {
        return this.participantId != null;
    }

    public boolean isSetA() {
        return this.a != null;
    }

    public boolean isSetZkpX2s() {
        return this.zkpX2s != null;
    }

    /**
     * Different classes are ordered by class name. Otherwise fields are compared in id order, and
     * an unset field sorts before a set one.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        JPAKERound2Data other = (JPAKERound2Data) otherObject;
        // Presence is compared first; TBaseHelper puts false before true, so a set participantId
        // against an unset one gives a positive result. The value comparison runs only when both
        // are set, and the assignment inside the condition keeps its result so that a non-zero
        // value can be returned at once.
        int lastComparison = TBaseHelper.compareTo(this.isSetParticipantId(), other.isSetParticipantId());
        if (lastComparison != 0 || this.isSetParticipantId() && (lastComparison = TBaseHelper.compareTo(this.participantId, other.participantId)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.isSetA(), other.isSetA());
        if (lastComparison != 0 || this.isSetA() && (lastComparison = TBaseHelper.compareTo(this.a, other.a)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.isSetZkpX2s(), other.isSetZkpX2s());
        // The lists are compared by TBaseHelper's list overload. Equal lists fall through to 0, so
        // two structs with all three fields unset compare equal.
        if (lastComparison != 0 || this.isSetZkpX2s() && (lastComparison = TBaseHelper.compareTo(this.zkpX2s, other.zkpX2s)) != 0) {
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
            // Type 0 is the STOP marker that ends the struct, so an empty struct leaves the loop
            // on the first pass.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // Checking the type as well as the id means a field with the wrong type is
                    // skipped, not read with the wrong method, which would desynchronize the
                    // stream.
                    if (field.type == 11) {
                        this.participantId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.a = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 15) {
                        TList _list = iprot.readListBegin();
                        // Sized from the declared count. It replaces any earlier list, so if id 3
                        // appears twice only the last occurrence survives.
                        this.zkpX2s = new ArrayList<String>(_list.size);
                        for (int _i = 0; _i < _list.size; ++_i) {
                            this.zkpX2s.add(iprot.readString());
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a sender with extra fields
                    // can still be read.
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    /**
     * Only non-null fields are written, in id order, followed by the STOP marker.
     */
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.participantId != null) {
            oprot.writeFieldBegin(PARTICIPANT_ID_FIELD_DESC);
            oprot.writeString(this.participantId);
            oprot.writeFieldEnd();
        }
        if (this.a != null) {
            oprot.writeFieldBegin(A_FIELD_DESC);
            oprot.writeString(this.a);
            oprot.writeFieldEnd();
        }
        if (this.zkpX2s != null) {
            oprot.writeFieldBegin(ZKP_X2S_FIELD_DESC);
            // The element type (11, STRING) and the count go before the elements. read uses the
            // count to size its loop.
            oprot.writeListBegin(new TList((byte) 11, this.zkpX2s.size()));
            for (String _elem : this.zkpX2s) {
                oprot.writeString(_elem);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
