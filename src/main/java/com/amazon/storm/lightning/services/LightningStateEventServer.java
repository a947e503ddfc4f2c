/*
 * Defines the relayStateEvent call over Apache Thrift and layers it on HeartbeatService, so one
 * client and one processor carry both calls. relayStateEvent_args wraps a single LStateEvent as
 * struct field 1. Client extends the heartbeat client: it writes a CALL message with the shared
 * seqid_ and flushes without waiting for any reply. Processor registers relayStateEvent in the
 * inherited processMap_, reads the arguments and hands the event to the Iface implementation.
 */
package com.amazon.storm.lightning.services;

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
 * The callback service that a client serves (sid amzn.lightning.se): the device relays state
 * events and heartbeats to it. Both calls are one-way.
 */
public class LightningStateEventServer
{
    /**
     * Arguments of relayStateEvent: one struct field, event, with id 1.
     */
    public static class relayStateEvent_args
            implements TBase, Serializable
    {
        private static final TStruct STRUCT_DESC      = new TStruct(
                                                              "relayStateEvent_args");

        /**
         * The (byte) 12 field type is Thrift's struct type, the same TType.STRUCT that read()
         * requires for id 1. If the two differed, the receiver would skip the event.
         */
        private static final TField  EVENT_FIELD_DESC = new TField(
                                                              "event",
                                                              (byte) 12,
                                                              (short) 1);

        /**
         * Public and nullable; isSetEvent() treats null as unset.
         */
        public LStateEvent           event;

        public relayStateEvent_args()
        {
        }

        /**
         * Builds a new LStateEvent from the other's event through its copy constructor; an unset
         * event stays null.
         */
        public relayStateEvent_args(final relayStateEvent_args other)
        {
            if (other.isSetEvent())
            {
                this.event = new LStateEvent(other.event);
            }
        }

        public relayStateEvent_args deepCopy()
        {
            return new relayStateEvent_args(this);
        }

        public void clear()
        {
            this.event = null;
        }

        public void setEvent(final LStateEvent event)
        {
            this.event = event;
        }

        public boolean isSetEvent()
        {
            return this.event != null;
        }

        /**
         * Objects of other classes are ordered by class name. For two args, TBaseHelper.compareTo
         * on the set flags puts an unset event before a set one, and the events themselves are
         * compared only when both are set.
         */
        public int compareTo(final Object otherObject)
        {
            if (!this.getClass().equals(otherObject.getClass()))
            {
                return this.getClass().getName()
                        .compareTo(otherObject.getClass().getName());
            }
            final relayStateEvent_args other = (relayStateEvent_args) otherObject;
            int lastComparison = TBaseHelper.compareTo(this.isSetEvent(),
                    other.isSetEvent());
            if (lastComparison == 0 && this.isSetEvent())
            {
                lastComparison = this.event.compareTo(other.event);
            }
            return lastComparison;
        }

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
                // Field 1 of struct type becomes a new event. Field 1 of another type, and every
                // other id, is skipped by its type, so unknown fields don't break the read, and
                // event may stay null.
                switch (field.id)
                {
                    case 1: // EVENT
                        if (field.type == TType.STRUCT)
                        {
                            this.event = new LStateEvent();
                            this.event.read(iprot);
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
        }

        /**
         * A null event is not written, and the handler then receives null.
         */
        public void write(final TProtocol oprot)
                throws TException
        {
            oprot.writeStructBegin(STRUCT_DESC);
            if (this.event != null)
            {
                oprot.writeFieldBegin(EVENT_FIELD_DESC);
                this.event.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public interface Iface
            extends HeartbeatService.Iface
    {
        public void relayStateEvent(LStateEvent event) throws TException;

    }

    public static class Client
            extends HeartbeatService.Client
            implements
            com.amazon.storm.lightning.services.LightningStateEventServer.Iface,
            TServiceClient
    {
        public static class Factory
                implements
                TServiceClientFactory<com.amazon.storm.lightning.services.LightningStateEventServer.Client>
        {
            public Factory()
            {
            }

            @Override
            public com.amazon.storm.lightning.services.LightningStateEventServer.Client getClient(
                    final TProtocol prot)
            {
                return new com.amazon.storm.lightning.services.LightningStateEventServer.Client(
                        prot);
            }

            @Override
            public com.amazon.storm.lightning.services.LightningStateEventServer.Client getClient(
                    final TProtocol iprot, final TProtocol oprot)
            {
                return new com.amazon.storm.lightning.services.LightningStateEventServer.Client(
                        iprot, oprot);
            }
        }

        public Client(final TProtocol prot)
        {
            this(prot, prot);
        }

        public Client(final TProtocol iprot, final TProtocol oprot)
        {
            // Both constructors end in HeartbeatService.Client, so this client uses the inherited
            // iprot_, oprot_ and seqid_. relayHeartbeat and relayStateEvent therefore number their
            // messages from one counter.
            super(iprot, oprot);
        }

        /**
         * Send-only. It returns after the flush without waiting for the client's handler.
         */
        @Override
        public void relayStateEvent(final LStateEvent event) throws TException
        {
            this.send_relayStateEvent(event);
        }

        public void send_relayStateEvent(final LStateEvent event)
                throws TException
        {
            // Example: on a new client, after one relayHeartbeat call this message carries seqid
            // 2, since both calls pre-increment the shared seqid_.
            this.oprot_.writeMessageBegin(new TMessage("relayStateEvent",
                    TMessageType.CALL, ++this.seqid_));
            final relayStateEvent_args args = new relayStateEvent_args();
            // A null event is passed through unchanged; write() then leaves out field 1.
            args.setEvent(event);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Without the flush the message may sit in the transport's buffer and never reach the
            // client.
            this.oprot_.getTransport().flush();
        }
    }

    /**
     * Serves relayStateEvent here and relayHeartbeat through HeartbeatService.Processor, whose
     * process() dispatches both.
     */
    public static class Processor<I extends Iface>
            extends HeartbeatService.Processor
            implements TProcessor
    {
        public Processor(final Iface iface)
        {
            // The parent constructor stores iface in its own private field and registers
            // relayHeartbeat, so the same object serves both methods.
            super(iface);
            this.iface_ = iface;
            // The key must equal the name that send_relayStateEvent writes in the message header.
            processMap_.put("relayStateEvent", new relayStateEvent());
        }

        /**
         * Held again here because the parent's iface_ is private; both fields refer to the same
         * object.
         */
        private Iface iface_;

        /**
         * Runs relayStateEvent with no reply on success.
         */
        private class relayStateEvent implements ProcessFunction
        {
            @Override
            public void process(final int seqid, final TProtocol iprot,
                    final TProtocol oprot)
                    throws TException
            {
                final relayStateEvent_args args = new relayStateEvent_args();
                try
                {
                    args.read(iprot);
                }
                catch (final TProtocolException e)
                {
                    // For a malformed argument struct, the message is closed and an EXCEPTION
                    // reply is written with PROTOCOL_ERROR and the caller's seqid. Other
                    // TExceptions from read() propagate.
                    iprot.readMessageEnd();
                    final TApplicationException x = new TApplicationException(
                            TApplicationException.PROTOCOL_ERROR,
                            e.getMessage());
                    oprot.writeMessageBegin(new TMessage("relayStateEvent",
                            TMessageType.EXCEPTION, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return;
                }
                // The implementation runs only after the message is fully consumed. args.event is
                // null when field 1 was absent or was not a struct.
                iprot.readMessageEnd();
                Processor.this.iface_.relayStateEvent(args.event);
            }
        }
    }
}
