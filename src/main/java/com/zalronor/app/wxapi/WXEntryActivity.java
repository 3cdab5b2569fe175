package com.zalronor.app.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.QQShareApi;
import com.tencent.weibo.f.a_2;
import com.zalronor.app.R;
import com.zalronor.app.bean.ShareBean;
import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.view.TextListView;

import alvoVan.max.request.AppDetailRequest;

/**
 * The share panel: QQ, QZone, WeChat friends and moments, Tencent and Sina Weibo, and the SMS
 * invite. A page's "shareObj" (a ShareBean) is shared as it is; otherwise each target first asks
 * the server for its share text (AppDetailRequest), and the server's invite text is listed when the
 * panel opens. The share SDKs of this machine are stand-ins that are not installed: the panel says so.
 */
public class WXEntryActivity extends Activity {

	private static final int[] TARGETS = {R.drawable.invite_qq, R.drawable.invite_qqzone, R.drawable.invite_wxinvite,
			R.drawable.invite_wxinvite2, R.drawable.invite_tencent, R.drawable.invite_sina, R.drawable.invite_smsinvite};

	/** 0 QQ, 1 QZone, 2 WeChat friends, 3 WeChat moments; -1 before a target is chosen. */
	int shareType = -1;
	boolean hasShareObj;
	String title;
	String summary;
	String targetUrl;
	String imageUrl;
	TextListView listView;
	Dialog progressDialog;
	Dialog spareDialog;
	boolean dialogDismissed;
	boolean authInProgress;
	private Handler handler = new WXEntryHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wxentry_share);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.share_title);
		findViewById(R.id.title_bar_left_layout).setOnClickListener(new WXEntryCloseListener(this));
		listView = (TextListView) findViewById(R.id.share_text_list);
		View.OnClickListener shareListener = new WXEntryShareClickListener(this);
		int[] ids = {R.id.share_qq, R.id.share_qzone, R.id.share_wx, R.id.share_wx_moments, R.id.share_tencent,
				R.id.share_sina, R.id.share_sms};
		for (int i = 0; i < ids.length; i++) {
			View target = findViewById(ids[i]);
			target.setTag(TARGETS[i]);
			target.setOnClickListener(shareListener);
		}
		ShareBean share = (ShareBean) getIntent().getSerializableExtra("shareObj");
		hasShareObj = share != null;
		if (hasShareObj) {
			title = share.getTitle();
			summary = share.getTitle();
			targetUrl = share.getUrl();
		} else {
			requestDetail("5");
		}
	}

	/** Asks the server for the share text of a target; WXEntryHandler gets it. */
	void requestDetail(String id) {
		progressDialog = DialogUtil.showProgress(this, "正在加载,请稍候...");
		progressDialog.setOnDismissListener(new WXEntryDismissListener(this));
		new Thread(new AppDetailRequest(handler, id)).start();
	}

	/** Whether the loading dialog is still showing. */
	static boolean isLoadingShown(WXEntryActivity activity) {
		return activity.progressDialog != null && activity.progressDialog.isShowing();
	}

	/** The request is answered: closing the loading dialog no longer closes the screen. */
	static void markAnswered(WXEntryActivity activity) {
		activity.dialogDismissed = true;
	}

	/** Empties the list before the server's lines go in. */
	static void clearTextList(WXEntryActivity activity) {
		activity.listView.removeAllViews();
	}

	/** Shares the text to the chosen target through its SDK; none of them is installed here. */
	void share() {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		boolean sent;
		switch (shareType) {
		case 0:
			sent = QQShareApi.shareToQQ(this, params, new QQShareListener(this));
			break;
		case 1:
			sent = QQShareApi.shareToQzone(this, params, new QZoneShareListener(this));
			break;
		case 2:
		case 3:
			sent = WXAPIFactory.createWXAPI(this, WechatAppIdResolver.getAppIdForUrl(String.valueOf(targetUrl)))
					.registerApp(WechatAppIdResolver.getAppIdForUrl(String.valueOf(targetUrl)));
			break;
		default:
			return;
		}
		if (!sent)
			spareDialog = DialogUtil.showMessageDialog(this, shareType < 2 ? "您还没有安装QQ" : "您还没有安装微信");
	}

	/** Tencent Weibo needs its sign-in (a saved token); its SDK is not installed here. */
	void shareToWeibo() {
		a_2 token = TenxunPrefs.getTenxunToken(this);
		authInProgress = "".equals(token.h());
		spareDialog = DialogUtil.showMessageDialog(this, "您还没有安装腾讯微博");
	}

	/** The page that the Sina share opens for a shared object. */
	String buildShareUrl() {
		return targetUrl;
	}

	/** The page that the Sina share opens with no shared object: the server's. */
	static String defaultShareUrl() {
		return ServerUrls.getServerUrl();
	}
}
