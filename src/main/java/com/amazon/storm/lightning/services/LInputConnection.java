/*
 * Carries an address string and an int port as a Thrift struct that can be decoded from and
 * encoded to a TProtocol. Address presence is tracked by non-null. Port presence lives in a
 * one-slot boolean array because an int cannot be null, and setPort, the two-argument constructor
 * and read each raise that flag. validate runs after read and before write, and it throws a
 * TProtocolException when either field is missing.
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
public class LInputConnection implements TBase, Serializable {

	/**
	 * Index of the port flag inside __isset_vector.
	 */
	private static final int __PORT_ISSET_ID = 0;
	private static final TStruct STRUCT_DESC = new TStruct(
			"LInputConnection");
	private static final TField ADDRESS_FIELD_DESC = new TField(
			"address", TType.STRING, (short) 1);
	private static final TField PORT_FIELD_DESC = new TField("port",
			TType.I32, (short) 2);
	private boolean[] __isset_vector = new boolean[1];
	public String address;
	public int port;

	public LInputConnection() {
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public LInputConnection(final LInputConnection other) {
		// Copying the flags lets the copy report the same isSetPort. The address reference is
		// shared, which is harmless because String is immutable.
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0,
				other.__isset_vector.length);
		if (other.isSetAddress()) {
			address = other.address;
		}
		port = other.port;
	}

	public LInputConnection(final String address, final int port) {
		this();
		this.address = address;
		this.port = port;
		setPortIsSet(true);
	}

	public LInputConnection deepCopy() {
		return new LInputConnection(this);
	}

	/**
	 * Leaves port at 0 with its flag cleared, so validate fails until setPort is called again.
	 */
	public void clear() {
		address = null;
		setPortIsSet(false);
		port = 0;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(final String address) {
		this.address = address;
	}

	public void unsetAddress() {
		address = null;
	}

	/**
	 * Returns true if field address is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetAddress() {
		return address != null;
	}

	public void setAddressIsSet(final boolean value) {
		if (!value) {
			address = null;
		}
	}

	public int getPort() {
		return port;
	}

	public void setPort(final int port) {
		this.port = port;
		setPortIsSet(true);
	}

	/**
	 * Clears only the flag and leaves the old port value in place; validate and compareTo then
	 * treat the port as missing.
	 */
	public void unsetPort() {
		__isset_vector[__PORT_ISSET_ID] = false;
	}

	/**
	 * Returns true if field port is set (has been assigned a value) and false
	 * otherwise
	 */
	public boolean isSetPort() {
		return __isset_vector[__PORT_ISSET_ID];
	}

	public void setPortIsSet(final boolean value) {
		__isset_vector[__PORT_ISSET_ID] = value;
	}

	@Override
	public boolean equals(final Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof LInputConnection) {
			return equals((LInputConnection) that);
		}
		return false;
	}

	public boolean equals(final LInputConnection that) {
		if (that == null) {
			return false;
		}

		final boolean this_present_address = isSetAddress();
		final boolean that_present_address = that.isSetAddress();
		if (this_present_address || that_present_address) {
			if (!(this_present_address && that_present_address && address
					.equals(that.address))) {
				return false;
			}
		}

		// Port presence is taken as true on both sides here, so only the int values are compared.
		// The isset flag plays no part in equality.
		final boolean this_present_port = true;
		final boolean that_present_port = true;
		if (this_present_port || that_present_port) {
			if (!(this_present_port && that_present_port && port == that.port)) {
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
	 * Orders by address first and then by port. An unset field sorts before a set one, and set
	 * addresses compare as strings. For example, ports 80 and 443 with equal addresses give a
	 * negative result.
	 */
	public int compareTo(final Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		int lastComparison = 0;
		final LInputConnection other = (LInputConnection) otherObject;

		lastComparison = TBaseHelper.compareTo(isSetAddress(),
				other.isSetAddress());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetAddress()) {
			lastComparison = TBaseHelper.compareTo(address,
					other.address);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = TBaseHelper.compareTo(isSetPort(),
				other.isSetPort());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPort()) {
			lastComparison = TBaseHelper.compareTo(port, other.port);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Reads fields until STOP and skips unknown ids or wrong wire types. validate then throws if
	 * the address or the port flag is still missing.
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
					address = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				// The port flag is raised only when the wire type is I32. A port sent with another
				// type is skipped, and validate rejects the struct unless the flag was already set
				// before this read.
				if (field.type == TType.I32) {
					port = iprot.readI32();
					setPortIsSet(true);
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

		validate();
	}

	public void write(final TProtocol oprot) throws TException {
		// Because validate has passed, the port is written without checking its flag.
		validate();

		oprot.writeStructBegin(STRUCT_DESC);
		if (address != null) {
			oprot.writeFieldBegin(ADDRESS_FIELD_DESC);
			oprot.writeString(address);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(PORT_FIELD_DESC);
		oprot.writeI32(port);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer(
				"LInputConnection(");

		sb.append("address:");
		if (address == null) {
			sb.append("null");
		} else {
			sb.append(address);
		}
		boolean first = false;
		if (!first) {
			sb.append(", ");
		}
		sb.append("port:");
		sb.append(port);
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The address is checked before the port, so when both are missing the message names the
	 * address.
	 */
	public void validate() throws TException {
		// check for required fields
		if (!isSetAddress()) {
			throw new TProtocolException(
					"Required field 'address' is unset! Struct:"
							+ toString());
		}
		if (!isSetPort()) {
			throw new TProtocolException(
					"Required field 'port' is unset! Struct:" + toString());
		}
	}

}
