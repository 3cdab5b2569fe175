package com.evnotor.ubk.sdk.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallanex.creditcard.android.DallanexActivity;
import com.evnotor.ubk.sdk.config.SdkConfig;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The bundled ad and card-payment SDKs' screens, started by their intents as the host would. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

	private static Intent adIntent(Class<? extends Activity> screen, String imageUrl) {
		return new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("AdInfo", new AdInfoBean(7, 70, 2, "com.example.ad", "", imageUrl))
				.putExtra("AdReq", new AdRequest(2, "screen"));
	}

	@Test
	public void screenAdShowsBannerCloseAndDownloadAndClosesOnClose() {
		AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class,
				adIntent(AdScreenActivity.class, SdkConfig.baseUrl + "/ad/7.png")).setup().get();

		View banner = screen.findViewById(AdBannerLayout.BannerId);
		assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());
		assertTrue(screen.findViewById(AdBannerLayout.DownId) != null);
		screen.findViewById(AdBannerLayout.CloseId).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void screenAdWithoutImageOrWithoutAdCloses() {
		assertTrue(Robolectric.buildActivity(AdScreenActivity.class, adIntent(AdScreenActivity.class, null)).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(AdScreenActivity.class).setup().get().isFinishing());
	}

	@Test
	public void h5WallLoadsTheSignedPageWithItsBridge() {
		BaseH5Activity wall = Robolectric.buildActivity(BaseH5Activity.class, adIntent(BaseH5Activity.class, null)).setup().get();

		WebView web = (WebView) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(SdkConfig.baseUrl + "/ubk/recommend/tujian.html?devid="));
		assertTrue(url, url.contains("&appid=com.zalronor.app&"));
		UBKH5JsBridge bridge = (UBKH5JsBridge) shadowOf(web).getJavascriptInterface("UBKJSObj");
		assertTrue(bridge.isInstallPackage("com.zalronor.app"));
		bridge.close();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void cardPaymentIsRefusedAndEndsWithItsErrorCode() {
		DallanexActivity pay = Robolectric.buildActivity(DallanexActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("很抱歉，初始化失败，请重试", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay.isFinishing());
		assertEquals("1002", shadowOf(pay).getResultIntent().getStringExtra("code"));
	}
}
