/*
 * Stands in for the game centre's screen helpers: opening screens and games, install checks, the
 * download buttons' states and the download count.
 */
package com.meltezo.game.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.ui.view.ProgressButton;

public class ActivityUtil {

    public static void initActivity(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static boolean isInstalled(String packageName, Context context) {
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTaskInstalled(Context context, DownloadTask task) {
        return isInstalled(task.getPackageName(), context);
    }

    public static void launchApp(String packageName, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            showToast(context, "无法打开该游戏");
        }
    }

    public static void launchGame(String packageName, Activity activity) {
        launchApp(packageName, activity);
    }

    public static void openActivity(Activity activity, Class screen, Bundle params, boolean finish) {
        Intent intent = new Intent(activity, screen);
        if (params != null) {
            intent.putExtras(params);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivity(Activity activity, Class screen, Bundle params, boolean finish) {
        openActivity(activity, screen, params, finish);
    }

    /** The number of unfinished downloads on numButton, which replaces button while there are any. */
    public static void updateDownloadCount(Context context, Button numButton, Button button) {
        int count = new DownloadTaskManager(context).countUnfinished();
        numButton.setText(String.valueOf(count));
        numButton.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        button.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void label(Button button, Context context, String text, boolean enabled) {
        if (button instanceof ProgressButton) {
            ((ProgressButton) button).cancelDown();
        }
        button.setEnabled(enabled);
        button.setText(text);
        button.setBackgroundResource(ResourceHelper.getIdentifier(context, "drawable", "weldatia_00_btn_confirm_selector"));
        button.setTextColor(context.getResources().getColor(ResourceHelper.getIdentifier(context, "color", "weldatia_white")));
    }

    public static void showInstallState(ProgressButton button, Context context) {
        label(button, context, "安装", true);
    }

    public static void showWaitingState(ProgressButton button, Context context) {
        label(button, context, "暂停", true);
    }

    public static void showPausedState(ProgressButton button, Context context) {
        label(button, context, "继续", true);
    }

    /** A button whose download is starting: disabled until the download reports. */
    public static void setButtonState(Button button, Context context) {
        label(button, context, "等待", false);
    }

    /** The coins a game pays; none shown when it pays none. */
    public static void showTaobi(TextView view, String number, String icon) {
        view.setText(StringUtil.isEmpty(number) ? "" : "+" + number);
    }

    public static void bindDownloadButton(Activity activity, ProgressButton button, String gameCd, DownloadTaskManager manager,
            TextView taobi) {
        DownloadTask task = manager == null ? null : manager.getTask(gameCd);
        if (task == null || task.getState() == 2) {
            showInstallState(button, activity);
        } else if (task.getState() == 1) {
            showWaitingState(button, activity);
        } else {
            showPausedState(button, activity);
        }
    }
}
