/*
 * Handles, on its looper thread, the codes that ApkUpdater.downloadFile posts. 103 redraws the
 * percentage and 101 shows the failure text. 100 dismisses the dialog and opens the downloaded
 * file with the system viewer for its type.
 */
package com.zalronor.app.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

final class UpdateHandler extends Handler {

    final ApkUpdater updater;

    UpdateHandler(ApkUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                DialogUtil.dismiss(updater.progressDialog);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                String name = updater.apkFile.getName();
                String fileEnds = name.substring(name.lastIndexOf(".") + 1,
                        name.length()).toLowerCase();
                String apk = "";
                if (fileEnds.equals("m4a") || fileEnds.equals("mp3")
                        || fileEnds.equals("mid") || fileEnds.equals("xmf")
                        || fileEnds.equals("ogg") || fileEnds.equals("wav")) {
                    apk = "audio";
                } else if (fileEnds.equals("3gp") || fileEnds.equals("mp4")) {
                    apk = "video";
                } else if (fileEnds.equals("jpg") || fileEnds.equals("gif")
                        || fileEnds.equals("png") || fileEnds.equals("jpeg")
                        || fileEnds.equals("bmp")) {
                    apk = "image";
                } else if (fileEnds.equals("apk")) {
                    apk = "application/vnd.android.package-archive";
                } else {
                    apk = "*";
                }
                if (!fileEnds.equals("apk")) {
                    apk += "/*";
                }

                // FileProvider needs a provider registered under the package name plus
                // .fileprovider whose paths cover the file. The read flag lets the opened activity
                // read that content URI, and FLAG_ACTIVITY_NEW_TASK is required when the context
                // is not an activity.
                intent.setDataAndType(FileProvider.getUriForFile(updater.context,
                        updater.context.getPackageName() + ".fileprovider", updater.apkFile), apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                updater.context.startActivity(intent);
                DialogUtil.dismiss(updater.progressDialog);

                if (!Thread.currentThread().isInterrupted()) {
                    Thread.currentThread().interrupt();
                }
                break;
            case 101:
                new MessageDialog(updater.context, (String) msg.obj);
                DialogUtil.dismiss(updater.progressDialog);
                if (!Thread.currentThread().isInterrupted()) {
                    Thread.currentThread().interrupt();
                }
                break;
            case 103:
                // Widening to long keeps the product in range. With 25,000,000 of 50,000,000 bytes
                // the product is 2,500,000,000, which is past the int maximum, and the result is
                // 50 percent.
                updater.progressDialog.setProgress((int) ((long) updater.download * 100 / updater.total));
                break;
        }
        super.handleMessage(msg);
    }
}
