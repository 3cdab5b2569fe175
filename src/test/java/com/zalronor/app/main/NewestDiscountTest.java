package com.zalronor.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.fill.HBFillListApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import alvoVan.max.db.UserDataStore.UserSession;

/** The discount page shows its pictures with one dot each; its top-up button goes to the top-up list, or to registration without an account. */
@RunWith(RobolectricTestRunner.class)
public class NewestDiscountTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String picture(String name) throws Exception {
		File file = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.toURI().toString();
	}

	@Test
	public void picturesAreShownAndTopUpOpensTheList() throws Exception {
		UserSession.setAccount("80000001");
		Intent intent = new Intent().putExtra("title", "最新优惠").putExtra("key", "充100送50")
				.putExtra("imageUrl", picture("a.png") + "~~~~" + picture("b.png"));
		NewestDiscountApp page = Robolectric.buildActivity(NewestDiscountApp.class, intent).setup().get();
		assertEquals("充100送50", ((TextView) page.findViewById(R.id.description_content)).getText().toString());
		assertEquals(2, ((LinearLayout) page.findViewById(R.id.linear)).getChildCount());
		for (int i = 0; i < 100 && page.flipper.getChildCount() < 2; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, page.flipper.getChildCount());

		page.findViewById(R.id.btn_right_txt).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(HBFillListApp.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getBooleanExtra("CHARGE_SELF", false));
	}

	@Test
	public void topUpWithoutAccountOpensRegistration() {
		UserSession.setAccount("");
		NewestDiscountApp page = Robolectric.buildActivity(NewestDiscountApp.class, new Intent()).setup().get();
		page.findViewById(R.id.btn_right_txt).performClick();
		assertEquals(UserRegisterApp.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
