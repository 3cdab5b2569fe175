package com.zalronor.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share text: the characters left of 140 follow the text, below 0 once it is longer. */
@RunWith(RobolectricTestRunner.class)
public class ContentTextTest {

	@Test
	public void theCountFollowsTheText() {
		HBTencenContentText screen = Robolectric.buildActivity(HBTencenContentText.class, new Intent()).setup().get();
		screen.contentEdit.setText("我在用这个打电话");
		assertEquals("还可输132字", screen.countText.getText().toString());
		screen.contentEdit.setText(new String(new char[150]).replace('\0', 'a'));
		assertEquals("还可输-10字", screen.countText.getText().toString());

		screen.findViewById(R.id.close).performClick();
		assertTrue(screen.isFinishing());
	}
}
