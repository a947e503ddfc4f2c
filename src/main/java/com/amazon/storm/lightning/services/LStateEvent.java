/*
 * Models one state event as a Thrift struct with a required event type, a required timestamp and
 * an optional extra int, and reads and writes it field by field on a Thrift protocol. The event
 * type counts as present only when non-null, while timestamp and extraData each have a flag in a
 * shared boolean array that the setters, unset methods, read and clear keep in step. validate()
 * guards both ends, after read() and before write(), so a struct missing its type or timestamp
 * throws a TProtocolException instead of being accepted or sent.
 */
package com.amazon.storm.lightning.services;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;

/**
 * Class for state events from the device to the client, such as keyboard show/hide, or the
 * fact that the server app has come up and is ready.
 *
 */
public class LStateEvent implements org.apache.thrift.TBase, java.io.Serializable {

  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LStateEvent");

  /**
   * Field ids 1 to 3 and their wire types must match the case labels and type checks in read();
   * changing either makes that field skipped when read.
   */
  private static final org.apache.thrift.protocol.TField STATE_EVENT_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("stateEventType", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField TIMESTAMP_FIELD_DESC = new org.apache.thrift.protocol.TField("timestamp", org.apache.thrift.protocol.TType.I64, (short)2);
  private static final org.apache.thrift.protocol.TField EXTRA_DATA_FIELD_DESC = new org.apache.thrift.protocol.TField("extraData", org.apache.thrift.protocol.TType.I32, (short)3);

  /**
   * the state event
   * 
   * @see LStateEventType
   */
  public  LStateEventType stateEventType;
  /**
   * time of the event
   */
  public  long timestamp;
  /**
   * an optional 32 bit int.
   */
  public  int extraData;

  // isset id assignments
  private static final int __TIMESTAMP_ISSET_ID = 0;
  /**
   * Slot indices into __isset_vector, needed because a primitive field has no null to mark
   * absence; slot 0 tracks timestamp and slot 1 tracks extraData.
   */
  private static final int __EXTRADATA_ISSET_ID = 1;
  private boolean[] __isset_vector = new boolean[2];

  /**
   * The type starts as Unknown rather than null, so a fresh instance already passes the type check
   * in validate(); only the timestamp is still missing.
   */
  public LStateEvent() {
    this.stateEventType=LStateEventType.Unknown;

  }

  public LStateEvent(
    LStateEventType stateEventType,
    long timestamp)
  {
    // Running the no-arg constructor first sets the type default, which the next line then
    // overwrites; extraData stays unset.
    this();
    this.stateEventType = stateEventType;
    this.timestamp = timestamp;
    setTimestampIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LStateEvent(LStateEvent other) {
    // The presence flags are copied before the values so the copy reports the same set or unset
    // state; the type constant itself is shared, not cloned.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.isSetStateEventType()) {
      this.stateEventType = other.stateEventType;
    }
    this.timestamp = other.timestamp;
    this.extraData = other.extraData;
  }

  public LStateEvent deepCopy() {
    return new LStateEvent(this);
  }

  public void clear() {
    this.stateEventType=LStateEventType.Unknown;

    // After clear() the type is Unknown and counts as set, but timestamp is unset, so validate()
    // fails until setTimestamp is called.
    setTimestampIsSet(false);
    this.timestamp = 0;
    setExtraDataIsSet(false);
    this.extraData = 0;
  }

  /**
   * the state event
   * 
   * @see LStateEventType
   */
  public LStateEventType getStateEventType() {
    return this.stateEventType;
  }

  /**
   * the state event
   * 
   * @see LStateEventType
   */
  public void setStateEventType(LStateEventType stateEventType) {
    this.stateEventType = stateEventType;
  }

  public void unsetStateEventType() {
    // Null is how an absent type is represented, which makes validate() reject the struct and
    // makes write() leave field 1 out.
    this.stateEventType = null;
  }

  /** Returns true if field stateEventType is set (has been assigned a value) and false otherwise */
  public boolean isSetStateEventType() {
    return this.stateEventType != null;
  }

  /**
   * Passing true has no effect, because the type can only become set by assigning a non-null
   * value.
   */
  public void setStateEventTypeIsSet(boolean value) {
    if (!value) {
      this.stateEventType = null;
    }
  }

  /**
   * time of the event
   */
  public long getTimestamp() {
    return this.timestamp;
  }

  /**
   * time of the event
   */
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    setTimestampIsSet(true);
  }

  public void unsetTimestamp() {
    // Only the flag is cleared; getTimestamp still returns the old value.
    __isset_vector[__TIMESTAMP_ISSET_ID] = false;
  }

  /** Returns true if field timestamp is set (has been assigned a value) and false otherwise */
  public boolean isSetTimestamp() {
    return __isset_vector[__TIMESTAMP_ISSET_ID];
  }

  public void setTimestampIsSet(boolean value) {
    __isset_vector[__TIMESTAMP_ISSET_ID] = value;
  }

  /**
   * an optional 32 bit int.
   */
  public int getExtraData() {
    return this.extraData;
  }

  /**
   * an optional 32 bit int.
   */
  public void setExtraData(int extraData) {
    this.extraData = extraData;
    setExtraDataIsSet(true);
  }

  public void unsetExtraData() {
    __isset_vector[__EXTRADATA_ISSET_ID] = false;
  }

