// Stand-in for the WhisperLink SDK's Connection: in-process. A connection gets its own processor from
// the service served under the sid and talks to it in real Thrift binary messages both ways.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * A client of type C (implementing I) for the service with the description's sid. All devices share
 * the one in-process platform, so the device only names where the service would be.
 */
public class Connection<I, C extends TServiceClient> {
    private final Device device;
    private final String sid;
    private final TServiceClientFactory<C> factory;
    private C client;
    private Channel channel;

    public Connection(Device device, Description description, TServiceClientFactory<C> factory) {
        this.device = device;
        this.sid = description.sid;
        this.factory = factory;
    }

    /** Connects to the callback's service on the callback's device. */
    public Connection(DeviceCallback callback, TServiceClientFactory<C> factory) {
        this(callback.getDevice(), callback.getCallbackService(), factory);
    }

    /** Throws WPTException when no service is served under the sid. */
    @SuppressWarnings("unchecked")
    public synchronized I connect() throws TException {
        WPProcessor service = WPServer.getService(sid);
        if (service == null) {
            throw new WPTException("No service " + sid + " on device " + device);
        }
        close();
        channel = new Channel(service.createProcessor());
        client = factory.getClient(new TBinaryProtocol(channel));
        return (I) client;
    }

    /** The platform is in this process, so a connect never waits. */
    public I connect(int timeoutMs) throws TException {
        return connect();
    }

    public synchronized C getClient() {
        return client;
    }

    /** Later calls through the client throw TTransportException. */
    public synchronized void close() {
        if (channel != null) {
            channel.close();
        }
    }

    /**
     * The client's writes are buffered; flush runs the processor over them on the calling thread and
     * keeps its reply for the client's reads. One call at a time per connection.
     */
    private static final class Channel extends TTransport {
        private final TProcessor processor;
        private TMemoryBuffer request = new TMemoryBuffer(256);
        private TMemoryBuffer reply = new TMemoryBuffer(0);
        private volatile boolean open = true;

        Channel(TProcessor processor) {
            this.processor = processor;
        }

        public boolean isOpen() {
            return open;
        }

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public synchronized int read(byte[] buf, int off, int len) throws TTransportException {
            checkOpen();
            return reply.read(buf, off, len);
        }

        public synchronized void write(byte[] buf, int off, int len) throws TTransportException {
            checkOpen();
            request.write(buf, off, len);
        }

        /** A failure of the processor reaches the caller as a TTransportException (its cause kept). */
        public synchronized void flush() throws TTransportException {
            checkOpen();
            TMemoryBuffer call = request;
            request = new TMemoryBuffer(256);
            if (call.length() == 0) {
                return;
            }
            TMemoryBuffer answer = new TMemoryBuffer(256);
            try {
                processor.process(new TBinaryProtocol(call), new TBinaryProtocol(answer));
            } catch (TException | RuntimeException e) {
                TTransportException failure = new TTransportException("Service call failed: " + e);
                failure.initCause(e);
                throw failure;
            }
            reply = answer;
        }

        private void checkOpen() throws TTransportException {
            if (!open) {
                throw new TTransportException("Connection closed");
            }
        }
    }
}
