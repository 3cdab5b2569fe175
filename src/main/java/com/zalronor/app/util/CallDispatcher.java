/*
 * Routes an outgoing call request either to a VoIP call or to a call-back screen. The call target
 * lives in static fields that every entry point shares. dialNumber, callBackNumber and freeCall
 * each reset those fields and run the permission and offline checks. They then fill phone,
 * account, name and isFree from the number and a contact lookup, and hand off to startVoipCall or
 * startCallBack, which read the fields back. Because the fields are static, values from one
 * request stay until the next entry point resets them.
 */
package com.zalronor.app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zalronor.app.contact.ContactSyncManager;
import com.zalronor.app.receiver.AutoAnswerReceiver;
import com.zalronor.app.call.HBCallBackView;
import com.zalronor.app.call.HBInCallActivity;

import alvoVan.max.common.device.DeviceIdUtil;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.voip.VoipProxy;

import java.io.Serializable;
import java.util.List;

public final class CallDispatcher {
    private static String phone;
    private static String account;
    private static String name;
    private static Context context;
    /**
     * 0 selects VoIP and 1 selects call-back; dialNumber sets it from MaxApplication.callMode and
     * the network type.
     */
    private static int callType;
    /**
     * Sent to the in-call screen as "isfree"; it is true when the target is an 8-digit account or
     * when the call came through freeCall.
     */
    private static boolean isFree;
    /**
     * Both handlers are created when the class loads, so the class must first be touched on a
     * thread that has a Looper.
     */
    private static Handler timeoutHandler = new Handler();
    private static AutoAnswerReceiver autoAnswerReceiver = new AutoAnswerReceiver();
    private static Handler delayHandler = new Handler();
    /**
     * When run, clears AutoAnswerReceiver.autoAnswer; each call-back or group chat start posts it
     * again with a 15 second delay.
     */
    private static Runnable resetTask = new ResetAutoAnswerTask();

    /**
     * Copies the app's auto-answer setting into AutoAnswerReceiver. It then removes and reposts
     * resetTask, so auto-answer turns off 15 seconds after the latest request rather than the
     * first.
     */
    private static void startCallBack() {
        AutoAnswerReceiver.autoAnswer = MaxApplication.autoAnswerEnabled;
        CallDispatcher.delayHandler.removeCallbacks(CallDispatcher.resetTask);
        CallDispatcher.delayHandler.postDelayed(CallDispatcher.resetTask, 15000L);
        // A phone number takes precedence over an account, and the phone must pass isValidPhone
        // before the call-back screen opens with the PHONE and NAME extras.
        if (CallDispatcher.phone != null && !"".equals(CallDispatcher.phone)) {
            if (ContactSyncManager.isValidPhone(CallDispatcher.phone)) {
                Bundle bundle = new Bundle();
                bundle.putString("PHONE", CallDispatcher.phone);
                bundle.putString("NAME", CallDispatcher.name);
                new Intent(CallDispatcher.context, HBCallBackView.class).putExtras(bundle);
                ActivityLauncher.launch(CallDispatcher.context, HBCallBackView.class, bundle);
            } else {
                // If the phone fails validation, an error dialog is shown instead of the screen.
                new MessageDialog(CallDispatcher.context, "\u624b\u673a\u53f7\u7801\u4e0d\u89c4\u8303");
            }

            Logger.log("callBackPhone");
        } else if (CallDispatcher.account != null && !"".equals(CallDispatcher.account)) {
            Bundle accountBundle = new Bundle();
            accountBundle.putString("ACCOUNT", CallDispatcher.account);
            accountBundle.putString("NAME", CallDispatcher.name);
            new Intent(CallDispatcher.context, HBCallBackView.class).putExtras(accountBundle);
            ActivityLauncher.launch(CallDispatcher.context, HBCallBackView.class, accountBundle);
            Logger.log("callBackAccount");
        }

        // Marks a call-back as pending and schedules the receiver's reset 45 seconds out, removing
        // any earlier posting first so only one stays queued.
        AutoAnswerReceiver.callBackPending = true;
        CallDispatcher.timeoutHandler.removeCallbacks(CallDispatcher.autoAnswerReceiver.resetCallBackTask);
        CallDispatcher.timeoutHandler.postDelayed(CallDispatcher.autoAnswerReceiver.resetCallBackTask, 45000L);
    }

