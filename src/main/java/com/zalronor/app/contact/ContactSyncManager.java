/*
 * Static hub for the contact account and its sync state. It creates, checks and removes the
 * account, cleans and validates phone numbers, and starts the initial and update sync threads. One
 * phone observer on the main looper triggers update syncs; each start unregisters it and sets
 * syncing so the thread's own writes cannot start another sync, and the thread registers it again
 * when done. The add-account flag in the account_state preferences blocks account creation until
 * AccountActivity clears it.
 */
package com.zalronor.app.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.zalronor.app.util.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactSyncManager {
  /**
   * Built on the main looper, so observer callbacks run on the UI thread.
   */
  private static Handler mainHandler = new ContactEventHandler(Looper.getMainLooper());
  /**
   * Created on first registration and kept for the process, holding the context of that first
   * call.
   */
  private static PhoneChangeObserver phoneObserver = null;
  /**
   * ContentObserver的状态，true表示已注册，false表示未注册
   */
  private static boolean observing = false;
  /**
   * 同步状态，true表示正在同步，此时ContentObserver不触发同步
   */
  static boolean syncing = false;

  /**
   * commit writes synchronously, so a createAccount call right after sees the new value.
   */
  public static void setAddAccountFlag(Context context, boolean flag) {
    SharedPreferences pref = context.getSharedPreferences("account_state",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = pref.edit();
    editor.putBoolean("add_account", flag);
    editor.commit();
  }

  public static boolean isObserving() {
    return ContactSyncManager.observing;
  }

  public static boolean createAccount(Context context) {
    boolean result = false;
    // Below API 14 no account is created and false is returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      if (!isAddAccountFlagSet(context)) {
        AccountManager accountManager = AccountManager.get(context);
        Account account = new Account(AccountConstants.accountName, AccountConstants.accountType);
        // Returns false when the account already exists or cannot be added, so the caller skips
        // the initial sync.
        result = accountManager.addAccountExplicitly(account, null, null);
        ContentResolver.setSyncAutomatically(account, ContactsContract.AUTHORITY, false);
      }
    }
    return result;
  }

  public static boolean isValidPhone(String phoneText) {
    boolean isValidPhone = false;
    if (phoneText != null && !"".equals(phoneText)) {

      String regexPhone;

      // Example: 13812345678 matches as 11 digits starting 13. A number starting with 0 switches
      // to the second pattern, so 01012345678 (three-digit prefix plus eight digits) passes and
      // 0101234567 fails.
      Pattern pattern = Pattern.compile("^(0[0-9][0-9]|13[0-9]|14[0-9]|15[0-9]|17[0-9]|18[0-9])[0-9]{8}$"); // 长度为11位
      if (phoneText.substring(0, 1).equals("0")) {
        // 如果以0开头
        regexPhone = "^(0[0-9][0-9])[0-9]{8,9}$";
        pattern = Pattern.compile(regexPhone); // 长度为11~12
      }
      Matcher matcher = pattern.matcher(phoneText);
      isValidPhone = matcher.matches();
    }
    return isValidPhone;
  }

  /***
   * 1、剔除空格
   * 2、剔除86、+86
   * 3、剔除12593，12580，17951，17909，17911
   * 4、剔除-
   */
  public static String normalizePhone(String phoneText) {
    if (phoneText == null || phoneText.replaceAll(" ", "").length() == 0) {
      return "";
    }

    String phone = phoneText.replaceAll(" ", "");

    List<String> specs = Arrays.asList("86", "+86", "12593", "12580", "17951", "17909", "17911");

    // Only the first matching prefix is stripped, once. Example: " +86 138-1234-5678" loses its
    // spaces to "+86138-1234-5678", the +86 prefix to "138-1234-5678", and its dashes to
    // "13812345678".
    for (int i = 0; i < specs.size(); i++) {
      if (phone.startsWith(specs.get(i))) {
        phone = phone.substring(specs.get(i).length());
        break;
      }
    }

    if (phoneText.contains("-")) {
      phone = phone.replaceAll("-", "");
    }

    return phone;
  }

  public static void startInitialSync(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      // The observer is dropped and syncing set before the thread starts so its own contact writes
      // cannot trigger an update sync.
      ContactSyncManager.unregisterObserver(context);
      ContactSyncManager.syncing = true;
      new InitialSyncThread(context).start();
    }
  }

  public static void startUpdateSync(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ContactSyncManager.unregisterObserver(context);
      ContactSyncManager.syncing = true;
      new UpdateSyncThread(context).start();
    }
  }

  /**
   * Watches Phone.CONTENT_URI without descendant URIs.
   */
  public static void registerObserver(Context context) {
    if (ContactSyncManager.phoneObserver == null) {
      ContactSyncManager.phoneObserver = new PhoneChangeObserver(ContactSyncManager.mainHandler,
        context);
    }
    // 注册Phone
    context.getContentResolver().registerContentObserver(Phone.CONTENT_URI, false,
      ContactSyncManager.phoneObserver);
    ContactSyncManager.observing = true;
  }

  public static void unregisterObserver(Context context) {
    // observing is cleared only if an observer was ever built.
    if (ContactSyncManager.phoneObserver != null) {
      ContactSyncManager.observing = false;
      context.getContentResolver().unregisterContentObserver(ContactSyncManager.phoneObserver);
    }
  }

  public static boolean isAddAccountFlagSet(Context context) {
    Logger.log("sdk_int=" + Build.VERSION.SDK_INT);
    boolean flag;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      SharedPreferences pref = context.getSharedPreferences("account_state", Context.MODE_PRIVATE);
      flag = pref.getBoolean("add_account", false);
    } else {
      flag = false;
    }
    return flag;
  }

  public static void removeAccount(Context context) {
    Account account = new Account(AccountConstants.accountName, AccountConstants.accountType);
    // No completion callback is passed, so the handler has nothing to run.
    AccountManager.get(context).removeAccount(account, null, mainHandler);
  }

  public static boolean hasAccount(Context context) {
    boolean hasAccount = false;
    try {
      AccountManager accountManager = AccountManager.get(context);
      // An account of the right type counts only if its name matches; any exception yields false.
      Account[] accounts = accountManager.getAccountsByType(AccountConstants.accountType);

      for (Account account : accounts) {
        if (AccountConstants.accountName.equals(account.name)) {
          hasAccount = true;
          break;
        }
      }
    } catch (Exception e) {
    }
    return hasAccount;
  }


}
