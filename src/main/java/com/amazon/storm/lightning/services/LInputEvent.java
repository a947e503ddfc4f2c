/*
 * Holds one input event as a Thrift struct with five optional fields (a transport flag, a key
 * event, a control event and two client timestamps) and converts it to and from a Thrift protocol
 * stream. Setters store a value and mark it present. The three primitive fields record presence in
 * a shared boolean array, while the two struct fields count as present whenever they are non-null.
 * read fills fields by numeric id as they arrive, and write emits only the present fields in id
 * order 1, 3, 4, 5, 6, followed by a stop marker. equals, compareTo and toString all check
 * presence first, so an unset field differs from one set to its default value.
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

public class LInputEvent implements TBase, Serializable {
  /**
   * Struct name passed to writeStructBegin; the descriptors below give each field's wire name,
   * type and id.
   */
  private static final TStruct STRUCT_DESC = new TStruct("LInputEvent");

  /**
   * The short is the field id, which must stay in step with the case labels in read.
   */
  private static final TField UNRELIABLE_TRANSPORT_FIELD_DESC = new TField("unreliableTransport", TType.BOOL, (short)3);
  /**
   * Ids 1 and 6 are struct-typed, so read expects a nested LKeyEvent or LControlEvent under them
   * and skips any other type.
   */
  private static final TField L_KEY_EVENT_FIELD_DESC = new TField("lKeyEvent", TType.STRUCT, (short)1);
  private static final TField L_CONTROL_EVENT_FIELD_DESC = new TField("lControlEvent", TType.STRUCT, (short)6);
  /**
   * Both timestamps are 64-bit, and read accepts them only when the incoming type is I64.
   */
  private static final TField CLIENT_TIME_IN_MS_FIELD_DESC = new TField("clientTimeInMs", TType.I64, (short)4);
  private static final TField CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC = new TField("clientTimeInMsSyncedTime", TType.I64, (short)5);

  /**
   * These fields are public and can be assigned directly, but that does not update the presence
   * flag for primitives. write, equals and toString then treat such a value as absent until the
   * matching IsSet setter runs.
   */
  public boolean unreliableTransport;
  public LKeyEvent lKeyEvent;
  public LControlEvent lControlEvent;
  public long clientTimeInMs;
  public long clientTimeInMsSyncedTime;

  /**
   * Primitive fields cannot be null, so their presence is tracked here, indexed by the ISSET_ID
   * constants below. The struct fields lKeyEvent and lControlEvent count as present exactly when
   * they are non-null.
   */
  private boolean[] __isset_vector = new boolean[3];
  /**
   * Slot positions in __isset_vector, one per primitive field.
   */
  private static final int __UNRELIABLETRANSPORT_ISSET_ID = 0;
  private static final int __CLIENTTIMEINMS_ISSET_ID = 1;
  private static final int __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID = 2;

  public LInputEvent() {
  }

  /**
   * The new object gets its own LKeyEvent and LControlEvent instances, built through their copy
   * constructors, rather than references to the other object's events.
   */
  public LInputEvent(LInputEvent other) {
    // Copies as many flags as the source array holds; both arrays are created with three slots.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.unreliableTransport = other.unreliableTransport;
    if (other.isSetLKeyEvent()) {
      this.lKeyEvent = new LKeyEvent(other.lKeyEvent);
    }
    if (other.isSetLControlEvent()) {
      this.lControlEvent = new LControlEvent(other.lControlEvent);
    }
    this.clientTimeInMs = other.clientTimeInMs;
    this.clientTimeInMsSyncedTime = other.clientTimeInMsSyncedTime;
  }

  public LInputEvent deepCopy() {
    return new LInputEvent(this);
  }

  /**
   * Returns the object to its freshly constructed state: all presence flags false, struct
   * references null, and primitives at zero or false.
   */
  public void clear() {
    setUnreliableTransportIsSet(false);
    this.unreliableTransport = false;
    this.lKeyEvent = null;
    this.lControlEvent = null;
    setClientTimeInMsIsSet(false);
    this.clientTimeInMs = 0L;
    setClientTimeInMsSyncedTimeIsSet(false);
    this.clientTimeInMsSyncedTime = 0L;
  }

  public boolean isUnreliableTransport() {
    return this.unreliableTransport;
  }

  /**
   * Marking presence is what makes write send field 3 and makes equals compare it.
   */
  public void setUnreliableTransport(boolean unreliableTransport) {
    this.unreliableTransport = unreliableTransport;
    setUnreliableTransportIsSet(true);
  }

  /**
   * Clears only the flag; the stored boolean stays but is ignored by write, equals, compareTo and
   * toString.
   */
  public void unsetUnreliableTransport() {
    this.__isset_vector[__UNRELIABLETRANSPORT_ISSET_ID] = false;
  }

  public boolean isSetUnreliableTransport() {
    return this.__isset_vector[__UNRELIABLETRANSPORT_ISSET_ID];
  }

  public void setUnreliableTransportIsSet(boolean value) {
    this.__isset_vector[__UNRELIABLETRANSPORT_ISSET_ID] = value;
  }

  public LKeyEvent getLKeyEvent() {
    return this.lKeyEvent;
  }

  public void setLKeyEvent(LKeyEvent lKeyEvent) {
    this.lKeyEvent = lKeyEvent;
  }

  public void unsetLKeyEvent() {
    this.lKeyEvent = null;
  }

  public boolean isSetLKeyEvent() {
    return this.lKeyEvent != null;
  }

  /**
   * Passing true has no effect, because a struct field's presence follows from it being non-null;
   * only false clears the reference.
   */
  public void setLKeyEventIsSet(boolean value) {
    if (!value)
      this.lKeyEvent = null;
  }

  public LControlEvent getLControlEvent() {
    return this.lControlEvent;
  }

  public void setLControlEvent(LControlEvent lControlEvent) {
    this.lControlEvent = lControlEvent;
  }

  public void unsetLControlEvent() {
    this.lControlEvent = null;
  }

  public boolean isSetLControlEvent() {
    return this.lControlEvent != null;
  }

  public void setLControlEventIsSet(boolean value) {
    if (!value)
      this.lControlEvent = null;
  }

  public long getClientTimeInMs() {
    return this.clientTimeInMs;
  }

  /**
   * Setting the value also marks it present, so even an explicit 0 is written and compared.
   */
  public void setClientTimeInMs(long clientTimeInMs) {
    this.clientTimeInMs = clientTimeInMs;
    setClientTimeInMsIsSet(true);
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

  public long getClientTimeInMsSyncedTime() {
    return this.clientTimeInMsSyncedTime;
  }

  public void setClientTimeInMsSyncedTime(long clientTimeInMsSyncedTime) {
    this.clientTimeInMsSyncedTime = clientTimeInMsSyncedTime;
    setClientTimeInMsSyncedTimeIsSet(true);
  }

  public void unsetClientTimeInMsSyncedTime() {
    this.__isset_vector[__CLIENTTIMEINMSSYNCEDTIME_ISSET_ID] = false;
  }

  public boolean isSetClientTimeInMsSyncedTime() {
    return this.__isset_vector[__CLIENTTIMEINMSSYNCEDTIME_ISSET_ID];
  }

  public void setClientTimeInMsSyncedTimeIsSet(boolean value) {
    this.__isset_vector[__CLIENTTIMEINMSSYNCEDTIME_ISSET_ID] = value;
  }

  /**
   * Rejects null and other types, then delegates to the typed overload.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LInputEvent)
      return equals((LInputEvent)that);
    return false;
  }

  /**
   * Checks each field in turn. If either side has the field present, both must have it and the
   * values must match; a field absent on both sides is ignored. Example: a has clientTimeInMs set
   * to 0 and b leaves it unset, so a is not equal to b even though both fields hold 0.
   */
  public boolean equals(LInputEvent that) {
    if (that == null) {
      return false;
    }
    boolean this_present_unreliableTransport = true && isSetUnreliableTransport();
    boolean that_present_unreliableTransport = true && that.isSetUnreliableTransport();
    if (this_present_unreliableTransport || that_present_unreliableTransport) {
      if (!this_present_unreliableTransport || !that_present_unreliableTransport)
        return false;
      if (this.unreliableTransport != that.unreliableTransport)
        return false;
    }
    boolean this_present_lKeyEvent = true && isSetLKeyEvent();
    boolean that_present_lKeyEvent = true && that.isSetLKeyEvent();
    if (this_present_lKeyEvent || that_present_lKeyEvent) {
      if (!this_present_lKeyEvent || !that_present_lKeyEvent)
        return false;
      // Nested events are compared with their own equals.
      if (!this.lKeyEvent.equals(that.lKeyEvent))
        return false;
    }
    boolean this_present_lControlEvent = true && isSetLControlEvent();
    boolean that_present_lControlEvent = true && that.isSetLControlEvent();
    if (this_present_lControlEvent || that_present_lControlEvent) {
      if (!this_present_lControlEvent || !that_present_lControlEvent)
        return false;
      if (!this.lControlEvent.equals(that.lControlEvent))
        return false;
    }
    boolean this_present_clientTimeInMs = true && isSetClientTimeInMs();
    boolean that_present_clientTimeInMs = true && that.isSetClientTimeInMs();
    if (this_present_clientTimeInMs || that_present_clientTimeInMs) {
      if (!this_present_clientTimeInMs || !that_present_clientTimeInMs)
        return false;
      if (this.clientTimeInMs != that.clientTimeInMs)
        return false;
    }
    boolean this_present_clientTimeInMsSyncedTime = true && isSetClientTimeInMsSyncedTime();
    boolean that_present_clientTimeInMsSyncedTime = true && that.isSetClientTimeInMsSyncedTime();
    if (this_present_clientTimeInMsSyncedTime || that_present_clientTimeInMsSyncedTime) {
      if (!this_present_clientTimeInMsSyncedTime || !that_present_clientTimeInMsSyncedTime)
        return false;
      if (this.clientTimeInMsSyncedTime != that.clientTimeInMsSyncedTime)
        return false;
    }
    return true;
  }

  /**
   * Every instance hashes to 0, so objects that are equal under equals always share a hash code.
   */
  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name when the classes differ. Otherwise it compares fields in the order 3, 1,
   * 6, 4, 5. For each field, an unset one sorts before a set one, and values are compared only
   * when both are set. The first nonzero result is returned, so 0 means every field matched in
   * both presence and value.
   */
  public int compareTo(Object otherObject) {
    int lastComparison = 0;
    // A null argument reaches getClass here and throws NullPointerException.
    if (!getClass().equals(otherObject.getClass())) {
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    LInputEvent other = (LInputEvent)otherObject;
    lastComparison = TBaseHelper.compareTo(isSetUnreliableTransport(), other.isSetUnreliableTransport());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnreliableTransport()) {
      lastComparison = TBaseHelper.compareTo(this.unreliableTransport, other.unreliableTransport);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetLKeyEvent(), other.isSetLKeyEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLKeyEvent()) {
      lastComparison = this.lKeyEvent.compareTo(other.lKeyEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetLControlEvent(), other.isSetLControlEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLControlEvent()) {
      lastComparison = this.lControlEvent.compareTo(other.lControlEvent);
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
    lastComparison = TBaseHelper.compareTo(isSetClientTimeInMsSyncedTime(), other.isSetClientTimeInMsSyncedTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientTimeInMsSyncedTime()) {
      lastComparison = TBaseHelper.compareTo(this.clientTimeInMsSyncedTime, other.clientTimeInMsSyncedTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Reads field headers until a STOP field and dispatches on the id, so the order in which fields
   * arrive does not matter. A known id with the wrong wire type, or an unknown id, is passed to
   * TProtocolUtil.skip so the stream stays aligned for the next header. Fields missing from the
   * input keep the value and presence they had before the call, so reusing an object mixes old and
   * new data unless clear runs first.
   */
  public void read(TProtocol iprot) throws TException {
    TField field;
    iprot.readStructBegin();
    while (true) {
    	field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
        case 1: // lKeyEvent
          if (field.type == TType.STRUCT) {
            // A fresh nested object is created for each occurrence and then reads its own fields
            // up to its own stop marker.
            this.lKeyEvent = new LKeyEvent();
            this.lKeyEvent.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 3: // unreliableTransport
          if (field.type == TType.BOOL) {
            this.unreliableTransport = iprot.readBool();
            setUnreliableTransportIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 4: // clientTimeInMs
          if (field.type == TType.I64) {
            this.clientTimeInMs = iprot.readI64();
            setClientTimeInMsIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 5: // clientTimeInMsSyncedTime
          if (field.type == TType.I64) {
            this.clientTimeInMsSyncedTime = iprot.readI64();
            setClientTimeInMsSyncedTimeIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        case 6: // lControlEvent
          if (field.type == TType.STRUCT) {
            this.lControlEvent = new LControlEvent();
            this.lControlEvent.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, field.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, field.type);
      }
      // Runs after every field, skipped ones included, to pair with readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();

    // validate performs no checks, so any mix of present and absent fields is accepted here and in
    // write.
    validate();
  }

  /**
   * Each present field is written with its descriptor from the constants above, so the ids on the
   * wire match the case labels read dispatches on.
   */
  public void write(TProtocol oprot) throws TException {
    validate();

    oprot.writeStructBegin(STRUCT_DESC);
    if (this.lKeyEvent != null && isSetLKeyEvent()) {
      oprot.writeFieldBegin(L_KEY_EVENT_FIELD_DESC);
      this.lKeyEvent.write(oprot);
      oprot.writeFieldEnd();
    }
    if (isSetUnreliableTransport()) {
      oprot.writeFieldBegin(UNRELIABLE_TRANSPORT_FIELD_DESC);
      oprot.writeBool(this.unreliableTransport);
      oprot.writeFieldEnd();
    }
    if (isSetClientTimeInMs()) {
      oprot.writeFieldBegin(CLIENT_TIME_IN_MS_FIELD_DESC);
      oprot.writeI64(this.clientTimeInMs);
      oprot.writeFieldEnd();
    }
    if (isSetClientTimeInMsSyncedTime()) {
      oprot.writeFieldBegin(CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC);
      oprot.writeI64(this.clientTimeInMsSyncedTime);
      oprot.writeFieldEnd();
    }
    if (this.lControlEvent != null && isSetLControlEvent()) {
      oprot.writeFieldBegin(L_CONTROL_EVENT_FIELD_DESC);
      this.lControlEvent.write(oprot);
      oprot.writeFieldEnd();
    }
    // The stop marker is what ends read's loop on the receiving side; without it the reader would
    // treat the following bytes as another field header.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Lists only present fields, and first tracks whether a separator is needed. For example, with
   * only clientTimeInMs set to 42, the result is LInputEvent(clientTimeInMs:42).
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("LInputEvent(");
    boolean first = true;

    if (isSetUnreliableTransport()) {
      sb.append("unreliableTransport:");
      sb.append(this.unreliableTransport);
      first = false;
    }
    if (isSetLKeyEvent()) {
      if (!first) sb.append(", ");
      sb.append("lKeyEvent:");
      if (this.lKeyEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lKeyEvent);
      }
      first = false;
    }
    if (isSetLControlEvent()) {
      if (!first) sb.append(", ");
      sb.append("lControlEvent:");
      if (this.lControlEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lControlEvent);
      }
      first = false;
    }
    if (isSetClientTimeInMs()) {
      if (!first) sb.append(", ");
      sb.append("clientTimeInMs:");
      sb.append(this.clientTimeInMs);
      first = false;
    }
    if (isSetClientTimeInMsSyncedTime()) {
      if (!first) sb.append(", ");
      sb.append("clientTimeInMsSyncedTime:");
      sb.append(this.clientTimeInMsSyncedTime);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }
}
