// Stand-in for Android's android.net.LocalServerSocket, which Robolectric leaves unimplemented
// ("socket not created"): a Robolectric shadow that listens on a real Unix-domain socket of the host
// (ShadowLocalSocket says where its names live). Registered in robolectric.properties.
package com.amazon.storm.lightning.shadows;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    private Path path;
    private ServerSocketChannel channel;

    @Implementation
    protected void __constructor__(String name) throws IOException {
        path = ShadowLocalSocket.pathOf(new LocalSocketAddress(name));
        path.toFile().deleteOnExit();
        channel = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        channel.bind(UnixDomainSocketAddress.of(path)); // a name in use fails, as on Android
    }

    /** Blocks until a client connects; fails once the server is closed. */
    @Implementation
    protected LocalSocket accept() throws IOException {
        SocketChannel accepted = channel.accept();
        LocalSocket socket = new LocalSocket();
        ((ShadowLocalSocket) Shadow.extract(socket)).channel = accepted;
        return socket;
    }

    @Implementation
    protected void close() throws IOException {
        channel.close();
        // Android puts a server's name in the abstract namespace, which leaves no file; this stub
        // has a socket file and deletes it here.
        Files.deleteIfExists(path);
    }
}
