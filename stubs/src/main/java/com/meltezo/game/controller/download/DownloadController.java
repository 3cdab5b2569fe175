/*
 * Stands in for the game centre's download controller: starts, pauses and resumes a game's
 * download on a thread into the download folder, keeps its task in DownloadTaskManager, tells the
 * listeners of the registered controllers, and hands a finished package to the installer, with
 * WeldatiaInitService started to watch for its install.
 */
package com.meltezo.game.controller.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meltezo.game.controller.net.background.ReportStateTask;
import com.meltezo.game.controller.net.background.WeldatiaInitService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadController {

    private static final List<DownloadController> registered = new ArrayList<DownloadController>();
    /** Games whose download thread runs. */
    private static final Set<String> running = new HashSet<String>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final Context context;
    private final List<DownloadListener> listeners = new ArrayList<DownloadListener>();

    public DownloadController(Context context) {
        this.context = context.getApplicationContext();
        register();
    }

    public void setDownloadListener(DownloadListener listener) {
        addListener(listener);
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void register() {
        synchronized (registered) {
            if (!registered.contains(this)) {
                registered.add(this);
            }
        }
    }

    public void unregister() {
        synchronized (registered) {
            registered.remove(this);
        }
    }

    public void pause() {
        unregister();
    }

    public void resume() {
        register();
    }

    /** Pauses a running download of the game, else starts or resumes it. */
    public void download(View v, String gameCd, String packageName, String url, String name, String icon) {
        synchronized (running) {
            if (running.contains(gameCd)) {
                running.remove(gameCd);
                return;
            }
        }
        start(new DownloadTaskManager(context).obtain(gameCd, packageName, url, name, icon, ""));
    }

    public void startDownload(View v, String url, String packageName, String gameCd, String name, String version) {
        start(new DownloadTaskManager(context).obtain(gameCd, packageName, url, name, "", version));
    }

    /** Resumes the stored download of that address. */
    public void startDownload(String url, String packageName) {
        DownloadTask task = new DownloadTaskManager(context).getTask(url);
        if (task != null) {
            start(task);
        }
    }

    private void start(final DownloadTask task) {
        synchronized (running) {
            if (!running.add(task.gameCd)) {
                return;
            }
        }
        task.state = 1;
        new DownloadTaskManager(context).update(task);
        new Thread(new Runnable() {
            public void run() {
                fetch(task);
            }
        }).start();
    }

    public static File file(String url) {
        return new File(Environment.getExternalStorageDirectory() + "/download/" + url.substring(url.lastIndexOf('/') + 1));
    }

    private void fetch(final DownloadTask task) {
        DownloadTaskManager store = new DownloadTaskManager(context);
        File file = file(task.downloadUrl);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(task.downloadUrl).openConnection();
            task.totalSize = c.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            task.downloadedSize = 0;
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0;) {
                out.write(b, 0, n);
                task.downloadedSize += n;
                if (!isRunning(task.gameCd)) {
                    break;
                }
                final long total = task.totalSize, done = task.downloadedSize;
                tell(new Tell() {
                    void to(DownloadListener l) {
                        l.onProgressUpdate(task.gameCd, total, done);
                    }
                });
            }
            out.close();
            in.close();
            if (!isRunning(task.gameCd)) {
                task.state = 3;
                store.update(task);
                tell(new Tell() {
                    void to(DownloadListener l) {
                        l.onDownloadStateChange(task.gameCd, 3);
                    }
                });
                return;
            }
            task.state = 2;
            task.reportState = ReportStateTask.STATE_INSTALLED;
            store.update(task);
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            context.startService(new Intent(context, WeldatiaInitService.class).putExtra("key", 102));
            tell(new Tell() {
                void to(DownloadListener l) {
                    l.onDownloadComplete(task.gameCd);
                }
            });
        } catch (Exception e) {
            task.state = 3;
            store.update(task);
            tell(new Tell() {
                void to(DownloadListener l) {
                    l.onDownloadError(task.gameCd, 1);
                }
            });
        } finally {
            synchronized (running) {
                running.remove(task.gameCd);
            }
        }
    }

    private static boolean isRunning(String gameCd) {
        synchronized (running) {
            return running.contains(gameCd);
        }
    }

    private abstract static class Tell implements Runnable {
        abstract void to(DownloadListener l);

        public void run() {
            List<DownloadController> all;
            synchronized (registered) {
                all = new ArrayList<DownloadController>(registered);
            }
            for (DownloadController c : all) {
                for (DownloadListener l : c.listeners) {
                    to(l);
                }
            }
        }
    }

    private static void tell(Tell t) {
        main.post(t);
    }
}
