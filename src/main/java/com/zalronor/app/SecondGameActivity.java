/*
 * Shows an offer screen for a separate game app, or goes straight to the main screen when that
 * game is already installed. It finds the game's launcher activity through the package manager and
 * checks for a downloaded package file in the external download folder. The file name there is
 * taken from the last segment of the game's download URL. A "status" value in private preferences
 * decides whether a file on disk is installed or deleted and downloaded again. Downloads go
 * through the shared DownloadManager, and the install screen is opened through a FileProvider
 * content URI.
 */
package com.zalronor.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalronor.app.download.DownloadManager;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.LoadingDialog;

import java.io.File;
import java.util.List;
import alvoVan.max.db.dao.AppConfig;

public class SecondGameActivity extends Activity {

    LoadingDialog loader;
    boolean gameLaunched = false;

    boolean gameDownloadStarted = false;
    
    boolean skipRequested = false;

    Context context;
    
    /**
     * The handler is built with a reference to this activity, so it stays tied to this screen.
     */
    Handler handler =new SecondGameHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.second_game);

        context = this;
        DebugLog.log("SecondGameActivity---->oncreate");

        // When the game already has a launcher entry, the flag is cleared and the offer buttons
        // are never wired, because the activity finishes at once.
        Intent launchIntent = findLauncherIntent("com.meltezo.game");
        if (launchIntent != null) {
            AppConfig.openSecondGame=false;
            openMainScreen();
        } else {
            // game not installed

            ((Button)findViewById(R.id.lijitiyan)).setOnClickListener(clickListener);
            ((TextView)findViewById(R.id.tiaoguo)).setOnClickListener(clickListener);
        }
    }

    private View.OnClickListener clickListener = new SecondGameClickListener(this);

    /**
     * Returns null when the package is not installed or exposes no launcher activity; otherwise it
     * builds an explicit intent for the first matching launcher activity.
     */
    private Intent findLauncherIntent(String packageName) {
        PackageInfo pi;
        try {
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pi.packageName);

        PackageManager pManager = getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : apps) {
            // Entries whose package differs from the requested one are skipped, so only the target
            // app's own activity can be chosen.
            if (resolveInfo != null && packageName.equals((resolveInfo.activityInfo.packageName))) {
                String className = resolveInfo.activityInfo.name;
                Intent localIntent = new Intent(Intent.ACTION_MAIN);
                localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                localIntent.setComponent(cn);
                return localIntent;
            }
        }
        return null;
    }

    /**
     * Picks one of three paths: no file means download; a file with status "1" and no running
     * download means install; any other status means delete the file and download again. If a
     * download for the URL is already running, it does nothing.
     */
    final void installDownloadedApk() {
        SharedPreferences sharedPref = context.getSharedPreferences(
                "meltezoApkDownload", Context.MODE_PRIVATE);
        // A missing status reads as "0", which counts as an unfinished download.
        String downloadStatus = sharedPref.getString("status", "0");

        // The status is reset before downloading so that a fresh file is not taken as complete
        // until the status is set to "1" again.
        if (!isApkDownloaded()) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("status", "0");
            editor.commit();
            // package file missing - start downloading the game
            startDownload(true);
        } else {
            
            if (!DownloadManager.getInstance().isDownloading(GameAppInstaller.apkUrl())) {
                // no download running: install on status "1", otherwise download again
                if (downloadStatus.equals("1")) {
                    
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // For example, a URL ending in "/files/game.apk" gives "<external
                                // storage>/download/game.apk", the same path that isApkDownloaded
                                // checks.
                                String filePath = Environment
                                        .getExternalStorageDirectory()
                                        .getAbsolutePath()
                                        + "/download/"
                                        + GameAppInstaller.apkUrl()
                                                .substring(GameAppInstaller.apkUrl()
                                                        .lastIndexOf("/") + 1);
                                // The authority must match a provider declared as the package name
                                // plus ".fileprovider", or getUriForFile throws; the read grant
                                // lets the installer open the content URI.
                                intent.setDataAndType(FileProvider.getUriForFile(context,
                                        getPackageName() + ".fileprovider", new File(filePath)),
                                        "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(intent);
                } else {
                    // The file is deleted before downloading because startDownload skips the
                    // download whenever the file still exists.
                    String path = Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            + "/download/"
                            + GameAppInstaller.apkUrl()
                                    .substring(GameAppInstaller.apkUrl()
                                    .lastIndexOf("/") + 1);
                    
                    Log.e("downloadPath-->",path);
                    File apkFile = new File(path);
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    
                    startDownload(true);
                }
            }
        }
    }

    /**
     * This checks only that the file exists, not that it is complete; the status preference is
     * what records completeness.
     */
    private static boolean isApkDownloaded() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/download/"
                + GameAppInstaller.apkUrl()
                        .substring(GameAppInstaller.apkUrl()
                        .lastIndexOf("/") + 1);
        Log.e("downloadPath-->",path);
        File apkFile = new File(path);
        return apkFile.exists();
    }
    
    /**
     * The activity finishes after launching, so Back on the main screen does not return here.
     */
    void openMainScreen(){
        Bundle params = new Bundle();
        params.putString("key", "call");
       
        ActivityLauncher.launch(this, com.zalronor.app.main.HBMainScreen.class,params);
        this.finish();
    }
    
    /**
     * Marks that a download flow has begun. When the game is installed, it only clears the flag
     * and stays on this screen. Otherwise it finishes after handing off to install or download.
     */
    public final void checkAndProceed() {
        gameDownloadStarted = true;

        Intent launchIntent = findLauncherIntent("com.meltezo.game");
        if (launchIntent != null) {
            AppConfig.openSecondGame=false;
            // game has already been installed in user's phone
            
        } else {
            if (isApkDownloaded()) {
                // game's already downloaded, ready for installation
                installDownloadedApk();
                this.finish();
            } else {
                // not downloaded, try downloading apk file
                startDownload(true);
                this.finish();
            }
        }
    }

    /**
     * The clean argument is passed through to DownloadManager unchanged. Nothing is downloaded
     * while a file of that name is already present.
     */
    public final void startDownload(boolean clean){
            if (!isApkDownloaded()) {
                    Log.e("SecondGameUtil", "正在下载手闲游戏");
                    DownloadManager.getInstance().download(context, GameAppInstaller.apkUrl(), clean);
                    
            } else {
                Log.e("SecondGameUtil", "手闲游戏包已经存在");
            }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Only the first Back press goes to the main screen; repeats from a held key, and all
            // other keys, are reported as not handled.
            if (event.getRepeatCount() == 0) {
               openMainScreen();
                return true;
            }
        }
        return false;
    }

}
