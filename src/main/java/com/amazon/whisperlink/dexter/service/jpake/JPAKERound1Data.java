/*
 * Holds five optional values, the strings participantId, gx1 and gx2 and the string lists zkpX1
 * and zkpX2, and moves them over Thrift. A field counts as set exactly when it is non-null, and
 * the isSet, unset and setIsSet methods all reduce to that null check. equals, compareTo, write
 * and toString each walk the fields in id order 1 to 5 and rely on those checks. write emits only
 * non-null fields and read assigns fields from whatever ids arrive, so the set fields of one
 * side's struct appear on the other side. The copy constructor backs deepCopy and gives the copy
 * list objects of its own.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class JPAKERound1Data implements TBase, Serializable {
    /**
     * The fields are public, so callers can assign them directly; null means unset, and write
     * leaves that field out.
     */
    public String participantId;
    public String gx1;
    public String gx2;
    /**
     * A list passed to the constructor or setter is held by reference, so later changes to the
     * caller's list show up here; only the copy constructor builds new lists.
     */
    public List<String> zkpX1;
    public List<String> zkpX2;
    /**
     * Struct name passed to writeStructBegin in write; read does not check it.
     */
    private static final TStruct STRUCT_DESC = new TStruct("JPAKERound1Data");
    /**
     * Field ids 1 to 5 and type codes must match the peer's struct definition.
     */
    private static final TField PARTICIPANT_ID_FIELD_DESC = new TField("participantId", TType.STRING, (short) 1);
    private static final TField GX1_FIELD_DESC = new TField("gx1", TType.STRING, (short) 2);
    private static final TField GX2_FIELD_DESC = new TField("gx2", TType.STRING, (short) 3);
    private static final TField ZKP_X1_FIELD_DESC = new TField("zkpX1", TType.LIST, (short) 4);
    private static final TField ZKP_X2_FIELD_DESC = new TField("zkpX2", TType.LIST, (short) 5);

    /**
     * All fields start null, so every field is unset until it is assigned or filled by read.
     */
    public JPAKERound1Data() {
    }

    /**
     * The lists are stored as given, not copied.
     */
    public JPAKERound1Data(String participantId, String gx1, String gx2, List<String> zkpX1, List<String> zkpX2) {
        this();
        this.participantId = participantId;
        this.gx1 = gx1;
        this.gx2 = gx2;
        this.zkpX1 = zkpX1;
        this.zkpX2 = zkpX2;
    }

    /**
     * Strings are shared because they are immutable; each set list is rebuilt element by element
     * into a new ArrayList, so adding to the copy's list leaves other's list unchanged. Unset
     * fields in other stay null here.
     */
    public JPAKERound1Data(JPAKERound1Data other) {
        if (other.isSetParticipantId()) {
            this.participantId = other.participantId;
        }

        if (other.isSetGx1()) {
            this.gx1 = other.gx1;
        }

        if (other.isSetGx2()) {
            this.gx2 = other.gx2;
        }

        if (other.isSetZkpX1()) {
            List<String> __this__zkpX1 = new ArrayList<String>();
            for (String other_element : other.zkpX1) {
                __this__zkpX1.add(other_element);
            }

            this.zkpX1 = __this__zkpX1;
        }

        if (other.isSetZkpX2()) {
            List<String> __this__zkpX2 = new ArrayList<String>();
            for (String other_element : other.zkpX2) {
                __this__zkpX2.add(other_element);
            }

            this.zkpX2 = __this__zkpX2;
        }

    }

    /**
     * New lists are enough for an independent copy because the elements are Strings.
     */
    public JPAKERound1Data deepCopy() {
        return new JPAKERound1Data(this);
    }

    /**
     * Afterwards every field is unset, and write produces a struct with no fields before the stop
     * marker.
     */
    public void clear() {
        this.participantId = null;
        this.gx1 = null;
        this.gx2 = null;
        this.zkpX1 = null;
        this.zkpX2 = null;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void unsetParticipantId() {
        this.participantId = null;
    }

    public boolean isSetParticipantId() {
        return this.participantId != null;
    }

    /**
     * Passing true does nothing, because a field becomes set only when a non-null value is
     * assigned.
     */
    public void setParticipantIdIsSet(boolean value) {
        if (!value) {
            this.participantId = null;
        }

    }

    public String getGx1() {
        return this.gx1;
    }

    public void setGx1(String gx1) {
        this.gx1 = gx1;
    }

    public void unsetGx1() {
        this.gx1 = null;
    }

    public boolean isSetGx1() {
        return this.gx1 != null;
    }

    public void setGx1IsSet(boolean value) {
        if (!value) {
            this.gx1 = null;
        }

    }

    public String getGx2() {
        return this.gx2;
    }

    public void setGx2(String gx2) {
        this.gx2 = gx2;
    }

    public void unsetGx2() {
        this.gx2 = null;
    }

    public boolean isSetGx2() {
        return this.gx2 != null;
    }

    public void setGx2IsSet(boolean value) {
        if (!value) {
            this.gx2 = null;
        }

    }

    /**
     * Returns 0 both when the list is unset and when it is empty; isSetZkpX1 tells the two apart.
     */
    public int getZkpX1Size() {
        return this.zkpX1 == null ? 0 : this.zkpX1.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check for
     * null.
     */
    public Iterator<String> getZkpX1Iterator() {
        return this.zkpX1 == null ? null : this.zkpX1.iterator();
    }

    /**
     * Creates the list on first use; if the list came from a caller through the setter or
     * constructor, the element is added to that caller's list.
     */
    public void addToZkpX1(String elem) {
        if (this.zkpX1 == null) {
            this.zkpX1 = new ArrayList<String>();
        }

        this.zkpX1.add(elem);
    }

    public List<String> getZkpX1() {
        return this.zkpX1;
    }

    public void setZkpX1(List<String> zkpX1) {
        this.zkpX1 = zkpX1;
    }

    public void unsetZkpX1() {
        this.zkpX1 = null;
    }

    public boolean isSetZkpX1() {
        return this.zkpX1 != null;
    }

    public void setZkpX1IsSet(boolean value) {
        if (!value) {
            this.zkpX1 = null;
        }

    }

    /**
     * Same as getZkpX1Size: 0 for both an unset list and an empty list.
     */
    public int getZkpX2Size() {
        return this.zkpX2 == null ? 0 : this.zkpX2.size();
    }

    /**
     * Returns null when the list is unset, as getZkpX1Iterator does.
     */
    public Iterator<String> getZkpX2Iterator() {
        return this.zkpX2 == null ? null : this.zkpX2.iterator();
    }

    /**
     * Creates the list lazily, and like addToZkpX1 it appends to a caller-supplied list when there
     * is one.
     */
    public void addToZkpX2(String elem) {
        if (this.zkpX2 == null) {
            this.zkpX2 = new ArrayList<String>();
        }

        this.zkpX2.add(elem);
    }

    public List<String> getZkpX2() {
        return this.zkpX2;
    }

    public void setZkpX2(List<String> zkpX2) {
        this.zkpX2 = zkpX2;
    }

    public void unsetZkpX2() {
        this.zkpX2 = null;
    }

    public boolean isSetZkpX2() {
        return this.zkpX2 != null;
    }

    public void setZkpX2IsSet(boolean value) {
        if (!value) {
            this.zkpX2 = null;
        }

    }

    /**
     * Null and objects of any other type are unequal; everything else goes to the typed overload.
     */
    public boolean equals(Object that) {
        return that == null ? false : (that instanceof JPAKERound1Data ? this.equals((JPAKERound1Data) that) : false);
    }

    /**
     * Two instances are equal when each field is either unset on both sides or set on both sides
     * and equal by String or List equals, which compares lists in order. Example: gx1 null on one
     * side and "" on the other is unequal, because only one side has it set.
     */
    public boolean equals(JPAKERound1Data that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_participantId = this.isSetParticipantId();
            boolean that_present_participantId = that.isSetParticipantId();
            if (!this_present_participantId && !that_present_participantId || this_present_participantId && that_present_participantId && this.participantId.equals(that.participantId)) {
                boolean this_present_gx1 = this.isSetGx1();
                boolean that_present_gx1 = that.isSetGx1();
                // The condition is true when at least one side is set and they are not both set
                // and equal, which rejects the pair.
                if ((this_present_gx1 || that_present_gx1) && (!this_present_gx1 || !that_present_gx1 || !this.gx1.equals(that.gx1))) {
                    return false;
                } else {
                    boolean this_present_gx2 = this.isSetGx2();
                    boolean that_present_gx2 = that.isSetGx2();
                    if ((this_present_gx2 || that_present_gx2) && (!this_present_gx2 || !that_present_gx2 || !this.gx2.equals(that.gx2))) {
                        return false;
                    } else {
                        boolean this_present_zkpX1 = this.isSetZkpX1();
                        boolean that_present_zkpX1 = that.isSetZkpX1();
                        if ((this_present_zkpX1 || that_present_zkpX1) && (!this_present_zkpX1 || !that_present_zkpX1 || !this.zkpX1.equals(that.zkpX1))) {
                            return false;
                        } else {
                            boolean this_present_zkpX2 = this.isSetZkpX2();
                            boolean that_present_zkpX2 = that.isSetZkpX2();
                            return !this_present_zkpX2 && !that_present_zkpX2 || this_present_zkpX2 && that_present_zkpX2 && this.zkpX2.equals(that.zkpX2);
                        }
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Every instance hashes to 0, so equal instances always share a hash code, as the equals
     * contract requires.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Objects of different classes are ordered by class name. For the same class, each field in id
     * order compares set-ness first and then the values, and the first difference decides.
     * Example: participantId null against "p1" decides at the set-ness check before any value is
     * compared.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            JPAKERound1Data other = (JPAKERound1Data) otherObject;
            int lastComparison = TBaseHelper.compareTo(this.isSetParticipantId(), other.isSetParticipantId());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                // The set-ness check just passed, so the values are compared only when both sides
                // are set; if both are unset, the next field is compared.
                if (this.isSetParticipantId()) {
                    lastComparison = TBaseHelper.compareTo(this.participantId, other.participantId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = TBaseHelper.compareTo(this.isSetGx1(), other.isSetGx1());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetGx1()) {
                        lastComparison = TBaseHelper.compareTo(this.gx1, other.gx1);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = TBaseHelper.compareTo(this.isSetGx2(), other.isSetGx2());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetGx2()) {
                            lastComparison = TBaseHelper.compareTo(this.gx2, other.gx2);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        lastComparison = TBaseHelper.compareTo(this.isSetZkpX1(), other.isSetZkpX1());
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetZkpX1()) {
                                lastComparison = TBaseHelper.compareTo(this.zkpX1, other.zkpX1);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            lastComparison = TBaseHelper.compareTo(this.isSetZkpX2(), other.isSetZkpX2());
                            if (lastComparison != 0) {
                                return lastComparison;
                            } else {
                                if (this.isSetZkpX2()) {
                                    lastComparison = TBaseHelper.compareTo(this.zkpX2, other.zkpX2);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }

                                // All five fields match in set-ness and value.
                                return 0;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fields are read until the STOP marker. Unknown ids, or known ids with an unexpected type, are
     * skipped, so extra fields from a peer are ignored. Fields missing from the input keep their
     * previous values, because nothing is cleared first.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        TField field;
        readLoop:
        while (true) {
            while (true) {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break readLoop;
                }

                TList _list29;
                int _i30;
                String _elem31;
                // Dispatch is by field id; the type check in each case guards against a peer that
                // sends the same id with another type.
                switch (field.id) {
                    case 1:
                        if (field.type == TType.STRING) {
                            this.participantId = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == TType.STRING) {
                            this.gx1 = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == TType.STRING) {
                            this.gx2 = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == TType.LIST) {
                            _list29 = iprot.readListBegin();
                            // The list is presized from the count in the list header, and it
                            // replaces any existing list instead of appending to it.
                            this.zkpX1 = new ArrayList<String>(_list29.size);

                            for (_i30 = 0; _i30 < _list29.size; ++_i30) {
                                // Each element is read as a string, one per count in the header.
                                _elem31 = iprot.readString();
                                this.zkpX1.add(_elem31);
                            }

                            iprot.readListEnd();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 5:
                        if (field.type == TType.LIST) {
                            _list29 = iprot.readListBegin();
                            this.zkpX2 = new ArrayList<String>(_list29.size);

                            for (_i30 = 0; _i30 < _list29.size; ++_i30) {
                                _elem31 = iprot.readString();
                                this.zkpX2.add(_elem31);
                            }

                            iprot.readListEnd();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                }

                // readFieldEnd runs after every field, whether it was read or skipped, which keeps
                // field framing balanced.
                iprot.readFieldEnd();
            }
        }

        iprot.readStructEnd();
        // validate checks nothing, so any combination of set and unset fields is accepted.
        this.validate();
    }

    public void write(TProtocol oprot) throws TException {
        // Called before any output; it is empty, so every combination of null fields is written.
        this.validate();
        oprot.writeStructBegin(STRUCT_DESC);
        // A null field is left out entirely rather than written as an empty value; a reader then
        // keeps its own prior value for that field.
        if (this.participantId != null) {
            oprot.writeFieldBegin(PARTICIPANT_ID_FIELD_DESC);
            oprot.writeString(this.participantId);
            oprot.writeFieldEnd();
        }

        if (this.gx1 != null) {
            oprot.writeFieldBegin(GX1_FIELD_DESC);
            oprot.writeString(this.gx1);
            oprot.writeFieldEnd();
        }

        if (this.gx2 != null) {
            oprot.writeFieldBegin(GX2_FIELD_DESC);
            oprot.writeString(this.gx2);
            oprot.writeFieldEnd();
        }

        if (this.zkpX1 != null) {
            oprot.writeFieldBegin(ZKP_X1_FIELD_DESC);
            // The list header carries the element type and count; a list of 3 strings gives a
            // header of STRING and 3, followed by three strings.
            oprot.writeListBegin(new TList(TType.STRING, this.zkpX1.size()));
            for (String _iter32 : this.zkpX1) {
                oprot.writeString(_iter32);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }

        if (this.zkpX2 != null) {
            oprot.writeFieldBegin(ZKP_X2_FIELD_DESC);
            oprot.writeListBegin(new TList(TType.STRING, this.zkpX2.size()));
            for (String _iter33 : this.zkpX2) {
                oprot.writeString(_iter33);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }

        // The stop marker ends the field sequence, and read's loop exits when it reaches it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Produces, for example, JPAKERound1Data(participantId:p1, gx1:null, gx2:b, zkpX1:[x, y],
     * zkpX2:null), with each list rendered by its own toString.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("JPAKERound1Data(");
        sb.append("participantId:");
        if (this.participantId == null) {
            sb.append("null");
        } else {
            sb.append(this.participantId);
        }

        // first is always false, so ", " is placed before every field after participantId.
        boolean first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("gx1:");
        if (this.gx1 == null) {
            sb.append("null");
        } else {
            sb.append(this.gx1);
        }

        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("gx2:");
        if (this.gx2 == null) {
            sb.append("null");
        } else {
            sb.append(this.gx2);
        }

        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("zkpX1:");
        if (this.zkpX1 == null) {
            sb.append("null");
        } else {
            sb.append(this.zkpX1);
        }

        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("zkpX2:");
        if (this.zkpX2 == null) {
            sb.append("null");
        } else {
            sb.append(this.zkpX2);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read and write never reject a struct for missing fields.
     */
    public void validate() throws TException {
    }
}
