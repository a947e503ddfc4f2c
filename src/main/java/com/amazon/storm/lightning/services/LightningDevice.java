package com.amazon.storm.lightning.services;

import android.content.Context;
import android.util.Log;

import com.amazon.storm.lightning.common.metrics.MetricsDeviceInfo;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.services.DefaultService;

import java.util.concurrent.ExecutorService;

import org.apache.thrift.TException;

/**
 * The LightningDevice class is the implementation of the network interface to the
 * running Lightning server.  It doesn't do much, besides passing each call on to the
 * LightningDeviceActualMgr, which does the real work.
 *
 */
public class LightningDevice implements Lightning.Iface {

    private static final String TAG = "LS:LightningDevice";

    /**
     * Client identity starts null until a control event carries an installation UUID.
     */
    private static final boolean DEBUG_MODE = false;

    // The init data handed to the LightningDeviceActualMgr on every call.
    private final LightningDeviceActual.InitData deviceInitData;

    /**
     * Constructor for LightningDevice.  Just packages up the passed-in localized stuff into
     * an init data object that the LightningDeviceActual can deal with.
     * @param c android context reference
     * @param defaultService reference to the DefaultService
     * @param metricsThreadPool reference to the metrics thread pool, for queuing metrics data
     * @param buellerDeviceInfo device info used to send in metrics messages
     * @param tutorial the tutorial manager
     */
    public LightningDevice(Context c, DefaultService defaultService,
            ExecutorService metricsThreadPool, MetricsDeviceInfo buellerDeviceInfo,
            LightningTutorialManager tutorial) {

        // This single object is handed to the manager on every call, so values that relayControl
        // records are seen by all later calls on this instance.
        deviceInitData = new LightningDeviceActual.InitData();

        deviceInitData.context = c;
        deviceInitData.buellerDeviceInfo = buellerDeviceInfo;
        deviceInitData.clientUuid = null;
        deviceInitData.clientAppVersion = null;
        deviceInitData.metricsThreadpool = metricsThreadPool;
        deviceInitData.tutorialManager = tutorial;
        deviceInitData.defaultService = defaultService;
    }

    /**
     * LightningDevice function to handle a relayed control event.  This mainly means
     * transferring it over to the Actual code.
     * @param lControlEvent the simple message, encoded as a LControlEvent from the client.
     */
    @Override
    public void relayControl(LControlEvent lControlEvent) throws TException {

        // Pull the client UUID out of the event and save it for later logging usage
        if (lControlEvent.isSetInstallationUuid()) {
            // These are overwritten only when the event has an installation UUID. An event without
            // one leaves the earlier client's UUID and version in place. The version is replaced
            // together with the UUID, even if it was not sent.
            deviceInitData.clientUuid = lControlEvent.getInstallationUuid();
            deviceInitData.clientAppVersion = lControlEvent.getAppVersion();

            Log.i(TAG, "relayControl() - clientFriendlyName: "
                    + lControlEvent.getFriendlyName() + ", " +
                    "clientAppVersion: " + deviceInitData.clientAppVersion);
        }

        // The event is forwarded whether or not it carried a UUID.
        LightningDeviceActualMgr.relayControl(lControlEvent, deviceInitData);
    }

    /**
     * LightningDevice function to start the exchange/channel setup.
     *
     * @throws LightningException
     */
    @Override
    public String startExchange() throws LightningException, TException {
        return LightningDeviceActualMgr.startExchange(deviceInitData);
    }

    /**
     * LightningDevice function to stop the exchange/channel.
     *
     * @throws LightningException
     */
    @Override
    public void stopExchange() throws LightningException, TException {
        LightningDeviceActualMgr.stopExchange(deviceInitData);
    }

    /**
     * LightningDevice function to relay an encrypted input event.
     */
    @Override
    public void relayEncryptedInputEvent(byte[] encryptedBytes, byte[] initVector)
            throws TException {
        LightningDeviceActualMgr.relayEncryptedInputEvent(
                encryptedBytes, initVector, deviceInitData);
    }

    /**
     * LightningDevice function to check the validity of the provided connection key.
     * The real work is done in the Actual code.
     */
    @Override
    public boolean checkKeyValidity(String dexterDeviceId, byte[] salt, byte[] saltedKeyHash)
            throws TException {
        // The connection key is not checked here. The salt and hash go to the manager, along with
        // the client identity last recorded by relayControl.
        return LightningDeviceActualMgr.checkKeyValidity(
                dexterDeviceId, salt, saltedKeyHash, deviceInitData);
    }

    /**
     * LightningDevice function to relay a client state change signal for the device.
     */
    @Override
    public void relayClientModeChange(LClientStateChangeType changeType)
            throws TException {
        LightningDeviceActualMgr.relayClientModeChange(
                changeType, deviceInitData);
    }

    // Whisperlink service event reporting callbacks

    @Override
    public boolean addListener(DeviceCallback callback) throws TException {
        // Listeners are registered through the same shared init data, so the manager receives the
        // client identity known at the time of the call.
        return LightningDeviceActualMgr.addListener(callback, deviceInitData);
    }

    @Override
    public void removeListener(DeviceCallback callback) throws TException {
        LightningDeviceActualMgr.removeListener(callback, deviceInitData);
    }

    @Override
    public LProtocolVersionInfo checkProtocolVersion(LProtocolVersionInfo incoming) {
        // Returns the server's default protocol version info; the incoming info is not examined.
        LProtocolVersionInfo serverInfo = new LProtocolVersionInfo();

        // Each field is passed back through its setter with the value a new instance already
        // holds. The reply therefore carries the server's defaults, never values from incoming.
        serverInfo.setMajorVersion(serverInfo.majorVersion);
        serverInfo.setMinorVersion(serverInfo.minorVersion);
        serverInfo.setSubVersion(serverInfo.subVersion);
        serverInfo.setVersionString(serverInfo.versionString);
        // This fixed marker identifies the reply as coming from this class.
        serverInfo.setQueryExtra("Query of LightningDevice");
        return serverInfo;
    }

    /**
     * LightningDevice function to handle a request of a dedicated input channel.
     * @throws TException
     */
    @Override
    public void requestDedicatedInputConnection(
            LEncryptedInputConnection encryptedConnection)
            throws TException {
        LightningDeviceActualMgr.requestDedicatedInputConnection(
                encryptedConnection, deviceInitData);
    }

    /**
     * LightningDevice function to query the current state of the server, as far as the
     * Lightning protocol is concerned.
     */
    @Override
    public LStateEvent getCurrentServerState() throws TException {

        // The state returned is whatever the manager builds. This class adds nothing to it.
        return LightningDeviceActualMgr.getCurrentServerState(deviceInitData);
    }

    /**
     * LightningDevice function to handle a request to start voice recognition.
     */
    @Override
    public void startVoiceSearch(int sampleRate, int numChannels, int bitsPerSample)
            throws TException {
        // The audio format values are passed through unchecked.
        LightningDeviceActualMgr.startVoiceSearch(
                deviceInitData, sampleRate, numChannels, bitsPerSample);
    }

    /**
     * LightningDevice function to handle a request to stop voice recognition.
     */
    @Override
    public void stopVoiceSearch() throws TException {
        LightningDeviceActualMgr.stopVoiceSearch(deviceInitData);
    }

    @Override
    public void relayVoiceData(byte[] buffer) throws TException {
        LightningDeviceActualMgr.relayVoiceData(deviceInitData, buffer);
    }

    @Override
    public void relayHeartbeat() throws TException {
        LightningDeviceActualMgr.relayHeartbeat(deviceInitData);
    }
}
