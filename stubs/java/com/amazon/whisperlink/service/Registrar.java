// Stand-in for the WhisperLink SDK's Registrar Thrift service: only registerService, with its client
// and processor, speaking real Thrift messages.
package com.amazon.whisperlink.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class Registrar {
    private static final String REGISTER_SERVICE = "registerService";
    // registerService_args {1: Description description, 2: list<string> supportedTransports}
    private static final TStruct ARGS_DESC = new TStruct("registerService_args");
    private static final TField DESCRIPTION_FIELD_DESC = new TField("description", TType.STRUCT, (short) 1);
    private static final TField TRANSPORTS_FIELD_DESC = new TField("supportedTransports", TType.LIST, (short) 2);
    // registerService_result {0: Description success}
    private static final TStruct RESULT_DESC = new TStruct("registerService_result");
    private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);

    public interface Iface {
        /** Registers the service and returns its description as registered. */
        public Description registerService(Description description, List<String> supportedTransports)
                throws TException;
    }

    /** One caller at a time, like every generated client. */
    public static class Client implements Iface, TServiceClient {
        public static class Factory implements TServiceClientFactory<Client> {
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        protected TProtocol iprot_;
        protected TProtocol oprot_;
        protected int seqid_;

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

        public Description registerService(Description description, List<String> supportedTransports)
                throws TException {
            oprot_.writeMessageBegin(new TMessage(REGISTER_SERVICE, TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(ARGS_DESC);
            if (description != null) {
                oprot_.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                description.write(oprot_);
                oprot_.writeFieldEnd();
            }
            if (supportedTransports != null) {
                oprot_.writeFieldBegin(TRANSPORTS_FIELD_DESC);
                oprot_.writeListBegin(new TList(TType.STRING, supportedTransports.size()));
                for (String transport : supportedTransports) {
                    oprot_.writeString(transport);
                }
                oprot_.writeListEnd();
                oprot_.writeFieldEnd();
            }
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();

            TMessage msg = iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
                        "registerService failed: out of sequence response");
            }
            Description success = null;
            iprot_.readStructBegin();
            for (TField field = iprot_.readFieldBegin(); field.type != TType.STOP; field = iprot_.readFieldBegin()) {
                if (field.id == 0 && field.type == TType.STRUCT) {
                    success = new Description();
                    success.read(iprot_);
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
                iprot_.readFieldEnd();
            }
            iprot_.readStructEnd();
            iprot_.readMessageEnd();
            if (success == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT,
                        "registerService failed: unknown result");
            }
            return success;
        }
    }

    /** Serves one message per process call; an unknown method gets an UNKNOWN_METHOD error reply. */
    public static class Processor implements TProcessor {
        private final Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            if (!REGISTER_SERVICE.equals(msg.name)) {
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                        "Invalid method name: '" + msg.name + "'").write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            Description description = null;
            List<String> transports = null;
            // A malformed argument struct makes a TProtocolException leave process here with no
            // reply written, whereas a Thrift-generated processor catches it and sends the caller
            // an EXCEPTION message carrying a PROTOCOL_ERROR TApplicationException.
            iprot.readStructBegin();
            for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.STRUCT) {
                    description = new Description();
                    description.read(iprot);
                } else if (field.id == 2 && field.type == TType.LIST) {
                    TList list = iprot.readListBegin();
                    transports = new ArrayList<String>(list.size);
                    for (int i = 0; i < list.size; i++) {
                        transports.add(iprot.readString());
                    }
                    iprot.readListEnd();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            iprot.readMessageEnd();

            Description success = iface_.registerService(description, transports);
            oprot.writeMessageBegin(new TMessage(REGISTER_SERVICE, TMessageType.REPLY, msg.seqid));
            oprot.writeStructBegin(RESULT_DESC);
            if (success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
    }
}
