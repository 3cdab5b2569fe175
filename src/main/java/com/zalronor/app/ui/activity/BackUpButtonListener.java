/*
 * Routes clicks on the contact backup screen by view id. The title bar's left area closes the
 * screen. Backup and recover open ContactsBackUpApp's progress dialog and start background work.
 * The cancel button closes that dialog or stops a running backup. Background jobs get the
 * activity's handler, so their results return to the screen through it rather than through this
 * listener.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.sys.ContactsBackUpApp;
import com.zalronor.app.util.CallContactInfo;

import alvoVan.max.request.BackupResult;
import alvoVan.max.request.ContactsListResult;

import java.util.ArrayList;

public final class BackUpButtonListener implements View.OnClickListener {
    final ContactsBackUpApp activity;

    public BackUpButtonListener(ContactsBackUpApp activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_bar_left_layout:
            activity.finish();
            break;

        case R.id.backup_layout:
            // The contact count comes from the activity. With none, the dialog becomes a notice
            // with an enabled cancel button, relabelled to the close text that the cancel case
            // later checks.
            if (activity.getContactCount() == 0) {
                ContactsBackUpApp.showProgressDialog(activity, "提示");
                activity.cancelButton.setVisibility(View.VISIBLE);
                activity.alertText.setVisibility(View.VISIBLE);
                activity.progressLayout.setVisibility(View.GONE);
                activity.progressText.setVisibility(View.GONE);
                activity.alertText.setText("您本地通讯录上无联系人，无需备份。");
                activity.cancelButton.setEnabled(true);
                activity.cancelButton.setText("关闭");
            } else {
                ContactsBackUpApp.showProgressDialog(activity, "正在备份,请稍侯...");
                activity.cancelButton.setVisibility(View.GONE);
                // The job reads ContactManager's list, not the count above; when that list is null
                // or empty, no thread is started.
                if (ContactManager.getInstance().getContactList() != null
                        && ContactManager.getInstance().getContactList().size() != 0) {
                    Handler backupHandler = activity.handler;
                    ArrayList<CallContactInfo> contacts = ContactManager.getInstance().getContactList();
                    BackupResult backupResult = new BackupResult(backupHandler, contacts);
                    new Thread(backupResult).start();
                }
            }
            break;

        case R.id.btn_cancel:
            // With no backup task, or with the button showing the close label, the click only
            // dismisses the dialog.
            if (activity.backupTask == null || activity.cancelButton.getText().toString().equals("关闭")) {
                activity.progressDialog.dismiss();
                break;
            }
            // Otherwise the button is disabled while the task stops, so repeated taps cannot call
            // stop again.
            activity.progressText.setText("正在停止，请稍侯...");
            activity.cancelButton.setEnabled(false);
            activity.backupTask.stop();
            break;

        case R.id.recover_layout:
            ContactsBackUpApp.showProgressDialog(activity, "提示");
            activity.alertText.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.progressText.setVisibility(View.GONE);
            activity.alertText.setText("正在获取通讯录，请稍侯...");
            activity.cancelButton.setVisibility(View.GONE);
            Handler handler = activity.handler;
            ContactsListResult contactsListResult = new ContactsListResult(handler);
            new Thread(contactsListResult).start();
            break;

        default:
            break;
        }
    }
}
