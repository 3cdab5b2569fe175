package com.zalronor.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalronor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help centre lists each question with its answer; a tips page shows what it is given. */
@RunWith(RobolectricTestRunner.class)
public class HelpTipsTest {

	@Test
	public void helpRowShowsItsAnswerOnATap() {
		HBHelpActivity help = Robolectric.buildActivity(HBHelpActivity.class, new Intent()).setup().get();
		ListView list = (ListView) help.findViewById(R.id.help_listview);
		assertEquals(help.questions.length, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(help.questions[1], ((TextView) row.findViewById(R.id.help_question)).getText().toString());
		row.performClick();
		TextView answer = (TextView) row.findViewById(R.id.help_answer);
		assertEquals(View.VISIBLE, answer.getVisibility());
		assertEquals(help.answers[1], answer.getText().toString());
	}

	@Test
	public void tipsFromRegistrationOfferTheGuide() {
		Intent intent = new Intent().putExtra("title", "提示").putExtra("key", "说明").putExtra("qq", "QQ群 1")
				.putExtra("showhelp", true).putExtra("from", "注册");
		HBShowTipsApp tips = Robolectric.buildActivity(HBShowTipsApp.class, intent).setup().get();
		assertEquals("说明", ((TextView) tips.findViewById(R.id.description_content)).getText().toString());
		assertEquals(View.VISIBLE, tips.findViewById(R.id.qq_content).getVisibility());
		assertEquals(View.GONE, tips.findViewById(R.id.bottom_content).getVisibility());
		assertEquals(View.VISIBLE, tips.findViewById(R.id.experience_id).getVisibility());
		tips.findViewById(R.id.btn_right_txt).performClick();
		assertEquals(HBHelpActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());
		tips.findViewById(R.id.title_bar_left_layout).performClick();
		assertTrue(tips.isFinishing());
	}
}
