/*
 * Holds one cursor event and moves it across a Thrift protocol. The event has a sequence number, a
 * client time in milliseconds, x and y doubles and an integer touch state. Each primitive field
 * has a slot in __isset_vector. Setters and the full constructor raise that slot, while unset and
 * clear lower it, and read raises it only when a field arrives with the expected wire type.
 * validate requires all five slots, and read calls it after parsing and write before emitting, so
 * only complete events cross the wire. equals compares raw values and ignores the slots, while
 * compareTo orders by slots first and values second.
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

/**
 * Field values are public and can be assigned directly, but doing so does not raise the matching
 * slot, so validate still rejects the event until a setter or the matching set...IsSet(true) is
 * called.
 */
public class LCursorStateEvent implements TBase, Serializable {
    /**
     * Indices into __isset_vector, one distinct slot per field in the range 0..4; each slot equals
     * the wire id minus one, e.g. touchState is slot 4 and id 5.
     */
    private static final int __CLIENTTIMEINMS_ISSET_ID = 1;
    private static final int __SEQUENCE_ISSET_ID = 0;
    private static final int __TOUCHSTATE_ISSET_ID = 4;
    private static final int __X_ISSET_ID = 2;
    private static final int __Y_ISSET_ID = 3;
    /**
     * Wire descriptors: write emits fields under these ids and types, and read's switch expects
     * the same id and type pairs.
     */
    private static final TStruct STRUCT_DESC = new TStruct("LCursorStateEvent");
    private static final TField SEQUENCE_FIELD_DESC = new TField("sequence", TType.I64, (short)1);
    private static final TField CLIENT_TIME_IN_MS_FIELD_DESC = new TField("clientTimeInMs", TType.I64, (short)2);
    private static final TField X_FIELD_DESC = new TField("x", TType.DOUBLE, (short)3);
    private static final TField Y_FIELD_DESC = new TField("y", TType.DOUBLE, (short)4);
    private static final TField TOUCH_STATE_FIELD_DESC = new TField("touchState", TType.I32, (short)5);

    /**
     * One presence flag per primitive field, because a long or double cannot be null to mark
     * absence; all start false, so a default-built instance fails validate.
     */
    private boolean[] __isset_vector = new boolean[5];
    public long sequence;
    public long clientTimeInMs;
    public double x;
    public double y;
    public int touchState;

    public LCursorStateEvent() {
    }

    /**
     * Assigns every value together with its flag, so the result passes validate straight away.
     */
    public LCursorStateEvent(long sequence, long clientTimeInMs, double x, double y, int touchState) {
        this();
        this.sequence = sequence;
        this.__isset_vector[__SEQUENCE_ISSET_ID] = true;
        this.clientTimeInMs = clientTimeInMs;
        this.__isset_vector[__CLIENTTIMEINMS_ISSET_ID] = true;
        this.x = x;
        this.__isset_vector[__X_ISSET_ID] = true;
        this.y = y;
        this.__isset_vector[__Y_ISSET_ID] = true;
        this.touchState = touchState;
        this.__isset_vector[__TOUCHSTATE_ISSET_ID] = true;
    }

    /**
     * Copies the flag vector, which is five long in both instances, and then the values. A null
     * source throws NullPointerException.
     */
    public LCursorStateEvent(LCursorStateEvent other) {
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.sequence = other.sequence;
        this.clientTimeInMs = other.clientTimeInMs;
        this.x = other.x;
        this.y = other.y;
        this.touchState = other.touchState;
    }

    /**
     * All state is primitive or a fresh flag array, so the copy shares nothing with this instance.
     */
    public LCursorStateEvent deepCopy() {
        return new LCursorStateEvent(this);
    }

    /**
     * Returns to the default-constructed state, with values zero and every flag false, so validate
     * fails until all five fields are set again.
     */
    public void clear() {
        this.__isset_vector[__SEQUENCE_ISSET_ID] = false;
        this.sequence = 0L;
        this.__isset_vector[__CLIENTTIMEINMS_ISSET_ID] = false;
        this.clientTimeInMs = 0L;
        this.__isset_vector[__X_ISSET_ID] = false;
        this.x = 0.0D;
        this.__isset_vector[__Y_ISSET_ID] = false;
        this.y = 0.0D;
        this.__isset_vector[__TOUCHSTATE_ISSET_ID] = false;
        this.touchState = 0;
    }

    public long getSequence() {
        return this.sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
        this.__isset_vector[__SEQUENCE_ISSET_ID] = true;
    }

    /**
     * Only lowers the flag; the old value stays in the field and is still returned by getSequence
     * and printed by toString.
     */
    public void unsetSequence() {
        this.__isset_vector[__SEQUENCE_ISSET_ID] = false;
    }

