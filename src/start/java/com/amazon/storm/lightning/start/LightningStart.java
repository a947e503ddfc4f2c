/*
 * Boots LightningWPServer inside Robolectric and checks that it answers. After the service is
 * created and started and the main looper has run, a Connection to sid amzn.lightning calls
 * checkProtocolVersion and prints the reply. The connection is then closed and the service
 * destroyed, in that order.
 */
package com.amazon.storm.lightning.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.storm.lightning.services.LProtocolVersionInfo;
import com.amazon.storm.lightning.services.Lightning;
import com.amazon.storm.lightning.services.LightningWPServer;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.util.Connection;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: Android's part and no more. Robolectric builds the Application and the LightningWPServer
 * service from the manifest, creates and starts it, and runs the main looper, so the service binds the
 * WhisperLink stand-in and registers amzn.lightning. Run with: mvn -q test -Dtest=LightningStart
 */
@RunWith(RobolectricTestRunner.class)
public class LightningStart {
    @Test
    public void start() throws Exception {
        // Android's crypto providers include BouncyCastle; the JVM's do not.
        Security.addProvider(new BouncyCastleProvider());
        // The controller runs the service's onCreate and onStartCommand, and is kept so that the
        // same instance can be destroyed at the end.
        ServiceController<LightningWPServer> service =
                Robolectric.buildService(LightningWPServer.class).create().startCommand(0, 1);
        // The looper must be idled before connecting, so that the work the start posted, including
        // the registration, has run.
        shadowOf(Looper.getMainLooper()).idle();

        Description lightning = new Description();
        lightning.sid = "amzn.lightning";
        // The service is found by its sid alone; the Device passed in is freshly constructed with
        // no fields set.
        Connection<Lightning.Iface, Lightning.Client> connection = new Connection<Lightning.Iface, Lightning.Client>(
                new Device(), lightning, new Lightning.Client.Factory());
        // The request is an empty LProtocolVersionInfo, and the server's answer is what gets
        // printed.
        LProtocolVersionInfo version = connection.connect().checkProtocolVersion(new LProtocolVersionInfo());
        System.out.println("Lightning server registered " + lightning.sid + ", serving " + version);
        connection.close();

        // Runs the service's onDestroy, so it shuts down before the test returns.
        service.destroy();
        System.out.println("Lightning server stopped");
    }
}
