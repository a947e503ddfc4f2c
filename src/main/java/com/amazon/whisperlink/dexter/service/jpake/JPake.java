/*
 * Carries the three J-PAKE rounds over Thrift as request and reply calls. On the client, each
 * round is a send_ step that writes a CALL message with the next sequence number and flushes,
 * followed by a recv_ step that reads the reply, checks that it answers that call, and returns the
 * server's payload or throws. On the server, Processor reads the method name, finds a handler in a
 * map filled at construction, reads the args struct, calls the Iface implementation and writes a
 * REPLY or EXCEPTION message that echoes the caller's seqid. The _args and _result classes are the
 * envelopes that both sides serialize around the round payload structs.
 */
package com.amazon.whisperlink.dexter.service.jpake;

import java.io.Serializable;
import java.util.HashMap;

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
 * The J-PAKE service (sid amzn.jpake). In each round the client sends its payload and gets the
 * server's payload back. A JPakeException from the server's handler travels in the reply and is
 * thrown to the caller as the declared exception.
 */
public class JPake {
    /**
     * The contract that Processor calls on the server and that Client fulfils remotely. Each
     * method takes this side's payload for a round and returns the other side's payload for the
     * same round.
     */
    public interface Iface {
        public JPAKERound1Data sendRound1Payload(JPAKERound1Data data) throws JPakeException, TException;

        public JPAKERound2Data sendRound2Payload(JPAKERound2Data data) throws JPakeException, TException;

        public JPAKERound3Data sendRound3Payload(JPAKERound3Data data) throws JPakeException, TException;
    }

    /**
     * Calls share oprot_, iprot_ and seqid_ without any locking, so one Client must be used by one
     * thread at a time.
     */
    public static class Client implements Iface, TServiceClient {
        /**
         * Lets code that takes a TServiceClientFactory build clients. The one-argument form uses
         * the same protocol for reading and writing.
         */
        public static class Factory implements TServiceClientFactory<Client> {
            public Factory() {
            }

            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Replies are read from this protocol.
         */
        protected TProtocol iprot_;
        /**
         * Requests are written to this protocol.
         */
        protected TProtocol oprot_;
        /**
         * Starts at 0 and is incremented before each send, so the first call uses 1. recv_
         * compares the reply's seqid with the latest value.
         */
        protected int seqid_;

        /**
         * For a duplex transport where one protocol object both reads and writes.
         */
        public Client(TProtocol prot) {
            this(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        /**
         * Blocks until the reply arrives. send and recv must stay paired, because recv_ checks
         * against the seqid_ set by the most recent send.
         */
        public JPAKERound1Data sendRound1Payload(JPAKERound1Data data) throws JPakeException, TException {
            send_sendRound1Payload(data);
            return recv_sendRound1Payload();
        }

        public void send_sendRound1Payload(JPAKERound1Data data) throws TException {
            // Incrementing before building the message gives this call a fresh id, which recv_
            // checks later.
            oprot_.writeMessageBegin(new TMessage("sendRound1Payload", TMessageType.CALL, ++seqid_));
            sendRound1Payload_args args = new sendRound1Payload_args();
            args.data = data;
            args.write(oprot_);
            oprot_.writeMessageEnd();
            // Flushing pushes the buffered request onto the transport. Without it, a buffered
            // transport could hold the call while recv_ waits for a reply that never comes.
            oprot_.getTransport().flush();
        }

        public JPAKERound1Data recv_sendRound1Payload() throws JPakeException, TException {
            TMessage msg = iprot_.readMessageBegin();
            // Server-level failures (unknown method, unreadable args, handler error) arrive as an
            // EXCEPTION message. The message is read through readMessageEnd before the throw.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // Rejects a reply that answers a different call. For example, a send with seqid 3 that
            // gets a reply carrying 2 throws BAD_SEQUENCE_ID.
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                        "sendRound1Payload failed: out of sequence response");
            }
            sendRound1Payload_result result = new sendRound1Payload_result();
            result.read(iprot_);
            iprot_.readMessageEnd();
            // success is checked first. The server writes only one of success and e.
            if (result.success != null) {
                return result.success;
            }
            if (result.e != null) {
                // The JPakeException that the server's handler threw, read back from field 1 and
                // rethrown here as the declared exception.
                throw result.e;
            }
            // Reached when neither field is set, for example when the server's handler returned
            // null and the result was written with no fields.
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                    "sendRound1Payload failed: unknown result");
        }