    public boolean isSetSequence() {
        return this.__isset_vector[__SEQUENCE_ISSET_ID];
    }

    /**
     * Unlike setSequence this changes only the flag; read uses it after storing the value straight
     * into the field.
     */
    public void setSequenceIsSet(boolean value) {
        this.__isset_vector[__SEQUENCE_ISSET_ID] = value;
    }

    public long getClientTimeInMs() {
        return this.clientTimeInMs;
    }

    public void setClientTimeInMs(long clientTimeInMs) {
        this.clientTimeInMs = clientTimeInMs;
        this.__isset_vector[__CLIENTTIMEINMS_ISSET_ID] = true;
    }

    public void unsetClientTimeInMs() {
        this.__isset_vector[__CLIENTTIMEINMS_ISSET_ID] = false;
    }

    public boolean isSetClientTimeInMs() {
        return this.__isset_vector[__CLIENTTIMEINMS_ISSET_ID];
    }

    public void setClientTimeInMsIsSet(boolean value) {
        this.__isset_vector[__CLIENTTIMEINMS_ISSET_ID] = value;
    }

    public double getX() {
        return this.x;
    }

    public void setX(double x) {
        this.x = x;
        this.__isset_vector[__X_ISSET_ID] = true;
    }

    public void unsetX() {
        this.__isset_vector[__X_ISSET_ID] = false;
    }

    public boolean isSetX() {
        return this.__isset_vector[__X_ISSET_ID];
    }

    public void setXIsSet(boolean value) {
        this.__isset_vector[__X_ISSET_ID] = value;
    }

    public double getY() {
        return this.y;
    }

    public void setY(double y) {
        this.y = y;
        this.__isset_vector[__Y_ISSET_ID] = true;
    }

    public void unsetY() {
        this.__isset_vector[__Y_ISSET_ID] = false;
    }

    public boolean isSetY() {
        return this.__isset_vector[__Y_ISSET_ID];
    }

    public void setYIsSet(boolean value) {
        this.__isset_vector[__Y_ISSET_ID] = value;
    }

    public int getTouchState() {
        return this.touchState;
    }

    public void setTouchState(int touchState) {
        this.touchState = touchState;
        this.__isset_vector[__TOUCHSTATE_ISSET_ID] = true;
    }

    public void unsetTouchState() {
        this.__isset_vector[__TOUCHSTATE_ISSET_ID] = false;
    }

    public boolean isSetTouchState() {
        return this.__isset_vector[__TOUCHSTATE_ISSET_ID];
    }

    public void setTouchStateIsSet(boolean value) {
        this.__isset_vector[__TOUCHSTATE_ISSET_ID] = value;
    }

    /**
     * Delegates to the typed overload once the argument is known to be a non-null
     * LCursorStateEvent.
     */
    public boolean equals(Object that) {
        return (that != null) && ((that instanceof LCursorStateEvent) && (equals((LCursorStateEvent)that)));
    }

    /**
     * Every presence variable below is the constant true, so each block reduces to a plain value
     * comparison and the isset slots are never consulted: an unset field holding 5 equals a set
     * field holding 5. Doubles are compared with ==, so 0.0 matches -0.0 and NaN never matches,
     * not even itself.
     */
    public boolean equals(LCursorStateEvent that) {
        if (that == null) return false;
        boolean this_present_sequence = true;
        boolean that_present_sequence = true;
        if ((this_present_sequence) || (that_present_sequence))
            if ((!this_present_sequence) || (!that_present_sequence)) return false;
            else if (this.sequence != that.sequence) return false;
        boolean this_present_clientTimeInMs = true;
        boolean that_present_clientTimeInMs = true;
        if ((this_present_clientTimeInMs) || (that_present_clientTimeInMs))
            if ((!this_present_clientTimeInMs) || (!that_present_clientTimeInMs)) return false;
            else if (this.clientTimeInMs != that.clientTimeInMs) return false;
        boolean this_present_x = true;
        boolean that_present_x = true;
        if ((this_present_x) || (that_present_x))
            if ((!this_present_x) || (!that_present_x)) return false;
            else if (this.x != that.x) return false;
        boolean this_present_y = true;
        boolean that_present_y = true;
        if ((this_present_y) || (that_present_y))
            if ((!this_present_y) || (!that_present_y)) return false;
            else if (this.y != that.y) return false;
        boolean this_present_touchState = true;
        boolean that_present_touchState = true;
        if ((this_present_touchState) || (that_present_touchState))
            if ((!this_present_touchState) || (!that_present_touchState)) return false;
            else if (this.touchState != that.touchState) return false;
        return true;
    }

