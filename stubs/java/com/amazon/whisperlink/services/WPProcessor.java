// Stand-in for the WhisperLink SDK's WPProcessor: what a WPServer and a Connection need of a service.
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Registrar;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public interface WPProcessor {
    /** The service as registered; its sid is where it is served. */
    Description getDescription();

    /** A new processor for one connection. */
    TProcessor createProcessor();

    void register(Registrar.Iface registrar, List<String> supportedTransports) throws TException;

    void onServerStart();

    void onServerStop();
}
