/*
 * Defines the Thrift RPC surface of a service: one struct per call for its arguments, one for its
 * result when the call answers, a client stub that serializes calls, and a processor that
 * dispatches incoming calls to a handler. On the client side each public method builds the
 * matching _args struct and writes it inside a CALL message stamped with a freshly incremented
 * sequence id, then flushes. For calls that answer, the client then reads a result struct whose
 * sequence id must match. On the server side Processor reads the message header, finds a handler
 * object by method name, decodes the _args struct, calls the Iface implementation and, for
 * answering calls, writes a REPLY carrying the _result struct. Calls such as relayVoiceData,
 * relayControl and startVoiceSearch get no reply and the client reads none, so both ends must
 * agree on which calls answer; Client and Processor take their protocol fields, sequence counter
 * and dispatch table from HeartbeatService's client and processor.
 */
package com.amazon.storm.lightning.services;

import com.amazon.whisperlink.service.DeviceCallback;

import java.io.Serializable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Groups every wire struct, the Iface contract, the Client stub and the Processor for the service
 * under one outer name; the outer class has no fields or methods of its own.
 */
public class Lightning
{
    /**
     * Carries the single binary argument of relayVoiceData. The one-argument constructor and
     * setBuffer keep the caller's array by reference, so later writes into that array show up in
     * this struct and in what write() sends. Only the copy constructor allocates a fresh array.
     */
    public static class relayVoiceData_args
            implements TBase, Serializable
    {
        /**
         * Struct descriptor handed to writeStructBegin in write(); read() never consults it and
         * matches incoming fields by id and type instead.
         */
        private static final TStruct      STRUCT_DESC        = new TStruct(
                                                                     "relayVoiceData_args");

        /**
         * Thrift uses the STRING type for binary too. Id 1 must match the case label in read(), or
         * the field is skipped on arrival.
         */
        private static final TField       BUFFER_FIELD_DESC  = new TField(
                                                                     "buffer",
                                                                     TType.STRING,
                                                                     (short) 1);

        /**
         * Null means unset. isSetBuffer, equals, compareTo and write all test for null instead of
         * a separate flag, so an empty array still counts as set and is sent as a zero-length
         * field.
         */
        public byte[]                     buffer;

        public relayVoiceData_args()
        {
        }

        /**
         * The this() call runs the empty no-argument constructor first; a null buffer passed here
         * simply leaves the field unset.
         */
        public relayVoiceData_args(final byte[] buffer)
        {
            this();
            this.buffer = buffer;
        }

        /**
         * Copies the source bytes into a new array of the same length, so the copy and the
         * original can change independently. An unset source leaves this buffer null. A null other
         * throws NullPointerException at the isSetBuffer call.
         */
        public relayVoiceData_args(final relayVoiceData_args other)
        {
            if (other.isSetBuffer())
            {
                this.buffer = new byte[other.buffer.length];
                System.arraycopy(other.buffer, 0, this.buffer, 0,
                        other.buffer.length);
            }
        }

        /**
         * Goes through the copy constructor, so the returned struct owns its own byte array.
         */
        public relayVoiceData_args deepCopy()
        {
            return new relayVoiceData_args(this);
        }

        public void clear()
        {
            this.buffer = null;
        }

        public byte[] getBuffer()
        {
            return this.buffer;
        }

        public void setBuffer(final byte[] buffer)
        {
            this.buffer = buffer;
        }

        public void unsetBuffer()
        {
            this.buffer = null;
        }

        /**
         * Returns true if field buffer is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetBuffer()
        {
            return this.buffer != null;
        }

        /**
         * Passing true has no effect, because presence here is just a non-null reference and there
         * is no value to supply; only false changes anything, by dropping the buffer.
         */
        public void setBufferIsSet(final boolean value)
        {
            if (!value)
            {
                this.buffer = null;
            }
        }

        /**
         * Rejects null and unrelated types, then hands over to the typed overload; an instance of
         * a subclass passes the instanceof test.
         */
        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof relayVoiceData_args))
            {
                return false;
            }
            return this.equals((relayVoiceData_args) that);
        }

        /**
         * Equal when both buffers are unset, or when both are set with the same length and the
         * same bytes; one set and one unset gives false. Example: {1,2} against {1,2} is equal,
         * {1,2} against {1,2,0} is not, and null against null is equal.
         */
        public boolean equals(final relayVoiceData_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_buffer = this.isSetBuffer();
                final boolean that_present_buffer = that.isSetBuffer();
                if (this_present_buffer || that_present_buffer)
                {
                    if (this_present_buffer && that_present_buffer)
                    {
                        if (TBaseHelper.compareTo(this.buffer, that.buffer) == 0)
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        /**
         * Every instance hashes to the same constant, so two equal structs always share a hash
         * code.
         */
        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Orders by class name when the classes differ, then puts an unset buffer before a set
         * one, then compares the buffer contents through TBaseHelper. Two unset buffers compare as
         * 0. A null argument throws NullPointerException at getClass.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final relayVoiceData_args other = (relayVoiceData_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetBuffer(),
                    other.isSetBuffer());
            if (lastComparison == 0)
            {
                if (this.isSetBuffer())
                {
                    lastComparison = TBaseHelper
                            .compareTo(this.buffer, other.buffer);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Consumes one struct from the protocol. Each field header is read; id 1 with type STRING
         * is taken as binary, and anything else is skipped, including id 1 with a wrong type, so
         * the stream stays aligned for the next field. The loop ends at the STOP marker. Fields
         * absent from the input do not clear anything, so reading into a reused object keeps its
         * old buffer.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // BUFFER
                        if (field.type == TType.STRING)
                        {
                            this.buffer = iprot.readBinary();
                        }
                        else
                        {
                            // Skipping instead of throwing means a type mismatch on id 1 leaves
                            // the buffer untouched rather than failing the whole call.
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Pairs with readFieldBegin once per field, whether the field was handled or
                // skipped.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Runs the post-read check. validate() has an empty body here, so a struct that
            // arrived without a buffer is accepted.
            this.validate();
        }

        /**
         * Writes the header, the buffer only when it is non-null, and then the STOP marker that
         * read() waits for. An unset buffer produces a struct with no fields, which the receiving
         * read() leaves as an unset buffer.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.buffer != null)
            {
                oprot.writeFieldBegin(BUFFER_FIELD_DESC);
                oprot.writeBinary(this.buffer);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Renders as relayVoiceData_args(buffer:...), with the bytes formatted by TBaseHelper or
         * the word null when unset.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "relayVoiceData_args(");
            sb.append("buffer:");
            if (this.buffer == null)
            {
                sb.append("null");
            }
            else
            {
                TBaseHelper.toString(this.buffer, sb);
            }
            sb.append(")");
            return sb.toString();
        }

        /**
         * No field is required, so both read() and write() accept any state, including an unset
         * buffer.
         */
        public void validate()
                throws TException
        {
        }

    }

    /**
     * Argument struct for a call with no parameters. On the wire it is only a struct header and a
     * STOP marker, so the call still carries a well-formed body.
     */
    public static class stopVoiceSearch_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "stopVoiceSearch_args");

        public stopVoiceSearch_args()
        {
        }

        /**
         * There is nothing to copy, so deepCopy returns a fresh empty instance.
         */
        public stopVoiceSearch_args(final stopVoiceSearch_args other)
        {
        }

        public stopVoiceSearch_args deepCopy()
        {
            return new stopVoiceSearch_args(this);
        }

        public void clear()
        {
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof stopVoiceSearch_args))
            {
                return false;
            }
            return this.equals((stopVoiceSearch_args) that);
        }

        /**
         * With no fields, any two instances are equal; only a null argument gives false.
         */
        public boolean equals(final stopVoiceSearch_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                equal = true;
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Instances of this class always compare as 0; an object of another class is ordered by
         * class name, and null throws at getClass.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            final stopVoiceSearch_args other = (stopVoiceSearch_args) otherObject;
            return 0;
        }

        /**
         * Skips every field it meets up to STOP, so a sender that adds fields to this struct does
         * not break decoding here.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            this.validate();
        }

        /**
         * Emits an empty struct: the header, STOP and the end marker.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "stopVoiceSearch_args(");
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Three int arguments for startVoiceSearch. Ints cannot be null, so presence is kept in a
     * three-slot boolean array indexed by the __*_ISSET_ID constants. Setters and read() raise the
     * flags, and the unset methods and clear() lower them.
     */
    public static class startVoiceSearch_args
            implements TBase, Serializable
    {
        /**
         * Slot indexes into __isset_vector. Each field owns one slot, and the array length of 3
         * must stay larger than the highest index.
         */
        private static final int    __SAMPLERATE_ISSET_ID    = 0;
        private static final int    __NUMCHANNELS_ISSET_ID   = 1;
        private static final int    __BITSPERSAMPLE_ISSET_ID = 2;
        private static final TStruct STRUCT_DESC             = new TStruct(
                                                                     "startVoiceSearch_args");

        private static final TField SAMPLE_RATE_FIELD_DESC   = new TField(
                                                                     "sampleRate",
                                                                     TType.I32,
                                                                     (short) 1);
        private static final TField NUM_CHANNELS_FIELD_DESC  = new TField(
                                                                     "numChannels",
                                                                     TType.I32,
                                                                     (short) 2);
        private static final TField BITS_PER_SAMPLE_FIELD_DESC = new TField(
                                                                     "bitsPerSample",
                                                                     TType.I32,
                                                                     (short) 3);

        /**
         * Presence flags for the three ints. A fresh instance has all three flags false and all
         * three values 0.
         */
        private boolean[]           __isset_vector           = new boolean[3];
        public int                  sampleRate;
        public int                  numChannels;
        public int                  bitsPerSample;

        public startVoiceSearch_args()
        {
        }

        /**
         * Copies the flags and the three values. The copy length comes from the source array,
         * which has the same size 3 as this one.
         */
        public startVoiceSearch_args(final startVoiceSearch_args other)
        {
            System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
                    other.__isset_vector.length);
            this.sampleRate = other.sampleRate;
            this.numChannels = other.numChannels;
            this.bitsPerSample = other.bitsPerSample;
        }

        /**
         * Stores each value and raises its flag, so all three fields count as set even when a
         * value is 0.
         */
        public startVoiceSearch_args(final int sampleRate,
                final int numChannels, final int bitsPerSample)
        {
            this();
            this.sampleRate = sampleRate;
            this.setSampleRateIsSet(true);
            this.numChannels = numChannels;
            this.setNumChannelsIsSet(true);
            this.bitsPerSample = bitsPerSample;
            this.setBitsPerSampleIsSet(true);
        }

        public startVoiceSearch_args deepCopy()
        {
            return new startVoiceSearch_args(this);
        }

        /**
         * Lowers each flag and zeroes each value, which returns the struct to the state of a
         * freshly built one.
         */
        public void clear()
        {
            this.setSampleRateIsSet(false);
            this.sampleRate = 0;
            this.setNumChannelsIsSet(false);
            this.numChannels = 0;
            this.setBitsPerSampleIsSet(false);
            this.bitsPerSample = 0;
        }

        public int getSampleRate()
        {
            return this.sampleRate;
        }

        public void setSampleRate(final int sampleRate)
        {
            this.sampleRate = sampleRate;
            this.setSampleRateIsSet(true);
        }

        /**
         * Lowers the flag only. The old value stays in the field and is still sent by write(),
         * which does not look at the flags.
         */
        public void unsetSampleRate()
        {
            this.__isset_vector[__SAMPLERATE_ISSET_ID] = false;
        }

        /**
         * Returns true if field sampleRate is set (has been assigned a value)
         * and false otherwise
         */
        public boolean isSetSampleRate()
        {
            return this.__isset_vector[__SAMPLERATE_ISSET_ID];
        }

        /**
         * Writes the flag directly without touching sampleRate; setting true on a fresh struct
         * marks the default 0 as a real value.
         */
        public void setSampleRateIsSet(final boolean value)
        {
            this.__isset_vector[__SAMPLERATE_ISSET_ID] = value;
        }

        public int getNumChannels()
        {
            return this.numChannels;
        }

        public void setNumChannels(final int numChannels)
        {
            this.numChannels = numChannels;
            this.setNumChannelsIsSet(true);
        }

        /**
         * Like the other unset methods, this leaves numChannels holding its last value.
         */
        public void unsetNumChannels()
        {
            this.__isset_vector[__NUMCHANNELS_ISSET_ID] = false;
        }

        /**
         * Returns true if field numChannels is set (has been assigned a value)
         * and false otherwise
         */
        public boolean isSetNumChannels()
        {
            return this.__isset_vector[__NUMCHANNELS_ISSET_ID];
        }

        public void setNumChannelsIsSet(final boolean value)
        {
            this.__isset_vector[__NUMCHANNELS_ISSET_ID] = value;
        }

        public int getBitsPerSample()
        {
            return this.bitsPerSample;
        }

        public void setBitsPerSample(final int bitsPerSample)
        {
            this.bitsPerSample = bitsPerSample;
            this.setBitsPerSampleIsSet(true);
        }

        /**
         * Lowers the bitsPerSample flag; the stored value is kept and still serialized.
         */
        public void unsetBitsPerSample()
        {
            this.__isset_vector[__BITSPERSAMPLE_ISSET_ID] = false;
        }

        /**
         * Returns true if field bitsPerSample is set (has been assigned a
         * value) and false otherwise
         */
        public boolean isSetBitsPerSample()
        {
            return this.__isset_vector[__BITSPERSAMPLE_ISSET_ID];
        }

        public void setBitsPerSampleIsSet(final boolean value)
        {
            this.__isset_vector[__BITSPERSAMPLE_ISSET_ID] = value;
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof startVoiceSearch_args))
            {
                return false;
            }
            return this.equals((startVoiceSearch_args) that);
        }

        /**
         * Compares only the three values; presence flags take no part. An instance with sampleRate
         * set to 0 therefore equals one where it was never set. Example: (16000,1,16) equals
         * (16000,1,16) but not (16000,2,16).
         */
        public boolean equals(final startVoiceSearch_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                // primitive fields always count as present
                final boolean this_present_sampleRate = true;
                final boolean that_present_sampleRate = true;
                // Because both present flags are fixed to true, the left half of each test can
                // never hold and every check comes down to plain value equality.
                if ((!this_present_sampleRate && !that_present_sampleRate)
                        || (this_present_sampleRate && that_present_sampleRate
                                && this.sampleRate == that.sampleRate))
                {
                    final boolean this_present_numChannels = true;
                    final boolean that_present_numChannels = true;
                    if ((!this_present_numChannels && !that_present_numChannels)
                            || (this_present_numChannels
                                    && that_present_numChannels
                                    && this.numChannels == that.numChannels))
                    {
                        final boolean this_present_bitsPerSample = true;
                        final boolean that_present_bitsPerSample = true;
                        if ((!this_present_bitsPerSample
                                && !that_present_bitsPerSample)
                                || (this_present_bitsPerSample
                                        && that_present_bitsPerSample
                                        && this.bitsPerSample == that.bitsPerSample))
                        {
                            equal = true;
                        }
                    }
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Unlike equals, this consults the flags. For each field in id order it puts unset before
         * set, then compares values, and returns at the first difference. Example: with all flags
         * set, a=(16000,1,16) and b=(16000,2,16) tie on sampleRate, then 1 against 2 gives a
         * negative result.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final startVoiceSearch_args other = (startVoiceSearch_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetSampleRate(),
                    other.isSetSampleRate());
            if (lastComparison == 0)
            {
                if (this.isSetSampleRate())
                {
                    lastComparison = TBaseHelper.compareTo(this.sampleRate,
                            other.sampleRate);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                lastComparison = TBaseHelper.compareTo(this.isSetNumChannels(),
                        other.isSetNumChannels());
                if (lastComparison == 0)
                {
                    if (this.isSetNumChannels())
                    {
                        lastComparison = TBaseHelper.compareTo(
                                this.numChannels, other.numChannels);
                        if (lastComparison != 0)
                        {
                            return lastComparison;
                        }
                    }
                    lastComparison = TBaseHelper.compareTo(
                            this.isSetBitsPerSample(), other.isSetBitsPerSample());
                    if (lastComparison == 0)
                    {
                        if (this.isSetBitsPerSample())
                        {
                            lastComparison = TBaseHelper.compareTo(
                                    this.bitsPerSample, other.bitsPerSample);
                            if (lastComparison != 0)
                            {
                                return lastComparison;
                            }
                        }
                        return 0;
                    }
                    return lastComparison;
                }
                return lastComparison;
            }
            return lastComparison;
        }

        /**
         * Ids 1 to 3 are each accepted only with type I32, and a successful read raises that
         * field's flag. A field missing from the input keeps its previous value and flag; one with
         * the wrong type is skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // SAMPLE_RATE
                        if (field.type == TType.I32)
                        {
                            this.sampleRate = iprot.readI32();
                            this.setSampleRateIsSet(true);
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2: // NUM_CHANNELS
                        if (field.type == TType.I32)
                        {
                            this.numChannels = iprot.readI32();
                            this.setNumChannelsIsSet(true);
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3: // BITS_PER_SAMPLE
                        if (field.type == TType.I32)
                        {
                            this.bitsPerSample = iprot.readI32();
                            this.setBitsPerSampleIsSet(true);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes all three fields in id order regardless of the flags. An unset field goes out as
         * whatever it holds, 0 for a fresh instance, and the receiving read() then marks all three
         * as set.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldBegin(SAMPLE_RATE_FIELD_DESC);
            oprot.writeI32(this.sampleRate);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(NUM_CHANNELS_FIELD_DESC);
            oprot.writeI32(this.numChannels);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(BITS_PER_SAMPLE_FIELD_DESC);
            oprot.writeI32(this.bitsPerSample);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Prints the three values as name:value pairs joined by commas; flags are not shown, so an
         * unset field prints its stored value.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "startVoiceSearch_args(");
            boolean first = true;

            sb.append("sampleRate:");
            sb.append(this.sampleRate);
            first = false;
            if (!first)
            {
                sb.append(", ");
            }
            sb.append("numChannels:");
            sb.append(this.numChannels);
            first = false;
            if (!first)
            {
                sb.append(", ");
            }
            sb.append("bitsPerSample:");
            sb.append(this.bitsPerSample);
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Result of getCurrentServerState: one struct-valued field with id 0, the slot used for a
     * return value. The processor fills success from the handler, and the client's recv method
     * returns it or raises MISSING_RESULT when it is null.
     */
    public static class getCurrentServerState_result
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "getCurrentServerState_result");

        private static final TField SUCCESS_FIELD_DESC = new TField(
                                                               "success",
                                                               TType.STRUCT,
                                                               (short) 0);

        /**
         * Null means no value. It is set by read(), by the processor after the handler returns, or
         * through the setter and constructor.
         */
        public LStateEvent          success;

        public getCurrentServerState_result()
        {
        }

        /**
         * Stores the given event by reference; no copy is made.
         */
        public getCurrentServerState_result(final LStateEvent success)
        {
            this();
            this.success = success;
        }

        /**
         * Builds an independent copy of the event through LStateEvent's copy constructor, so
         * changes made through the copy do not reach the original.
         */
        public getCurrentServerState_result(
                final getCurrentServerState_result other)
        {
            if (other.isSetSuccess())
            {
                this.success = new LStateEvent(other.success);
            }
        }

        public getCurrentServerState_result deepCopy()
        {
            return new getCurrentServerState_result(this);
        }

        public void clear()
        {
            this.success = null;
        }

        public LStateEvent getSuccess()
        {
            return this.success;
        }

        public void setSuccess(final LStateEvent success)
        {
            this.success = success;
        }

        public void unsetSuccess()
        {
            this.success = null;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetSuccess()
        {
            return this.success != null;
        }

        /**
         * Only false has an effect, dropping the event; true cannot create a value and is ignored.
         */
        public void setSuccessIsSet(final boolean value)
        {
            if (!value)
            {
                this.success = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof getCurrentServerState_result))
            {
                return false;
            }
            return this.equals((getCurrentServerState_result) that);
        }

        /**
         * Both unset counts as equal; both set defers to LStateEvent.equals; one set and one unset
         * gives false.
         */
        public boolean equals(final getCurrentServerState_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_success = this.isSetSuccess();
                final boolean that_present_success = that.isSetSuccess();
                if (this_present_success || that_present_success)
                {
                    if (this_present_success && that_present_success)
                    {
                        if (this.success.equals(that.success))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Puts an unset success before a set one; when both are set the order is whatever
         * LStateEvent.compareTo gives.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final getCurrentServerState_result other = (getCurrentServerState_result) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetSuccess(),
                    other.isSetSuccess());
            if (lastComparison == 0)
            {
                if (this.isSetSuccess())
                {
                    lastComparison = this.success.compareTo(other.success);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * A field with id 0 and type STRUCT creates a new LStateEvent and lets it read its own
         * fields from the same protocol, so the nested struct is fully consumed before this loop
         * reads the next header. Anything else is skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 0: // SUCCESS
                        if (field.type == TType.STRUCT)
                        {
                            // A new object per read means an earlier success value is replaced,
                            // not merged into.
                            this.success = new LStateEvent();
                            this.success.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Unlike the argument structs, this write does not call validate first. With success unset
         * the struct carries no fields, which the client then reports as an unknown result.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            if (this.isSetSuccess())
            {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Embeds the event through its own toString, or prints null when unset.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "getCurrentServerState_result(");
            sb.append("success:");
            if (this.success == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.success);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Argument struct for a call without parameters. read() drains and discards any fields up to
     * STOP, and write() emits an empty struct.
     */
    public static class getCurrentServerState_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "getCurrentServerState_args");

        public getCurrentServerState_args()
        {
        }

        public getCurrentServerState_args(final getCurrentServerState_args other)
        {
        }

        public getCurrentServerState_args deepCopy()
        {
            return new getCurrentServerState_args(this);
        }

        public void clear()
        {
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof getCurrentServerState_args))
            {
                return false;
            }
            return this.equals((getCurrentServerState_args) that);
        }

        /**
         * Any two instances are equal because there are no fields to differ; only null gives
         * false.
         */
        public boolean equals(final getCurrentServerState_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                equal = true;
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Same class always compares as 0; other classes are ordered by class name.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            final getCurrentServerState_args other = (getCurrentServerState_args) otherObject;
            return 0;
        }

        /**
         * Every field that arrives falls to the default branch and is skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            this.validate();
        }

        /**
         * Emits only the header and STOP marker, after the empty validate check.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "getCurrentServerState_args(");
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Result of checkProtocolVersion: the LProtocolVersionInfo the handler returns, held at field
     * id 0. No exception field exists, so on the client a missing value can only surface as
     * MISSING_RESULT.
     */
    public static class checkProtocolVersion_result
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "checkProtocolVersion_result");

        private static final TField SUCCESS_FIELD_DESC = new TField(
                                                               "success",
                                                               TType.STRUCT,
                                                               (short) 0);

        /**
         * Null means unset; read() replaces it with a fresh object whenever id 0 arrives as a
         * struct.
         */
        public LProtocolVersionInfo success;

        public checkProtocolVersion_result()
        {
        }

        public checkProtocolVersion_result(final LProtocolVersionInfo success)
        {
            this();
            this.success = success;
        }

        /**
         * Clones success through LProtocolVersionInfo's copy constructor; an unset source leaves
         * this one unset.
         */
        public checkProtocolVersion_result(
                final checkProtocolVersion_result other)
        {
            if (other.isSetSuccess())
            {
                this.success = new LProtocolVersionInfo(other.success);
            }
        }

        public checkProtocolVersion_result deepCopy()
        {
            return new checkProtocolVersion_result(this);
        }

        public void clear()
        {
            this.success = null;
        }

        public LProtocolVersionInfo getSuccess()
        {
            return this.success;
        }

        public void setSuccess(final LProtocolVersionInfo success)
        {
            this.success = success;
        }

        public void unsetSuccess()
        {
            this.success = null;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetSuccess()
        {
            return this.success != null;
        }

        /**
         * Passing false drops the value; passing true changes nothing.
         */
        public void setSuccessIsSet(final boolean value)
        {
            if (!value)
            {
                this.success = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof checkProtocolVersion_result))
            {
                return false;
            }
            return this.equals((checkProtocolVersion_result) that);
        }

        /**
         * Equal when neither has a value, or both have values that LProtocolVersionInfo.equals
         * reports equal.
         */
        public boolean equals(final checkProtocolVersion_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_success = this.isSetSuccess();
                final boolean that_present_success = that.isSetSuccess();
                if (this_present_success || that_present_success)
                {
                    if (this_present_success && that_present_success)
                    {
                        if (this.success.equals(that.success))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Set sorts after unset; two set values are ordered by LProtocolVersionInfo.compareTo.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final checkProtocolVersion_result other = (checkProtocolVersion_result) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetSuccess(),
                    other.isSetSuccess());
            if (lastComparison == 0)
            {
                if (this.isSetSuccess())
                {
                    lastComparison = this.success.compareTo(other.success);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Decodes id 0 as a nested LProtocolVersionInfo, which reads its own fields up to its own
         * STOP; other ids or a wrong type are skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 0: // SUCCESS
                        if (field.type == TType.STRUCT)
                        {
                            this.success = new LProtocolVersionInfo();
                            this.success.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * No validate call before writing. If the handler returned null, the struct goes out empty
         * and the client raises MISSING_RESULT.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            if (this.isSetSuccess())
            {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Uses the nested struct's toString for the value, or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "checkProtocolVersion_result(");
            sb.append("success:");
            if (this.success == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.success);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Carries the caller's LProtocolVersionInfo as field id 1. The capitalized name VersionInfo is
     * used both for the Java field and in the field descriptor.
     */
    public static class checkProtocolVersion_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC       = new TStruct(
                                                               "checkProtocolVersion_args");

        private static final TField  VERSION_INFO_FIELD_DESC = new TField(
                                                               "VersionInfo",
                                                               TType.STRUCT,
                                                               (short) 1);

        /**
         * Null means unset; write() leaves the field off the wire in that case.
         */
        public LProtocolVersionInfo  VersionInfo;

        public checkProtocolVersion_args()
        {
        }

        /**
         * Keeps the reference as given; a null argument leaves the field unset.
         */
        public checkProtocolVersion_args(final LProtocolVersionInfo VersionInfo)
        {
            this();
            this.VersionInfo = VersionInfo;
        }

        /**
         * Builds a new LProtocolVersionInfo from the source's, so the copy does not share the
         * nested object.
         */
        public checkProtocolVersion_args(final checkProtocolVersion_args other)
        {
            if (other.isSetVersionInfo())
            {
                this.VersionInfo = new LProtocolVersionInfo(
                        other.VersionInfo);
            }
        }

        public checkProtocolVersion_args deepCopy()
        {
            return new checkProtocolVersion_args(this);
        }

        public void clear()
        {
            this.VersionInfo = null;
        }

        public LProtocolVersionInfo getVersionInfo()
        {
            return this.VersionInfo;
        }

        public void setVersionInfo(final LProtocolVersionInfo VersionInfo)
        {
            this.VersionInfo = VersionInfo;
        }

        public void unsetVersionInfo()
        {
            this.VersionInfo = null;
        }

        /**
         * Returns true if field VersionInfo is set (has been assigned a value)
         * and false otherwise
         */
        public boolean isSetVersionInfo()
        {
            return this.VersionInfo != null;
        }

        /**
         * Only false acts, dropping the reference.
         */
        public void setVersionInfoIsSet(final boolean value)
        {
            if (!value)
            {
                this.VersionInfo = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof checkProtocolVersion_args))
            {
                return false;
            }
            return this.equals((checkProtocolVersion_args) that);
        }

        /**
         * Both absent is equal; both present defers to LProtocolVersionInfo.equals; one present
         * and one absent is unequal.
         */
        public boolean equals(final checkProtocolVersion_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_VersionInfo = this
                        .isSetVersionInfo();
                final boolean that_present_VersionInfo = that
                        .isSetVersionInfo();
                if (this_present_VersionInfo || that_present_VersionInfo)
                {
                    if (this_present_VersionInfo && that_present_VersionInfo)
                    {
                        if (this.VersionInfo.equals(that.VersionInfo))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Presence first, with unset before set, then LProtocolVersionInfo.compareTo when both are
         * set.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final checkProtocolVersion_args other = (checkProtocolVersion_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetVersionInfo(),
                    other.isSetVersionInfo());
            if (lastComparison == 0)
            {
                if (this.isSetVersionInfo())
                {
                    lastComparison = this.VersionInfo
                            .compareTo(other.VersionInfo);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Reads id 1 as a nested struct into a new LProtocolVersionInfo; other ids and types are
         * skipped so the stream stays aligned.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // VERSION_INFO
                        if (field.type == TType.STRUCT)
                        {
                            this.VersionInfo = new LProtocolVersionInfo();
                            this.VersionInfo.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Validates (an empty check), then writes the nested struct only when non-null, followed
         * by STOP.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.VersionInfo != null)
            {
                oprot.writeFieldBegin(VERSION_INFO_FIELD_DESC);
                this.VersionInfo.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "checkProtocolVersion_args(");
            sb.append("VersionInfo:");
            if (this.VersionInfo == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.VersionInfo);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Empty result for removeListener. The call returns nothing and declares no exception, so the
     * reply struct holds only STOP. The client still reads it, which tells the caller the handler
     * has returned.
     */
    public static class removeListener_result
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "removeListener_result");

        public removeListener_result()
        {
        }

        public removeListener_result(final removeListener_result other)
        {
        }

        public removeListener_result deepCopy()
        {
            return new removeListener_result(this);
        }

        public void clear()
        {
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof removeListener_result))
            {
                return false;
            }
            return this.equals((removeListener_result) that);
        }

        /**
         * Equal to any non-null instance, since there are no fields.
         */
        public boolean equals(final removeListener_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                equal = true;
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Always 0 against the same class; other classes are ordered by name.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            final removeListener_result other = (removeListener_result) otherObject;
            return 0;
        }

        /**
         * Drains any fields up to STOP without keeping them; the client uses this only to consume
         * the reply body.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            this.validate();
        }

        /**
         * Writes an empty struct and, like the other result structs, skips validate.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "removeListener_result(");
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Carries the DeviceCallback to remove as a nested struct at id 1. DeviceCallback supplies its
     * own read, write, equals, compareTo and copy constructor, which this class calls.
     */
    public static class removeListener_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC     = new TStruct(
                                                             "removeListener_args");

        private static final TField  CALLBACK_FIELD_DESC  = new TField(
                                                             "callback",
                                                             TType.STRUCT,
                                                             (short) 1);

        /**
         * Null means unset; the processor passes it to the handler as is, null included.
         */
        public DeviceCallback        callback;

        public removeListener_args()
        {
        }

        /**
         * Keeps the given callback by reference.
         */
        public removeListener_args(final DeviceCallback callback)
        {
            this();
            this.callback = callback;
        }

        /**
         * Clones the callback through DeviceCallback's copy constructor, so the copy does not
         * share the nested object.
         */
        public removeListener_args(final removeListener_args other)
        {
            if (other.isSetCallback())
            {
                this.callback = new DeviceCallback(other.callback);
            }
        }

        public removeListener_args deepCopy()
        {
            return new removeListener_args(this);
        }

        public void clear()
        {
            this.callback = null;
        }

        public DeviceCallback getCallback()
        {
            return this.callback;
        }

        public void setCallback(final DeviceCallback callback)
        {
            this.callback = callback;
        }

        public void unsetCallback()
        {
            this.callback = null;
        }

        /**
         * Returns true if field callback is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetCallback()
        {
            return this.callback != null;
        }

        /**
         * False drops the callback; true is ignored.
         */
        public void setCallbackIsSet(final boolean value)
        {
            if (!value)
            {
                this.callback = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof removeListener_args))
            {
                return false;
            }
            return this.equals((removeListener_args) that);
        }

        /**
         * Both unset is equal; both set compares with DeviceCallback.equals; otherwise unequal.
         */
        public boolean equals(final removeListener_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_callback = this.isSetCallback();
                final boolean that_present_callback = that.isSetCallback();
                if (this_present_callback || that_present_callback)
                {
                    if (this_present_callback && that_present_callback)
                    {
                        if (this.callback.equals(that.callback))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Orders by presence, with unset first, then by DeviceCallback.compareTo when both are
         * set.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final removeListener_args other = (removeListener_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetCallback(),
                    other.isSetCallback());
            if (lastComparison == 0)
            {
                if (this.isSetCallback())
                {
                    lastComparison = this.callback.compareTo(other.callback);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Id 1 with type STRUCT creates a fresh DeviceCallback that reads itself from the stream;
         * anything else is skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // CALLBACK
                        if (field.type == TType.STRUCT)
                        {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes the callback only when non-null, so a removeListener(null) call arrives as an
         * empty struct and decodes to a null callback.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.callback != null)
            {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Shows the callback through its toString, or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "removeListener_args(");
            sb.append("callback:");
            if (this.callback == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.callback);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Boolean result of addListener at field id 0. A boolean cannot be null, so a one-slot flag
     * array records whether a value arrived; the client's recv method relies on that flag to tell
     * a real false from a missing answer.
     */
    public static class addListener_result
            implements TBase, Serializable
    {
        /**
         * Index of the success flag inside __isset_vector.
         */
        private static final int     __SUCCESS_ISSET_ID = 0;
        private static final TStruct STRUCT_DESC        = new TStruct(
                                                                "addListener_result");

        private static final TField  SUCCESS_FIELD_DESC = new TField(
                                                                "success",
                                                                TType.BOOL,
                                                                (short) 0);

        /**
         * The single presence flag; false until setSuccess, the boolean constructor or read()
         * raises it.
         */
        private boolean[]            __isset_vector     = new boolean[1];
        public boolean               success;

        public addListener_result()
        {
        }

        /**
         * Copies the flag array and the value, so the copy keeps the source's notion of whether
         * success was received.
         */
        public addListener_result(final addListener_result other)
        {
            System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
                    other.__isset_vector.length);
            this.success = other.success;
        }

        /**
         * Stores the value and raises the flag, so false passed here is still a received answer.
         */
        public addListener_result(final boolean success)
        {
            this();
            this.success = success;
            this.setSuccessIsSet(true);
        }

        public addListener_result deepCopy()
        {
            return new addListener_result(this);
        }

        /**
         * Lowers the flag and resets the value to false.
         */
        public void clear()
        {
            this.setSuccessIsSet(false);
            this.success = false;
        }

        public boolean isSuccess()
        {
            return this.success;
        }

        public void setSuccess(final boolean success)
        {
            this.success = success;
            this.setSuccessIsSet(true);
        }

        /**
         * Only the flag drops; the stored boolean stays.
         */
        public void unsetSuccess()
        {
            this.__isset_vector[__SUCCESS_ISSET_ID] = false;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetSuccess()
        {
            return this.__isset_vector[__SUCCESS_ISSET_ID];
        }

        public void setSuccessIsSet(final boolean value)
        {
            this.__isset_vector[__SUCCESS_ISSET_ID] = value;
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof addListener_result))
            {
                return false;
            }
            return this.equals((addListener_result) that);
        }

        /**
         * Compares only the boolean values; the flags are ignored, so an unset false equals a set
         * false. Example: success=true against success=true gives true whatever the flags say.
         */
        public boolean equals(final addListener_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_success = true;
                final boolean that_present_success = true;
                if (this_present_success || that_present_success)
                {
                    if (this_present_success && that_present_success)
                    {
                        if (this.success == that.success)
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Uses the flags first, with unset before set, then the values, with false before true for
         * two set results.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final addListener_result other = (addListener_result) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetSuccess(),
                    other.isSetSuccess());
            if (lastComparison == 0)
            {
                if (this.isSetSuccess())
                {
                    lastComparison = TBaseHelper.compareTo(this.success,
                            other.success);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Id 0 is accepted only as type BOOL, and reading it raises the flag; a different type is
         * skipped and leaves the flag as it was.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 0: // SUCCESS
                        if (field.type == TType.BOOL)
                        {
                            this.success = iprot.readBool();
                            this.setSuccessIsSet(true);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes success only when its flag is up. The processor raises the flag right after
         * storing the handler's answer, so its replies carry the field; an instance whose flag is
         * down goes out empty even if success holds true.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            if (this.isSetSuccess())
            {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Prints the stored boolean without regard to the flag.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer("addListener_result(");
            sb.append("success:");
            sb.append(this.success);
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Same layout as removeListener_args: one DeviceCallback at id 1, null meaning unset.
     */
    public static class addListener_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC     = new TStruct(
                                                             "addListener_args");

        private static final TField  CALLBACK_FIELD_DESC  = new TField(
                                                             "callback",
                                                             TType.STRUCT,
                                                             (short) 1);

        /**
         * Null means unset; the processor hands the decoded value, possibly null, to addListener.
         */
        public DeviceCallback        callback;

        public addListener_args()
        {
        }

        /**
         * Keeps the caller's callback by reference.
         */
        public addListener_args(final DeviceCallback callback)
        {
            this();
            this.callback = callback;
        }

        /**
         * Clones the nested callback through its copy constructor.
         */
        public addListener_args(final addListener_args other)
        {
            if (other.isSetCallback())
            {
                this.callback = new DeviceCallback(other.callback);
            }
        }

        public addListener_args deepCopy()
        {
            return new addListener_args(this);
        }

        public void clear()
        {
            this.callback = null;
        }

        public DeviceCallback getCallback()
        {
            return this.callback;
        }

        public void setCallback(final DeviceCallback callback)
        {
            this.callback = callback;
        }

        public void unsetCallback()
        {
            this.callback = null;
        }

        /**
         * Returns true if field callback is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetCallback()
        {
            return this.callback != null;
        }

        /**
         * Passing false clears the callback; true does nothing.
         */
        public void setCallbackIsSet(final boolean value)
        {
            if (!value)
            {
                this.callback = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof addListener_args))
            {
                return false;
            }
            return this.equals((addListener_args) that);
        }

        /**
         * Equal when both lack a callback or both have callbacks that DeviceCallback.equals
         * reports equal.
         */
        public boolean equals(final addListener_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_callback = this.isSetCallback();
                final boolean that_present_callback = that.isSetCallback();
                if (this_present_callback || that_present_callback)
                {
                    if (this_present_callback && that_present_callback)
                    {
                        if (this.callback.equals(that.callback))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Unset sorts first; two set callbacks are ordered by DeviceCallback.compareTo.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final addListener_args other = (addListener_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetCallback(),
                    other.isSetCallback());
            if (lastComparison == 0)
            {
                if (this.isSetCallback())
                {
                    lastComparison = this.callback.compareTo(other.callback);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Reads id 1 as a nested DeviceCallback and skips every other field until STOP.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // CALLBACK
                        if (field.type == TType.STRUCT)
                        {
                            this.callback = new DeviceCallback();
                            this.callback.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Emits the callback only when present, after the empty validate check.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.callback != null)
            {
                oprot.writeFieldBegin(CALLBACK_FIELD_DESC);
                this.callback.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer("addListener_args(");
            sb.append("callback:");
            if (this.callback == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.callback);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Reply for stopExchange, which returns nothing but may fail with LightningException. The
     * processor fills e when the handler throws that exception, and the client rethrows e when it
     * is present; an empty struct means the call succeeded.
     */
    public static class stopExchange_result
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "stopExchange_result");

        /**
         * Exception ids start at 1 because 0 is kept for a return value.
         */
        private static final TField  E_FIELD_DESC = new TField(
                                                         "e",
                                                         TType.STRUCT,
                                                         (short) 1);

        /**
         * The declared exception; null means the call completed without one.
         */
        public LightningException    e;

        public stopExchange_result()
        {
        }

        /**
         * Stores the exception by reference; null yields an empty, successful reply.
         */
        public stopExchange_result(final LightningException e)
        {
            this();
            this.e = e;
        }

        /**
         * Clones the exception through LightningException's copy constructor.
         */
        public stopExchange_result(final stopExchange_result other)
        {
            if (other.isSetE())
            {
                this.e = new LightningException(other.e);
            }
        }

        public stopExchange_result deepCopy()
        {
            return new stopExchange_result(this);
        }

        public void clear()
        {
            this.e = null;
        }

        public LightningException getE()
        {
            return this.e;
        }

        public void setE(final LightningException e)
        {
            this.e = e;
        }

        public void unsetE()
        {
            this.e = null;
        }

        /**
         * Returns true if field e is set (has been assigned a value) and false
         * otherwise
         */
        public boolean isSetE()
        {
            return this.e != null;
        }

        /**
         * False drops e; true is ignored since there is no value to create.
         */
        public void setEIsSet(final boolean value)
        {
            if (!value)
            {
                this.e = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof stopExchange_result))
            {
                return false;
            }
            return this.equals((stopExchange_result) that);
        }

        /**
         * Both without e is equal; both with e defers to LightningException.equals; a mix is
         * unequal.
         */
        public boolean equals(final stopExchange_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_e = this.isSetE();
                final boolean that_present_e = that.isSetE();
                if (this_present_e || that_present_e)
                {
                    if (this_present_e && that_present_e)
                    {
                        if (this.e.equals(that.e))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Orders by presence of e, unset first, then by LightningException.compareTo.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final stopExchange_result other = (stopExchange_result) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetE(),
                    other.isSetE());
            if (lastComparison == 0)
            {
                if (this.isSetE())
                {
                    lastComparison = this.e.compareTo(other.e);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Id 1 as a struct becomes a new LightningException read from the stream; other fields are
         * skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // E
                        if (field.type == TType.STRUCT)
                        {
                            this.e = new LightningException();
                            this.e.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes e only when present. No validate call precedes it.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            if (this.isSetE())
            {
                oprot.writeFieldBegin(E_FIELD_DESC);
                this.e.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Shows e through its toString, or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "stopExchange_result(");
            sb.append("e:");
            if (this.e == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.e);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Empty argument struct for stopExchange; nothing is read into it and nothing but STOP is
     * written.
     */
    public static class stopExchange_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "stopExchange_args");

        public stopExchange_args()
        {
        }

        public stopExchange_args(final stopExchange_args other)
        {
        }

        public stopExchange_args deepCopy()
        {
            return new stopExchange_args(this);
        }

        public void clear()
        {
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof stopExchange_args))
            {
                return false;
            }
            return this.equals((stopExchange_args) that);
        }

        /**
         * Any non-null instance is equal, there being no fields.
         */
        public boolean equals(final stopExchange_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                equal = true;
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Returns 0 for the same class and orders other classes by name.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            final stopExchange_args other = (stopExchange_args) otherObject;
            return 0;
        }

        /**
         * Skips all fields until STOP.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            this.validate();
        }

        /**
         * Writes the header and STOP after the empty check.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer("stopExchange_args(");
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Reply for startExchange: a string at id 0 on success, or a LightningException at id 1 on
     * failure. The client checks success first, then e, and reports MISSING_RESULT when neither is
     * present.
     */
    public static class startExchange_result
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC        = new TStruct(
                                                                "startExchange_result");

        private static final TField  SUCCESS_FIELD_DESC = new TField(
                                                                "success",
                                                                TType.STRING,
                                                                (short) 0);
        private static final TField  E_FIELD_DESC       = new TField(
                                                                "e",
                                                                TType.STRUCT,
                                                                (short) 1);

        /**
         * Null means no return value was received. A non-null empty string still counts as set.
         */
        public String                success;
        public LightningException    e;

        public startExchange_result()
        {
        }

        /**
         * Stores both references as given; either may be null.
         */
        public startExchange_result(final String success,
                final LightningException e)
        {
            this();
            this.success = success;
            this.e = e;
        }

        /**
         * The string is shared rather than copied, since Java strings cannot change; the exception
         * is cloned through its copy constructor.
         */
        public startExchange_result(final startExchange_result other)
        {
            if (other.isSetSuccess())
            {
                this.success = other.success;
            }
            if (other.isSetE())
            {
                this.e = new LightningException(other.e);
            }
        }

        public startExchange_result deepCopy()
        {
            return new startExchange_result(this);
        }

        public void clear()
        {
            this.success = null;
            this.e = null;
        }

        public String getSuccess()
        {
            return this.success;
        }

        public void setSuccess(final String success)
        {
            this.success = success;
        }

        public void unsetSuccess()
        {
            this.success = null;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetSuccess()
        {
            return this.success != null;
        }

        /**
         * Only false has an effect, clearing success.
         */
        public void setSuccessIsSet(final boolean value)
        {
            if (!value)
            {
                this.success = null;
            }
        }

        public LightningException getE()
        {
            return this.e;
        }

        public void setE(final LightningException e)
        {
            this.e = e;
        }

        public void unsetE()
        {
            this.e = null;
        }

        /**
         * Returns true if field e is set (has been assigned a value) and false
         * otherwise
         */
        public boolean isSetE()
        {
            return this.e != null;
        }

        /**
         * Only false has an effect, clearing e.
         */
        public void setEIsSet(final boolean value)
        {
            if (!value)
            {
                this.e = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof startExchange_result))
            {
                return false;
            }
            return this.equals((startExchange_result) that);
        }

        /**
         * Each field pair matches when both are unset, or both are set with equal values, and both
         * pairs must match. Example: success "a" with no e equals success "a" with no e, but not
         * success "a" with some e set.
         */
        public boolean equals(final startExchange_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_success = this.isSetSuccess();
                final boolean that_present_success = that.isSetSuccess();
                if ((!this_present_success && !that_present_success)
                        || (this_present_success && that_present_success
                                && this.success.equals(that.success)))
                {
                    final boolean this_present_e = this.isSetE();
                    final boolean that_present_e = that.isSetE();
                    if ((!this_present_e && !that_present_e)
                            || (this_present_e && that_present_e
                                    && this.e.equals(that.e)))
                    {
                        equal = true;
                    }
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Compares success first, unset before set and then by string order, and moves on to e
         * only on a tie, ordering it the same way.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final startExchange_result other = (startExchange_result) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetSuccess(),
                    other.isSetSuccess());
            if (lastComparison == 0)
            {
                if (this.isSetSuccess())
                {
                    lastComparison = TBaseHelper.compareTo(this.success,
                            other.success);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                lastComparison = TBaseHelper.compareTo(this.isSetE(),
                        other.isSetE());
                if (lastComparison == 0)
                {
                    if (this.isSetE())
                    {
                        lastComparison = this.e.compareTo(other.e);
                        if (lastComparison != 0)
                        {
                            return lastComparison;
                        }
                    }
                    return 0;
                }
                return lastComparison;
            }
            return lastComparison;
        }

        /**
         * Id 0 must be STRING and is decoded as text; id 1 must be STRUCT and becomes a new
         * LightningException. If a stream carries both, both are kept, and the client still
         * returns success.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 0: // SUCCESS
                        if (field.type == TType.STRING)
                        {
                            this.success = iprot.readString();
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 1: // E
                        if (field.type == TType.STRUCT)
                        {
                            this.e = new LightningException();
                            this.e.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * No validate call. When both fields are set, success goes out and e is left off, so the
         * client sees a normal return; when neither is set the struct is empty and the client
         * reports an unknown result.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            // only one of the return value and the exception is sent
            if (this.isSetSuccess())
            {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
            }
            else if (this.isSetE())
            {
                oprot.writeFieldBegin(E_FIELD_DESC);
                this.e.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Lists success and e in that order, each as its value or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "startExchange_result(");
            boolean first = true;

            sb.append("success:");
            if (this.success == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.success);
            }
            first = false;
            if (!first)
            {
                sb.append(", ");
            }
            sb.append("e:");
            if (this.e == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.e);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Empty argument struct for startExchange; its body on the wire is only STOP.
     */
    public static class startExchange_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "startExchange_args");

        public startExchange_args()
        {
        }

        public startExchange_args(final startExchange_args other)
        {
        }

        public startExchange_args deepCopy()
        {
            return new startExchange_args(this);
        }

        public void clear()
        {
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof startExchange_args))
            {
                return false;
            }
            return this.equals((startExchange_args) that);
        }

        /**
         * Equal to any non-null instance.
         */
        public boolean equals(final startExchange_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                equal = true;
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Same class compares as 0; others are ordered by class name.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            final startExchange_args other = (startExchange_args) otherObject;
            return 0;
        }

        /**
         * Discards any incoming fields up to STOP.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            this.validate();
        }

        /**
         * Writes header and STOP after the empty check.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer("startExchange_args(");
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Boolean result of checkKeyValidity at id 0, with a one-slot flag to record whether the
     * answer arrived; recv_checkKeyValidity returns the value only when that flag is up.
     */
    public static class checkKeyValidity_result
            implements TBase, Serializable
    {
        private static final int     __SUCCESS_ISSET_ID = 0;
        private static final TStruct STRUCT_DESC        = new TStruct(
                                                                "checkKeyValidity_result");

        private static final TField  SUCCESS_FIELD_DESC = new TField(
                                                                "success",
                                                                TType.BOOL,
                                                                (short) 0);

        /**
         * Presence flag for success; false on a fresh instance and after clear() or
         * unsetSuccess().
         */
        private boolean[]            __isset_vector     = new boolean[1];
        public boolean               success;

        public checkKeyValidity_result()
        {
        }

        /**
         * Copies the flag and the boolean so the copy keeps the received-or-not state.
         */
        public checkKeyValidity_result(final checkKeyValidity_result other)
        {
            System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
                    other.__isset_vector.length);
            this.success = other.success;
        }

        /**
         * Marks the value as received, so a false answer is kept distinct from no answer.
         */
        public checkKeyValidity_result(final boolean success)
        {
            this();
            this.success = success;
            this.setSuccessIsSet(true);
        }

        public checkKeyValidity_result deepCopy()
        {
            return new checkKeyValidity_result(this);
        }

        /**
         * Drops the flag and resets the value to false.
         */
        public void clear()
        {
            this.setSuccessIsSet(false);
            this.success = false;
        }

        public boolean isSuccess()
        {
            return this.success;
        }

        public void setSuccess(final boolean success)
        {
            this.success = success;
            this.setSuccessIsSet(true);
        }

        /**
         * The flag drops, the stored boolean stays.
         */
        public void unsetSuccess()
        {
            this.__isset_vector[__SUCCESS_ISSET_ID] = false;
        }

        /**
         * Returns true if field success is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetSuccess()
        {
            return this.__isset_vector[__SUCCESS_ISSET_ID];
        }

        public void setSuccessIsSet(final boolean value)
        {
            this.__isset_vector[__SUCCESS_ISSET_ID] = value;
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof checkKeyValidity_result))
            {
                return false;
            }
            return this.equals((checkKeyValidity_result) that);
        }

        /**
         * Compares only the stored booleans and ignores the flags, so an unset false and a set
         * false are equal.
         */
        public boolean equals(final checkKeyValidity_result that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_success = true;
                final boolean that_present_success = true;
                if (this_present_success || that_present_success)
                {
                    if (this_present_success && that_present_success)
                    {
                        if (this.success == that.success)
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Flag first, with unset before set, then the boolean, with false before true.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final checkKeyValidity_result other = (checkKeyValidity_result) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetSuccess(),
                    other.isSetSuccess());
            if (lastComparison == 0)
            {
                if (this.isSetSuccess())
                {
                    lastComparison = TBaseHelper.compareTo(this.success,
                            other.success);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Accepts id 0 only as BOOL and raises the flag when read; other fields and types are
         * skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 0: // SUCCESS
                        if (field.type == TType.BOOL)
                        {
                            this.success = iprot.readBool();
                            this.setSuccessIsSet(true);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Emits success only when the flag is up; the processor raises it after every handler
         * return.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);

            if (this.isSetSuccess())
            {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Prints the stored value whether or not the flag is set.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "checkKeyValidity_result(");
            sb.append("success:");
            sb.append(this.success);
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Arguments of checkKeyValidity: a string id 1 and two binary fields with ids 2 and 3. All
     * three share the STRING wire type, and only readString versus readBinary tells them apart.
     */
    public static class checkKeyValidity_args
            implements TBase, Serializable
    {
        /**
         * Descriptors used only by write(). read() chooses the decoder by field id, so the ids 1,
         * 2 and 3 here must stay in step with the case labels there.
         */
        private static final TStruct STRUCT_DESC               = new TStruct(
                                                                       "checkKeyValidity_args");
        private static final TField  DEXTER_DEVICE_ID_FIELD_DESC = new TField(
                                                                       "dexterDeviceId",
                                                                       TType.STRING,
                                                                       (short) 1);
        private static final TField  SALT_FIELD_DESC           = new TField(
                                                                       "salt",
                                                                       TType.STRING,
                                                                       (short) 2);
        private static final TField  SALTED_KEY_HASH_FIELD_DESC = new TField(
                                                                       "saltedKeyHash",
                                                                       TType.STRING,
                                                                       (short) 3);

        /**
         * Each of the three fields is null when unset. The constructor and setters keep the
         * caller's arrays by reference; only the copy constructor duplicates them.
         */
        public String                dexterDeviceId;
        public byte[]                salt;
        public byte[]                saltedKeyHash;

        public checkKeyValidity_args()
        {
        }

        /**
         * Stores all three references as given; any null argument leaves that field unset and off
         * the wire.
         */
        public checkKeyValidity_args(final String dexterDeviceId,
                final byte[] salt, final byte[] saltedKeyHash)
        {
            this();
            this.dexterDeviceId = dexterDeviceId;
            this.salt = salt;
            this.saltedKeyHash = saltedKeyHash;
        }

        /**
         * The id string is shared, as Java strings cannot change, while salt and saltedKeyHash are
         * copied into new arrays of the same length. Unset fields stay null in the copy.
         */
        public checkKeyValidity_args(final checkKeyValidity_args other)
        {
            if (other.isSetDexterDeviceId())
            {
                this.dexterDeviceId = other.dexterDeviceId;
            }
            if (other.isSetSalt())
            {
                this.salt = new byte[other.salt.length];
                System.arraycopy(other.salt, 0, this.salt, 0,
                        other.salt.length);
            }
            if (other.isSetSaltedKeyHash())
            {
                this.saltedKeyHash = new byte[other.saltedKeyHash.length];
                System.arraycopy(other.saltedKeyHash, 0, this.saltedKeyHash,
                        0, other.saltedKeyHash.length);
            }
        }

        public checkKeyValidity_args deepCopy()
        {
            return new checkKeyValidity_args(this);
        }

        /**
         * Nulls all three fields, so every isSet method then returns false.
         */
        public void clear()
        {
            this.dexterDeviceId = null;
            this.salt = null;
            this.saltedKeyHash = null;
        }

        public String getDexterDeviceId()
        {
            return this.dexterDeviceId;
        }

        public void setDexterDeviceId(final String dexterDeviceId)
        {
            this.dexterDeviceId = dexterDeviceId;
        }

        public void unsetDexterDeviceId()
        {
            this.dexterDeviceId = null;
        }

        /**
         * Returns true if field dexterDeviceId is set (has been assigned a
         * value) and false otherwise
         */
        public boolean isSetDexterDeviceId()
        {
            return this.dexterDeviceId != null;
        }

        /**
         * Only false acts, dropping the id.
         */
        public void setDexterDeviceIdIsSet(final boolean value)
        {
            if (!value)
            {
                this.dexterDeviceId = null;
            }
        }

        public byte[] getSalt()
        {
            return this.salt;
        }

        public void setSalt(final byte[] salt)
        {
            this.salt = salt;
        }

        public void unsetSalt()
        {
            this.salt = null;
        }

        /**
         * Returns true if field salt is set (has been assigned a value) and
         * false otherwise
         */
        public boolean isSetSalt()
        {
            return this.salt != null;
        }

        /**
         * Only false acts, dropping the salt array.
         */
        public void setSaltIsSet(final boolean value)
        {
            if (!value)
            {
                this.salt = null;
            }
        }

        public byte[] getSaltedKeyHash()
        {
            return this.saltedKeyHash;
        }

        public void setSaltedKeyHash(final byte[] saltedKeyHash)
        {
            this.saltedKeyHash = saltedKeyHash;
        }

        public void unsetSaltedKeyHash()
        {
            this.saltedKeyHash = null;
        }

        /**
         * Returns true if field saltedKeyHash is set (has been assigned a
         * value) and false otherwise
         */
        public boolean isSetSaltedKeyHash()
        {
            return this.saltedKeyHash != null;
        }

        /**
         * Only false acts, dropping the hash array.
         */
        public void setSaltedKeyHashIsSet(final boolean value)
        {
            if (!value)
            {
                this.saltedKeyHash = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof checkKeyValidity_args))
            {
                return false;
            }
            return this.equals((checkKeyValidity_args) that);
        }

        /**
         * All three fields must match in order: the id by String.equals, then salt and
         * saltedKeyHash by same length and same bytes, each also matching when both sides are
         * unset. Example: ("d",{1},{2}) equals ("d",{1},{2}) but not ("d",{1},null).
         */
        public boolean equals(final checkKeyValidity_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_dexterDeviceId = this
                        .isSetDexterDeviceId();
                final boolean that_present_dexterDeviceId = that
                        .isSetDexterDeviceId();
                if ((!this_present_dexterDeviceId
                        && !that_present_dexterDeviceId)
                        || (this_present_dexterDeviceId
                                && that_present_dexterDeviceId
                                && this.dexterDeviceId
                                        .equals(that.dexterDeviceId)))
                {
                    final boolean this_present_salt = this
                            .isSetSalt();
                    final boolean that_present_salt = that
                            .isSetSalt();
                    if ((!this_present_salt && !that_present_salt)
                            || (this_present_salt && that_present_salt
                                    && TBaseHelper.compareTo(this.salt,
                                            that.salt) == 0))
                    {
                        final boolean this_present_saltedKeyHash = this
                                .isSetSaltedKeyHash();
                        final boolean that_present_saltedKeyHash = that
                                .isSetSaltedKeyHash();
                        if ((!this_present_saltedKeyHash
                                && !that_present_saltedKeyHash)
                                || (this_present_saltedKeyHash
                                        && that_present_saltedKeyHash
                                        && TBaseHelper.compareTo(
                                                this.saltedKeyHash,
                                                that.saltedKeyHash) == 0))
                        {
                            equal = true;
                        }
                    }
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Field by field in id order: presence first, with unset before set, then value, returning
         * at the first difference. Example: equal ids and salt {1} against salt {2} decide the
         * result on salt, and saltedKeyHash is never examined.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final checkKeyValidity_args other = (checkKeyValidity_args) otherObject;
            lastComparison = TBaseHelper.compareTo(
                    this.isSetDexterDeviceId(), other.isSetDexterDeviceId());
            if (lastComparison == 0)
            {
                if (this.isSetDexterDeviceId())
                {
                    lastComparison = TBaseHelper.compareTo(
                            this.dexterDeviceId, other.dexterDeviceId);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                lastComparison = TBaseHelper.compareTo(this.isSetSalt(),
                        other.isSetSalt());
                if (lastComparison == 0)
                {
                    if (this.isSetSalt())
                    {
                        lastComparison = TBaseHelper.compareTo(this.salt,
                                other.salt);
                        if (lastComparison != 0)
                        {
                            return lastComparison;
                        }
                    }
                    lastComparison = TBaseHelper.compareTo(
                            this.isSetSaltedKeyHash(),
                            other.isSetSaltedKeyHash());
                    if (lastComparison == 0)
                    {
                        if (this.isSetSaltedKeyHash())
                        {
                            lastComparison = TBaseHelper.compareTo(
                                    this.saltedKeyHash, other.saltedKeyHash);
                            if (lastComparison != 0)
                            {
                                return lastComparison;
                            }
                        }
                        return 0;
                    }
                    return lastComparison;
                }
                return lastComparison;
            }
            return lastComparison;
        }

        /**
         * Ids 1 to 3 each require STRING. Id 1 is decoded as text, while ids 2 and 3 are kept as
         * raw bytes. Any other id, or a matching id with a wrong type, is skipped, and a field
         * missing from the input keeps its previous value.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // DEXTER_DEVICE_ID
                        if (field.type == TType.STRING)
                        {
                            this.dexterDeviceId = iprot.readString();
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2: // SALT
                        if (field.type == TType.STRING)
                        {
                            this.salt = iprot.readBinary();
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3: // SALTED_KEY_HASH
                        if (field.type == TType.STRING)
                        {
                            this.saltedKeyHash = iprot.readBinary();
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes each field only when non-null, in id order. A caller passing null for salt sends
         * a struct without id 2, and the server-side read leaves salt null for the handler.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.dexterDeviceId != null)
            {
                oprot.writeFieldBegin(DEXTER_DEVICE_ID_FIELD_DESC);
                oprot.writeString(this.dexterDeviceId);
                oprot.writeFieldEnd();
            }
            if (this.salt != null)
            {
                oprot.writeFieldBegin(SALT_FIELD_DESC);
                oprot.writeBinary(this.salt);
                oprot.writeFieldEnd();
            }
            if (this.saltedKeyHash != null)
            {
                oprot.writeFieldBegin(SALTED_KEY_HASH_FIELD_DESC);
                oprot.writeBinary(this.saltedKeyHash);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Prints the id as text and both byte arrays through TBaseHelper's formatter, with null
         * for unset fields.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "checkKeyValidity_args(");
            boolean first = true;

            sb.append("dexterDeviceId:");
            if (this.dexterDeviceId == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.dexterDeviceId);
            }
            first = false;
            if (!first)
            {
                sb.append(", ");
            }
            sb.append("salt:");
            if (this.salt == null)
            {
                sb.append("null");
            }
            else
            {
                TBaseHelper.toString(this.salt, sb);
            }
            first = false;
            if (!first)
            {
                sb.append(", ");
            }
            sb.append("saltedKeyHash:");
            if (this.saltedKeyHash == null)
            {
                sb.append("null");
            }
            else
            {
                TBaseHelper.toString(this.saltedKeyHash, sb);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Carries one LClientStateChangeType argument at id 1 for relayClientModeChange; null marks it
     * unset.
     */
    public static class relayClientModeChange_args
            implements TBase, Serializable
    {
        private static final TStruct          STRUCT_DESC     = new TStruct(
                                                                      "relayClientModeChange_args");

        /**
         * The enum travels as its integer value.
         */
        private static final TField           CHANGE_TYPE_FIELD_DESC = new TField(
                                                                      "changeType",
                                                                      TType.I32,
                                                                      (short) 1);

        /**
         * Null means unset. After read() it is whatever findByValue returned for the integer that
         * arrived.
         */
        public LClientStateChangeType         changeType;

        public relayClientModeChange_args()
        {
        }

        /**
         * Keeps the enum constant as given; null leaves the field unset.
         */
        public relayClientModeChange_args(
                final LClientStateChangeType changeType)
        {
            this();
            this.changeType = changeType;
        }

        /**
         * Enum constants are single instances, so the copy shares the same constant.
         */
        public relayClientModeChange_args(
                final relayClientModeChange_args other)
        {
            if (other.isSetChangeType())
            {
                this.changeType = other.changeType;
            }
        }

        public relayClientModeChange_args deepCopy()
        {
            return new relayClientModeChange_args(this);
        }

        public void clear()
        {
            this.changeType = null;
        }

        /**
         * @see LClientStateChangeType
         */
        public LClientStateChangeType getChangeType()
        {
            return this.changeType;
        }

        /**
         * @see LClientStateChangeType
         */
        public void setChangeType(final LClientStateChangeType changeType)
        {
            this.changeType = changeType;
        }

        public void unsetChangeType()
        {
            this.changeType = null;
        }

        /**
         * Returns true if field changeType is set (has been assigned a value)
         * and false otherwise
         */
        public boolean isSetChangeType()
        {
            return this.changeType != null;
        }

        /**
         * Only false acts, clearing the value.
         */
        public void setChangeTypeIsSet(final boolean value)
        {
            if (!value)
            {
                this.changeType = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null)
                    || !(that instanceof relayClientModeChange_args))
            {
                return false;
            }
            return this.equals((relayClientModeChange_args) that);
        }

        /**
         * Both unset is equal; both set compares the enum constants with equals; otherwise
         * unequal.
         */
        public boolean equals(final relayClientModeChange_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_changeType = this.isSetChangeType();
                final boolean that_present_changeType = that.isSetChangeType();
                if (this_present_changeType || that_present_changeType)
                {
                    if (this_present_changeType && that_present_changeType)
                    {
                        if (this.changeType.equals(that.changeType))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Presence first, with unset before set, then the enum values.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final relayClientModeChange_args other = (relayClientModeChange_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetChangeType(),
                    other.isSetChangeType());
            if (lastComparison == 0)
            {
                if (this.isSetChangeType())
                {
                    // Enums compare by their wire integer (TEnum.getValue()).
                    lastComparison = TBaseHelper.compareTo(this.changeType,
                            other.changeType);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Id 1 must be I32. The integer is turned back into a constant by findByValue; if that
         * yields null, the field counts as unset afterwards, just as if it had not arrived.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // CHANGE_TYPE
                        if (field.type == TType.I32)
                        {
                            this.changeType = LClientStateChangeType
                                    .findByValue(iprot.readI32());
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Sends the enum's integer from getValue, only when the field is non-null.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.changeType != null)
            {
                oprot.writeFieldBegin(CHANGE_TYPE_FIELD_DESC);
                oprot.writeI32(this.changeType.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Prints the constant's toString, or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "relayClientModeChange_args(");
            sb.append("changeType:");
            if (this.changeType == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.changeType);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Carries one LControlEvent at id 1 for relayControl; the nested struct handles its own
     * encoding.
     */
    public static class relayControl_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC         = new TStruct(
                                                                 "relayControl_args");

        private static final TField  L_CONTROL_EVENT_FIELD_DESC = new TField(
                                                                 "lControlEvent",
                                                                 TType.STRUCT,
                                                                 (short) 1);

        /**
         * Null means unset and is handed to the handler as null.
         */
        public LControlEvent         lControlEvent;

        public relayControl_args()
        {
        }

        /**
         * Keeps the event by reference.
         */
        public relayControl_args(final LControlEvent lControlEvent)
        {
            this();
            this.lControlEvent = lControlEvent;
        }

        /**
         * Clones the event through LControlEvent's copy constructor.
         */
        public relayControl_args(final relayControl_args other)
        {
            if (other.isSetLControlEvent())
            {
                this.lControlEvent = new LControlEvent(other.lControlEvent);
            }
        }

        public relayControl_args deepCopy()
        {
            return new relayControl_args(this);
        }

        public void clear()
        {
            this.lControlEvent = null;
        }

        public LControlEvent getLControlEvent()
        {
            return this.lControlEvent;
        }

        public void setLControlEvent(final LControlEvent lControlEvent)
        {
            this.lControlEvent = lControlEvent;
        }

        public void unsetLControlEvent()
        {
            this.lControlEvent = null;
        }

        /**
         * Returns true if field lControlEvent is set (has been assigned a
         * value) and false otherwise
         */
        public boolean isSetLControlEvent()
        {
            return this.lControlEvent != null;
        }

        /**
         * False clears the event; true is ignored.
         */
        public void setLControlEventIsSet(final boolean value)
        {
            if (!value)
            {
                this.lControlEvent = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null) || !(that instanceof relayControl_args))
            {
                return false;
            }
            return this.equals((relayControl_args) that);
        }

        /**
         * Both unset is equal; both set compares with LControlEvent.equals.
         */
        public boolean equals(final relayControl_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_lControlEvent = this.isSetLControlEvent();
                final boolean that_present_lControlEvent = that.isSetLControlEvent();
                if (this_present_lControlEvent || that_present_lControlEvent)
                {
                    if (this_present_lControlEvent && that_present_lControlEvent)
                    {
                        if (this.lControlEvent.equals(that.lControlEvent))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Orders by presence, then by LControlEvent.compareTo.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final relayControl_args other = (relayControl_args) otherObject;
            lastComparison = TBaseHelper.compareTo(this.isSetLControlEvent(),
                    other.isSetLControlEvent());
            if (lastComparison == 0)
            {
                if (this.isSetLControlEvent())
                {
                    lastComparison = this.lControlEvent.compareTo(other.lControlEvent);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Id 1 as STRUCT creates a new LControlEvent that reads itself; other fields are skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // L_CONTROL_EVENT
                        if (field.type == TType.STRUCT)
                        {
                            this.lControlEvent = new LControlEvent();
                            this.lControlEvent.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes the nested event only when non-null, after the empty validate check.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.lControlEvent != null)
            {
                oprot.writeFieldBegin(L_CONTROL_EVENT_FIELD_DESC);
                this.lControlEvent.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Shows the event through its own toString, or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer("relayControl_args(");
            sb.append("lControlEvent:");
            if (this.lControlEvent == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.lControlEvent);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Two binary arguments for relayEncryptedInputEvent: encryptedBytes at id 1 and initVector at
     * id 2, each null when unset.
     */
    public static class relayEncryptedInputEvent_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC           = new TStruct(
                                                                   "relayEncryptedInputEvent_args");

        private static final TField  ENCRYPTED_BYTES_FIELD_DESC = new TField(
                                                                   "encryptedBytes",
                                                                   TType.STRING,
                                                                   (short) 1);
        private static final TField  INIT_VECTOR_FIELD_DESC = new TField(
                                                                   "initVector",
                                                                   TType.STRING,
                                                                   (short) 2);

        /**
         * Held by reference when set through the constructor or setter; a zero-length array still
         * counts as set.
         */
        public byte[]                encryptedBytes;
        public byte[]                initVector;

        public relayEncryptedInputEvent_args()
        {
        }

        /**
         * Stores both arrays as given, without copying.
         */
        public relayEncryptedInputEvent_args(final byte[] encryptedBytes,
                final byte[] initVector)
        {
            this();
            this.encryptedBytes = encryptedBytes;
            this.initVector = initVector;
        }

        /**
         * Copies each set array into a new one of the same length; an unset source field stays
         * null.
         */
        public relayEncryptedInputEvent_args(
                final relayEncryptedInputEvent_args other)
        {
            if (other.isSetEncryptedBytes())
            {
                this.encryptedBytes = new byte[other.encryptedBytes.length];
                System.arraycopy(other.encryptedBytes, 0,
                        this.encryptedBytes, 0, other.encryptedBytes.length);
            }
            if (other.isSetInitVector())
            {
                this.initVector = new byte[other.initVector.length];
                System.arraycopy(other.initVector, 0, this.initVector, 0,
                        other.initVector.length);
            }
        }

        public relayEncryptedInputEvent_args deepCopy()
        {
            return new relayEncryptedInputEvent_args(this);
        }

        public void clear()
        {
            this.encryptedBytes = null;
            this.initVector = null;
        }

        public byte[] getEncryptedBytes()
        {
            return this.encryptedBytes;
        }

        public void setEncryptedBytes(final byte[] encryptedBytes)
        {
            this.encryptedBytes = encryptedBytes;
        }

        public void unsetEncryptedBytes()
        {
            this.encryptedBytes = null;
        }

        /**
         * Returns true if field encryptedBytes is set (has been assigned a
         * value) and false otherwise
         */
        public boolean isSetEncryptedBytes()
        {
            return this.encryptedBytes != null;
        }

        /**
         * Only false acts, clearing encryptedBytes.
         */
        public void setEncryptedBytesIsSet(final boolean value)
        {
            if (!value)
            {
                this.encryptedBytes = null;
            }
        }

        public byte[] getInitVector()
        {
            return this.initVector;
        }

        public void setInitVector(final byte[] initVector)
        {
            this.initVector = initVector;
        }

        public void unsetInitVector()
        {
            this.initVector = null;
        }

        /**
         * Returns true if field initVector is set (has been assigned a value)
         * and false otherwise
         */
        public boolean isSetInitVector()
        {
            return this.initVector != null;
        }

        /**
         * Only false acts, clearing initVector.
         */
        public void setInitVectorIsSet(final boolean value)
        {
            if (!value)
            {
                this.initVector = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null)
                    || !(that instanceof relayEncryptedInputEvent_args))
            {
                return false;
            }
            return this.equals((relayEncryptedInputEvent_args) that);
        }

        /**
         * Both fields must match: each is unset on both sides, or set on both with the same length
         * and bytes. Example: ({1,2},{9}) equals ({1,2},{9}) but not ({1,2},{8}).
         */
        public boolean equals(final relayEncryptedInputEvent_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_encryptedBytes = this
                        .isSetEncryptedBytes();
                final boolean that_present_encryptedBytes = that
                        .isSetEncryptedBytes();
                if ((!this_present_encryptedBytes
                        && !that_present_encryptedBytes)
                        || (this_present_encryptedBytes
                                && that_present_encryptedBytes
                                && TBaseHelper.compareTo(this.encryptedBytes,
                                        that.encryptedBytes) == 0))
                {
                    final boolean this_present_initVector = this
                            .isSetInitVector();
                    final boolean that_present_initVector = that
                            .isSetInitVector();
                    if ((!this_present_initVector
                            && !that_present_initVector)
                            || (this_present_initVector
                                    && that_present_initVector
                                    && TBaseHelper.compareTo(this.initVector,
                                            that.initVector) == 0))
                    {
                        equal = true;
                    }
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Compares encryptedBytes first by presence and then by content, and looks at initVector
         * only when the first field ties.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final relayEncryptedInputEvent_args other = (relayEncryptedInputEvent_args) otherObject;
            lastComparison = TBaseHelper.compareTo(
                    this.isSetEncryptedBytes(), other.isSetEncryptedBytes());
            if (lastComparison == 0)
            {
                if (this.isSetEncryptedBytes())
                {
                    lastComparison = TBaseHelper.compareTo(this.encryptedBytes,
                            other.encryptedBytes);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                lastComparison = TBaseHelper.compareTo(
                        this.isSetInitVector(), other.isSetInitVector());
                if (lastComparison == 0)
                {
                    if (this.isSetInitVector())
                    {
                        lastComparison = TBaseHelper.compareTo(this.initVector,
                                other.initVector);
                        if (lastComparison != 0)
                        {
                            return lastComparison;
                        }
                    }
                    return 0;
                }
                return lastComparison;
            }
            return lastComparison;
        }

        /**
         * Both ids must be STRING and are kept as raw bytes; other ids or types are skipped, and
         * absent fields keep their earlier values.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // ENCRYPTED_BYTES
                        if (field.type == TType.STRING)
                        {
                            this.encryptedBytes = iprot.readBinary();
                        }
                        else
                        {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2: // INIT_VECTOR
                        if (field.type == TType.STRING)
                        {
                            this.initVector = iprot.readBinary();
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes each array only when non-null, id 1 before id 2, then STOP.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.encryptedBytes != null)
            {
                oprot.writeFieldBegin(ENCRYPTED_BYTES_FIELD_DESC);
                oprot.writeBinary(this.encryptedBytes);
                oprot.writeFieldEnd();
            }
            if (this.initVector != null)
            {
                oprot.writeFieldBegin(INIT_VECTOR_FIELD_DESC);
                oprot.writeBinary(this.initVector);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Both arrays are formatted by TBaseHelper, or shown as null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "relayEncryptedInputEvent_args(");
            boolean first = true;

            sb.append("encryptedBytes:");
            if (this.encryptedBytes == null)
            {
                sb.append("null");
            }
            else
            {
                TBaseHelper.toString(this.encryptedBytes, sb);
            }
            first = false;
            if (!first)
            {
                sb.append(", ");
            }
            sb.append("initVector:");
            if (this.initVector == null)
            {
                sb.append("null");
            }
            else
            {
                TBaseHelper.toString(this.initVector, sb);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Carries one LEncryptedInputConnection at id 1 for requestDedicatedInputConnection.
     */
    public static class requestDedicatedInputConnection_args
            implements TBase, Serializable
    {
        private static final TStruct          STRUCT_DESC                   = new TStruct(
                                                                                    "requestDedicatedInputConnection_args");

        private static final TField           ENCRYPTED_INPUT_CONNECTION_FIELD_DESC = new TField(
                                                                                    "encryptedInputConnection",
                                                                                    TType.STRUCT,
                                                                                    (short) 1);

        /**
         * Null means unset; the handler receives it as decoded, null included.
         */
        public LEncryptedInputConnection      encryptedInputConnection;

        public requestDedicatedInputConnection_args()
        {
        }

        /**
         * Keeps the given connection object by reference.
         */
        public requestDedicatedInputConnection_args(
                final LEncryptedInputConnection encryptedInputConnection)
        {
            this();
            this.encryptedInputConnection = encryptedInputConnection;
        }

        /**
         * Clones the nested struct through LEncryptedInputConnection's copy constructor.
         */
        public requestDedicatedInputConnection_args(
                final requestDedicatedInputConnection_args other)
        {
            if (other.isSetEncryptedInputConnection())
            {
                this.encryptedInputConnection = new LEncryptedInputConnection(
                        other.encryptedInputConnection);
            }
        }

        public requestDedicatedInputConnection_args deepCopy()
        {
            return new requestDedicatedInputConnection_args(this);
        }

        public void clear()
        {
            this.encryptedInputConnection = null;
        }

        public LEncryptedInputConnection getEncryptedInputConnection()
        {
            return this.encryptedInputConnection;
        }

        public void setEncryptedInputConnection(
                final LEncryptedInputConnection encryptedInputConnection)
        {
            this.encryptedInputConnection = encryptedInputConnection;
        }

        public void unsetEncryptedInputConnection()
        {
            this.encryptedInputConnection = null;
        }

        /**
         * Returns true if field encryptedInputConnection is set (has been
         * assigned a value) and false otherwise
         */
        public boolean isSetEncryptedInputConnection()
        {
            return this.encryptedInputConnection != null;
        }

        /**
         * False drops the value; true has no effect.
         */
        public void setEncryptedInputConnectionIsSet(final boolean value)
        {
            if (!value)
            {
                this.encryptedInputConnection = null;
            }
        }

        @Override
        public boolean equals(final Object that)
        {
            if ((that == null)
                    || !(that instanceof requestDedicatedInputConnection_args))
            {
                return false;
            }
            return this
                    .equals((requestDedicatedInputConnection_args) that);
        }

        /**
         * Both absent is equal; both present defers to LEncryptedInputConnection.equals; a mix is
         * unequal.
         */
        public boolean equals(final requestDedicatedInputConnection_args that)
        {
            boolean equal = false;
            if (that != null)
            {
                final boolean this_present_encryptedInputConnection = this
                        .isSetEncryptedInputConnection();
                final boolean that_present_encryptedInputConnection = that
                        .isSetEncryptedInputConnection();
                if (this_present_encryptedInputConnection
                        || that_present_encryptedInputConnection)
                {
                    if (this_present_encryptedInputConnection
                            && that_present_encryptedInputConnection)
                    {
                        if (this.encryptedInputConnection
                                .equals(that.encryptedInputConnection))
                        {
                            equal = true;
                        }
                    }
                }
                else
                {
                    equal = true;
                }
            }
            return equal;
        }

        @Override
        public int hashCode()
        {
            return 0;
        }

        /**
         * Orders by presence, then by LEncryptedInputConnection.compareTo.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            int lastComparison = 0;
            final requestDedicatedInputConnection_args other = (requestDedicatedInputConnection_args) otherObject;
            lastComparison = TBaseHelper.compareTo(
                    this.isSetEncryptedInputConnection(),
                    other.isSetEncryptedInputConnection());
            if (lastComparison == 0)
            {
                if (this.isSetEncryptedInputConnection())
                {
                    lastComparison = this.encryptedInputConnection
                            .compareTo(other.encryptedInputConnection);
                    if (lastComparison != 0)
                    {
                        return lastComparison;
                    }
                }
                return 0;
            }
            return lastComparison;
        }

        /**
         * Id 1 as STRUCT creates a fresh LEncryptedInputConnection that reads its own fields; all
         * else is skipped.
         */
        public void read(final TProtocol iprot)
                throws TException
        {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                if (field.type == TType.STOP)
                {
                    break;
                }
                switch (field.id)
                {
                    case 1: // ENCRYPTED_INPUT_CONNECTION
                        if (field.type == TType.STRUCT)
                        {
                            this.encryptedInputConnection = new LEncryptedInputConnection();
                            this.encryptedInputConnection.read(iprot);
                        }
                        else
                        {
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

            this.validate();
        }

        /**
         * Writes the nested struct only when present, then STOP.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            this.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (this.encryptedInputConnection != null)
            {
                oprot.writeFieldBegin(ENCRYPTED_INPUT_CONNECTION_FIELD_DESC);
                this.encryptedInputConnection.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Shows the nested struct's toString, or null.
         */
        @Override
        public String toString()
        {
            final StringBuffer sb = new StringBuffer(
                    "requestDedicatedInputConnection_args(");
            sb.append("encryptedInputConnection:");
            if (this.encryptedInputConnection == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.encryptedInputConnection);
            }
            sb.append(")");
            return sb.toString();
        }

        public void validate()
                throws TException
        {
        }

    }

    /**
     * Handler contract for the service. Processor calls these methods after decoding arguments,
     * and Client implements them by sending messages. Because it extends HeartbeatService.Iface,
     * an implementation must also provide that interface's methods.
     */
    public interface Iface
            extends HeartbeatService.Iface
    {
        /**
         * The client stub returns the reply's value and raises MISSING_RESULT when the reply holds
         * none, as happens when the handler returns null.
         */
        public LProtocolVersionInfo checkProtocolVersion(
                LProtocolVersionInfo VersionInfo) throws TException;

        public LStateEvent getCurrentServerState() throws TException;

        /**
         * Sent without waiting for a reply, so the caller learns nothing of the outcome; the three
         * ints travel as I32 fields.
         */
        public void startVoiceSearch(int sampleRate, int numChannels,
                int bitsPerSample) throws TException;

        public void stopVoiceSearch() throws TException;

        public void relayVoiceData(byte[] buffer) throws TException;

        /**
         * The processor marks the answer as present after the handler returns, so a normal reply
         * always carries the boolean.
         */
        public boolean checkKeyValidity(String dexterDeviceId, byte[] salt,
                byte[] saltedKeyHash) throws TException;

        /**
         * Both arrays are passed through to the handler as decoded; neither end checks their
         * lengths or presence.
         */
        public void relayEncryptedInputEvent(byte[] encryptedBytes,
                byte[] initVector) throws TException;

        public void requestDedicatedInputConnection(
                LEncryptedInputConnection encryptedInputConnection)
                throws TException;

        public void relayControl(LControlEvent lControlEvent)
                throws TException;

        public void relayClientModeChange(
                LClientStateChangeType changeType) throws TException;

        /**
         * startExchange and stopExchange are the only methods that declare LightningException. The
         * processor stores it in the result's e field, and the client rethrows it.
         */
        public String startExchange() throws LightningException, TException;

        public void stopExchange() throws LightningException, TException;

        /**
         * The handler's boolean is sent back as the result's success field and returned by the
         * client.
         */
        public boolean addListener(DeviceCallback callback) throws TException;

        public void removeListener(DeviceCallback callback) throws TException;

    }

    /**
     * Client stub. Each Iface method writes one CALL message on oprot_ and, for calls that return
     * a value or may fail, reads the matching reply from iprot_. Calls must not overlap on one
     * Client: seqid_ is bumped on every send, and the receive step accepts only that number.
     */
    public static class Client
            extends HeartbeatService.Client
            implements
            com.amazon.storm.lightning.services.Lightning.Iface,
            TServiceClient
    {
        /**
         * Builds clients for code that only knows TServiceClientFactory; its two methods mirror
         * the two constructors.
         */
        public static class Factory
                implements
                TServiceClientFactory<com.amazon.storm.lightning.services.Lightning.Client>
        {
            public Factory()
            {
            }

            @Override
            public com.amazon.storm.lightning.services.Lightning.Client getClient(
                    final TProtocol prot)
            {
                return new com.amazon.storm.lightning.services.Lightning.Client(
                        prot);
            }

            @Override
            public com.amazon.storm.lightning.services.Lightning.Client getClient(
                    final TProtocol iprot, final TProtocol oprot)
            {
                return new com.amazon.storm.lightning.services.Lightning.Client(
                        iprot, oprot);
            }
        }

        /**
         * Uses one protocol for both directions, as on a single duplex connection.
         */
        public Client(final TProtocol prot)
        {
            this(prot, prot);
        }

        /**
         * Separate input and output protocols are passed to the base client, which holds them as
         * iprot_ and oprot_.
         */
        public Client(final TProtocol iprot, final TProtocol oprot)
        {
            super(iprot, oprot);
        }

        /**
         * Send-only call: no reply is read, so a failure inside the server's handler is not
         * reported back here.
         */
        @Override
        public void requestDedicatedInputConnection(
                final LEncryptedInputConnection encryptedInputConnection)
                throws TException
        {
            this.send_requestDedicatedInputConnection(encryptedInputConnection);
        }

        public void send_requestDedicatedInputConnection(
                final LEncryptedInputConnection encryptedInputConnection)
                throws TException
        {
            // The pre-increment gives each call a new id. Example: if seqid_ is 4, this call is
            // sent as 5, and a later recv on this client would expect 5.
            this.oprot_.writeMessageBegin(new TMessage(
                    "requestDedicatedInputConnection", TMessageType.CALL,
                    ++this.seqid_));
            final requestDedicatedInputConnection_args args = new requestDedicatedInputConnection_args();
            args.setEncryptedInputConnection(encryptedInputConnection);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Pushes the buffered message through the transport so the server sees it now rather
            // than with a later call.
            this.oprot_.getTransport().flush();
        }

        /**
         * Send-only, like the other relay methods.
         */
        @Override
        public void relayEncryptedInputEvent(final byte[] encryptedBytes,
                final byte[] initVector)
                throws TException
        {
            // The arrays are written as given; null for either leaves that field off the wire.
            this.send_relayEncryptedInputEvent(encryptedBytes, initVector);
        }

        public void send_relayEncryptedInputEvent(
                final byte[] encryptedBytes, final byte[] initVector)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage(
                    "relayEncryptedInputEvent", TMessageType.CALL,
                    ++this.seqid_));
            final relayEncryptedInputEvent_args args = new relayEncryptedInputEvent_args();
            args.setEncryptedBytes(encryptedBytes);
            args.setInitVector(initVector);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Send-only; returns as soon as the message is flushed.
         */
        @Override
        public void relayControl(final LControlEvent lControlEvent)
                throws TException
        {
            this.send_relayControl(lControlEvent);
        }

        public void send_relayControl(final LControlEvent lControlEvent)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("relayControl",
                    TMessageType.CALL, ++this.seqid_));
            final relayControl_args args = new relayControl_args();
            args.setLControlEvent(lControlEvent);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Send-only; the enum goes out as its integer value.
         */
        @Override
        public void relayClientModeChange(
                final LClientStateChangeType changeType) throws TException
        {
            this.send_relayClientModeChange(changeType);
        }

        public void send_relayClientModeChange(
                final LClientStateChangeType changeType) throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("relayClientModeChange",
                    TMessageType.CALL, ++this.seqid_));
            final relayClientModeChange_args args = new relayClientModeChange_args();
            args.setChangeType(changeType);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Two steps that must stay in order: send writes the CALL, then recv blocks on the reply
         * for that same seqid_.
         */
        @Override
        public boolean checkKeyValidity(final String dexterDeviceId,
                final byte[] salt, final byte[] saltedKeyHash)
                throws TException
        {
            this.send_checkKeyValidity(dexterDeviceId, salt, saltedKeyHash);
            return this.recv_checkKeyValidity();
        }

        public void send_checkKeyValidity(final String dexterDeviceId,
                final byte[] salt, final byte[] saltedKeyHash)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("checkKeyValidity",
                    TMessageType.CALL, ++this.seqid_));
            final checkKeyValidity_args args = new checkKeyValidity_args();
            args.setDexterDeviceId(dexterDeviceId);
            args.setSalt(salt);
            args.setSaltedKeyHash(saltedKeyHash);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Reads the reply header. An EXCEPTION message is decoded and thrown as
         * TApplicationException; a sequence id mismatch is thrown as BAD_SEQUENCE_ID; otherwise
         * the result struct is read. Its value is returned only when its flag is set.
         */
        public boolean recv_checkKeyValidity()
                throws TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            // The server sends this when it could not process the call, for example an unknown
            // method name or arguments that failed to decode.
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                // Finishes the message before throwing, so the input stream is positioned at the
                // next message.
                this.iprot_.readMessageEnd();
                throw x;
            }
            // A different number means the reply answers some other call. Example: after sending
            // 7, a reply tagged 6 raises BAD_SEQUENCE_ID, and the result body is left unread.
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "checkKeyValidity failed: out of sequence response");
            }
            final checkKeyValidity_result result = new checkKeyValidity_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // The flag is what separates a real false from a reply that lacked the field.
            if (result.isSetSuccess())
            {
                return result.success;
            }
            throw new TApplicationException(
                    TApplicationException.MISSING_RESULT,
                    "checkKeyValidity failed: unknown result");
        }

        /**
         * Returns the server's string, or throws the LightningException that the server's handler
         * raised.
         */
        @Override
        public String startExchange()
                throws LightningException,
                TException
        {
            this.send_startExchange();
            return this.recv_startExchange();
        }

        public void send_startExchange()
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("startExchange",
                    TMessageType.CALL, ++this.seqid_));
            final startExchange_args args = new startExchange_args();
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Same header checks as the other receive methods, then success takes priority over e. If
         * neither field arrived, MISSING_RESULT is thrown.
         */
        public String recv_startExchange()
                throws LightningException,
                TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "startExchange failed: out of sequence response");
            }
            final startExchange_result result = new startExchange_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.isSetSuccess())
            {
                return result.success;
            }
            // Rethrows the server-side LightningException to the caller as a checked exception.
            if (result.e != null)
            {
                throw result.e;
            }
            throw new TApplicationException(
                    TApplicationException.MISSING_RESULT,
                    "startExchange failed: unknown result");
        }

        /**
         * Waits for the reply even though nothing is returned, because the reply may carry a
         * LightningException.
         */
        @Override
        public void stopExchange()
                throws LightningException,
                TException
        {
            this.send_stopExchange();
            this.recv_stopExchange();
        }

        public void send_stopExchange()
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("stopExchange",
                    TMessageType.CALL, ++this.seqid_));
            final stopExchange_args args = new stopExchange_args();
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * After the usual header checks, an e in the result is rethrown; an empty result means
         * success.
         */
        public void recv_stopExchange()
                throws LightningException,
                TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "stopExchange failed: out of sequence response");
            }
            final stopExchange_result result = new stopExchange_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.e != null)
            {
                throw result.e;
            }
            return;
        }

        /**
         * Sends the callback and blocks for the boolean reply.
         */
        @Override
        public boolean addListener(final DeviceCallback callback)
                throws TException
        {
            this.send_addListener(callback);
            return this.recv_addListener();
        }

        public void send_addListener(final DeviceCallback callback)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("addListener",
                    TMessageType.CALL, ++this.seqid_));
            final addListener_args args = new addListener_args();
            args.setCallback(callback);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Returns the boolean only when the result's flag shows it arrived; otherwise it throws
         * MISSING_RESULT.
         */
        public boolean recv_addListener()
                throws TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "addListener failed: out of sequence response");
            }
            final addListener_result result = new addListener_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.isSetSuccess())
            {
                return result.success;
            }
            throw new TApplicationException(
                    TApplicationException.MISSING_RESULT,
                    "addListener failed: unknown result");
        }

        /**
         * Waits for the empty reply, so the call returns only after the server's handler has run.
         */
        @Override
        public void removeListener(final DeviceCallback callback)
                throws TException
        {
            this.send_removeListener(callback);
            this.recv_removeListener();
        }

        public void send_removeListener(final DeviceCallback callback)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("removeListener",
                    TMessageType.CALL, ++this.seqid_));
            final removeListener_args args = new removeListener_args();
            args.setCallback(callback);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Reads the empty result only to consume it; after the header checks nothing is returned
         * or thrown.
         */
        public void recv_removeListener()
                throws TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "removeListener failed: out of sequence response");
            }
            final removeListener_result result = new removeListener_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            return;
        }

        /**
         * Round trip that returns the server's version info for the one passed in.
         */
        @Override
        public LProtocolVersionInfo checkProtocolVersion(
                final LProtocolVersionInfo VersionInfo)
                throws TException
        {
            this.send_checkProtocolVersion(VersionInfo);
            return this.recv_checkProtocolVersion();
        }

        public void send_checkProtocolVersion(
                final LProtocolVersionInfo VersionInfo)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("checkProtocolVersion",
                    TMessageType.CALL, ++this.seqid_));
            final checkProtocolVersion_args args = new checkProtocolVersion_args();
            args.setVersionInfo(VersionInfo);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * A null success in the reply is reported as MISSING_RESULT rather than returned as null.
         */
        public LProtocolVersionInfo recv_checkProtocolVersion()
                throws TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "checkProtocolVersion failed: out of sequence response");
            }
            final checkProtocolVersion_result result = new checkProtocolVersion_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.isSetSuccess())
            {
                return result.success;
            }
            throw new TApplicationException(
                    TApplicationException.MISSING_RESULT,
                    "checkProtocolVersion failed: unknown result");
        }

        /**
         * Round trip with no arguments that returns the server's LStateEvent.
         */
        @Override
        public LStateEvent getCurrentServerState()
                throws TException
        {
            this.send_getCurrentServerState();
            return this.recv_getCurrentServerState();
        }

        public void send_getCurrentServerState()
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage(
                    "getCurrentServerState", TMessageType.CALL,
                    ++this.seqid_));
            final getCurrentServerState_args args = new getCurrentServerState_args();
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Same checks as the other receive methods; a reply without the event raises
         * MISSING_RESULT.
         */
        public LStateEvent recv_getCurrentServerState()
                throws TException
        {
            final TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION)
            {
                final TApplicationException x = TApplicationException
                        .read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_)
            {
                throw new TApplicationException(
                        TApplicationException.BAD_SEQUENCE_ID,
                        "getCurrentServerState failed: out of sequence response");
            }
            final getCurrentServerState_result result = new getCurrentServerState_result();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.isSetSuccess())
            {
                return result.success;
            }
            throw new TApplicationException(
                    TApplicationException.MISSING_RESULT,
                    "getCurrentServerState failed: unknown result");
        }

        /**
         * Send-only: returns once the CALL is flushed, with no reply read.
         */
        @Override
        public void startVoiceSearch(final int sampleRate,
                final int numChannels, final int bitsPerSample)
                throws TException
        {
            this.send_startVoiceSearch(sampleRate, numChannels, bitsPerSample);
        }

        /**
         * The setters raise all three flags, although the struct's write sends all three values in
         * any case.
         */
        public void send_startVoiceSearch(final int sampleRate,
                final int numChannels, final int bitsPerSample)
                throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("startVoiceSearch",
                    TMessageType.CALL, ++this.seqid_));
            final startVoiceSearch_args args = new startVoiceSearch_args();
            args.setSampleRate(sampleRate);
            args.setNumChannels(numChannels);
            args.setBitsPerSample(bitsPerSample);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Send-only with an empty argument struct.
         */
        @Override
        public void stopVoiceSearch() throws TException
        {
            this.send_stopVoiceSearch();
        }

        public void send_stopVoiceSearch() throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("stopVoiceSearch",
                    TMessageType.CALL, ++this.seqid_));
            final stopVoiceSearch_args args = new stopVoiceSearch_args();
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        /**
         * Send-only; the buffer is written without copying.
         */
        @Override
        public void relayVoiceData(final byte[] buffer) throws TException
        {
            this.send_relayVoiceData(buffer);
        }

        public void send_relayVoiceData(final byte[] buffer) throws TException
        {
            this.oprot_.writeMessageBegin(new TMessage("relayVoiceData",
                    TMessageType.CALL, ++this.seqid_));
            final relayVoiceData_args args = new relayVoiceData_args();
            args.setBuffer(buffer);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }
    }

    /**
     * Server-side dispatcher. It reads one message per process() call, picks a handler object by
     * method name, and lets it decode the arguments, call the Iface and write any reply. The
     * methods of the base HeartbeatService processor are reached through the same dispatch table.
     */
    public static class Processor<I extends Iface>
            extends HeartbeatService.Processor
            implements TProcessor
    {
        /**
         * Registers fourteen handler objects under the method names that Client writes into each
         * TMessage, so a name must match exactly on both sides for a call to be dispatched.
         */
        public Processor(final Iface iface)
        {
            super(iface);
            this.iface_ = iface;
            processMap_.put("requestDedicatedInputConnection",
                    new requestDedicatedInputConnection());
            processMap_.put("relayEncryptedInputEvent",
                    new relayEncryptedInputEvent());
            processMap_.put("relayControl", new relayControl());
            processMap_.put("relayClientModeChange",
                    new relayClientModeChange());
            processMap_.put("checkKeyValidity", new checkKeyValidity());
            processMap_.put("startExchange", new startExchange());
            processMap_.put("stopExchange", new stopExchange());
            processMap_.put("addListener", new addListener());
            processMap_.put("removeListener", new removeListener());
            processMap_.put("checkProtocolVersion", new checkProtocolVersion());
            processMap_
                    .put("getCurrentServerState", new getCurrentServerState());
            processMap_.put("startVoiceSearch", new startVoiceSearch());
            processMap_.put("stopVoiceSearch", new stopVoiceSearch());
            processMap_.put("relayVoiceData", new relayVoiceData());
        }

        /**
         * Handler that every inner ProcessFunction reaches through Processor.this; set once in the
         * constructor.
         */
        private Iface iface_;

        /**
         * Reads the header and looks the name up in processMap_. An unknown name is answered with
         * an UNKNOWN_METHOD exception; a known one is passed to its function along with the
         * incoming seqid. The method returns true in both cases.
         */
        @Override
        public boolean process(final TProtocol iprot, final TProtocol oprot)
                throws TException
        {
            final TMessage msg = iprot.readMessageBegin();
            final ProcessFunction fn = processMap_.get(msg.name);
            if (fn == null)
            {
                // Consumes the unknown call's argument struct so the input is positioned at the
                // next message.
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                final TApplicationException x = new TApplicationException(
                        TApplicationException.UNKNOWN_METHOD,
                        "Invalid method name: '" + msg.name + "'");
                // Echoes the incoming name and seqid, so the client's sequence check accepts the
                // exception.
                oprot.writeMessageBegin(new TMessage(msg.name,
                        TMessageType.EXCEPTION, msg.seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
            else
            {
                fn.process(msg.seqid, iprot, oprot);
            }
            return true;
        }

        /**
         * Send-only call: after decoding, it calls the handler and writes nothing back.
         */
        private class requestDedicatedInputConnection
                implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final requestDedicatedInputConnection_args args = new requestDedicatedInputConnection_args();
                // Only TProtocolException is caught here; other decoding failures propagate out of
                // process().
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    // Closes the incoming message before writing the error, keeping the input
                    // aligned for the next message.
                    iprot.readMessageEnd();
                    // Reports the decoding failure as PROTOCOL_ERROR, carrying the message of the
                    // original exception.
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage(
                            "requestDedicatedInputConnection",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                // Any exception from the handler leaves this method, since no reply is built for
                // this call.
                Processor.this.iface_
                        .requestDedicatedInputConnection(args.encryptedInputConnection);
                return;
            }
        }

        /**
         * Decodes both byte arrays and passes them to the handler with no reply.
         */
        private class relayEncryptedInputEvent implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final relayEncryptedInputEvent_args args = new relayEncryptedInputEvent_args();
                try
                {
                    // A malformed argument struct is answered with a PROTOCOL_ERROR message under
                    // this method's name.
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage(
                            "relayEncryptedInputEvent", TMessageType.EXCEPTION,
                            seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                // The handler receives the arrays exactly as decoded, null for any field that did
                // not arrive.
                Processor.this.iface_.relayEncryptedInputEvent(
                        args.encryptedBytes, args.initVector);
                return;
            }
        }

        /**
         * Decodes one LControlEvent and forwards it to the handler without replying.
         */
        private class relayControl implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final relayControl_args args = new relayControl_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("relayControl",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                // The decoded event, possibly null, goes straight to the handler.
                Processor.this.iface_.relayControl(args.lControlEvent);
                return;
            }
        }

        /**
         * Decodes the enum argument and forwards it without replying.
         */
        private class relayClientModeChange implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final relayClientModeChange_args args = new relayClientModeChange_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage(
                            "relayClientModeChange", TMessageType.EXCEPTION,
                            seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                // A value that findByValue could not map arrives here as null.
                Processor.this.iface_.relayClientModeChange(args.changeType);
                return;
            }
        }

        /**
         * Decodes the three arguments, calls the handler and replies with its boolean. An
         * exception thrown by the handler is not caught, so no reply is written for it.
         */
        private class checkKeyValidity implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final checkKeyValidity_args args = new checkKeyValidity_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("checkKeyValidity",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final checkKeyValidity_result result = new checkKeyValidity_result();
                result.success = Processor.this.iface_.checkKeyValidity(
                        args.dexterDeviceId, args.salt, args.saltedKeyHash);
                // Raising the flag is required: result.write sends success only when the flag is
                // up, and the client treats a missing field as an unknown result.
                result.setSuccessIsSet(true);
                // The reply reuses the call's seqid so the client's sequence check passes.
                oprot.writeMessageBegin(new TMessage("checkKeyValidity",
                        TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Replies with the handler's string, or with a LightningException packed into the result.
         * Any other Throwable becomes an INTERNAL_ERROR exception message.
         */
        private class startExchange implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final startExchange_args args = new startExchange_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("startExchange",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final startExchange_result result = new startExchange_result();
                try
                {
                    // A null return leaves both result fields unset, which the client reports as
                    // an unknown result.
                    result.success = Processor.this.iface_.startExchange();
                }
                catch (final LightningException e)
                {
                    // The declared exception travels as a normal REPLY with e set, not as an
                    // EXCEPTION message.
                    result.e = e;
                }
                catch (final Throwable th)
                {
                    // The reply carries only a fixed text; the details of the Throwable are not
                    // sent to the client.
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.INTERNAL_ERROR,
                            "Internal error processing startExchange");
                    oprot.writeMessageBegin(new TMessage("startExchange",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                oprot.writeMessageBegin(new TMessage("startExchange",
                        TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Same shape as startExchange without a return value: an empty result on success, e on
         * LightningException, INTERNAL_ERROR on anything else.
         */
        private class stopExchange implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final stopExchange_args args = new stopExchange_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("stopExchange",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final stopExchange_result result = new stopExchange_result();
                try
                {
                    Processor.this.iface_.stopExchange();
                }
                catch (final LightningException e)
                {
                    // Stored so result.write sends it at id 1, where recv_stopExchange looks for
                    // it.
                    result.e = e;
                }
                catch (final Throwable th)
                {
                    // A generic message only; the caught Throwable is not included in the reply.
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.INTERNAL_ERROR,
                            "Internal error processing stopExchange");
                    oprot.writeMessageBegin(new TMessage("stopExchange",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                oprot.writeMessageBegin(new TMessage("stopExchange",
                        TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Calls the handler with the decoded callback and replies with its boolean. Handler
         * exceptions are not caught.
         */
        private class addListener implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final addListener_args args = new addListener_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("addListener",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final addListener_result result = new addListener_result();
                result.success = Processor.this.iface_
                        .addListener(args.callback);
                // Without this flag, result.write would leave success off the wire and the client
                // would throw MISSING_RESULT.
                result.setSuccessIsSet(true);
                oprot.writeMessageBegin(new TMessage("addListener",
                        TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Calls the handler and then sends an empty result, which is what unblocks the client's
         * receive step.
         */
        private class removeListener implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final removeListener_args args = new removeListener_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("removeListener",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final removeListener_result result = new removeListener_result();
                // Only a normal return reaches the reply below; an exception from the handler
                // leaves this method.
                Processor.this.iface_.removeListener(args.callback);
                oprot.writeMessageBegin(new TMessage("removeListener",
                        TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Replies with the handler's LProtocolVersionInfo. No flag is needed because presence is a
         * non-null reference, so a null return produces an empty result.
         */
        private class checkProtocolVersion implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final checkProtocolVersion_args args = new checkProtocolVersion_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage(
                            "checkProtocolVersion", TMessageType.EXCEPTION,
                            seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final checkProtocolVersion_result result = new checkProtocolVersion_result();
                // Whatever the handler returns is sent as is; the client turns a null into
                // MISSING_RESULT.
                result.success = Processor.this.iface_
                        .checkProtocolVersion(args.VersionInfo);
                oprot.writeMessageBegin(new TMessage("checkProtocolVersion",
                        TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Calls the handler with no arguments and replies with the LStateEvent it returns.
         */
        private class getCurrentServerState implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final getCurrentServerState_args args = new getCurrentServerState_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage(
                            "getCurrentServerState", TMessageType.EXCEPTION,
                            seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                final getCurrentServerState_result result = new getCurrentServerState_result();
                // A null return yields an empty result struct and an unknown-result error on the
                // client.
                result.success = Processor.this.iface_.getCurrentServerState();
                oprot.writeMessageBegin(new TMessage(
                        "getCurrentServerState", TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        /**
         * Decodes three ints and calls the handler without replying. Since the client always
         * writes all three, each value arrives; a field missing from another sender would be
         * passed as 0.
         */
        private class startVoiceSearch implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final startVoiceSearch_args args = new startVoiceSearch_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("startVoiceSearch",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                // The raw int values are handed over; the flags from read() are not consulted.
                Processor.this.iface_.startVoiceSearch(args.sampleRate,
                        args.numChannels, args.bitsPerSample);
                return;
            }
        }

        /**
         * Drains the empty argument struct, then calls the handler; no reply is written.
         */
        private class stopVoiceSearch implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final stopVoiceSearch_args args = new stopVoiceSearch_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("stopVoiceSearch",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                Processor.this.iface_.stopVoiceSearch();
                return;
            }
        }

        /**
         * Decodes the binary buffer and passes it to the handler; no reply is written.
         */
        private class relayVoiceData implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final relayVoiceData_args args = new relayVoiceData_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("relayVoiceData",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                iprot.readMessageEnd();
                // The handler receives the array decoded for this call, or null when the field did
                // not arrive.
                Processor.this.iface_.relayVoiceData(args.buffer);
                return;
            }
        }

    }
}
