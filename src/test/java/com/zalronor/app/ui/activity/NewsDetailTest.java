package com.zalronor.app.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.call.InviteTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import alvoVan.max.project.im.MaxApplication;

/** A news picture: shown and kept once it is loaded. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void thePictureShowsOnceLoaded() throws Exception {
		File png = folder.newFile("news.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		final String url = png.toURI().toString();
		final HBNewsDetailActivity page = Robolectric.buildActivity(HBNewsDetailActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		InviteTest.waitFor(() -> page.findViewById(R.id.imageView).getVisibility() == View.VISIBLE);
		assertNotNull(MaxApplication.getInstance().drawableCache.get(url));

		page.findViewById(R.id.close).performClick();
		assertTrue(page.isFinishing());
	}
}
