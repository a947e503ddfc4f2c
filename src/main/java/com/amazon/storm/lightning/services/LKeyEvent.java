/*
 * Holds one key input event as a Thrift struct (input type, key code, key action and a flag for
 * whether the key code is a character) and moves it to and from a TProtocol through write and
 * read. The enum-typed fields use null to mean unset, while the two primitive fields keep their
 * presence in __isset_vector. Both read and write end or begin with validate, which requires
 * inputType to be non-null and keyCode's flag to be set. A default-constructed or cleared instance
 * therefore cannot be written until setKeyCode is called or the two-argument constructor is used.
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

public class LKeyEvent implements TBase, Serializable {
	/**
	 * Struct name passed to writeStructBegin; read does not check it.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("LKeyEvent");

	/**
	 * The enum fields travel as their integer values.
	 */
	private static final TField INPUT_TYPE_FIELD_DESC = new TField(
			"inputType",
			TType.I32,
			(short) 1);
	/**
	 * Key code goes on the wire as field id 2, an i32.
	 */
	private static final TField KEY_CODE_FIELD_DESC = new TField("keyCode",
			TType.I32,
			(short) 2);
	private static final TField KEY_ACTION_FIELD_DESC = new TField("keyAction",
			TType.I32,
			(short) 3);
	/**
	 * Character flag goes on the wire as field id 5, a bool.
	 */
	private static final TField IS_KEY_CODE_CHAR_FIELD_DESC = new TField(
			"isKeyCodeChar",
			TType.BOOL,
			(short) 5);

	/**
	 * Null means unset; validate rejects an event without it.
	 */
	public LInputType inputType;
	/**
	 * Any int, including 0, is a legal value, so whether it was supplied is tracked by slot 0 of
	 * __isset_vector, not by the value.
	 */
	public int keyCode;
	public KeyAction keyAction;
	public boolean isKeyCodeChar;
	/**
	 * Slot indices into __isset_vector; the array has one slot per primitive field.
	 */
	private static final int __KEYCODE_ISSET_ID = 0;
	private static final int __ISKEYCODECHAR_ISSET_ID = 1;
	private boolean[] __isset_vector = new boolean[2];

	/**
	 * Gives both enum fields defaults so they count as set, but leaves keyCode's flag false, so
	 * validate fails until a key code is supplied.
	 */
	public LKeyEvent() {
		this.inputType = LInputType.EV_BTN;

		this.keyAction = KeyAction.ACTION_DOWN_UP;
	}

	/**
	 * Does not call this(), so an enum field that is unset in other stays null here instead of
	 * taking the default. The isset flags are copied first, then the values.
	 */
	public LKeyEvent(LKeyEvent other) {
		System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
				other.__isset_vector.length);
		if (other.isSetInputType()) {
			this.inputType = other.inputType;
		}
		this.keyCode = other.keyCode;
		if (other.isSetKeyAction()) {
			this.keyAction = other.keyAction;
		}
		this.isKeyCodeChar = other.isKeyCodeChar;
	}

	/**
	 * Runs the default constructor for keyAction, then marks keyCode present so the result passes
	 * validate.
	 */
	public LKeyEvent(LInputType inputType, int keyCode) {
		this();
		this.inputType = inputType;
		this.keyCode = keyCode;
		setKeyCodeIsSet(true);
	}

	public LKeyEvent deepCopy() {
		return new LKeyEvent(this);
	}

	/**
	 * Returns to the default-constructed state, with both isset flags false, so the event must get
	 * a key code again before write.
	 */
	public void clear() {
		this.inputType = LInputType.EV_BTN;

		setKeyCodeIsSet(false);
		this.keyCode = 0;
		this.keyAction = KeyAction.ACTION_DOWN_UP;

		setIsKeyCodeCharIsSet(false);
		this.isKeyCodeChar = false;
	}

	public LInputType getInputType() {
		return this.inputType;
	}

	public void setInputType(LInputType inputType) {
		this.inputType = inputType;
	}

	/**
	 * Leaves the event failing validate, so a later write throws.
	 */
	public void unsetInputType() {
		this.inputType = null;
	}

	public boolean isSetInputType() {
		return this.inputType != null;
	}

	/**
	 * Passing true has no effect; only false clears the field.
	 */
	public void setInputTypeIsSet(boolean value) {
		if (!value) {
			this.inputType = null;
		}
	}

	public int getKeyCode() {
		return this.keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
		setKeyCodeIsSet(true);
	}

	/**
	 * Clears only the flag; the old value stays in keyCode but is treated as absent by validate
	 * and compareTo.
	 */
	public void unsetKeyCode() {
		this.__isset_vector[__KEYCODE_ISSET_ID] = false;
	}

	public boolean isSetKeyCode() {
		return this.__isset_vector[__KEYCODE_ISSET_ID];
	}

	public void setKeyCodeIsSet(boolean value) {
		this.__isset_vector[__KEYCODE_ISSET_ID] = value;
	}

	public KeyAction getKeyAction() {
		return this.keyAction;
	}

	public void setKeyAction(KeyAction keyAction) {
		this.keyAction = keyAction;
	}

	public void unsetKeyAction() {
		this.keyAction = null;
	}

	public boolean isSetKeyAction() {
		return this.keyAction != null;
	}

	public void setKeyActionIsSet(boolean value) {
		if (!value) {
			this.keyAction = null;
		}
	}

	public boolean isIsKeyCodeChar() {
		return this.isKeyCodeChar;
	}

	/**
	 * Setting the flag is what makes write emit field 5 and toString show it.
	 */
	public void setIsKeyCodeChar(boolean isKeyCodeChar) {
		this.isKeyCodeChar = isKeyCodeChar;
		setIsKeyCodeCharIsSet(true);
	}

	public void unsetIsKeyCodeChar() {
		this.__isset_vector[__ISKEYCODECHAR_ISSET_ID] = false;
	}

	public boolean isSetIsKeyCodeChar() {
		return this.__isset_vector[__ISKEYCODECHAR_ISSET_ID];
	}

	public void setIsKeyCodeCharIsSet(boolean value) {
		this.__isset_vector[__ISKEYCODECHAR_ISSET_ID] = value;
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if ((that instanceof LKeyEvent))
			return equals((LKeyEvent) that);
		return false;
	}

	/**
	 * For each field, the events differ if only one side has it, and otherwise if the values
	 * differ. keyCode is compared by value alone; its isset flag plays no part here.
	 */
	public boolean equals(LKeyEvent that) {
		if (that == null) {
			return false;
		}

		boolean this_present_inputType = isSetInputType();
		boolean that_present_inputType = that.isSetInputType();
		if ((this_present_inputType) || (that_present_inputType)) {
			if ((!this_present_inputType) || (!that_present_inputType)) {
				return false;
			}
			if (!this.inputType.equals(that.inputType)) {
				return false;
			}
		}

		boolean this_present_keyCode = true;
		boolean that_present_keyCode = true;
		if ((this_present_keyCode) || (that_present_keyCode)) {
			if ((!this_present_keyCode) || (!that_present_keyCode)) {
				return false;
			}
			if (this.keyCode != that.keyCode) {
				return false;
			}
		}

		boolean this_present_keyAction = isSetKeyAction();
		boolean that_present_keyAction = that.isSetKeyAction();
		if ((this_present_keyAction) || (that_present_keyAction)) {
			if ((!this_present_keyAction) || (!that_present_keyAction)) {
				return false;
			}
			if (!this.keyAction.equals(that.keyAction)) {
				return false;
			}
		}

		boolean this_present_isKeyCodeChar = isSetIsKeyCodeChar();
		boolean that_present_isKeyCodeChar = that.isSetIsKeyCodeChar();
		if ((this_present_isKeyCodeChar) || (that_present_isKeyCodeChar)) {
			if ((!this_present_isKeyCodeChar) || (!that_present_isKeyCodeChar)) {
				return false;
			}
			if (this.isKeyCodeChar != that.isKeyCodeChar) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns 0 for every instance, so equal events always hash alike.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * Objects of another class are ordered by class name. Otherwise fields are compared in id
	 * order, with an unset field sorting before a set one; e.g. if only this event has keyCode
	 * flagged, TBaseHelper.compareTo(true, false) is positive and this sorts after. Unlike equals,
	 * keyCode's flag counts here.
	 */
	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		LKeyEvent other = (LKeyEvent) otherObject;
		int lastComparison = 0;

		lastComparison = TBaseHelper.compareTo(isSetInputType(), other.isSetInputType());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetInputType()) {
			lastComparison = TBaseHelper.compareTo(this.inputType, other.inputType);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetKeyCode(), other.isSetKeyCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetKeyCode()) {
			lastComparison = TBaseHelper.compareTo(this.keyCode, other.keyCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetKeyAction(), other.isSetKeyAction());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetKeyAction()) {
			lastComparison = TBaseHelper.compareTo(this.keyAction, other.keyAction);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetIsKeyCodeChar(), other.isSetIsKeyCodeChar());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsKeyCodeChar()) {
			lastComparison = TBaseHelper.compareTo(this.isKeyCodeChar, other.isKeyCodeChar);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		return 0;
	}

	/**
	 * Fields are not reset first, so any field missing from the input keeps its current value and
	 * flag. Unknown ids and fields with an unexpected wire type are skipped instead of failing.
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
				case 1:
					if (field.type == TType.I32) {
						this.inputType = LInputType.findByValue(iprot.readI32());
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 2:
					if (field.type == TType.I32) {
						this.keyCode = iprot.readI32();
						// Marking presence here is what lets the final validate accept the key
						// code.
						setKeyCodeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 3:
					if (field.type == TType.I32) {
						this.keyAction = KeyAction.findByValue(iprot.readI32());
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 5:
					if (field.type == TType.BOOL) {
						this.isKeyCodeChar = iprot.readBool();
						setIsKeyCodeCharIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				default:
					TProtocolUtil.skip(iprot, field.type);
			}

			iprot.readFieldEnd();
		}

		iprot.readStructEnd();

		// Rejects input that lacked field 1 or 2 after the whole struct has been consumed.
		validate();
	}

	public void write(TProtocol oprot) throws TException {
		// Checked before anything is written, so a missing required field leaves the protocol
		// untouched.
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (this.inputType != null) {
			oprot.writeFieldBegin(INPUT_TYPE_FIELD_DESC);
			oprot.writeI32(this.inputType.getValue());
			oprot.writeFieldEnd();
		}
		// Written unconditionally, since validate has already required its flag.
		oprot.writeFieldBegin(KEY_CODE_FIELD_DESC);
		oprot.writeI32(this.keyCode);
		oprot.writeFieldEnd();
		// Optional fields are emitted only when present, in field-id order.
		if ((this.keyAction != null) && (isSetKeyAction())) {
			oprot.writeFieldBegin(KEY_ACTION_FIELD_DESC);
			oprot.writeI32(this.keyAction.getValue());
			oprot.writeFieldEnd();
		}
		if (isSetIsKeyCodeChar()) {
			oprot.writeFieldBegin(IS_KEY_CODE_CHAR_FIELD_DESC);
			oprot.writeBool(this.isKeyCodeChar);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * inputType and keyCode are always printed; keyAction and isKeyCodeChar appear only when set.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("LKeyEvent(");
		boolean first = true;

		sb.append("inputType:");
		if (this.inputType == null)
			sb.append("null");
		else {
			sb.append(this.inputType);
		}
		// Cleared after the first field so every later field is preceded by a comma.
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("keyCode:");
		sb.append(this.keyCode);
		first = false;
		if (isSetKeyAction()) {
			if (!first)
				sb.append(", ");
			sb.append("keyAction:");
			if (this.keyAction == null)
				sb.append("null");
			else {
				sb.append(this.keyAction);
			}
			first = false;
		}
		if (isSetIsKeyCodeChar()) {
			if (!first)
				sb.append(", ");
			sb.append("isKeyCodeChar:");
			sb.append(this.isKeyCodeChar);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only inputType and keyCode are required; keyAction and isKeyCodeChar may be absent. The
	 * message includes toString for diagnosis.
	 */
	public void validate() throws TException {
		if (!isSetInputType())
			throw new TProtocolException("Required field 'inputType' is unset! Struct:" + toString());

		if (!isSetKeyCode())
			throw new TProtocolException("Required field 'keyCode' is unset! Struct:" + toString());
	}
}
