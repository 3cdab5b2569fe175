package com.zalronor.app.sys;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.adapter.AppMenuAdapter;


import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the apps screen's menu: 21 lays the menu out in pages, AppMenuAdapter.ITEM_CLICK
 * opens a tapped item, and the install dialog of openApp answers 20 (install) or 19 (cancel).
 * The server's items go to the screen's handler (AppScreenHandler).
 */
final class MenuHandler extends Handler {

	/** Cells of one page: three columns, three rows. */
	static final int PAGE_SIZE = 9;

	final MaxAppScreen screen;

	MenuHandler(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
			showPages(msg.arg1);
			break;
		case AppMenuAdapter.ITEM_CLICK:
			open((AppComponent) msg.obj);
			break;
		case 20:
			dismissDialog();
			if (screen.downloadUrl != null) {
				screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(screen.downloadUrl)));
			}
			break;
		case 19:
			dismissDialog();
			break;
		}
	}

	/** The local items followed by the server's, PAGE_SIZE to a page; shows the given page. */
	private void showPages(int page) {
		List all = new ArrayList(screen.menuItems);
		if (screen.appList != null) {
			all.addAll(screen.appList);
		}
		screen.pendingRefresh = false;
		screen.viewFlipper.removeAllViews();
		for (int start = 0; start < all.size(); start += PAGE_SIZE) {
			screen.currentPage = start / PAGE_SIZE;
			screen.addGridPage(all.subList(start, Math.min(start + PAGE_SIZE, all.size())), screen.viewFlipper);
		}
		if (page < screen.viewFlipper.getChildCount()) {
			screen.viewFlipper.setDisplayedChild(page);
		}
	}

	/**
	 * A server item opens its page in the app's web view; a local item opens its feature. The
	 * features are named by class name: they are screens of their own parts of the app.
	 */
	private void open(AppComponent com) {
		AppMenuItem item = com.getItem();
		Intent intent = new Intent();
		if (com.isRemote()) {
			intent.setClassName(screen, "com.zalronor.app.sys.HBInnerWebView");
			intent.putExtra("title", item.getTitle());
			intent.putExtra("url", item.getUrl());
		} else if (MaxAppScreen.downloadEarnTitle.equals(item.getTitle())) {
			intent.setClassName(screen, "com.norvarel.jifenqiang.JiFenQiangActivity");
		} else if (MaxAppScreen.gameCenterTitle.equals(item.getTitle())) {
			intent.setClassName(screen, "com.zalronor.app.SecondGameActivity");
		} else if (MaxAppScreen.messageCenterTitle.equals(item.getTitle())) {
			intent.setClassName(screen, "com.zalronor.app.ui.HBComMessageApp");
		} else if (MaxAppScreen.dailySignTitle.equals(item.getTitle())) {
			intent.setClassName(screen, "com.zalronor.app.sys.HBEveryDaySignActivity");
		} else if (MaxAppScreen.contactBackupTitle.equals(item.getTitle())) {
			intent.setClassName(screen, "com.zalronor.app.sys.ContactsBackUpApp");
		} else if (MaxAppScreen.shareRewardTitle.equals(item.getTitle())) {
			intent.setClassName(screen, "com.zalronor.app.call.InviteFriendApp");
		} else {
			return;
		}
		screen.startActivity(intent);
	}

	private void dismissDialog() {
		if (screen.loadingDialog != null) {
			screen.loadingDialog.dismiss();
			screen.loadingDialog = null;
		}
	}
}
