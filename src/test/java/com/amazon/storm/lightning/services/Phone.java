/*
 * Plays the phone side against the running service. Each Phone opens a Thrift client to
 * amzn.lightning on the TV device. It can serve its own LightningStateEventServer processor, so
 * the server's state events and heartbeats land in its queue and counter. It can also pair by
 * J-PAKE to obtain the key it encrypts input with. Static helpers start the service under
 * Robolectric, run the main looper, read the PIN from started activities, serialise and encrypt
 * Thrift structs, and read or clear the uinput log. startService must run before a Phone is built,
 * since the constructor connects at once, and pair must run before encrypt(struct).
 */
package com.amazon.storm.lightning.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.amazon.storm.lightning.common.security.LightningSecurityClient;
import com.amazon.whisperlink.dexter.service.jpake.JPakeClient;
import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TMemoryBuffer;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * A phone played by a test: it serves its own LightningStateEventServer callback on the WhisperLink
 * stand-in, connects to amzn.lightning with Lightning.Client and pairs with JPakeClient.
 */
public class Phone extends DefaultService implements LightningStateEventServer.Iface {
    /**
     * Serves as installation uuid, device uuid and suffix of the callback service id, so all three
     * match in the server's records.
     */
    public final String uuid;
    /**
     * Filled by relayStateEvent on the callback server's threads; tests poll it with a timeout.
     */
    public final BlockingQueue<LStateEvent> stateEvents = new LinkedBlockingQueue<LStateEvent>();
    public final AtomicInteger heartbeats = new AtomicInteger();
    /**
     * Replaced by reconnect, so callers read this field again rather than keep an old proxy.
     */
    public Lightning.Iface lightning;
    /**
     * Null until pair() sets it.
     */
    public LightningSecurityClient security;
    /**
     * Kept so reconnect opens a new client over the same route.
     */
    private final Connection<Lightning.Iface, Lightning.Client> connection;
    /**
     * Null until serveCallback; stopCallback does nothing before then.
     */
    private WPServer callbackServer;

    /** Starts the service as the start does: created from the manifest, the main looper run. */
    public static ServiceController<LightningWPServer> startService() {
        // Adds the BouncyCastle provider only when absent, since every test's setup calls this.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        ServiceController<LightningWPServer> service = Robolectric.buildService(LightningWPServer.class).create();
        // create() starts the service, and idling the main looper then runs what it posted.
        idle();
        return service;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @SuppressWarnings("deprecation")
    public Phone(String uuid) throws TException {
        super("amzn.lightning.se." + uuid);
        this.uuid = uuid;
        description.accessLevel = AccessLevel.HIDDEN.getValue();
        Description lightningService = new Description();
        lightningService.sid = "amzn.lightning";
        connection = new Connection<Lightning.Iface, Lightning.Client>(new Device("TV", "tv"), lightningService,
                new Lightning.Client.Factory());
        // Connects at construction, so the service must already be running.
        lightning = connection.connect();
    }

    /** A new connection of the same phone, as after a reconnect. */
    public void reconnect() throws TException {
        lightning = connection.connect();
    }

    /** Serves this phone's callback service, so the server can reach it. */
    public Phone serveCallback() throws TException {
        // Serves this object through its createProcessor; the description in callback() points the
        // server here.
        callbackServer = WhisperLinkUtil.createDefaultServer(new WPProcessor[]{this});
        callbackServer.start();
        return this;
    }

    public DeviceCallback callback() {
        DeviceCallback callback = new DeviceCallback();
        callback.device = new Device("Phone " + uuid, uuid);
        // Copies this service's description, whose sid ends with the uuid, so the server calls
        // back into the processor served above.
        callback.callbackService = new Description(description);
        return callback;
    }

    /** relayControl with this phone's installation uuid, app version and friendly name. */
    public void control() throws TException {
        LControlEvent control = new LControlEvent();
        control.setInstallationUuid(uuid);
        control.setAppVersion("2.0");
        control.setFriendlyName("Phone " + uuid);
        lightning.relayControl(control);
    }

    /** The extras of the PIN screen that the last startExchange asked for. */
    public static String shownPin() {
        Intent shown = shadowOf(app()).getNextStartedActivity();
        // Skips and consumes other started activities. Each call removes what it reads, so a
        // second call finds a PIN only after another exchange.
        while (shown != null && !"com.amazon.storm.lightning.tutorial.authentication.SHOW".equals(shown.getAction())) {
            shown = shadowOf(app()).getNextStartedActivity();
        }
        return shown == null ? null : shown.getStringExtra(LightningDeviceActual.PIN_INTENT_EXTRA_KEY);
    }

    /** Pairs: control, startExchange, J-PAKE with the shown PIN; the phone keeps the key it derived. */
    public byte[] pair() throws Exception {
        control();
        String serverId = lightning.startExchange();
        JPakeClient jpake = new JPakeClient();
        jpake.start(new Device("TV", "tv"), shownPin(), "phone-" + uuid, serverId);
        byte[] key = Base64.decode(jpake.getKey(), Base64.DEFAULT);
        // Named tv-of- plus the uuid, so the phone's stored copy of the key is kept apart from the
        // one the server keeps under the bare uuid in the same test application.
        security = new LightningSecurityClient(app(), "tv-of-" + uuid);
        security.initEncrypt(key);
        return key;
    }

    /** Serialises a struct with TBinaryProtocol and encrypts it with the phone's key. */
    public LightningSecurityClient.EncryptionResult encrypt(TBase<?, ?> struct) throws TException {
        return encrypt(security, struct);
    }

    /** Serialises a struct with TBinaryProtocol and encrypts it with the given key holder. */
    public static LightningSecurityClient.EncryptionResult encrypt(LightningSecurityClient security,
            TBase<?, ?> struct) throws TException {
        return security.encrypt(serialize(struct));
    }

    /** A struct's TBinaryProtocol bytes. */
    public static byte[] serialize(TBase<?, ?> struct) throws TException {
        TMemoryBuffer buffer = new TMemoryBuffer(64);
        struct.write(new TBinaryProtocol(buffer));
        // The buffer's array can be longer than what was written, so only length() bytes are
        // copied.
        byte[] bytes = new byte[buffer.length()];
        System.arraycopy(buffer.getArray(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    /** Lines the uinput stand-in wrote since the log was last cleared. */
    public static String uinputLog() throws Exception {
        // Requires LIGHTNING_UINPUT_LOG to be set. A missing file reads as empty, which is the
        // state right after clearUinputLog.
        Path log = Paths.get(System.getenv("LIGHTNING_UINPUT_LOG"));
        return Files.exists(log) ? new String(Files.readAllBytes(log), StandardCharsets.UTF_8) : "";
    }

    public static void clearUinputLog() throws Exception {
        Files.deleteIfExists(Paths.get(System.getenv("LIGHTNING_UINPUT_LOG")));
    }

    public void stopCallback() {
        if (callbackServer != null) {
            callbackServer.stop();
        }
    }

    // The phone's LightningStateEventServer.
    public void relayStateEvent(LStateEvent event) {
        stateEvents.add(event);
    }

    public void relayHeartbeat() {
        heartbeats.incrementAndGet();
    }

    public TProcessor createProcessor() {
        // Routes the server's relayStateEvent and relayHeartbeat calls to this object.
        return new LightningStateEventServer.Processor<Phone>(this);
    }

    public Object getProcessorImpl() {
        return this;
    }

    public void onServerStart() {
    }

    public void onServerStop() {
    }
}
