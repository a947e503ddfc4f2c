/*
 * Sends state events and heartbeats to a client device over a WhisperLink Thrift connection to the
 * Lightning state-event service. Each call is forwarded to the connected service when it exists,
 * and the connection stays open until stop closes it.
 */
package com.amazon.storm.lightning.services;

import android.util.Log;

import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.util.Connection;

import org.apache.thrift.TException;

public class StateEventClient implements LightningStateEventServer.Iface {
    private static final String TAG = "LS:StateEventClient";
    private static final boolean DEBUG_MODE = false;
    private final Device mClientDevice;
    private LightningStateEventServer.Iface _service = null;
    private Connection<LightningStateEventServer.Iface, LightningStateEventServer.Client> _connection;

    /**
     * A connect failure is only logged here, leaving _service null, so relayStateEvent then just
     * logs and relayHeartbeat does nothing.
     */
    public StateEventClient(Device clientDevice) throws TException {
        mClientDevice = clientDevice;
        final int WHISPERLINK_TIMEOUT_IN_MILLISEC = 10000;
        try {
            Description clientDescription = new Description();
            clientDescription.sid = LightningConstants.LIGHTNING_STATEEVENT_SERVICEID;
            // The service description is marked hidden.
            clientDescription.accessLevel = AccessLevel.HIDDEN.getValue();
            _connection = new Connection<LightningStateEventServer.Iface, LightningStateEventServer.Client>(clientDevice,
                    clientDescription, new LightningStateEventServer.Client.Factory());
            _service = _connection.connect(WHISPERLINK_TIMEOUT_IN_MILLISEC);
        } catch (TException ex) {
            Log.e(TAG, "Connection connect failed", ex);
        }
    }

    /**
     * Unlike the device constructor, a connect failure here propagates to the caller. A null
     * callback leaves the device null.
     */
    public StateEventClient(DeviceCallback clientCallback) throws TException {
        mClientDevice = clientCallback != null ? clientCallback.getDevice() : null;
        final int WHISPERLINK_TIMEOUT_IN_MILLISEC = 10000;
        _connection = new Connection<LightningStateEventServer.Iface, LightningStateEventServer.Client>(
                clientCallback, new LightningStateEventServer.Client.Factory());
        _service = _connection.connect(WHISPERLINK_TIMEOUT_IN_MILLISEC);
    }

    public void stop() {
        if (_connection != null) {
            _connection.close();
        }
    }

    @Override
    public void relayStateEvent(LStateEvent event) throws TException {
        if (_service != null) {
            _service.relayStateEvent(event);
        } else {
            Log.e(TAG, "relayStateEvent: Broken Connection!");
        }

    }

    @Override
    public void relayHeartbeat() {
        try {
            if (_service != null) {
                _service.relayHeartbeat();
            }
        } catch (TException e) {
            Log.e(TAG, "relayHeartbeat: Broken Connection!", e);
        }
    }

    public Device getDevice() {
        return mClientDevice;
    }
}
