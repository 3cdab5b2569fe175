/*
 * Screen for backing up and restoring the device contacts under the signed-in account. onCreate
 * shows the account name and the local contact count, wires the backup, restore, back and cancel
 * views to one BackUpButtonListener, and builds a single progress dialog whose views are public so
 * ContactsBackUpHandler can update them. It then starts BackupCountTask on a new thread, and that
 * task reports to handler.
 */
package com.zalronor.app.sys;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.ui.activity.BackUpButtonListener;
import com.zalronor.app.ui.activity.ContactsBackUpHandler;
import com.zalronor.app.util.ContactsRestoreTask;
import com.zalronor.app.view.CircleProgress;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BackupResult;
import zalronor.max.task.BackupCountTask;

public class ContactsBackUpApp extends ActivityGroup {
	/**
	 * Shared by every instance because it is static.
	 */
	private static int maxCount = 260;
	private LinearLayout backupLayout;
	private LinearLayout recoverLayout;
	private TextView accountText;
	public TextView phoneCountText;
	public TextView backupCountText;
	private View dialogView;
	public TextView cancelButton;
	public Dialog progressDialog;
	CircleProgress circleProgress;
	public BackupResult backupTask;
	int pendingCount;
	public TextView dialogTitleText;
	public TextView alertText;
	/** The progress bar of a restore (ContactsBackUpHandler): its track, the bar, the percent. */
	public LinearLayout progressLayout;
	public View progressBar;
	public TextView progressText;
	/**
	 * Static, so the value is shared by every instance.
	 */
	public static int progressWidth;
	public int restoreCount;
	public ContactsRestoreTask restoreTask;
	AlertDialog closeDialog;

	private View.OnClickListener clickListener = new BackUpButtonListener(this);

	public Handler handler = new ContactsBackUpHandler(this);

	/**
	 * Asks ContactManager twice, once for the null check and once for the size, and returns 0 when
	 * there is no list.
	 */
	public final int getContactCount() {
		return ContactManager.getInstance(this).getContacts() != null ? ContactManager
				.getInstance(this).getContacts().size() : 0;
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		requestWindowFeature(1);

		setContentView(R.layout.contacts_backup);
		((TextView) findViewById(R.id.tv_title)).setText("联系人备份");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				this.clickListener);
		this.backupLayout = ((LinearLayout) findViewById(R.id.backup_layout));
		this.recoverLayout = ((LinearLayout) findViewById(R.id.recover_layout));
		this.accountText = ((TextView) findViewById(R.id.account));
		this.accountText.setText(UserSession.getAccount());
		phoneCountText = ((TextView) findViewById(R.id.phone_count));
		phoneCountText.setText(new StringBuilder(String.valueOf(getContactCount()))
				.toString());
		backupCountText = ((TextView) findViewById(R.id.backup_count));
		backupLayout.setOnClickListener(clickListener);
		this.recoverLayout.setOnClickListener(clickListener);
		// The dialog content is inflated once here and reused for every backup or restore, so the
		// fields below always point at the same dialog views.
		dialogView = getLayoutInflater().inflate(R.layout.backuping, null);
		circleProgress = ((CircleProgress) this.dialogView.findViewById(R.id.progress));
		cancelButton = ((TextView) this.dialogView.findViewById(R.id.btn_cancel));
		cancelButton.setOnClickListener(clickListener);
		dialogTitleText = ((TextView) this.dialogView.findViewById(R.id.dialog_title));
		alertText = ((TextView) dialogView.findViewById(R.id.text_alert));
		progressLayout = (LinearLayout) dialogView.findViewById(R.id.progress_layout);
		progressBar = dialogView.findViewById(R.id.progress_bar);
		progressText = (TextView) dialogView.findViewById(R.id.progress_text);
		progressDialog = new Dialog(this, R.style.progressDialogStyle);
		progressDialog.setContentView(dialogView);
		// The dialog has only a negative "关闭" button, and its text is left for other code to set.
		closeDialog = new AlertDialog.Builder(this).setNegativeButton("关闭",
				new CloseDialogListener(this)).create();
		new Thread(new BackupCountTask(handler)).start();
	}

	/** Opens the progress dialog under the title. */
	public static void showProgressDialog(ContactsBackUpApp app, String title) {
		// The title is set before show, so the dialog never appears with the previous operation's
		// title.
		app.dialogTitleText.setText(title);
		app.progressDialog.show();
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