        /**
         * Same send-then-receive pairing as round one, with the round-two structs.
         */
        public JPAKERound2Data sendRound2Payload(JPAKERound2Data data) throws JPakeException, TException {
            send_sendRound2Payload(data);
            return recv_sendRound2Payload();
        }

        public void send_sendRound2Payload(JPAKERound2Data data) throws TException {
            // Shares the seqid_ counter with the other rounds, so a call's id depends on every
            // call made before it on this Client.
            oprot_.writeMessageBegin(new TMessage("sendRound2Payload", TMessageType.CALL, ++seqid_));
            sendRound2Payload_args args = new sendRound2Payload_args();
            args.data = data;
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
        }

        /**
         * Reads the round-two reply and classifies it in the same order: EXCEPTION message,
         * sequence check, success, declared exception, missing result.
         */
        public JPAKERound2Data recv_sendRound2Payload() throws JPakeException, TException {
            TMessage msg = iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // Compares with the seqid_ just used by send_sendRound2Payload. Any other call sent in
            // between changes that value.
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                        "sendRound2Payload failed: out of sequence response");
            }
            sendRound2Payload_result result = new sendRound2Payload_result();
            result.read(iprot_);
            iprot_.readMessageEnd();
            // The result holds the server's JPAKERound2Data. It comes back through the reply, not
            // the argument.
            if (result.success != null) {
                return result.success;
            }
            if (result.e != null) {
                throw result.e;
            }
            // Thrown when the reply struct has neither a payload nor an exception.
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                    "sendRound2Payload failed: unknown result");
        }

        /**
         * The key-confirmation round uses the same pairing. It has to follow a matching send on
         * this Client for the seqid check to pass.
         */
        public JPAKERound3Data sendRound3Payload(JPAKERound3Data data) throws JPakeException, TException {
            send_sendRound3Payload(data);
            return recv_sendRound3Payload();
        }

        public void send_sendRound3Payload(JPAKERound3Data data) throws TException {
            // Builds the CALL message with the name the server's processMap_ uses for round three.
            oprot_.writeMessageBegin(new TMessage("sendRound3Payload", TMessageType.CALL, ++seqid_));
            sendRound3Payload_args args = new sendRound3Payload_args();
            args.data = data;
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
        }

        /**
         * Reads the reply to round three. A TApplicationException here comes from the server's
         * dispatcher, not from the handler's declared exception.
         */
        public JPAKERound3Data recv_sendRound3Payload() throws JPakeException, TException {
            TMessage msg = iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // An out-of-order reply fails here before its body is parsed.
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                        "sendRound3Payload failed: out of sequence response");
            }
            sendRound3Payload_result result = new sendRound3Payload_result();
            result.read(iprot_);
            iprot_.readMessageEnd();
            // Returns the server's JPAKERound3Data to the caller.
            if (result.success != null) {
                return result.success;
            }
            if (result.e != null) {
                throw result.e;
            }
            // Thrown when the server's handler returned null, since its result then holds neither
            // field.
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                    "sendRound3Payload failed: unknown result");
        }
    }

    /**
     * Server-side dispatcher: looks up the message name and runs the matching ProcessFunction.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        /**
         * One implementation per method. Each reads its own args, calls the handler and writes its
         * own reply.
         */
        protected static interface ProcessFunction {
            public void process(int seqid, TProtocol iprot, TProtocol oprot) throws TException;
        }

        /**
         * The handler that carries out the rounds. It is shared by every call this Processor
         * handles.
         */
        private final I iface_;
        /**
         * Keyed by the method name from the message header. The constructor fills it, and because
         * it is protected, subclasses can add or replace entries.
         */
        protected final HashMap<String, ProcessFunction> processMap_ = new HashMap<String, ProcessFunction>();

        /**
         * The keys here must match the names the Client writes in its CALL messages, or calls are
         * answered with UNKNOWN_METHOD.
         */
        public Processor(I iface) {
            iface_ = iface;
            processMap_.put("sendRound1Payload", new sendRound1Payload());
            processMap_.put("sendRound2Payload", new sendRound2Payload());
            processMap_.put("sendRound3Payload", new sendRound3Payload());
        }

        /**
         * Always returns true, even for an unknown method, since an error reply has already been
         * written in that case. Transport errors from reading or writing propagate as TException.
         */
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            // Lookup is by exact name, so a name that differs only in case is treated as unknown.
            ProcessFunction fn = processMap_.get(msg.name);
            if (fn == null) {
                // The unknown call's arguments are skipped, and the error reply carries the
                // caller's name and seqid.
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                        "Invalid method name: '" + msg.name + "'");
                writeException(oprot, msg.name, msg.seqid, x);
                return true;
            }
            // The handler reads the rest of the message itself, from the args struct through
            // readMessageEnd.
            fn.process(msg.seqid, iprot, oprot);
            return true;
        }

        /**
         * Used for every failure reply. Typing the message as EXCEPTION makes the client's recv_
         * read a TApplicationException in place of a result struct.
         */
        private static void writeException(TProtocol oprot, String name, int seqid, TApplicationException x)
                throws TException {
            // Echoes the caller's seqid so that the client's sequence check accepts the error
            // reply.
            oprot.writeMessageBegin(new TMessage(name, TMessageType.EXCEPTION, seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
        }

        private class sendRound1Payload implements ProcessFunction {
            /**
             * Read args, end the message, call the handler, then reply. The message end has to be
             * read before replying so the input stream sits at the next message.
             */
            public void process(int seqid, TProtocol iprot, TProtocol oprot) throws TException {
                sendRound1Payload_args args = new sendRound1Payload_args();
                try {
                    // A malformed args struct gets a PROTOCOL_ERROR reply carrying the parser's
                    // message, and the handler is not called.
                    args.read(iprot);
                } catch (TProtocolException e) {
                    // Ends the request message on the input side before the error reply is
                    // written.
                    iprot.readMessageEnd();
                    writeException(oprot, "sendRound1Payload", seqid,
                            new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage()));
                    return;
                }
                // The args are fully read before the handler runs, so the handler never touches
                // the protocol.
                iprot.readMessageEnd();
                sendRound1Payload_result result = new sendRound1Payload_result();
                try {
                    // The handler's return value goes into success. If it returns null, success
                    // stays null and the client throws MISSING_RESULT.
                    result.success = iface_.sendRound1Payload(args.data);
                } catch (JPakeException e) {
                    // A declared JPakeException counts as a normal reply. It goes into the result
                    // as field 1, and the client rethrows it. This catch has to come before the
                    // Throwable catch.
                    result.e = e;
                } catch (Throwable th) {
                    writeException(oprot, "sendRound1Payload", seqid,
                            new TApplicationException(TApplicationException.INTERNAL_ERROR,
                                    "Internal error processing sendRound1Payload"));
                    return;
                }
                // The reply echoes the request seqid, which lets the client's sequence check pass.
                oprot.writeMessageBegin(new TMessage("sendRound1Payload", TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                // Flushes so the client's blocking recv_ gets the reply.
                oprot.getTransport().flush();
            }
        }

        private class sendRound2Payload implements ProcessFunction {
            public void process(int seqid, TProtocol iprot, TProtocol oprot) throws TException {
                // Same steps as round one, with the round-two args and result.
                sendRound2Payload_args args = new sendRound2Payload_args();
                try {
                    args.read(iprot);
                } catch (TProtocolException e) {
                    iprot.readMessageEnd();
                    writeException(oprot, "sendRound2Payload", seqid,
                            new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage()));
                    return;
                }
                iprot.readMessageEnd();
                sendRound2Payload_result result = new sendRound2Payload_result();
                try {
                    // Passes the JPAKERound2Data argument and stores the server's JPAKERound2Data
                    // as success.
                    result.success = iface_.sendRound2Payload(args.data);
                } catch (JPakeException e) {
                    result.e = e;
                } catch (Throwable th) {
                    // Error replies for round two use the same seqid echo as the success reply
                    // below.
                    writeException(oprot, "sendRound2Payload", seqid,
                            new TApplicationException(TApplicationException.INTERNAL_ERROR,
                                    "Internal error processing sendRound2Payload"));
                    return;
                }
                // A REPLY message that carries either the payload or the declared exception.
                oprot.writeMessageBegin(new TMessage("sendRound2Payload", TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            }
        }

        private class sendRound3Payload implements ProcessFunction {
            public void process(int seqid, TProtocol iprot, TProtocol oprot) throws TException {
                // Same steps for the key-confirmation round.
                sendRound3Payload_args args = new sendRound3Payload_args();
                try {
                    args.read(iprot);
                } catch (TProtocolException e) {
                    iprot.readMessageEnd();
                    writeException(oprot, "sendRound3Payload", seqid,
                            new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage()));
                    return;
                }
                iprot.readMessageEnd();
                sendRound3Payload_result result = new sendRound3Payload_result();
                try {
                    // The handler's round-three answer. A null return becomes MISSING_RESULT on
                    // the client.
                    result.success = iface_.sendRound3Payload(args.data);
                } catch (JPakeException e) {
                    // A JPakeException raised during key confirmation goes back to the client as
                    // field 1.
                    result.e = e;
                } catch (Throwable th) {
                    writeException(oprot, "sendRound3Payload", seqid,
                            new TApplicationException(TApplicationException.INTERNAL_ERROR,
                                    "Internal error processing sendRound3Payload"));
                    return;
                }
                // Named sendRound3Payload so the reply's name matches the call.
                oprot.writeMessageBegin(new TMessage("sendRound3Payload", TMessageType.REPLY, seqid));
                result.write(oprot);
                oprot.writeMessageEnd();
                // Makes the round-three reply visible to the waiting client.
                oprot.getTransport().flush();
            }
        }
    }

    /**
     * Arguments of sendRound1Payload: one struct field, data, with id 1.
     */
    public static class sendRound1Payload_args implements TBase, Serializable {
        /**
         * Passed to writeStructBegin. read does not check the incoming struct name.
         */
        private static final TStruct STRUCT_DESC = new TStruct("sendRound1Payload_args");
        /**
         * Id 1 must match between Client and Processor, since read ignores any other id.
         */
        private static final TField DATA_FIELD_DESC = new TField("data", TType.STRUCT, (short) 1);
        /**
         * Null when the caller passed null or the field was missing on the wire. Processor passes
         * it to the handler as it is.
         */
        public JPAKERound1Data data;

        public sendRound1Payload_args() {
        }

        /**
         * Copies data through JPAKERound1Data's copy constructor instead of sharing the reference.
         */
        public sendRound1Payload_args(sendRound1Payload_args other) {
            if (other.data != null) {
                this.data = new JPAKERound1Data(other.data);
            }
        }

        public sendRound1Payload_args deepCopy() {
            return new sendRound1Payload_args(this);
        }

        public void clear() {
            this.data = null;
        }

        /**
         * Orders envelopes of other classes by class name. For two args objects, an unset data
         * sorts before a set one.
         */
        public int compareTo(Object otherObject) {
            if (!getClass().equals(otherObject.getClass())) {
                return getClass().getName().compareTo(otherObject.getClass().getName());
            }
            sendRound1Payload_args other = (sendRound1Payload_args) otherObject;
            // TBaseHelper puts false before true, so unset data against set data gives a negative
            // result.
            int lastComparison = TBaseHelper.compareTo(this.data != null, other.data != null);
            // When both are unset, lastComparison is 0 and is returned. Only when both are set
            // does the comparison go on to data's compareTo.
            return lastComparison != 0 || this.data == null ? lastComparison : this.data.compareTo(other.data);
        }

        /**
         * Field 1 becomes data, other fields are skipped, and the loop ends at STOP.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Id and type must both match. A repeated id 1 replaces data with a fresh
                // instance, so the last one wins.
                if (field.id == 1 && field.type == TType.STRUCT) {
                    this.data = new JPAKERound1Data();
                    this.data.read(iprot);
                } else {
                    // Unknown or mistyped fields are skipped so the outer message stays readable.
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Null data writes an args struct with only STOP, which the server reads as null data and
         * passes to the handler.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(STRUCT_DESC);
            if (this.data != null) {
                oprot.writeFieldBegin(DATA_FIELD_DESC);
                this.data.write(oprot);
                oprot.writeFieldEnd();
            }
            // The STOP marker is what ends the read loop on the other side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result of sendRound1Payload: the server's payload as success (id 0), or the declared
     * exception e (id 1). Only one of them is written.
     */
    public static class sendRound1Payload_result implements TBase, Serializable {
        /**
         * Passed to writeStructBegin for the reply body.
         */
        private static final TStruct STRUCT_DESC = new TStruct("sendRound1Payload_result");
        /**
         * Id 0 holds the return value.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        /**
         * Id 1 holds the declared exception.
         */
        private static final TField E_FIELD_DESC = new TField("e", TType.STRUCT, (short) 1);
        public JPAKERound1Data success;
        /**
         * Null unless the handler threw JPakeException or a reply carrying field 1 was read.
         */
        public JPakeException e;

        public sendRound1Payload_result() {
        }

        /**
         * Copies each non-null field through its own copy constructor. Null fields stay null.
         */
        public sendRound1Payload_result(sendRound1Payload_result other) {
            if (other.success != null) {
                this.success = new JPAKERound1Data(other.success);
            }
            if (other.e != null) {
                this.e = new JPakeException(other.e);
            }
        }

        public sendRound1Payload_result deepCopy() {
            return new sendRound1Payload_result(this);
        }

        public void clear() {
            this.success = null;
            this.e = null;
        }

        /**
         * Compares success first and e second. In each, unset sorts before set.
         */
        public int compareTo(Object otherObject) {
            if (!getClass().equals(otherObject.getClass())) {
                return getClass().getName().compareTo(otherObject.getClass().getName());
            }
            sendRound1Payload_result other = (sendRound1Payload_result) otherObject;
            int lastComparison = TBaseHelper.compareTo(this.success != null, other.success != null);
            // The assignment inside the condition keeps the success comparison, so a difference
            // there decides the order before e is looked at.
            if (lastComparison != 0 || this.success != null && (lastComparison = this.success.compareTo(other.success)) != 0) {
                return lastComparison;
            }
            lastComparison = TBaseHelper.compareTo(this.e != null, other.e != null);
            // When both e fields are null, 0 is returned.
            return lastComparison != 0 || this.e == null ? lastComparison : this.e.compareTo(other.e);
        }

        /**
         * The client reads this after the REPLY header. Which field is set tells recv_ whether to
         * return or throw.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // If a stream holds both ids, both fields get set. The client then returns
                // success, since it checks success first.
                if (field.id == 0 && field.type == TType.STRUCT) {
                    this.success = new JPAKERound1Data();
                    this.success.read(iprot);
                } else if (field.id == 1 && field.type == TType.STRUCT) {
                    // The exception is built empty and then filled from the wire.
                    this.e = new JPakeException();
                    this.e.read(iprot);
                } else {
                    // Other ids are skipped, so a reply with extra fields can still be read.
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes at most one field. The server fills only one of them for each call.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(STRUCT_DESC);
            // Because this is an else-if, when both fields are set only success is written and e
            // is dropped.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            } else if (this.e != null) {
                oprot.writeFieldBegin(E_FIELD_DESC);
                this.e.write(oprot);
                oprot.writeFieldEnd();
            }
            // With neither field set, only STOP is written, and the client reports MISSING_RESULT.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Arguments of sendRound2Payload: one struct field, data, with id 1.
     */
    public static class sendRound2Payload_args implements TBase, Serializable {
        private static final TStruct STRUCT_DESC = new TStruct("sendRound2Payload_args");
        private static final TField DATA_FIELD_DESC = new TField("data", TType.STRUCT, (short) 1);
        /**
         * Holds the payload of the second round. Null when absent on the wire.
         */
        public JPAKERound2Data data;

        public sendRound2Payload_args() {
        }

        /**
         * Gives the copy its own JPAKERound2Data, whose list is copied in turn.
         */
        public sendRound2Payload_args(sendRound2Payload_args other) {
            if (other.data != null) {
                this.data = new JPAKERound2Data(other.data);
            }
        }

        public sendRound2Payload_args deepCopy() {
            return new sendRound2Payload_args(this);
        }

        public void clear() {
            this.data = null;
        }

        public int compareTo(Object otherObject) {
            if (!getClass().equals(otherObject.getClass())) {
                return getClass().getName().compareTo(otherObject.getClass().getName());
            }
            sendRound2Payload_args other = (sendRound2Payload_args) otherObject;
            // An unset data sorts first. If both are set, the order comes from
            // JPAKERound2Data.compareTo.
            int lastComparison = TBaseHelper.compareTo(this.data != null, other.data != null);
            return lastComparison != 0 || this.data == null ? lastComparison : this.data.compareTo(other.data);
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Only id 1 with type STRUCT is read as the round-two payload.
                if (field.id == 1 && field.type == TType.STRUCT) {
                    this.data = new JPAKERound2Data();
                    this.data.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(STRUCT_DESC);
            // An unset data writes only STOP.
            if (this.data != null) {
                oprot.writeFieldBegin(DATA_FIELD_DESC);
                this.data.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result of sendRound2Payload: the server's payload as success (id 0), or the declared
     * exception e (id 1). Only one of them is written.
     */
    public static class sendRound2Payload_result implements TBase, Serializable {
        private static final TStruct STRUCT_DESC = new TStruct("sendRound2Payload_result");
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        private static final TField E_FIELD_DESC = new TField("e", TType.STRUCT, (short) 1);
        /**
         * The server's second-round payload, returned by recv_sendRound2Payload.
         */
        public JPAKERound2Data success;
        public JPakeException e;

        public sendRound2Payload_result() {
        }

        /**
         * The payload is copied through JPAKERound2Data's copy constructor and the exception
         * through JPakeException's.
         */
        public sendRound2Payload_result(sendRound2Payload_result other) {
            if (other.success != null) {
                this.success = new JPAKERound2Data(other.success);
            }
            if (other.e != null) {
                this.e = new JPakeException(other.e);
            }
        }

        public sendRound2Payload_result deepCopy() {
            return new sendRound2Payload_result(this);
        }

        public void clear() {
            this.success = null;
            this.e = null;
        }

        public int compareTo(Object otherObject) {
            if (!getClass().equals(otherObject.getClass())) {
                return getClass().getName().compareTo(otherObject.getClass().getName());
            }
            sendRound2Payload_result other = (sendRound2Payload_result) otherObject;
            // success decides the order first, and e only when the success fields compare equal.
            int lastComparison = TBaseHelper.compareTo(this.success != null, other.success != null);
            if (lastComparison != 0 || this.success != null && (lastComparison = this.success.compareTo(other.success)) != 0) {
                return lastComparison;
            }
            lastComparison = TBaseHelper.compareTo(this.e != null, other.e != null);
            return lastComparison != 0 || this.e == null ? lastComparison : this.e.compareTo(other.e);
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Id 0 is read as a JPAKERound2Data and id 1 as the exception.
                if (field.id == 0 && field.type == TType.STRUCT) {
                    this.success = new JPAKERound2Data();
                    this.success.read(iprot);
                } else if (field.id == 1 && field.type == TType.STRUCT) {
                    this.e = new JPakeException();
                    this.e.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(STRUCT_DESC);
            // success takes priority over e when both are set.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            } else if (this.e != null) {
                oprot.writeFieldBegin(E_FIELD_DESC);
                this.e.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Arguments of sendRound3Payload: one struct field, data, with id 1.
     */
    public static class sendRound3Payload_args implements TBase, Serializable {
        private static final TStruct STRUCT_DESC = new TStruct("sendRound3Payload_args");
        private static final TField DATA_FIELD_DESC = new TField("data", TType.STRUCT, (short) 1);
        /**
         * Holds the key-confirmation payload. Null when absent on the wire.
         */
        public JPAKERound3Data data;

        public sendRound3Payload_args() {
        }

        /**
         * Gives the copy its own JPAKERound3Data, whose String fields are shared.
         */
        public sendRound3Payload_args(sendRound3Payload_args other) {
            if (other.data != null) {
                this.data = new JPAKERound3Data(other.data);
            }
        }

        public sendRound3Payload_args deepCopy() {
            return new sendRound3Payload_args(this);
        }

        public void clear() {
            this.data = null;
        }

        public int compareTo(Object otherObject) {
            if (!getClass().equals(otherObject.getClass())) {
                return getClass().getName().compareTo(otherObject.getClass().getName());
            }
            sendRound3Payload_args other = (sendRound3Payload_args) otherObject;
            // Presence decides first. If both are set, the order comes from
            // JPAKERound3Data.compareTo.
            int lastComparison = TBaseHelper.compareTo(this.data != null, other.data != null);
            return lastComparison != 0 || this.data == null ? lastComparison : this.data.compareTo(other.data);
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Only id 1 with type STRUCT is read as the round-three payload. Other fields are
                // skipped.
                if (field.id == 1 && field.type == TType.STRUCT) {
                    this.data = new JPAKERound3Data();
                    this.data.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(STRUCT_DESC);
            // An unset data leaves the args struct with only STOP.
            if (this.data != null) {
                oprot.writeFieldBegin(DATA_FIELD_DESC);
                this.data.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result of sendRound3Payload: the server's payload as success (id 0), or the declared
     * exception e (id 1). Only one of them is written.
     */
    public static class sendRound3Payload_result implements TBase, Serializable {
        private static final TStruct STRUCT_DESC = new TStruct("sendRound3Payload_result");
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        private static final TField E_FIELD_DESC = new TField("e", TType.STRUCT, (short) 1);
        /**
         * The server's round-three answer, returned by recv_sendRound3Payload.
         */
        public JPAKERound3Data success;
        public JPakeException e;

        public sendRound3Payload_result() {
        }

        /**
         * Copies each non-null field through its own copy constructor.
         */
        public sendRound3Payload_result(sendRound3Payload_result other) {
            if (other.success != null) {
                this.success = new JPAKERound3Data(other.success);
            }
            if (other.e != null) {
                this.e = new JPakeException(other.e);
            }
        }

        public sendRound3Payload_result deepCopy() {
            return new sendRound3Payload_result(this);
        }

        public void clear() {
            this.success = null;
            this.e = null;
        }

        public int compareTo(Object otherObject) {
            if (!getClass().equals(otherObject.getClass())) {
                return getClass().getName().compareTo(otherObject.getClass().getName());
            }
            sendRound3Payload_result other = (sendRound3Payload_result) otherObject;
            // Unset before set for success, and only then for e.
            int lastComparison = TBaseHelper.compareTo(this.success != null, other.success != null);
            if (lastComparison != 0 || this.success != null && (lastComparison = this.success.compareTo(other.success)) != 0) {
                return lastComparison;
            }
            lastComparison = TBaseHelper.compareTo(this.e != null, other.e != null);
            return lastComparison != 0 || this.e == null ? lastComparison : this.e.compareTo(other.e);
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Id 0 fills success and id 1 fills e. A reply carrying both sets both.
                if (field.id == 0 && field.type == TType.STRUCT) {
                    this.success = new JPAKERound3Data();
                    this.success.read(iprot);
                } else if (field.id == 1 && field.type == TType.STRUCT) {
                    this.e = new JPakeException();
                    this.e.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(STRUCT_DESC);
            // At most one field is written, and success wins when both are set.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            } else if (this.e != null) {
                oprot.writeFieldBegin(E_FIELD_DESC);
                this.e.write(oprot);
                oprot.writeFieldEnd();
            }
            // STOP ends the result struct, so a reply with neither field turns into MISSING_RESULT
            // on the client.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
