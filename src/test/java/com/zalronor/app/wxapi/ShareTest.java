package com.zalronor.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.bean.ShareBean;
import com.zalronor.app.call.InviteTest;
import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.view.TextListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import localserver.LocalServer;

/** The share panel: from a shared page and with the server's share text; no share app is installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		LocalHost.prepare(server);
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String message() {
		if (ShadowAlertDialog.getLatestAlertDialog() == null || shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() == null)
			return null;
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aSharedPageGoesToTheChosenApp() {
		ShareBean share = new ShareBean();
		share.setTitle("活动");
		HBMyInnerWebView page = Robolectric.buildActivity(HBMyInnerWebView.class,
				new Intent().putExtra("shareObj", share).putExtra("url", "about:blank")).setup().get();
		page.findViewById(R.id.toolbar_share).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		WXEntryActivity panel = Robolectric.buildActivity(WXEntryActivity.class, opened).setup().get();
		panel.findViewById(R.id.share_qq).performClick();
		assertEquals("您还没有安装QQ", message());
		panel.findViewById(R.id.share_tencent).performClick();
		assertEquals("您还没有安装腾讯微博", message());
	}

	@Test
	public void theServersShareTextIsListedAndSent() throws Exception {
		final WXEntryActivity panel = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		final TextListView list = (TextListView) panel.findViewById(R.id.share_text_list);
		InviteTest.waitFor(() -> list.getChildCount() > 0);
		assertEquals("我在用掌上宝打电话", panel.summary);

		panel.findViewById(R.id.share_wx).performClick();
		InviteTest.waitFor(() -> "您还没有安装微信".equals(message()));

		panel.findViewById(R.id.share_sms).performClick();
		assertEquals(MaxInviteFriend.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
	}
}
