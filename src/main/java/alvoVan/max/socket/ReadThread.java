/*
 * Runs the IM receive loop. It reconnects the shared ImSocket and waits on its selector. When the
 * connection completes, it queues a login request and switches the channel to reading. Incoming
 * bytes are decoded as UTF-8 and built up until a NUL terminator arrives, and each complete chunk
 * is broadcast locally as one intent. At end of stream it reconnects up to three times while the
 * socket is not marked ready, then exits and closes the socket it used.
 */
package alvoVan.max.socket;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.im.request.LoginRequest;
import alvoVan.max.project.im.MaxApplication;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Iterator;

public final class ReadThread extends Thread {

    private Selector selector;
    private boolean running;
    // 读操作线程失败次数
    private int failCount = 0;
    static CharsetEncoder encoder = Charset.forName("utf-8").newEncoder();

    /**
     * Also resets the failure count, so each restart gets its three reconnect attempts again.
     */
    public final void setRunning(boolean running) {
        this.running = running;
        failCount = 0;
    }

    @Override
    public final void run() {
        try {
            // Each reader opens its own connection, replacing and closing any connection a
            // previous reader used.
            ImSocket.getInstance().connect();
            selector = ImSocket.getInstance().getSelector();

            StringBuilder builder = new StringBuilder();
            Charset charset = Charset.forName("UTF-8");
            CharsetDecoder decoder = charset.newDecoder();
            // Bytes of an incomplete character carried over to the next read.
            ByteBuffer pending = ByteBuffer.allocate(0);
            // select blocks until a key is ready; a return of 0, for example after a wakeup with
            // nothing selected, ends the loop.
            selectLoop:
            while (selector.select() > 0) {
                Iterator<SelectionKey> iterator = selector.selectedKeys()
                        .iterator();
                while (iterator.hasNext()) {
                    // 退出条件
                    if (!running) {
                        // The stop flag is checked only once a key has been selected, so an idle
                        // reader stays blocked in select until traffic arrives or the selector is
                        // closed.
                        break selectLoop;
                    }

                    SelectionKey selectionKey = (SelectionKey) iterator.next();
                    // 因为每次处理后必须移除已经处理了的selectionkey
                    iterator.remove();
                    if (selectionKey.isConnectable()) {
                        final SocketChannel sc = (SocketChannel) selectionKey
                                .channel();
                        if (sc.isConnectionPending()) {
                            // finishConnect completes the handshake begun in ImSocket.connect and
                            // throws if it failed, which ends the thread through the outer catch.
                            sc.finishConnect();
                            Log.i("IM", "IM已连接上(TCP三次握手)");
                        }
                        // Login is queued on the writer thread only when both session values are
                        // non-empty; otherwise the channel still moves on to reading.
                        try {

                            // 发送请求登录
                            if (!TextUtils.isEmpty(UserSession.image)
                                    && !TextUtils.isEmpty(UserSession.masterKey)) {
                                Log.i("IM", "开始发送IM登录请求了...");
                                final ImClient imClient = ImClient.getInstance();
                                final String image = UserSession.image;
                                final String masterkey = UserSession.masterKey;
                                final LoginRequest request = new LoginRequest(
                                        image);
                                imClient.send(request, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Registering again on the same selector replaces the OP_CONNECT interest
                        // with OP_READ for this channel.
                        sc.register(selector, SelectionKey.OP_READ);

                        // 读操作
                    } else if (selectionKey.isReadable()) {
                        SocketChannel sc = (SocketChannel) selectionKey
                                .channel();

                        // At most 1024 bytes are read for each readiness event; longer messages
                        // build up in builder over several passes.
                        ByteBuffer buffer = ByteBuffer.allocate(1024);
                        int bytes = sc.read(buffer);

                        // 断线了
                        if (bytes == -1) {
                            // With ready false, the first three end-of-stream events each
                            // reconnect, and the fourth ends the loop; once ready is true, the
                            // first one ends it.
                            failCount++;
                            if (!ImSocket.getInstance().isReady()
                                    && failCount <= 3) {

                                ImSocket.getInstance().connect();
                                selector = ImSocket.getInstance()
                                        .getSelector();
                                // Breaking only the inner loop lets the outer select run on the
                                // new selector; the rest of the old selector's keys are dropped.
                                break;

                            } else {
                                break selectLoop;
                            }
                        } else if (bytes > 0) {
                            buffer.flip();

                            // A multi-byte UTF-8 character split across two 1024-byte reads is
                            // kept in pending until its remaining bytes arrive.
                            ByteBuffer in = ByteBuffer.allocate(pending.remaining() + buffer.remaining());
                            // The pending bytes go first, so a split character is rejoined in
                            // order.
                            in.put(pending).put(buffer);
                            in.flip();
                            // One char per input byte is enough room, since every UTF-8 character
                            // takes at least one byte and a four-byte character yields only two
                            // chars.
                            CharBuffer charBuffer = CharBuffer.allocate(in.remaining());
                            // With endOfInput false, the decoder stops before a truncated trailing
                            // sequence instead of reporting it as malformed.
                            CoderResult result = decoder.decode(in, charBuffer, false);
                            if (result.isError()) {
                                // Truly malformed bytes throw here, ending the reader through the
                                // outer catch.
                                result.throwException();
                            }
                            charBuffer.flip();
                            // The decode leaves in positioned after the bytes it consumed, so its
                            // remaining bytes are exactly the incomplete tail, for example the
                            // first two bytes of a three-byte character.
                            pending = in;
                            builder.append(charBuffer.toString());

                            // Using the last terminator takes every complete message at once:
                            // builder "a\0b\0c" gives lindex 3, broadcasts "a\0b" as one string
                            // and keeps "c".
                            int lindex = builder.lastIndexOf("\0");
                            // 还没收到结束符时继续累积
                            if (lindex >= 0) {
                                // 最后一个结束符之前的完整内容
                                String msg = builder.substring(0, lindex)
                                        .toString();

                                // Whitespace-only content is not broadcast, but it is still
                                // removed from builder below.
                                if (!msg.trim().equals("")) {
                                    Log.i("IM", "received a new message : " + msg);
                                    Log.i("IM", (msg.lastIndexOf("\0") > 0) + "");
                                    // This is a LocalBroadcastManager broadcast, so only receivers
                                    // registered in this process for this action get it.
                                    final Intent intent = new Intent(
                                            "com.bon.depressedchat.MSG_RECEIVE_ACTION");
                                    intent.putExtra("MSG_EXTRA", msg);
                                    // 发送一个无序广播
                                    LocalBroadcastManager.getInstance(
                                            MaxApplication.getInstance()).sendBroadcast(
                                            intent);
                                }

                                // Deleting through lindex also removes the terminator itself.
                                builder.delete(0, lindex + 1);
                            }
                        }
                        buffer.clear();
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.i("IM", "真的异常了");
        }

        // Whether the loop ends normally or by exception, the shared socket is closed here, unless
        // a newer reader's connect has already replaced it.
        ImSocket.getInstance().setPaused(false);
        // This lock is the one connect holds, so the comparison and the close cannot interleave
        // with a reconnection.
        synchronized (ImSocket.getInstance()) {
            if (ImSocket.getInstance().getSelector() == selector)
                ImSocket.getInstance().close();
        }
        Log.i("IM", "我退出IM的读线程了");
    }

}