    /**
     * If either check fails, it returns before any static field is touched, so the previous
     * request's values remain.
     */
    public static void dialNumber(Context ctx, String number) {
        if (!MaxApplication.getInstance().checkCallAllowed(ctx)) {
            return;
        }

        if (NetworkDialogHelper.getInstance(ctx).showNetworkErrorIfOffline()) {
            return;
        }

        // Clears the target left by an earlier request before this one fills it.
        CallDispatcher.phone = null;
        CallDispatcher.name = null;
        CallDispatcher.account = null;
        CallDispatcher.context = ctx;
        CallDispatcher.isFree = false;
        int network_type = NetworkTypeHelper.getNetworkType(CallDispatcher.context);
        // Mode 273 and any unknown mode always use call-back. Mode 274 uses VoIP only on network
        // type 1, and mode 275 uses VoIP on type 1 or 3. For example, mode 275 on type 3 gives
        // callType 0 and so startVoipCall.
        switch(MaxApplication.callMode) {
            case 273: {
                callType = 1;
                break;
            }
            case 274: {
                if(1 == network_type) {
                    callType = 0;
                    break;
                }

                callType = 1;
                break;
            }
            case 275: {
                if(3 == network_type || 1 == network_type) {
                    callType = 0;
                    break;
                }

                callType = 1;
                break;
            }
            default: {
                callType = 1;
            }
        }

        Logger.log("--------智能拨号------------number=" + number);
        if (number != null && !"".equals(number)) {
            CallContactInfo contact = null;
            // An 8-digit number that does not start with 0 is treated as an account on a free
            // call: "12345678" becomes the account, and the first listed phone of its contact
            // becomes the phone. Anything else, such as "012345678", is normalized as a phone.
            if (!number.startsWith("0") && number.length() == 8) {
                CallDispatcher.account = number;
                CallDispatcher.isFree = true;
                contact = ContactLookup.findContactByKey(number);
                // phoneCount starts at -1 from the constructor, so the first phone is read only
                // when a count above zero was stored.
                if ( contact != null && contact.phoneCount > 0) {
                    CallDispatcher.phone = PhoneNumberNormalizer.normalizePhone(contact.phoneList.get(0));
                }
            } else {
                CallDispatcher.phone = PhoneNumberNormalizer.normalizePhone(number);
                Context currentContext = CallDispatcher.context;
                contact = ContactLookup.findContactByGroup(CallDispatcher.phone);
                CallDispatcher.isFree = false;
            }

            // In both branches, a contact that is found overrides account with its key and
            // supplies the display name.
            if ( contact != null) {
                CallDispatcher.account = contact.key;
                CallDispatcher.name = contact.displayName;
            }

            switch(callType) {
                case 0: {
                    System.out.println("VOIP");
                    CallDispatcher.startVoipCall();
                    break;
                }
                case 1: {
                    System.out.println("回拨");
                    CallDispatcher.startCallBack();
                    break;
                }
            }
        } else {
            // A null or empty number shows a dialog and starts no call.
            new MessageDialog(CallDispatcher.context, "亲，TA目前暂时不方便和您联络，请稍后再试!");
        }
    }