  /** Returns true if field extraData is set (has been assigned a value) and false otherwise */
  public boolean isSetExtraData() {
    return __isset_vector[__EXTRADATA_ISSET_ID];
  }

  public void setExtraDataIsSet(boolean value) {
    __isset_vector[__EXTRADATA_ISSET_ID] = value;
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof LStateEvent) {
      return this.equals((LStateEvent) that);
    }
    return false;
  }

  public boolean equals(LStateEvent that) {
    if (that == null) {
      return false;
    }

    // Two structs match on the type only if both have it or both lack it; one null and one set
    // gives false.
    boolean this_present_stateEventType = true && this.isSetStateEventType();
    boolean that_present_stateEventType = true && that.isSetStateEventType();
    if (this_present_stateEventType || that_present_stateEventType) {
      if (!(this_present_stateEventType && that_present_stateEventType))
        return false;
      if (!this.stateEventType.equals(that.stateEventType))
        return false;
    }

    // The timestamp is compared by value whatever its presence flag, so two events with different
    // timestamps are never equal even if both are unset.
    boolean this_present_timestamp = true;
    boolean that_present_timestamp = true;
    if (this_present_timestamp || that_present_timestamp) {
      if (!(this_present_timestamp && that_present_timestamp))
        return false;
      if (this.timestamp != that.timestamp)
        return false;
    }

    // extraData takes part only when either side has it set; with both unset, differing leftover
    // values are ignored.
    boolean this_present_extraData = true && this.isSetExtraData();
    boolean that_present_extraData = true && that.isSetExtraData();
    if (this_present_extraData || that_present_extraData) {
      if (!(this_present_extraData && that_present_extraData))
        return false;
      if (this.extraData != that.extraData)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  public int compareTo(Object otherObject) {
    // Objects of another class are ordered by class name, so no cast is tried on them.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    int lastComparison = 0;
    LStateEvent other = (LStateEvent)otherObject;

    // Each field is ordered first by its presence flag and then by value, returning at the first
    // difference; for example, equal types and timestamps 5 and 9 give a negative result from the
    // timestamp step.
    lastComparison = TBaseHelper.compareTo(isSetStateEventType(), other.isSetStateEventType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStateEventType()) {
      lastComparison = TBaseHelper.compareTo(this.stateEventType, other.stateEventType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetTimestamp(), other.isSetTimestamp());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimestamp()) {
      lastComparison = TBaseHelper.compareTo(this.timestamp, other.timestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetExtraData(), other.isSetExtraData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtraData()) {
      lastComparison = TBaseHelper.compareTo(this.extraData, other.extraData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TField field;
    iprot.readStructBegin();
    // Fields are read in whatever order they arrive until the STOP marker; unknown ids and fields
    // with an unexpected wire type are skipped, so newer or older senders can still be read.
    while (true)
    {
      field = iprot.readFieldBegin();
      if (field.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (field.id) {
        case 1: // STATE_EVENT_TYPE
          if (field.type == org.apache.thrift.protocol.TType.I32) {
            // findByValue returns null for a code it does not list, such as 11, which leaves the
            // type unset and makes the validate() call below throw.
            this.stateEventType = LStateEventType.findByValue(iprot.readI32());
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 2: // TIMESTAMP
          if (field.type == org.apache.thrift.protocol.TType.I64) {
            this.timestamp = iprot.readI64();
            setTimestampIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // EXTRA_DATA
          if (field.type == org.apache.thrift.protocol.TType.I32) {
            this.extraData = iprot.readI32();
            setExtraDataIsSet(true);
          } else { 
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // read() never resets fields first, so a field missing from the input keeps whatever value
      // and flag this object already had.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    validate();
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Validating before writeStructBegin means a struct missing a required field throws before any
    // bytes are written.
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (this.stateEventType != null) {
      oprot.writeFieldBegin(STATE_EVENT_TYPE_FIELD_DESC);
      oprot.writeI32(this.stateEventType.getValue());
      oprot.writeFieldEnd();
    }
    // The timestamp is always written, since validate() has already confirmed it is set.
    oprot.writeFieldBegin(TIMESTAMP_FIELD_DESC);
    oprot.writeI64(this.timestamp);
    oprot.writeFieldEnd();
    // extraData goes on the wire only when set, matching its optional role; an unset value of 0 is
    // not sent.
    if (isSetExtraData()) {
      oprot.writeFieldBegin(EXTRA_DATA_FIELD_DESC);
      oprot.writeI32(this.extraData);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // The output always lists the type and timestamp, and adds extraData only when set, for
    // example LStateEvent(stateEventType:..., timestamp:42, extraData:3).
    StringBuffer sb = new StringBuffer("LStateEvent(");
    boolean first = true;

    sb.append("stateEventType:");
    if (this.stateEventType == null) {
      sb.append("null");
    } else {
      sb.append(this.stateEventType);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("timestamp:");
    sb.append(this.timestamp);
    first = false;
    if (isSetExtraData()) {
      if (!first) sb.append(", ");
      sb.append("extraData:");
      sb.append(this.extraData);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only the type and timestamp are required; extraData may be absent.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (!isSetStateEventType()) {
      throw new TProtocolException("Required field 'stateEventType' is unset! Struct:" + toString());
    }

    if (!isSetTimestamp()) {
      throw new TProtocolException("Required field 'timestamp' is unset! Struct:" + toString());
    }

  }

}
