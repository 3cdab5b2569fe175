/*
 * Downloads an update package over a URL connection into a file at the external storage root and
 * shows its progress in a dialog. checkAndUpdate picks the file, shows the dialog and starts a
 * DownloadThread, whose run calls downloadFile. downloadFile posts message codes to an
 * UpdateHandler, which updates or dismisses the dialog on the handler's thread. The
 * package-private fields are shared state that those two classes read and write.
 */
package com.zalronor.app.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.zalronor.app.ui.view.DialogView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ApkUpdater {
    File apkFile;
    DialogView progressDialog;
    Context context;
    boolean downloading = false;
    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so this object
     * must be built on a looper thread, such as the main thread, for UpdateHandler's dialog calls
     * to run there.
     */
    private Handler handler = new UpdateHandler(this);

    public ApkUpdater(Context context) {
        this.context = context;
    }

    private void notifyHandler(int msgType) {
        Message message = new Message();
        message.what = msgType;
        handler.sendMessage(message);
    }

    int total;
    int download;

    private File prepareApkFile(String url) {
        File result = null;
        String name = url.substring(url.lastIndexOf("/") + 1,
                url.lastIndexOf("/") + 5);
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File file = new File(path + "/" + name + ".apk");
            if (file.exists())
                file.delete();
            result = file;
        } else {
            DialogUtil.showToast(context, "请插入SD卡");

        }
        return result;
    }

    public final void checkAndUpdate(final String url) {

        if ("".equalsIgnoreCase(url)) {
            return;
        }
        // While a download runs, a second call only shows the dialog again. BadTokenException is
        // caught because showing fails once the dialog's window is gone.
        if (downloading) {
            try {
                // 下载中时重新显示进度框
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        } else {
            apkFile = prepareApkFile(url);
            if (apkFile != null) {

                progressDialog = DialogUtil.showProgress(context, true, true,
                        "正在下载最新版本,请稍后");
                DownloadThread thread = new DownloadThread(this, url);
                thread.start();
            }
        }
    }

    /** On the update screen's return: a download that is still running shows its progress again. */
    public final void refresh() {
        if (downloading && progressDialog != null) {
            progressDialog.show();
        }
    }

    public final void downloadFile(String url, String path) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL mURL = new URL(url);
            URLConnection mConnection = mURL.openConnection();
            mConnection.connect();
            inputStream = mConnection.getInputStream();
            total = mConnection.getContentLength();

            // getContentLength returns -1 when the server sends no length, and zero would break
            // the percentage division, so both cases abort into the failure message.
            if (total <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }
            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }
            // After a redirect the connection's URL can differ from the requested one. The target
            // file is then named from the final URL, and apkFile is updated so that UpdateHandler
            // opens the file actually written.
            URL currentURL = mConnection.getURL();
            if (!currentURL.toString().equals(url)) {
                apkFile = prepareApkFile(currentURL.toString());
                path = apkFile.getAbsolutePath();
            }
            fileOutputStream = new FileOutputStream(path);
            byte buf[] = new byte[1024];
            download = 0;
            // 写入到文件（结果会保存到path里）
            notifyHandler(102);
            do {
                // 循环读取
                int numRead = inputStream.read(buf);
                if (numRead == -1) {
                    break;
                }
                fileOutputStream.write(buf, 0, numRead);
                download += numRead;
                // Posting 103 after every chunk makes the dialog's percentage follow each read.
                notifyHandler(103);
            } while (true);
            notifyHandler(100);
        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(101, "下载失败，请稍后重试").sendToTarget();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null)
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
        }
    }
}
