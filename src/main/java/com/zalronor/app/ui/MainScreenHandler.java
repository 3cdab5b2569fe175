/*
 * Handler, bound to the looper of the thread that creates it, that reacts to message codes for an
 * HBMainScreen. Some codes carry a finished request object in msg.obj: registration time, user
 * info, auto-register, runnable task, news and message list. Others are plain signals, such as
 * contact reload (103) or system-contacts account setup (104). Each case reads and writes fields
 * of the screen it was built with, such as its loading view, news stub and host context flags.
 * Results go mostly into the MaxApplication singleton and are announced with broadcasts. Codes
 * without a case fall out of the switch and are ignored.
 */
package com.zalronor.app.ui;

import android.view.View;
import com.zalronor.app.main.HBMainScreen;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.zalronor.app.contact.ContactSyncManager;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.util.BackgroundExecutor;
import com.zalronor.app.util.Logger;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.notice.Notice;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.request.BatchRequest;
import alvoVan.max.request.LoginRequest2;
import alvoVan.max.request.MessageListRequest;
import alvoVan.max.request.NewsRequest;
import alvoVan.max.request.RegTimeRequest;
import alvoVan.max.request.RunnableTask;
import alvoVan.max.request.UserInfoRequest;
import alvoVan.max.voip.VoipProxy;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Set;

public final class MainScreenHandler extends Handler {
   final HBMainScreen screen;

   public MainScreenHandler(HBMainScreen mh) {
      this.screen = mh;
   }

