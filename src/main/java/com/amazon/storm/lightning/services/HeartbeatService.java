/*
 * Implements the relayHeartbeat call over Apache Thrift in three parts that other services build
 * on. relayHeartbeat_args is the empty argument struct. Client writes a CALL message and flushes
 * without reading anything back. Processor reads a message header, looks up the method name in
 * processMap_ and runs the matching function. Derived clients reuse the protocols and seqid_ held
 * here, and derived processors register more names in the same map, so one process() call
 * dispatches every method of the combined service.
 */
package com.amazon.storm.lightning.services;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBase;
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
 * Base service of Lightning and LightningStateEventServer: relayHeartbeat tells the other side
 * that this one is still alive. Like the other relay calls it is one-way, so no reply is sent.
 */
public class HeartbeatService
{
    /**
     * Arguments of relayHeartbeat. There are no fields.
     */
    public static class relayHeartbeat_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC = new TStruct(
                                                         "relayHeartbeat_args");

        public relayHeartbeat_args()
        {
        }

        /**
         * Nothing to copy, as the struct has no fields.
         */
        public relayHeartbeat_args(final relayHeartbeat_args other)
        {
        }

        public relayHeartbeat_args deepCopy()
        {
            return new relayHeartbeat_args(this);
        }

        public void clear()
        {
        }

        /**
         * Objects of other classes are ordered by class name. Two relayHeartbeat_args always
         * compare equal, since there are no fields. A null argument throws NullPointerException
         * from getClass().
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            return 0;
        }

        /**
         * Every incoming field is skipped.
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
                // Skipping by the field's declared type consumes its whole value, nested structs
                // included, so the reader stays aligned for the next field and for readMessageEnd.
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(final TProtocol oprot)
                throws TException
        {
            // Writes an empty struct: only the STOP marker between begin and end, which read() on
            // the other side accepts.
            oprot.writeStructBegin(STRUCT_DESC);
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public interface Iface
    {
        public void relayHeartbeat() throws TException;

    }

    /**
     * Holds the protocols and the sequence id that the clients of the derived services share.
     */
    public static class Client
            implements Iface, TServiceClient
    {
        public static class Factory
                implements
                TServiceClientFactory<com.amazon.storm.lightning.services.HeartbeatService.Client>
        {
            public Factory()
            {
            }

            @Override
            public com.amazon.storm.lightning.services.HeartbeatService.Client getClient(
                    final TProtocol prot)
            {
                return new com.amazon.storm.lightning.services.HeartbeatService.Client(
                        prot);
            }

            @Override
            public com.amazon.storm.lightning.services.HeartbeatService.Client getClient(
                    final TProtocol iprot, final TProtocol oprot)
            {
                return new com.amazon.storm.lightning.services.HeartbeatService.Client(
                        iprot, oprot);
            }
        }

        /**
         * Protected so that subclasses such as LightningStateEventServer.Client write through the
         * same protocols and keep one seqid_ sequence across all their methods.
         */
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Starts at 0 and is pre-incremented on each call, so the first message carries 1. It
         * wraps to a negative value after Integer.MAX_VALUE.
         */
        protected int       seqid_;

        public Client(final TProtocol prot)
        {
            // One protocol serves both directions; this client never reads from it, since its only
            // call is send-only.
            this(prot, prot);
        }

        public Client(final TProtocol iprot, final TProtocol oprot)
        {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        @Override
        public TProtocol getInputProtocol()
        {
            return this.iprot_;
        }

        @Override
        public TProtocol getOutputProtocol()
        {
            return this.oprot_;
        }

        /**
         * Send-only. It returns after the flush without waiting for the other side.
         */
        @Override
        public void relayHeartbeat() throws TException
        {
            this.send_relayHeartbeat();
        }

        public void send_relayHeartbeat() throws TException
        {
            // The order is fixed: message header, args struct, message end, then flush. Without
            // the flush the bytes may stay in the transport's buffer.
            this.oprot_.writeMessageBegin(new TMessage("relayHeartbeat",
                    TMessageType.CALL, ++this.seqid_));
            final relayHeartbeat_args args = new relayHeartbeat_args();
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }
    }

    /**
     * Server-side dispatcher. Derived processors add their methods to processMap_.
     */
    public static class Processor
            implements TProcessor
    {
        /**
         * Registers relayHeartbeat in processMap_, which is already initialised before this body
         * runs. A derived constructor calls this first and then adds its own names.
         */
        public Processor(final Iface iface)
        {
            this.iface_ = iface;
            processMap_.put("relayHeartbeat", new relayHeartbeat());
        }

        protected static interface ProcessFunction
        {
            public void process(int seqid, TProtocol iprot, TProtocol oprot)
                    throws TException;
        }

        private Iface iface_;

        /**
         * Keyed by the method name from the message header, which must match the string each
         * Client writes.
         */
        protected final HashMap<String, ProcessFunction> processMap_ = new HashMap<String, ProcessFunction>();

        @Override
        public boolean process(final TProtocol iprot, final TProtocol oprot)
                throws TException
        {
            final TMessage msg = iprot.readMessageBegin();
            // Only the header has been read at this point; the function that is found reads the
            // arguments and calls readMessageEnd.
            final ProcessFunction fn = processMap_.get(msg.name);
            // An unknown method's arguments are skipped, and the error reply carries the
            // caller's name and seqid.
            if (fn == null)
            {
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                final TApplicationException x = new TApplicationException(
                        TApplicationException.UNKNOWN_METHOD,
                        "Invalid method name: '" + msg.name + "'");
                oprot.writeMessageBegin(new TMessage(msg.name,
                        TMessageType.EXCEPTION, msg.seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
            else
            {
                // Exceptions from the function, including those thrown by the service
                // implementation, propagate to the caller of process().
                fn.process(msg.seqid, iprot, oprot);
            }
            // Always true, whether or not the method was known; a failing transport shows up as a
            // thrown TException instead.
            return true;
        }

        /**
         * Runs relayHeartbeat with no reply on success.
         */
        private class relayHeartbeat implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final relayHeartbeat_args args = new relayHeartbeat_args();
                try
                {
                    // Only a TProtocolException gets an error reply; other TExceptions propagate
                    // out of process().
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    // The message is closed before the reply so that the input ends at a message
                    // boundary. The reply reuses the caller's seqid so the other side can match
                    // it.
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("relayHeartbeat",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                // The message is fully consumed before the implementation runs, and nothing is
                // written afterwards, since the call is one-way.
                iprot.readMessageEnd();
                Processor.this.iface_.relayHeartbeat();
            }
        }
    }
}
