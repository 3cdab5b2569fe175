/*
 * Owns the single non-blocking TCP channel and its selector that the IM reader and writer threads
 * use. connect closes any previous channel, opens a new one registered for OP_CONNECT and starts
 * connecting to the host named in a string resource on port 8090. ReadThread then completes the
 * connection through the selector. The paused and ready flags are only stored here and set or read
 * by other classes. The singleton attempts its first connect when it is created.
 */
package alvoVan.max.socket;

import com.zalronor.app.R;

import android.util.Log;

import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public final class ImSocket {

    private static ImSocket instance = null;

    private boolean connected = false;
    private SocketChannel channel;
    private Selector selector;
    private boolean paused = false;
    private boolean ready;
    private int retryDelay = 1000;
    private int retryCount = 1;

    private ImSocket() {
        try {
            connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls share one instance; creating it also starts the
     * first connect.
     */
    public static synchronized ImSocket getInstance() {
        if (instance == null) {
            instance = new ImSocket();
        }
        return instance;
    }

    /**
     * Throws when no channel has been opened; keeps writing until the whole buffer has been
     * sent.
     */
    public final void write(final String msg) throws IOException {
        // The string is encoded to UTF-8 once. On a non-blocking channel a single write may send
        // only part of the buffer, which is why the loop repeats until nothing remains.
        final ByteBuffer buffer = ByteBuffer.wrap(msg.getBytes("utf-8"));
        if (channel != null) {
            int writen = 0;
            while (buffer.hasRemaining()) {
                writen += channel.write(buffer);
            }
            Log.i("IM", "发送字节数" + writen);
        } else {
            throw new IOException();
        }
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final boolean isPaused() {

        return paused;
    }

    /**
     * Holding the instance lock lets ReadThread compare selectors and close without interleaving
     * with a reconnection.
     */
    public final synchronized void connect() {
        paused = false;
        // Closing first drops the old channel and selector, so a reader still blocked on the old
        // selector wakes and leaves its loop.
        close();
        try {
            channel = SocketChannel.open();

            if (channel != null) {
                channel.configureBlocking(false);
                channel.socket().setKeepAlive(true);
                channel.socket().setSoTimeout(15 * 1000);

                selector = Selector.open();
                // Only OP_CONNECT is registered here; ReadThread switches the key to OP_READ after
                // finishConnect.
                channel.register(selector, SelectionKey.OP_CONNECT);

                // IM 服务器主机名的字符串资源
                final String hostname = MaxApplication.getInstance().getString(
                        R.string.imIp);

                // If the DNS lookup fails, the unresolved hostname is passed on instead, and
                // InetSocketAddress tries to resolve it again.
                String imIp = null;
                try {
                    imIp = InetAddress.getByName(hostname).getHostAddress();
                    Log.e("IM", "imIp=" + imIp + "  " + "hostname=" + hostname);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                final InetSocketAddress socketAddress = new InetSocketAddress(
                        imIp != null ? imIp : hostname, 8090);
                // A non-blocking connect usually returns before the handshake completes;
                // completion is signalled later through the selector.
                channel.connect(socketAddress);
                connected = true;
            }

        } catch (Exception e) {
            // Any failure, such as an unreachable network, closes both the channel and the
            // selector rather than leaving them half set up.
            close();
        }

    }

    public final synchronized Selector getSelector() {
        return selector;
    }

    /**
     * Not synchronized itself; connect and ReadThread call it while holding the instance lock.
     */
    public final void close() {
        try {
            if (channel != null) {
                channel.close();
            }

            if (selector != null) {
                selector.close();
            }

            connected = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