   public final void handleMessage(Message msg) {
      // Each request case casts msg.obj to the request type its code implies; a different object
      // under that code throws ClassCastException.
      switch(msg.what) {
      case 1:
         this.screen.loadingView.setVisibility(View.GONE);
         break;
      case 103:
         // suppressRefresh swallows exactly one reload: the flag is cleared and this message does
         // nothing, so the next 103 reloads contacts normally.
         if(this.screen.hostContext.suppressRefresh) {
            this.screen.hostContext.suppressRefresh = false;
            return;
         }

         ContactManager.getInstance(this.screen).load();
         MaxApplication.getInstance().refreshNeeded = true;
         break;
      case 104:
         // Nothing happens while the add-account flag is set. Otherwise the observer is registered
         // only when it is not already observing, so repeated 104 messages don't register it
         // twice.
         if(!ContactSyncManager.isAddAccountFlagSet(this.screen.hostContext)) {
            if(!ContactSyncManager.isObserving()) {
               ContactSyncManager.registerObserver(this.screen.hostContext);
            }

            if(ContactSyncManager.hasAccount(this.screen.hostContext)) {
               GregorianCalendar e = new GregorianCalendar();
               // refresh the system contacts entry once a week, on Fridays
               if(e.get(7) == 6) {
                  ContactSyncManager.startUpdateSync(this.screen.hostContext);
                  Logger.info("往系统通讯录添加掌上宝电话入口--更新");
               }
            } else if(ContactSyncManager.createAccount(this.screen.hostContext)) {
               ContactSyncManager.startInitialSync(this.screen.hostContext);
               Logger.info("往系统通讯录添加掌上宝电话入口--创建");
            }
         }
         break;
      case 4145:
         RegTimeRequest regTimeRequest = (RegTimeRequest)msg.obj;
         if(regTimeRequest.isSuccess()) {
            Logger.info("注册时间：" + "--------------" + regTimeRequest.regTimeMillis);
            MaxApplication.getInstance();
            MaxApplication.setRegTime(regTimeRequest.regTimeMillis);
            // The new registration time is announced with a global broadcast named
            // update_free_call_date, not through LocalBroadcastManager.
            this.screen.appContext.sendBroadcast(new Intent("update_free_call_date"));
         }
         break;
      case 4160:
         UserInfoRequest userInfo = (UserInfoRequest)msg.obj;
         if(userInfo.isSuccess()) {
            // Only a successful result is saved; a failure is logged and nothing is retried.
            UserLoginApp.saveLoginResult(userInfo);
            Logger.info("HBMainScreen login success");
         } else {
            Logger.error("HBMainScreen", "login error and the reason is -----> " + userInfo.getErrorMessage());
         }
         break;
      case 4400:
         // Code 4400 only reports failure: a successful request is ignored.
         if(!((BaseRequest)msg.obj).isSuccess()) {
            Logger.error("HBMainScreen", "server does not answer: " + MaxApplication.getServerAddress());
         }
         break;
      case 4448:
         // The registration with the device's number (HBMainScreen.onCreate): its account is kept
         // and logged in.
         LoginRequest2 register = (LoginRequest2)msg.obj;
         // Both success and a non-null account are required. The stored password is replaced only
         // when the server returned one, so otherwise the existing password is kept.
         if(register.isSuccess() && register.account != null) {
            UserSession.setAccount(register.account);
            if(register.pwd != null) {
               UserSession.setPassword(register.pwd);
            }
            // Persists the session's account and password, after any update above, under acc and
            // pwd; commit() writes them synchronously before doubleCheckHttpLogin runs.
            PreferenceManager.getDefaultSharedPreferences(this.screen).edit()
                  .putString("acc", UserSession.getAccount()).putString("pwd", UserSession.getPassword()).commit();
            this.screen.doubleCheckHttpLogin();
         } else {
            Logger.error("HBMainScreen", "auto register failed: " + register.getMessageForCode(register.getErrorCode()));
         }
         break;
      case 4353:
         // While a call is active, code 4353 hangs up asynchronously instead of refreshing
         // contacts.
         if(this.screen.hostContext.isCallActive()) {
            VoipProxy.hangUpAsync();
         } else {
            this.screen.refreshContacts();
         }
         break;
      case 4369:
         Logger.error("HBMainScreen", "登录到呼叫服务器失败");
         break;
      case 4641:
         RunnableTask rt = (RunnableTask)msg.obj;
         if(rt.isSuccess()) {
            // The order matters: user info is prepared and the task applied to the application
            // before the IM receiver starts.
            HBMainScreen.prepareUserInfo(this.screen);
            MaxApplication.getInstance().applyRunnableTask(rt);
            this.screen.imReceiver.start();
         }
         break;
      case 5664:
         NewsRequest newsRequest = (NewsRequest)msg.obj;
         // News is shown only when the request succeeded, the stub exists and canShowNews allows
         // it.
         if(newsRequest.isSuccess() && this.screen.newsStub != null) {
            if(HBMainScreen.canShowNews()) {
               final String noticeText = newsRequest.getNewsPicUrls();
               // The listener is set before any inflate, so the first inflation gets this text.
               // After that newsView is non-null and later results only make the existing view
               // visible, so it keeps the text from the first inflation.
               this.screen.newsStub.setOnInflateListener(new MainScreenInflateListener(this, noticeText));
               if(this.screen.newsView != null) {
                  this.screen.loadingView.setVisibility(View.VISIBLE);
                  this.screen.newsView.setVisibility(View.VISIBLE);
               } else {
                  this.screen.loadingView.setVisibility(View.VISIBLE);
                  this.screen.newsStub.inflate();
               }
            }
         }
         break;
      case 5696:
         // Old notices are cleared before the list is replaced with this response's messages.
         HBMainScreen.clearNotices(this.screen);
         MessageListRequest request = (MessageListRequest)msg.obj;
         MaxApplication.getInstance().notices = request.getMessages();
         // An empty timestamp leaves the stored one unchanged.
         if(request.getTimestamp().length() != 0) {
            MaxApplication.setTimestamp(request.getTimestamp());
         }

         int count = MaxApplication.getInstance().notices.size();
         if(count > 0) {
            // number of arrived notices per category
            HashMap unreadCount = new HashMap();

            // Each notice gets a background "arrived" BatchRequest and is counted under its type
            // as a string; e.g. notices of types 1, 1, 3 give {"1": 2, "3": 1}.
            for(int i = 0; i < count; ++i) {
               Notice n = (Notice)request.getMessages().get(i);
               BackgroundExecutor.execute(new BatchRequest(this, "arrived", n.getNoticeId()));
               if(unreadCount.containsKey(String.valueOf(n.getType()))) {
                  int categoryCount = ((Integer)unreadCount.get(String.valueOf(n.getType()))).intValue() + 1;
                  unreadCount.put(String.valueOf(n.getType()), Integer.valueOf(categoryCount));
               } else {
                  unreadCount.put(String.valueOf(n.getType()), Integer.valueOf(1));
               }
            }

            if(unreadCount.size() > 0) {
               for(String category : (Set<String>)unreadCount.keySet()) {
                  // Each category's count from this batch is passed to setUnreadCount.
                  MaxApplication.setUnreadCount(category, ((Integer)unreadCount.get(category)).intValue());
               }
            }

            // The badge update and the local updateUnreadMsg broadcast happen only when at least
            // one notice came back; an empty list clears the notices but sends no update.
            this.screen.updateUnreadBadge();
            LocalBroadcastManager.getInstance(this.screen.activityContext).sendBroadcast(new Intent("updateUnreadMsg"));
         }
      }

   }
}
