/*
 * Single entry point for sending requests over the IM connection. send wraps each request and its
 * optional Handler in a PacketTask and queues it on the writer thread. startWorks launches one
 * reader and one writer thread. restartReading replaces the reader without touching the writer.
 */
package alvoVan.max.socket;

import android.os.Handler;
import android.util.Log;

import alvoVan.max.im.request.RequestPacket;

public final class ImClient {

    private static ImClient instance = null;
    private boolean started = false;
    private ReadThread readThread = new ReadThread();
    private WriteThread writeThread = new WriteThread();

    private ImClient() {
    }

    public static ImClient getInstance() {
        if (instance == null) {
            instance = new ImClient();
        }
        return instance;
    }

    public final void send(final RequestPacket request, final Handler handler) {
        Log.i("IM", "packet:" + request);
        final PacketTask task = new PacketTask(request, handler);
        this.writeThread.enqueue(task);
    }

    public final boolean isStarted() {
        return started;
    }


    /**
     * Thread.start throws IllegalThreadStateException on a second call for the same thread object,
     * so this runs once; isStarted lets callers check first.
     */
    public final void startWorks() {
        Log.i("IM", "startWorks()...");
        this.readThread.setRunning(true);
        this.readThread.start();
        // activate must come before start, because WriteThread.run exits at once while running is
        // false.
        this.writeThread.activate();
        this.writeThread.start();
        started = true;
    }


    /**
     * The old reader only stops when it next takes a selected key. The new reader reconnects the
     * shared socket in its run method, which closes the old selector.
     */
    public final void restartReading() {
        Log.i("IM", "startNewReadWork()...");
        this.readThread.setRunning(false);
        this.readThread = new ReadThread();
        this.readThread.setRunning(true);
        this.readThread.start();
    }
}
