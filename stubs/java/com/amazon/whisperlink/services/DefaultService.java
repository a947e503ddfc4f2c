// Stand-in for the WhisperLink SDK's DefaultService: only the members this project calls or overrides.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Registrar;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/** A service named by its description; register keeps the description the registrar returns. */
public abstract class DefaultService implements WPProcessor {
    protected Description description;

    /** @deprecated kept for services named by their sid alone. */
    @Deprecated
    public DefaultService(String sid) {
        this.description = new Description();
        this.description.sid = sid;
    }

    public Description getDescription() {
        return description;
    }

    public abstract TProcessor createProcessor();

    public abstract Object getProcessorImpl();

    public abstract void onServerStart();

    public abstract void onServerStop();

    public void register(Registrar.Iface registrar, List<String> supportedTransports) throws TException {
        description = registrar.registerService(description, supportedTransports);
    }
}
