/*
 * Sends queued request packets over the shared ImSocket from one background thread. enqueue adds a
 * task and wakes the thread. Each wake-up drains the queue in order, writes each request's text
 * and posts what 0 or, when the write throws, what 1 to the task's Handler, then waits on the lock
 * again. activate must set running before start.
 */
package alvoVan.max.socket;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalronor.app.util.Logger;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WriteThread extends Thread {

    private boolean running;

    private Object lock = new Object();

    /**
     * The copy-on-write list lets run remove tasks while iterating over a snapshot without a
     * ConcurrentModificationException.
     */
    private List<PacketTask> queue = new CopyOnWriteArrayList<>();

    /**
     * Empty text returns false without writing, and run posts what 0 in that case too; a write
     * failure is rethrown as a new IOException without the cause.
     */
    private static boolean sendText(final String text) throws IOException {
        if (TextUtils.isEmpty(text)) {
            Log.i("IM", "send message is null");
            return false;
        }
        try {

            ImSocket.getInstance().write(text);
            return true;
        } catch (IOException e) {
            throw new IOException();
        }
    }

    public final void activate() {
        this.running = true;
        // The notify wakes the thread if it is already waiting; before start there is no waiter
        // and it does nothing.
        synchronized (lock) {
            lock.notify();
        }
    }

    public final void enqueue(PacketTask task) {
        // enqueue blocks while run holds the lock during a drain and proceeds once run is waiting,
        // so its notify reaches the writer and the task goes out on the next pass.
        synchronized (lock) {
            queue.add(task);
            lock.notify();
        }
    }

    @Override
    public final void run() {
        while (running) {
            synchronized (lock) {
                Handler handler = null;

                // Each task is removed before it is sent, so a task whose write fails is not
                // retried.
                for (PacketTask task : queue) {
                    handler = task.getHandler();
                    queue.remove(task);
                    try {
                        sendText(task.getRequestString());
                        // On success the Handler gets what 0 with the request as obj; the catch
                        // below sends what 1 instead.
                        if (handler != null)
                            handler.obtainMessage(0, task.getRequest())
                                    .sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(e.toString());
                        if (handler != null)
                            handler.obtainMessage(1, task.getRequest())
                                    .sendToTarget();
                    }
                }
                try {
                    // Waiting releases the lock so enqueue can add work; running is checked again
                    // only after a notify wakes the thread.
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("IM", "写线程功成身退");
    }

}