    /**
     * Without an account, the phone must pass isValidPhone; when the account is non-empty, the
     * phone is not checked.
     */
    private static void startVoipCall() {
        int valid = 1;
        Bundle bundle = new Bundle();
        if (CallDispatcher.account == null || CallDispatcher.account.length() <= 0) {
            if (!ContactSyncManager.isValidPhone(CallDispatcher.phone)) {
                valid = 0;
            }
        }

        if (valid != 0) {
            bundle.putString("CALL_ACCOUNT", CallDispatcher.account);
            bundle.putString("CALL_PHONE", CallDispatcher.phone);
            bundle.putString("CALL_NAME", CallDispatcher.name);
            bundle.putBoolean("incoming", false);
            bundle.putBoolean("isfree", CallDispatcher.isFree);
            // Nothing happens unless a logged-in user account exists and VoipProxy reports that it
            // is registered.
            if ((MaxApplication.getInstance().getUserInfo() == null ? null : MaxApplication.getInstance().getUserInfo().getAccount()) != null && VoipProxy.isRegistered()) {
                // When VoipProxy reports in-call, this opens HBInCallActivity with the bundle,
                // first warning about data use if Wi-Fi is not connected. Otherwise it shows a
                // reconnect dialog and calls hangUpAsync.
                if (VoipProxy.isInCall()) {
                    if(!DeviceIdUtil.isWifiConnected()) {
                        new MessageDialog(CallDispatcher.context, "目前正通过网络呼叫，将消耗流量0.2兆/分钟，建议后续通过WiFi直拨或回拨方式体验我们的服务。");
                    }

                    ActivityLauncher.launch(CallDispatcher.context, HBInCallActivity.class, bundle);
                } else {
                    new MessageDialog(CallDispatcher.context, "您与呼叫服务器的连接已经断开，正在为您重新连接。请稍候重新发起呼叫。");
                    VoipProxy.hangUpAsync();
                }
            }
        } else {
            new MessageDialog(CallDispatcher.context, "手机号码不规范");
        }
    }

    /**
     * Arms auto-answer the same way as startCallBack, but skips the permission and network checks
     * and leaves the static call fields alone. The list must be a Serializable implementation, or
     * the cast below throws.
     */
    public static void startGroupChat(Context ctx, List<CallContactInfo> contactList) {
        AutoAnswerReceiver.autoAnswer = MaxApplication.autoAnswerEnabled;
        CallDispatcher.delayHandler.removeCallbacks(CallDispatcher.resetTask);
        CallDispatcher.delayHandler.postDelayed(CallDispatcher.resetTask, 15000L);
        System.out.println("群聊");
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST", ((Serializable)contactList));
        ActivityLauncher.launch(ctx, HBCallBackView.class, bundle);
    }

    /**
     * Always routes to call-back, whatever callMode says. account is not reset here, so a value
     * from an earlier request stays in the static field.
     */
    public static void callBackNumber(Context ctx, String number) {
        CallDispatcher.phone = null;
        CallDispatcher.context = ctx;
        CallDispatcher.name = null;
        if(!MaxApplication.getInstance().checkCallAllowed(ctx)) {
            return;
        }

        if(NetworkDialogHelper.getInstance(ctx).showNetworkErrorIfOffline()) {
            return;
        }

        if (number != null && number.length() > 0) {
            CallDispatcher.phone = PhoneNumberNormalizer.normalizePhone(number);
            Context currentContext = CallDispatcher.context;
            CallContactInfo contact = ContactLookup.findContactByGroup(CallDispatcher.phone);
            if (null != contact) {
                CallDispatcher.name = contact.displayName;
            }

            CallDispatcher.startCallBack();
        } else {
            new MessageDialog(CallDispatcher.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
        }
    }

    /**
     * Always routes to VoIP with isFree set, treating the number as an account; when the contact
     * has a first phone, it goes along as CALL_PHONE.
     */
    public static void freeCall(Context ctx, String number) {
        CallDispatcher.phone = null;
        CallDispatcher.name = null;
        CallDispatcher.account = null;
        CallDispatcher.context = ctx;
        if (MaxApplication.getInstance().checkCallAllowed(ctx)) {
            if (NetworkDialogHelper.getInstance(ctx).showNetworkErrorIfOffline()) {
                return;
            }

            Logger.log("------------freeCall--------number=" + number);
            if (number != null && !"".equals(number)) {
                CallDispatcher.account = number;
                CallContactInfo contact = ContactLookup.findContactByKey(number);
                if (null != contact) {
                    CallDispatcher.name = contact.displayName;
                    if(contact.phoneCount > 0) {
                        CallDispatcher.phone = PhoneNumberNormalizer.normalizePhone(contact.phoneList.get(0));
                    }
                }
               
                Logger.log("免费VOIP------freeCall------account=" + CallDispatcher.account);
                CallDispatcher.isFree = true;
                CallDispatcher.startVoipCall();
            } else {
                new MessageDialog(CallDispatcher.context, "亲，TA目前暂时不方便和您联络，请稍后再试");
            }
        }
    }
}