    /**
     * A constant value is consistent with equals for any pair of instances.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Different classes are ordered by class name, and a null argument throws NullPointerException
     * from getClass. Otherwise fields are compared in wire-id order, flag first and value second,
     * and the first nonzero result is returned. For example, sequence 3 against 7 returns a
     * negative number before any later field is examined. A value is compared only when both flags
     * are set, since unequal flags have already returned.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        int lastComparison = 0;
        LCursorStateEvent other = (LCursorStateEvent)otherObject;

        // An unset flag sorts before a set one.
        lastComparison = TBaseHelper.compareTo(isSetSequence(), other.isSetSequence());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSequence()) {
            lastComparison = TBaseHelper.compareTo(this.sequence, other.sequence);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetClientTimeInMs(), other.isSetClientTimeInMs());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientTimeInMs()) {
            lastComparison = TBaseHelper.compareTo(this.clientTimeInMs, other.clientTimeInMs);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetX(), other.isSetX());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetX()) {
            lastComparison = TBaseHelper.compareTo(this.x, other.x);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetY(), other.isSetY());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetY()) {
            lastComparison = TBaseHelper.compareTo(this.y, other.y);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetTouchState(), other.isSetTouchState());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTouchState()) {
            lastComparison = TBaseHelper.compareTo(this.touchState, other.touchState);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Reads field headers until STOP and dispatches on field id. Unknown ids are skipped, so extra
     * fields are tolerated, and a field repeated in the stream overwrites the earlier value. Flags
     * raised by earlier calls are not cleared first, so reading into a used instance can pass
     * validate with values left from before.
     */
    public void read(TProtocol iprot)
            throws TException {
        TField field;
        iprot.readStructBegin();
        do {
            field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            switch (field.id) {
                case 1:
                    // A field with the right id but another type is skipped and its flag stays
                    // false, so validate then rejects the struct.
                    if (field.type == TType.I64) {
                        this.sequence = iprot.readI64();
                        setSequenceIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == TType.I64) {
                        this.clientTimeInMs = iprot.readI64();
                        setClientTimeInMsIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == TType.DOUBLE) {
                        this.x = iprot.readDouble();
                        setXIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == TType.DOUBLE) {
                        this.y = iprot.readDouble();
                        setYIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == TType.I32) {
                        this.touchState = iprot.readI32();
                        setTouchStateIsSet(true);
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

        // Throws TProtocolException if any of the five fields never arrived with its expected
        // type.
        validate();
    }

    /**
     * validate runs before anything is written, so an incomplete event throws without a partial
     * struct on the wire. All five fields are then written in id order, ending with the STOP
     * marker that read's loop stops on.
     */
    public void write(TProtocol oprot)
            throws TException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(SEQUENCE_FIELD_DESC);
        oprot.writeI64(this.sequence);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(CLIENT_TIME_IN_MS_FIELD_DESC);
        oprot.writeI64(this.clientTimeInMs);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(X_FIELD_DESC);
        oprot.writeDouble(this.x);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(Y_FIELD_DESC);
        oprot.writeDouble(this.y);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(TOUCH_STATE_FIELD_DESC);
        oprot.writeI32(this.touchState);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Every field is printed whether or not its flag is set, separated by commas, e.g.
     * LCursorStateEvent(sequence:1, clientTimeInMs:2, x:0.5, y:1.0, touchState:0).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("LCursorStateEvent(");
        boolean first = true;

        sb.append("sequence:");
        sb.append(this.sequence);
        first = false;
        if (!first) sb.append(", ");
        sb.append("clientTimeInMs:");
        sb.append(this.clientTimeInMs);
        first = false;
        if (!first) sb.append(", ");
        sb.append("x:");
        sb.append(this.x);
        first = false;
        if (!first) sb.append(", ");
        sb.append("y:");
        sb.append(this.y);
        first = false;
        if (!first) sb.append(", ");
        sb.append("touchState:");
        sb.append(this.touchState);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks flags in wire-id order and reports only the first missing one; the message embeds
     * toString, so it shows whatever values the fields currently hold.
     */
    public void validate()
            throws TException
    {
        if (!isSetSequence()) {
            throw new TProtocolException("Required field 'sequence' is unset! Struct:" + toString());
        }
        if (!isSetClientTimeInMs()) {
            throw new TProtocolException("Required field 'clientTimeInMs' is unset! Struct:" + toString());
        }
        if (!isSetX()) {
            throw new TProtocolException("Required field 'x' is unset! Struct:" + toString());
        }
        if (!isSetY()) {
            throw new TProtocolException("Required field 'y' is unset! Struct:" + toString());
        }
        if (!isSetTouchState()) {
            throw new TProtocolException("Required field 'touchState' is unset! Struct:" + toString());
        }
    }
}
