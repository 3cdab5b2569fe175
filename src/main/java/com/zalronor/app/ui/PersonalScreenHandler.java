/*
 * Applies the personal screen's asynchronous results, keyed by message.what. 100 and 101 close the
 * loading dialog, 101 also opening the password update screen. 4640 fills balance, present money,
 * score and VIP level from a BalanceRequest. 4641 stores an activity RunnableTask and either opens
 * its share page when the share dialog is showing or toggles the activity tab's refresh tip by
 * version. 4752 caches a share image URL and shows the response message.
 */
package com.zalronor.app.ui;

import android.view.View;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.acc.HBAccUpdatePwdApp;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.main.PersonalScreen;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AcInfoEncoder;
import alvoVan.max.request.BalanceRequest;
import alvoVan.max.request.RunnableTask;
import alvoVan.max.request.ShareResponse;

public final class PersonalScreenHandler extends Handler {
    final PersonalScreen screen;

    public PersonalScreenHandler(PersonalScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
            case 100:
                this.screen.loadingDialog.dismiss();
                break;
            case 101:
                this.screen.loadingDialog.dismiss();
                ActivityLauncher.launch(this.screen.context, HBAccUpdatePwdApp.class, null);
                break;
            case 4640:
                BalanceRequest balance;
                if((balance = (BalanceRequest)message.obj).isSuccess()) {
                    this.screen.leaveMoneyView.setText(balance.getLeaveMoney());
                    this.screen.presentMoneyView.setText(balance.getPresentMoney());
                    int value;
                    // Scores above 9999 show as the fixed text 9999+: 12000 displays 9999+, while
                    // 9999 displays 9999.
                    if((value = balance.getScore()) > 9999) {
                        this.screen.scoreView.setText("9999+");
                    } else {
                        this.screen.scoreView.setText(value + "");
                    }

                    value = balance.getUserLevel();
                    // The level passes through PersonalScreen.clampVipLevel before indexing
                    // levelNames, while the session below stores the unmodified value.
                    this.screen.levelView.setText(this.screen.levelNames[PersonalScreen.clampVipLevel(value)]);
                    this.screen.levelView.setVisibility(View.VISIBLE);
                    UserSession.setUserLevel("" + value);
                }
                break;
            case 4641:
                RunnableTask task;
                if((task = (RunnableTask)message.obj).isSuccess()) {
                    // Stored on the application first; the share-dialog path below clears it again
                    // once the page has been opened.
                    MaxApplication.getInstance().setRunnableTask(task);
                    // Reloads the last seen activity version from settings each time, defaulting
                    // to 0 so the comparison below also works on first run.
                    this.screen.version = (String)HBSettingsApp.loadSetting(this.screen.context, HBSettingsApp.activityVersionKey, "0");
                    this.screen.shareObj = task.getShareResponse();
                    // While the share dialog is showing, the result is consumed here: the page
                    // opens and the tab's refresh tip is not touched.
                    if(this.screen.shareDialog != null && this.screen.shareDialog.isShowing()) {
                        DialogUtil.dismiss(this.screen.shareDialog);
                        Intent intent;
                        (intent = new Intent(this.screen.context, HBMyInnerWebView.class)).putExtra("shareObj", this.screen.shareObj);
                        // acinfo carries the session account and password joined by a comma and
                        // passed through AcInfoEncoder.encode.
                        intent.putExtra("url", this.screen.shareObj.getUrl() + "?acinfo=" + AcInfoEncoder.encode(UserSession.getAccount() + "," + UserSession.getPassword()));
                        this.screen.startActivity(intent);
                        // Saving the task's version as seen makes a later 4641 with the same
                        // version hide the refresh tip.
                        HBSettingsApp.saveSetting(this.screen.context, HBSettingsApp.activityVersionKey, task.getVersion());
                        MaxApplication.getInstance().activityListener.onActivityViewed();
                        MaxApplication.getInstance().setRunnableTask(null);
                        // This break skips the in-memory version update at the end of the block.
                        break;
                    } else if(Integer.parseInt(this.screen.version) < Integer.parseInt(task.getVersion())) {
                        this.screen.activityTabs.findViewWithTag("活动").findViewById(R.id.refresh_tips).setVisibility(View.VISIBLE);
                    } else {
                        this.screen.activityTabs.findViewWithTag("活动").findViewById(R.id.refresh_tips).setVisibility(View.GONE);
                    }

                    // Only the in-memory copy advances; since each 4641 reloads the saved value,
                    // the tip keeps showing until the share page has been opened.
                    this.screen.version = task.getVersion();
                } else if(this.screen.shareDialog != null && this.screen.shareDialog.isShowing()) {
                    DialogUtil.dismiss(this.screen.shareDialog);
                    // A failed task with the share dialog up replaces it with a MessageDialog
                    // built from the task's message; a failure with no dialog showing is silent.
                    new MessageDialog(this.screen.context, task.getMessage());
                }
                break;
            case 4752:
                ShareResponse share;
                if((share = (ShareResponse)message.obj).isSuccess()) {
                    String url;
                    if((url = share.getUrl()) != null && !"".equals(url)) {
                        // Caches the URL in ImageLoader under the share version, only when the URL
                        // is non-null and non-empty.
                        ImageLoader.getInstance().put(share.getVersion(), url);
                    }
                }

                // Runs whether or not the request succeeded.
                new MessageDialog(this.screen.context, share.getMessage());
        }

    }
}
