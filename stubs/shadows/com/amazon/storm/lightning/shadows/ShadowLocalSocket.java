// Stand-in for Android's android.net.LocalSocket, which Robolectric leaves unimplemented: a
// Robolectric shadow over a real Unix-domain socket of the host. A name of the abstract or reserved
// namespace becomes a socket file in a temporary folder of this run; a file-system name is its path.
// Registered in robolectric.properties.
package com.amazon.storm.lightning.shadows;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    private static final Path NAMES;

    static {
        try {
            NAMES = Files.createTempDirectory("lsock");
            NAMES.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    SocketChannel channel;

    static Path pathOf(LocalSocketAddress address) {
        return address.getNamespace() == LocalSocketAddress.Namespace.FILESYSTEM
                ? Paths.get(address.getName()) : NAMES.resolve(address.getName());
    }

    /** Fails when no server listens on the name, as on Android. */
    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        if (channel != null) {
            throw new IOException("already connected");
        }
        SocketChannel connecting = SocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            connecting.connect(UnixDomainSocketAddress.of(pathOf(endpoint)));
        } catch (IOException e) {
            connecting.close();
            throw e;
        }
        channel = connecting;
    }

    @Implementation
    protected boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    // The streams use the channel directly, so a blocked read does not hold up a write. Closing
    // either stream closes the socket, as on Android.
    @Implementation
    protected InputStream getInputStream() throws IOException {
        // Each call here makes a new stream, and none checks for a channel first; Android returns
        // the same stream on every call and throws IOException while no socket is created.
        return new InputStream() {
            // available is not overridden, so it always gives 0; Android's stream reports the
            // bytes waiting.
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] bytes, int offset, int length) throws IOException {
                return length == 0 ? 0 : channel.read(ByteBuffer.wrap(bytes, offset, length));
            }

            @Override
            public void close() throws IOException {
                ShadowLocalSocket.this.close();
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] { (byte) b }, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(bytes, offset, length);
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }

            @Override
            public void close() throws IOException {
                ShadowLocalSocket.this.close();
            }
        };
    }

    @Implementation
    protected void shutdownOutput() throws IOException {
        channel.shutdownOutput();
    }

    @Implementation
    protected void close() throws IOException {
        if (channel != null) {
            channel.close();
        }
    }
}
