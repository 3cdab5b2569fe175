/*
 * Handles taps on the personal-center popup items, choosing the action by comparing the view's tag
 * with fixed labels: recharge, activity, red packet, data exchange, member and settings. Each item
 * opens a screen with a title or extras. Every item except recharge first requires
 * MaxApplication.checkLogin and a passing network check. The activity item depends on
 * screen.shareObj: without it a background load starts, and with it the share page opens and the
 * share state is cleared.
 */
package com.zalronor.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBAccServices;
import com.zalronor.app.ui.activity.ExchangesApp;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.main.HBVipServices;
import com.zalronor.app.main.PersonalScreen;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.NetworkDialogHelper;

import alvoVan.max.db.UserDataStore;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AcInfoEncoder;
import alvoVan.max.request.RunnableTask;

/**
 * 个人中心浮层菜单项的统一点击处理：按 tag 区分"充值/活动/红包/兑流量/会员/设置"
 */
public final class PersonalMenuClickListener implements View.OnClickListener {
    final PersonalScreen screen;

    public PersonalMenuClickListener(PersonalScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Every item view needs a tag, because a null tag throws here. A tag that matches no label
        // leaves the tap without effect.
        String str = view.getTag().toString();
        if ("充值".equals(str)) {
            // Recharge is the only item run without the login and network checks. The fill cache
            // is cleared first and CHARGE_SELF is set to true.
            MaxApplication.clearFillCache();
            Bundle bundle = new Bundle();
            bundle.putBoolean("CHARGE_SELF", true);
            ActivityLauncher.launch(this.screen.context, HBFillListApp.class, bundle);
        } else if ("活动".equals(str)) {
            if (MaxApplication.getInstance().checkLogin(this.screen.context) && !NetworkDialogHelper.getInstance(this.screen.context).showNetworkErrorIfOffline()) {
                // Without share data, this tap only shows a progress dialog, kept in
                // screen.shareDialog, and runs shareCallback on a new thread. The page opens only
                // on a tap that finds shareObj non-null.
                if (this.screen.shareObj == null) {
                    this.screen.shareDialog = DialogUtil.showProgress(this.screen.context, this.screen.getResources().getString(R.string.loading_msg));
                    new Thread(new RunnableTask(this.screen.shareCallback)).start();
                    return;
                }
                Intent intent = new Intent(this.screen.context, HBMyInnerWebView.class);
                intent.putExtra("shareObj", this.screen.shareObj);
                // The url gets an acinfo parameter holding the session's account and password,
                // joined by a comma and then passed through AcInfoEncoder.
                intent.putExtra("url", this.screen.shareObj.getUrl() + "&acinfo=" + AcInfoEncoder.encode(UserDataStore.UserSession.getAccount() + "," + UserDataStore.UserSession.getPassword()));
                this.screen.startActivity(intent);
                // findViewById searches the tapped view's own subtree, so the tip is hidden only
                // if it is a child of this item.
                view.findViewById(R.id.pop_info_tip_sharus).setVisibility(View.GONE);
                // Once the page is started, the share type is saved under shareKey, the
                // application cache is emptied and the share task is set to null.
                HBSettingsApp.saveSetting(this.screen.context, HBSettingsApp.shareKey, this.screen.shareType);
                MaxApplication.getInstance().cache.clear();
                MaxApplication.getInstance().setShareTask(null);
            }
        } else if ("红包".equals(str)) {
            if (MaxApplication.getInstance().checkLogin(this.screen.context) && !NetworkDialogHelper.getInstance(this.screen.context).showNetworkErrorIfOffline()) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "红包兑换");
                Intent intent2 = new Intent(this.screen.context, ExchangesApp.class);
                intent2.putExtras(bundle2);
                this.screen.startActivity(intent2);
            }
        } else if ("兑流量".equals(str)) {
            if (MaxApplication.getInstance().checkLogin(this.screen.context) && !NetworkDialogHelper.getInstance(this.screen.context).showNetworkErrorIfOffline()) {
                Intent intent3 = new Intent(this.screen.context, HBMyInnerWebView.class);
                intent3.putExtra("title", "兑流量");
                intent3.putExtra("url", "http://m.flow-exchange.example/dh.html");
                this.screen.startActivity(intent3);
            }
        } else if ("会员".equals(str)) {
            if (MaxApplication.getInstance().checkLogin(this.screen.context) && !NetworkDialogHelper.getInstance(this.screen.context).showNetworkErrorIfOffline()) {
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "会员");
                Intent intent4 = new Intent(this.screen.context, HBVipServices.class);
                intent4.putExtras(bundle3);
                this.screen.startActivity(intent4);
            }
        } else if ("设置".equals(str) && MaxApplication.getInstance().checkLogin(this.screen.context) && !NetworkDialogHelper.getInstance(this.screen.context).showNetworkErrorIfOffline()) {
            Bundle bundle4 = new Bundle();
            bundle4.putString("title", "设置");
            Intent intent5 = new Intent(this.screen.context, HBAccServices.class);
            intent5.putExtras(bundle4);
            // Settings is the only menu item started for a result, with request code 0.
            this.screen.startActivityForResult(intent5, 0);
        }
    }
}
