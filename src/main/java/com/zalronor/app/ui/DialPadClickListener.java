/*
 * Handles every tap on the dial panel by view ID. Digit and delete keys become numeric codes for
 * MaxVoipDialPanel.pressKey, and the two top tabs switch between keypad and contacts. The
 * delete-mode buttons select and remove call records, the call button dials a number or runs a
 * service code, and the call-mode view opens a dialog. Deleting records sets panel.pendingFlag and
 * panel.digitCount, which DataChangeObserver reads to skip the change notifications the delete
 * causes. The call-mode dialog built here is the one CallModeConfirmListener later dismisses.
 */
package com.zalronor.app.ui;

import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.call.MaxVoipDialPanel;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronor.app.R;
import com.zalronor.app.main.ExceptionActivity;
import com.zalronor.app.ui.activity.CountDownActivity;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.CallDispatcher;
import com.zalronor.app.DebugLog;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.NetworkDialogHelper;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.PhoneNumberValidator;

import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.socket.ImSocket;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;
import zalronor.max.voip.VoipService;

import java.util.ArrayList;

/**
 * 拨号面板所有点击事件的统一处理器，按钮 ID 分发到对应逻辑
 */
public final class DialPadClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    public DialPadClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    /**
     * Dispatches on view ID. Each digit or control key becomes a key code passed to pressKey, and
     * IDs not listed go to the panel (MaxVoipDialPanel.onOtherClick).
     */
    @Override
    public final void onClick(View v) {
        Context context;
        switch (v.getId()) {
            // Digit keys map to consecutive codes: one_layout sends 8 up to nine_layout at 16, and
            // zero_layout sends 7, so each digit's code is the digit plus 7. mi_layout sends 17,
            // jing_layout 18 and delBtn 67.
            case R.id.five_layout:
                MaxVoipDialPanel.pressKey(this.panel, 12);
                return;
            case R.id.four_layout:
                MaxVoipDialPanel.pressKey(this.panel, 11);
                return;
            case R.id.three_layout:
                MaxVoipDialPanel.pressKey(this.panel, 10);
                return;
            case R.id.two_layout:
                MaxVoipDialPanel.pressKey(this.panel, 9);
                return;
            case R.id.one_layout:
                MaxVoipDialPanel.pressKey(this.panel, 8);
                return;
            // The menu is closed on every tap. The tab styling and content only change when a
            // different tab is chosen, so tapping the active tab again does nothing more.
            case R.id.tab_call /*2131493024*/:
                MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
                if (this.panel.selectedTab != v.getId()) {
                    this.panel.dialTab.setTextColor(Color.parseColor("#ffffff"));
                    this.panel.dialTab.setBackgroundResource(R.drawable.lmt_toptab_left_checked);
                    this.panel.contactTab.setTextColor(Color.parseColor("#0D85FF"));
                    this.panel.contactTab.setBackgroundResource(R.drawable.lmt_toptab_right);
                    this.panel.selectedTab = R.id.tab_call;
                    this.panel.showDialTab();
                    MaxVoipDialPanel.deleteLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            // The keypad is hidden and message CONTACTS_LOADED is sent before the contact list is shown. The
            // selected tab ID is stored so that a repeat tap is ignored.
            case R.id.tab_contact /*2131493025*/:
                MaxVoipDialPanel.popupMenuLayout.setVisibility(View.GONE);
                if (this.panel.selectedTab != v.getId()) {
                    MaxVoipDialPanel.tableLayout.setVisibility(View.GONE);
                    this.panel.handler.sendEmptyMessage(ContactManager.CONTACTS_LOADED);
                    this.panel.dialTab.setTextColor(Color.parseColor("#0D85FF"));
                    this.panel.dialTab.setBackgroundResource(R.drawable.lmt_toptab_left);
                    this.panel.contactTab.setTextColor(Color.parseColor("#ffffff"));
                    this.panel.contactTab.setBackgroundResource(R.drawable.lmt_toptab_right_checked);
                    this.panel.selectedTab = R.id.tab_contact;
                    MaxVoipDialPanel.showContacts(this.panel);
                    return;
                }
                return;
            // btn_right leaves delete mode without deleting anything.
            case R.id.btn_right:
                MaxVoipDialPanel.exitDeleteMode(this.panel);
                return;
            case R.id.btn_left:
                // Select-all toggle: when every record is already selected the selection is
                // emptied, otherwise all are selected. With 5 records, 5 selected becomes 0 and 2
                // selected becomes 5. The title then shows the new count.
                if (this.panel.recordAdapter.getCount() == this.panel.recordAdapter.getSelectedContacts().size()) {
                    this.panel.recordAdapter.setSelected(new ArrayList(0));
                } else {
                    this.panel.recordAdapter.setSelected(this.panel.recordAdapter.getContacts());
                }
                ((TextView) this.panel.findViewById(R.id.tv_del_title)).setText("已选中 " + this.panel.recordAdapter.getSelectedContacts().size() + " 项");
                this.panel.recordAdapter.notifyDataSetChanged();
                return;
            case R.id.delLayout:
                // An empty selection only shows a toast, and delete mode stays open.
                if (this.panel.recordAdapter.getSelectedContacts().size() == 0) {
                    Toast.makeText(this.panel.context, "请选择要删除的记录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // pendingFlag and digitCount are set before deleteRecords, so the notifications
                // caused by this delete are counted down by DataChangeObserver instead of
                // scheduling message 40. With 3 records selected, 3 notifications are absorbed.
                this.panel.pendingFlag = true;
                this.panel.digitCount = this.panel.recordAdapter.getSelectedContacts().size();
                // The adapter's list is trimmed and redrawn before deleteRecords is called, and
                // the same selection is then passed to deleteRecords.
                this.panel.recordAdapter.getContacts().removeAll(this.panel.recordAdapter.getSelectedContacts());
                this.panel.recordAdapter.notifyDataSetChanged();
                this.panel.contactLoader.deleteRecords(this.panel.recordAdapter.getSelectedContacts());
                Toast.makeText(this.panel.context, "已成功删除所选通话记录", Toast.LENGTH_SHORT).show();
                MaxVoipDialPanel.exitDeleteMode(this.panel);
                return;
            case R.id.del_selected /*2131493036*/:
                // del_selected opens CountDownActivity, and nothing is deleted on this path.
                ActivityLauncher.launch(this.panel.context, CountDownActivity.class, null);
                return;
            case R.id.delBtn:
                MaxVoipDialPanel.pressKey(this.panel, 67);
                return;
            case R.id.six_layout:
                MaxVoipDialPanel.pressKey(this.panel, 13);
                return;
            case R.id.seven_layout:
                MaxVoipDialPanel.pressKey(this.panel, 14);
                return;
            case R.id.eight_layout:
                MaxVoipDialPanel.pressKey(this.panel, 15);
                return;
            case R.id.nine_layout:
                MaxVoipDialPanel.pressKey(this.panel, 16);
                return;
            case R.id.mi_layout:
                MaxVoipDialPanel.pressKey(this.panel, 17);
                return;
            case R.id.zero_layout:
                MaxVoipDialPanel.pressKey(this.panel, 7);
                return;
            case R.id.jing_layout:
                MaxVoipDialPanel.pressKey(this.panel, 18);
                return;
            case R.id.callBtn:
                // The typed text is normalized before every check, so the empty test and the code
                // comparisons both see the normalized form.
                String number = PhoneNumberNormalizer.normalizePhone(this.panel.phoneText.getText().toString());
                if (number.length() == 0) {
                    Toast.makeText(this.panel.context, "请输入号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Ten exact strings are handled on the device and never dialed. Each ends with a
                // long toast showing message, which stays "--" unless its branch sets it. *1001#,
                // *1002#, *1003#, *1314520#, *1111# and *3333# leave "--", and *1003# matches no
                // branch below, so it only shows "--".
                boolean isSecretCode = number.equals("*1001#") || number.equals("*1002#") || number.equals("*1003#") || number.equals("*1004#") || number.equals("*9999#") || number.equals("*0000#") || number.equals("*1314520#") || number.equals("*1111#") || number.equals("*2222#") || number.equals("*3333#");
                if (isSecretCode) {
                    context = this.panel.context;
                    // With a null context a service code is swallowed: nothing runs and nothing is
                    // shown.
                    if (context != null) {
                        String message = "--";
                        if (number.equals("*1001#")) {
                            DebugLog.setEnabled(true);
                        } else if (number.equals("*1002#")) {
                            DebugLog.setEnabled(false);
                        } else if (number.equals("*1004#")) {
                            message = AppConfig.version;
                        } else if (number.equals("*9999#")) {
                            // When voipManager is null, *9999# only shows "--". Otherwise the
                            // message comes from the static VoipProxy.isInCall, and hangUpAsync is
                            // called only when isInCall returns false.
                            if (HBMainScreen.voipManager != null) {
                                VoipProxy proxy = HBMainScreen.voipManager;
                                message = VoipProxy.isInCall() ? "voip online" : "voip offline";
                                if (!VoipProxy.isInCall()) {
                                    VoipProxy.hangUpAsync();
                                }
                            }
                        } else if (number.equals("*0000#")) {
                            // The message depends on ImSocket.isPaused, and
                            // MaxApplication.reconnect runs only when isPaused returns false.
                            message = ImSocket.getInstance().isPaused() ? "im online" : "im offline";
                            if (!ImSocket.getInstance().isPaused()) {
                                MaxApplication.getInstance();
                                MaxApplication.reconnect();
                            }
                        } else if (number.equals("*1314520#")) {
                            DebugLog.dumpLog();
                        } else if (number.equals("*1111#")) {
                            ActivityLauncher.launch(context, ExceptionActivity.class, null);
                        } else if (number.equals("*2222#")) {
                            // openLog runs even when voipManager is null, but the hang-up and the
                            // "voip_log_open" message need a non-null voipManager.
                            VoipService.openLog();
                            if (HBMainScreen.voipManager != null) {
                                VoipProxy proxy2 = HBMainScreen.voipManager;
                                VoipProxy.hangUpAsync();
                                message = "voip_log_open";
                            }
                        } else if (number.equals("*3333#")) {
                            String str = "push推送时间间隔设置为了";
                            // *3333# toggles the push interval between 1 and 15 minutes: any value
                            // above 1 becomes 1, and 1 or less becomes 15, so repeated codes go
                            // 15, 1, 15. The new value is toasted and startService is called for
                            // VoipService. The shared "--" toast then follows as well.
                            if (VoipService.pushIntervalMinutes > 1) {
                                VoipService.pushIntervalMinutes = 1;
                            } else {
                                VoipService.pushIntervalMinutes = 15;
                            }
                            Toast.makeText(context, str + VoipService.pushIntervalMinutes + "分钟", Toast.LENGTH_LONG).show();
                            context.startService(new Intent(context, VoipService.class));
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                    return;
                } else if (!PhoneNumberValidator.isValid(number)) {
                    Toast.makeText(this.panel.context, "输入号码不规范", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    CallDispatcher.dialNumber(this.panel.context, number);
                    // dialNumber has already run either way. The field is cleared only when
                    // showNetworkErrorIfOffline returns false; when it returns true the digits
                    // stay in place.
                    if (!NetworkDialogHelper.getInstance(this.panel.context).showNetworkErrorIfOffline()) {
                        this.panel.showNumber("");
                        return;
                    }
                    return;
                }
            case R.id.free_friend_view /*2131493057*/:
                // initCallModeDialog builds and wires the dialog on the first tap only, and later
                // taps reuse it. Touching outside the dialog does not close it.
                if (this.panel.callModeDialog == null) {
                    Dialog dialog2 = new Dialog(this.panel.context, R.style.clearDialog);
                    this.panel.callModeDialog = dialog2;
                    MaxVoipDialPanel.initCallModeDialog(this.panel);
                    this.panel.callModeDialog.setContentView(this.panel.callModeView);
                    this.panel.callModeDialog.setCanceledOnTouchOutside(false);
                }
                // Each opening reloads callMode from the saved "call_mode", defaulting to 273. An
                // option tapped but not confirmed in the previous opening is therefore discarded.
                this.panel.callMode = this.panel.prefs.getInt("call_mode", 273);
                MaxVoipDialPanel.refreshCallMode(this.panel);
                this.panel.updateCallModeText();
                this.panel.callModeDialog.show();
                return;
            default:
                MaxVoipDialPanel.onOtherClick(this.panel, v);
                return;
        }
    }
}
