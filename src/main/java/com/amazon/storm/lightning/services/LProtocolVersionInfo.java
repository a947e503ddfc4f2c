/*
 * Carries protocol version details as a Thrift struct: three integer version parts, a version
 * string and an extra query string, written and read field by field through a TProtocol. The
 * integer fields record presence in __isset_vector, and the strings use null for absent. validate
 * is empty, so any combination of fields is accepted on read and write. The default constructor
 * fills every value but leaves the integer flags false, so a fresh instance writes, compares and
 * prints only its two strings until the integer setters are called.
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

public class LProtocolVersionInfo implements TBase, Serializable {
	/**
	 * Struct name passed to writeStructBegin; read does not check it.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("LProtocolVersionInfo");

	/**
	 * Ids 1 to 3 carry the integer parts as i32, and ids 4 and 5 carry the strings.
	 */
	private static final TField MAJOR_VERSION_FIELD_DESC = new TField(
			"majorVersion",
			TType.I32,
			(short) 1);
	private static final TField MINOR_VERSION_FIELD_DESC = new TField(
			"minorVersion",
			TType.I32,
			(short) 2);
	private static final TField SUB_VERSION_FIELD_DESC = new TField("subVersion",
			TType.I32,
			(short) 3);
	private static final TField VERSION_STRING_FIELD_DESC = new TField(
			"versionString",
			TType.STRING,
			(short) 4);
	private static final TField QUERY_EXTRA_FIELD_DESC = new TField("queryExtra",
			TType.STRING,
			(short) 5);

	/**
	 * Primitive fields: 0 or any other int is a legal value, so presence lives in slots 0 to 2 of
	 * __isset_vector.
	 */
	public int majorVersion;
	public int minorVersion;
	public int subVersion;
	/**
	 * Null means absent; any non-null string, including an empty one, counts as set and is
	 * written.
	 */
	public String versionString;
	public String queryExtra;
	private static final int __MAJORVERSION_ISSET_ID = 0;
	private static final int __MINORVERSION_ISSET_ID = 1;
	private static final int __SUBVERSION_ISSET_ID = 2;
	/**
	 * One flag slot per integer field, indexed by the three constants above.
	 */
	private boolean[] __isset_vector = new boolean[3];

	/**
	 * Values are assigned directly, without the setters, so the integer flags stay false and write
	 * skips fields 1 to 3. Both strings are non-null, so they count as set.
	 */
	public LProtocolVersionInfo() {
		this.majorVersion = 1;

		this.minorVersion = 4;

		this.subVersion = 0;

		this.versionString = "Lightning 1.4.0";

		this.queryExtra = "";
	}

	/**
	 * Integer values are copied regardless of their flags, and the flags are copied with them.
	 * Strings are copied only when set, so null stays null.
	 */
	public LProtocolVersionInfo(LProtocolVersionInfo other) {
		System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
				other.__isset_vector.length);
		this.majorVersion = other.majorVersion;
		this.minorVersion = other.minorVersion;
		this.subVersion = other.subVersion;
		if (other.isSetVersionString()) {
			this.versionString = other.versionString;
		}
		if (other.isSetQueryExtra()) {
			this.queryExtra = other.queryExtra;
		}
	}

	public LProtocolVersionInfo deepCopy() {
		return new LProtocolVersionInfo(this);
	}

	/**
	 * Restores the default values but leaves the isset flags as they were, so an integer set
	 * earlier stays marked present and now carries its default value.
	 */
	public void clear() {
		this.majorVersion = 1;

		this.minorVersion = 4;

		this.subVersion = 0;

		this.versionString = "Lightning 1.4.0";

		this.queryExtra = "";
	}

	public int getMajorVersion() {
		return this.majorVersion;
	}

	/**
	 * Marking the flag is what makes write send field 1 and equals compare it.
	 */
	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
		setMajorVersionIsSet(true);
	}

	/**
	 * Clears only the flag; the value stays in majorVersion but is ignored by write, equals,
	 * compareTo and toString.
	 */
	public void unsetMajorVersion() {
		this.__isset_vector[__MAJORVERSION_ISSET_ID] = false;
	}

	public boolean isSetMajorVersion() {
		return this.__isset_vector[__MAJORVERSION_ISSET_ID];
	}

	public void setMajorVersionIsSet(boolean value) {
		this.__isset_vector[__MAJORVERSION_ISSET_ID] = value;
	}

	public int getMinorVersion() {
		return this.minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
		setMinorVersionIsSet(true);
	}

	public void unsetMinorVersion() {
		this.__isset_vector[__MINORVERSION_ISSET_ID] = false;
	}

	public boolean isSetMinorVersion() {
		return this.__isset_vector[__MINORVERSION_ISSET_ID];
	}

	public void setMinorVersionIsSet(boolean value) {
		this.__isset_vector[__MINORVERSION_ISSET_ID] = value;
	}

	public int getSubVersion() {
		return this.subVersion;
	}

	public void setSubVersion(int subVersion) {
		this.subVersion = subVersion;
		setSubVersionIsSet(true);
	}

	public void unsetSubVersion() {
		this.__isset_vector[__SUBVERSION_ISSET_ID] = false;
	}

	public boolean isSetSubVersion() {
		return this.__isset_vector[__SUBVERSION_ISSET_ID];
	}

	public void setSubVersionIsSet(boolean value) {
		this.__isset_vector[__SUBVERSION_ISSET_ID] = value;
	}

	public String getVersionString() {
		return this.versionString;
	}

	/**
	 * Passing null makes the field absent, so write omits it.
	 */
	public void setVersionString(String versionString) {
		this.versionString = versionString;
	}

	public void unsetVersionString() {
		this.versionString = null;
	}

	public boolean isSetVersionString() {
		return this.versionString != null;
	}

	/**
	 * Passing true has no effect; only false clears the string.
	 */
	public void setVersionStringIsSet(boolean value) {
		if (!value) {
			this.versionString = null;
		}
	}

	public String getQueryExtra() {
		return this.queryExtra;
	}

	public void setQueryExtra(String queryExtra) {
		this.queryExtra = queryExtra;
	}

	public void unsetQueryExtra() {
		this.queryExtra = null;
	}

	public boolean isSetQueryExtra() {
		return this.queryExtra != null;
	}

	public void setQueryExtraIsSet(boolean value) {
		if (!value) {
			this.queryExtra = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if ((that instanceof LProtocolVersionInfo))
			return equals((LProtocolVersionInfo) that);
		return false;
	}

	/**
	 * Presence is compared before value, so a default instance and one that had setMajorVersion(1)
	 * are unequal even though both hold 1: one flag is false and the other true.
	 */
	public boolean equals(LProtocolVersionInfo that) {
		if (that == null) {
			return false;
		}

		boolean this_present_majorVersion = isSetMajorVersion();
		boolean that_present_majorVersion = that.isSetMajorVersion();
		if ((this_present_majorVersion) || (that_present_majorVersion)) {
			if ((!this_present_majorVersion) || (!that_present_majorVersion)) {
				return false;
			}
			if (this.majorVersion != that.majorVersion) {
				return false;
			}
		}

		boolean this_present_minorVersion = isSetMinorVersion();
		boolean that_present_minorVersion = that.isSetMinorVersion();
		if ((this_present_minorVersion) || (that_present_minorVersion)) {
			if ((!this_present_minorVersion) || (!that_present_minorVersion)) {
				return false;
			}
			if (this.minorVersion != that.minorVersion) {
				return false;
			}
		}

		boolean this_present_subVersion = isSetSubVersion();
		boolean that_present_subVersion = that.isSetSubVersion();
		if ((this_present_subVersion) || (that_present_subVersion)) {
			if ((!this_present_subVersion) || (!that_present_subVersion)) {
				return false;
			}
			if (this.subVersion != that.subVersion) {
				return false;
			}
		}

		boolean this_present_versionString = isSetVersionString();
		boolean that_present_versionString = that.isSetVersionString();
		if ((this_present_versionString) || (that_present_versionString)) {
			if ((!this_present_versionString) || (!that_present_versionString)) {
				return false;
			}
			if (!this.versionString.equals(that.versionString)) {
				return false;
			}
		}

		boolean this_present_queryExtra = isSetQueryExtra();
		boolean that_present_queryExtra = that.isSetQueryExtra();
		if ((this_present_queryExtra) || (that_present_queryExtra)) {
			if ((!this_present_queryExtra) || (!that_present_queryExtra)) {
				return false;
			}
			if (!this.queryExtra.equals(that.queryExtra)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns 0 for every instance, so equal objects always hash alike.
	 */
	public int hashCode() {
		return 0;
	}

	/**
	 * Objects of another class are ordered by class name. Otherwise fields are compared in id
	 * order, with an absent field sorting before a present one, and the first difference decides
	 * the result.
	 */
	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		LProtocolVersionInfo other = (LProtocolVersionInfo) otherObject;
		int lastComparison = 0;

		lastComparison = TBaseHelper.compareTo(isSetMajorVersion(), other.isSetMajorVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMajorVersion()) {
			lastComparison = TBaseHelper.compareTo(this.majorVersion, other.majorVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetMinorVersion(), other.isSetMinorVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetMinorVersion()) {
			lastComparison = TBaseHelper.compareTo(this.minorVersion, other.minorVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetSubVersion(), other.isSetSubVersion());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetSubVersion()) {
			lastComparison = TBaseHelper.compareTo(this.subVersion, other.subVersion);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetVersionString(), other.isSetVersionString());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetVersionString()) {
			lastComparison = TBaseHelper.compareTo(this.versionString, other.versionString);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		lastComparison = TBaseHelper.compareTo(isSetQueryExtra(), other.isSetQueryExtra());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetQueryExtra()) {
			lastComparison = TBaseHelper.compareTo(this.queryExtra, other.queryExtra);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}

		return 0;
	}

	/**
	 * Fields are not reset first, so anything missing from the input keeps its current value and
	 * flag. Unknown ids and wrong wire types are skipped, and validate accepts whatever arrived.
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
						this.majorVersion = iprot.readI32();
						// Setting the flag makes a received version part count as present for
						// write and equals.
						setMajorVersionIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 2:
					if (field.type == TType.I32) {
						this.minorVersion = iprot.readI32();
						setMinorVersionIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 3:
					if (field.type == TType.I32) {
						this.subVersion = iprot.readI32();
						setSubVersionIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 4:
					if (field.type == TType.STRING) {
						this.versionString = iprot.readString();
					} else {
						TProtocolUtil.skip(iprot, field.type);
					}

					break;
				case 5:
					if (field.type == TType.STRING) {
						this.queryExtra = iprot.readString();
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

		validate();
	}

	/**
	 * Each field is written only when present, in id order. For a default instance that means only
	 * fields 4 and 5.
	 */
	public void write(TProtocol oprot) throws TException {
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (isSetMajorVersion()) {
			oprot.writeFieldBegin(MAJOR_VERSION_FIELD_DESC);
			oprot.writeI32(this.majorVersion);
			oprot.writeFieldEnd();
		}
		if (isSetMinorVersion()) {
			oprot.writeFieldBegin(MINOR_VERSION_FIELD_DESC);
			oprot.writeI32(this.minorVersion);
			oprot.writeFieldEnd();
		}
		if (isSetSubVersion()) {
			oprot.writeFieldBegin(SUB_VERSION_FIELD_DESC);
			oprot.writeI32(this.subVersion);
			oprot.writeFieldEnd();
		}
		if ((this.versionString != null) && (isSetVersionString())) {
			oprot.writeFieldBegin(VERSION_STRING_FIELD_DESC);
			oprot.writeString(this.versionString);
			oprot.writeFieldEnd();
		}
		if ((this.queryExtra != null) && (isSetQueryExtra())) {
			oprot.writeFieldBegin(QUERY_EXTRA_FIELD_DESC);
			oprot.writeString(this.queryExtra);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	/**
	 * Prints only present fields, with first deciding whether a comma is needed. For example,
	 * after setMajorVersion(2), unsetVersionString() and unsetQueryExtra(), the result is
	 * "LProtocolVersionInfo(majorVersion:2)".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("LProtocolVersionInfo(");
		boolean first = true;
		if (isSetMajorVersion()) {
			sb.append("majorVersion:");
			sb.append(this.majorVersion);
			first = false;
		}
		if (isSetMinorVersion()) {
			if (!first)
				sb.append(", ");
			sb.append("minorVersion:");
			sb.append(this.minorVersion);
			first = false;
		}
		if (isSetSubVersion()) {
			if (!first)
				sb.append(", ");
			sb.append("subVersion:");
			sb.append(this.subVersion);
			first = false;
		}
		if (isSetVersionString()) {
			if (!first)
				sb.append(", ");
			sb.append("versionString:");
			if (this.versionString == null)
				sb.append("null");
			else {
				sb.append(this.versionString);
			}
			first = false;
		}
		if (isSetQueryExtra()) {
			if (!first)
				sb.append(", ");
			sb.append("queryExtra:");
			if (this.queryExtra == null)
				sb.append("null");
			else {
				sb.append(this.queryExtra);
			}
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * No field is required, so an empty struct reads and writes without error.
	 */
	public void validate() throws TException {
	}
}
