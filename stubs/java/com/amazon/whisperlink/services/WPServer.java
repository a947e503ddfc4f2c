// Stand-in for the WhisperLink SDK's WPServer. The platform is in this process: one registry of
// served services by sid, which Connection looks up.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Registrar;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/** Serves its processors: start registers each one and publishes it under its sid; stop takes them down. */
public class WPServer {
    private static final String TAG = "WPServer";
    private static final List<String> TRANSPORTS = Arrays.asList("inproc");
    private static final Map<String, WPProcessor> SERVED = new ConcurrentHashMap<String, WPProcessor>();

    static {
        WPProcessor registrar = new RegistrarService();
        SERVED.put(registrar.getDescription().sid, registrar);
    }

    private final WPProcessor[] processors;

    public WPServer(WPProcessor[] processors) {
        this.processors = processors;
    }

    /** The service served under sid, or null. */
    public static WPProcessor getService(String sid) {
        return sid == null ? null : SERVED.get(sid);
    }

    /** Each processor registers through the platform's registrar, is then served, then told onServerStart. */
    public synchronized void start() throws TException {
        Connection<Registrar.Iface, Registrar.Client> reg = WhisperLinkUtil.getRegistrarConnection();
        Registrar.Iface registrar = reg.connect();
        try {
            for (WPProcessor processor : processors) {
                processor.register(registrar, TRANSPORTS);
                SERVED.put(processor.getDescription().sid, processor);
            }
        } finally {
            reg.close();
        }
        for (WPProcessor processor : processors) {
            processor.onServerStart();
        }
    }

    /** Stops serving the processors (a sid since taken over by another one stays), then onServerStop. */
    public synchronized void stop() {
        for (WPProcessor processor : processors) {
            SERVED.remove(processor.getDescription().sid, processor);
            processor.onServerStop();
        }
    }

    /** The platform's registrar, served like any other service. */
    private static class RegistrarService extends DefaultService implements Registrar.Iface {
        @SuppressWarnings("deprecation")
        RegistrarService() {
            super(WhisperLinkUtil.REGISTRAR_SID);
        }

        public Description registerService(Description description, List<String> supportedTransports) {
            Log.info(TAG, "registerService " + description + " on " + supportedTransports);
            return description;
        }

        public TProcessor createProcessor() {
            return new Registrar.Processor(this);
        }

        public Object getProcessorImpl() {
            return this;
        }

        public void onServerStart() {
        }

        public void onServerStop() {
        }
    }
}
