/*
 * Holds two byte arrays, initVector and connection, as a Thrift struct that can be decoded from
 * and encoded to any TProtocol. A field counts as set only while it is non-null. validate runs at
 * the end of read and before write begins, and it rejects the struct with a TProtocolException
 * unless both fields are set. Equality and ordering compare the arrays by content through
 * TBaseHelper. The copy constructor duplicates each array, while the plain setters and the
 * two-argument constructor keep the caller's array reference.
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

@SuppressWarnings("all")
public class LEncryptedInputConnection implements TBase, Serializable {

	/**
	 * Descriptor passed to writeStructBegin. The field descriptors below carry the ids that read
	 * switches on, so the ids must stay in step with the cases in read.
	 */
	private static final TStruct STRUCT_DESC = new TStruct(
			"LEncryptedInputConnection");
	/**
	 * Thrift uses the STRING type for binary payloads too. The id must match the peer's field id.
	 */
	private static final TField INIT_VECTOR_FIELD_DESC = new TField(
			"initVector", TType.STRING, (short) 1);
	/**
	 * Field id 2 is declared as STRING, and read accepts it only with that wire type; any other
	 * type under id 2 is skipped.
	 */
	private static final TField CONNECTION_FIELD_DESC = new TField("connection",
			TType.STRING, (short) 2);
	/**
	 * Null means unset. Both fields are public, so a direct assignment of null bypasses the
	 * setters and later makes validate throw.
	 */
	public byte[] initVector;
	public byte[] connection;

	public LEncryptedInputConnection() {
	}

	/**
	 * Stores the given references without copying, so later changes the caller makes to these
	 * arrays also change this struct.
	 */
	public LEncryptedInputConnection(final byte[] initVector,
			final byte[] connection) {
		this();
		this.initVector = initVector;
		this.connection = connection;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public LEncryptedInputConnection(final LEncryptedInputConnection other) {
		// An unset field stays null in the copy. Set arrays are copied byte for byte, so the new
		// instance shares no array with other.
		if (other.isSetInitVector()) {
			initVector = new byte[other.initVector.length];
			System.arraycopy(other.initVector, 0, initVector, 0,
					other.initVector.length);
		}
		if (other.isSetConnection()) {
			connection = new byte[other.connection.length];
			System.arraycopy(other.connection, 0, connection, 0,
					other.connection.length);
		}
	}

	public LEncryptedInputConnection deepCopy() {
		return new LEncryptedInputConnection(this);
	}

	public void clear() {
		initVector = null;
		connection = null;
	}

	public byte[] getInitVector() {
		return initVector;
	}

	public void setInitVector(final byte[] initVector) {
		this.initVector = initVector;
	}

	public void unsetInitVector() {
		initVector = null;
	}

	/**
	 * Returns true if field initVector is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetInitVector() {
		return initVector != null;
	}

	/**
	 * Passing true has no effect because set-ness comes from non-null. Only false changes state,
	 * by dropping the array.
	 */
	public void setInitVectorIsSet(final boolean value) {
		if (!value) {
			initVector = null;
		}
	}

	public byte[] getConnection() {
		return connection;
	}

	public void setConnection(final byte[] connection) {
		this.connection = connection;
	}

	public void unsetConnection() {
		connection = null;
	}

	/**
	 * Returns true if field connection is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetConnection() {
		return connection != null;
	}

	public void setConnectionIsSet(final boolean value) {
		if (!value) {
			connection = null;
		}
	}

	@Override
	public boolean equals(final Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof LEncryptedInputConnection) {
			return equals((LEncryptedInputConnection) that);
		}
		return false;
	}

	/**
	 * A field unset on both sides counts as a match, and a field set on only one side makes the
	 * structs unequal. When both sides are set, the bytes are compared by content, so two distinct
	 * arrays holding {1, 2} are equal.
	 */
	public boolean equals(final LEncryptedInputConnection that) {
		if (that == null) {
			return false;
		}

		final boolean this_present_initVector = isSetInitVector();
		final boolean that_present_initVector = that.isSetInitVector();
		if (this_present_initVector
				|| that_present_initVector) {
			if (!(this_present_initVector
					&& that_present_initVector && TBaseHelper.compareTo(
					initVector, that.initVector) == 0)) {
				return false;
			}
		}

		final boolean this_present_connection = isSetConnection();
		final boolean that_present_connection = that.isSetConnection();
		if (this_present_connection
				|| that_present_connection) {
			if (!(this_present_connection
					&& that_present_connection && TBaseHelper.compareTo(
					connection, that.connection) == 0)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Instances of different classes are ordered by class name. Otherwise initVector decides first
	 * and connection second. Within each field an unset value sorts before a set one, because
	 * false orders before true, and set arrays are compared by content.
	 */
	public int compareTo(final Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		int lastComparison = 0;
		final LEncryptedInputConnection other = (LEncryptedInputConnection) otherObject;

		lastComparison = TBaseHelper.compareTo(isSetInitVector(),
				other.isSetInitVector());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetInitVector()) {
			lastComparison = TBaseHelper.compareTo(initVector,
					other.initVector);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetConnection(),
				other.isSetConnection());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetConnection()) {
			lastComparison = TBaseHelper.compareTo(connection,
					other.connection);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Loops over fields until the STOP marker. Ids 1 and 2 are read as binary only when their wire
	 * type is STRING. A mismatched type or an unknown id is skipped, so extra fields from the peer
	 * do not break decoding.
	 */
	public void read(final TProtocol iprot) throws TException {
		TField field;
		iprot.readStructBegin();
		while (true) {
			field = iprot.readFieldBegin();
			if (field.type == TType.STOP) {
				break;
			}
			switch (field.id) {
			case 1:
				if (field.type == TType.STRING) {
					initVector = iprot.readBinary();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == TType.STRING) {
					connection = iprot.readBinary();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, field.type);
				break;
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		// A missing field throws here, after the input has already been consumed up to the end of
		// the struct.
		validate();
	}

	public void write(final TProtocol oprot) throws TException {
		// Validating first means nothing reaches oprot when a field is missing, because the
		// exception is thrown before writeStructBegin.
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (initVector != null) {
			oprot.writeFieldBegin(INIT_VECTOR_FIELD_DESC);
			oprot.writeBinary(initVector);
			oprot.writeFieldEnd();
		}
		if (connection != null) {
			oprot.writeFieldBegin(CONNECTION_FIELD_DESC);
			oprot.writeBinary(connection);
			oprot.writeFieldEnd();
		}
		// The stop marker is what ends the field loop in read on the other side.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	@Override
	public String toString() {
		// Byte arrays are rendered through TBaseHelper. validate embeds this text in its exception
		// messages.
		final StringBuffer sb = new StringBuffer(
				"LEncryptedInputConnection(");

		sb.append("initVector:");
		if (initVector == null) {
			sb.append("null");
		} else {
			TBaseHelper.toString(initVector, sb);
		}
		boolean first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("connection:");
		if (connection == null) {
			sb.append("null");
		} else {
			TBaseHelper.toString(connection, sb);
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * initVector is checked before connection, so when both are missing the message names
	 * initVector.
	 */
	public void validate() throws TException {
		// check for required fields
		if (!isSetInitVector()) {
			throw new TProtocolException(
					"Required field 'initVector' is unset! Struct:"
							+ toString());
		}
		if (!isSetConnection()) {
			throw new TProtocolException(
					"Required field 'connection' is unset! Struct:"
							+ toString());
		}
	}

}
