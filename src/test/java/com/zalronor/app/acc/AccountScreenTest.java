package com.zalronor.app.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalronor.app.LocalHost;
import com.zalronor.app.R;
import com.zalronor.app.call.InviteTest;
import com.zalronor.app.main.PersonalScreen;
import com.zalronor.app.tools.HBAboutActivity;
import com.zalronor.app.ui.activity.AnalysisNetworkActivity;
import com.zalronor.app.ui.activity.BlackListManagerApp;
import com.zalronor.app.ui.activity.PersonalInfoActivity;
import com.zalronor.app.util.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import alvoVan.max.db.UserDataStore.UserSession;
import localserver.LocalServer;
import localserver.Store;

/** The account screen: each entry opens its screen, and "找回密码" recovers the password of the saved number. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenTest {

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

	private static String opens(HBAccServices app, String entry) {
		((LinearLayout) app.findViewById(R.id.s_myacc)).findViewWithTag(entry).performClick();
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void entriesOpenTheirScreens() throws Exception {
		HBAccServices app = Robolectric.buildActivity(HBAccServices.class).setup().get();
		assertEquals(HBAccUpdatePwdApp.class.getName(), opens(app, "修改密码"));
		assertEquals(HBQueryBalance.class.getName(), opens(app, "查询余额"));
		assertEquals(UserLoginApp.class.getName(), opens(app, "切换账号"));
		assertEquals(UserRegisterApp.class.getName(), opens(app, "注册账号"));
		assertEquals(BlackListManagerApp.class.getName(), opens(app, "黑名单管理"));
		assertEquals(HBAboutActivity.class.getName(), opens(app, "关于"));
		assertEquals(PersonalInfoActivity.class.getName(), opens(app, "编辑资料"));

		app.findViewById(R.id.account_register).performClick();
		assertEquals(UserRegisterApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		app.findViewById(R.id.network_check).performClick();
		assertEquals(AnalysisNetworkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void findPasswordAsksThenRecovers() throws Exception {
		server.getStore().register("13700000081", "777777");
		UserSession.setPhoneNumber("13700000081");
		HBAccServices app = Robolectric.buildActivity(HBAccServices.class).setup().get();
		((LinearLayout) app.findViewById(R.id.s_myacc)).findViewWithTag("找回密码").performClick();
		waitFor(app, null);
		((LoadingDialog) app.settingHelper).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(app, "找回密码");
		assertEquals("密码已找回", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void switchedAccountStaysSignedIn() throws Exception {
		server.getStore().register("13700000082", "888888");
		PersonalScreen more = Robolectric.buildActivity(PersonalScreen.class).setup().get();
		HBAccServices app = Robolectric.buildActivity(HBAccServices.class).setup().get();
		((LinearLayout) app.findViewById(R.id.s_myacc)).findViewWithTag("切换账号").performClick();
		UserLoginApp login = Robolectric.buildActivity(UserLoginApp.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.user_alias_edit)).setText("13700000082");
		((EditText) login.findViewById(R.id.user_password_edit)).setText("888888");
		login.findViewById(R.id.login_button).performClick();
		InviteTest.waitFor(() -> login.isFinishing());

		// the more tab's balance entry needs a login: it opens, not the login screen
		more.findViewById(R.id.person_header_balance).performClick();
		assertEquals(HBQueryBalance.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	/** Runs the main looper until the confirm dialog is up, or a dialog with this title. */
	private static void waitFor(HBAccServices app, String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (title == null ? app.settingHelper != null
					: title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())
							&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog))
				return;
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
