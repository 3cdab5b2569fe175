/*
 * Shows the signed-in account's profile: the bound phone number, level and balance fields, and a
 * five-segment progress bar with six threshold labels under it. onCreate inflates the five
 * segments and sizes the label gaps from the screen width. onResume fills the title and phone row
 * from UserSession, sets the level and money fields to a placeholder, and starts LoginTask on a
 * new thread that reports back through handler. The static helpers share the fields thresholds,
 * progress and progressItems: parseThresholds fills thresholds, showThresholds writes them into
 * the labels, and updateProgress reweights the segments, which onCreate must already have built.
 */
package com.zalronor.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.util.DataCallback;
import com.zalronor.app.util.LoadingDialog;

import java.util.ArrayList;

import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.task.LoginTask;

public class Profile extends Activity {
	TextView currentLevelText;
	TextView leaveMoneyText;
	TextView presentMoneyText;
	private TextView level1Text;
	private TextView level2Text;
	private TextView level3Text;
	private TextView level4Text;
	private TextView level5Text;
	private TextView level6Text;

	TextView[] levelViews;
	private float screenWidth;
	String[] levelNames = { "体验", "普通", "黄金", "白金", "钻石", "皇冠" };
	/**
	 * One background per progress segment, picked by the segment's index in the onCreate loop, so
	 * this array needs at least five entries.
	 */
	private int[] fillDrawables = { R.drawable.ic_progress_fill_1,
			R.drawable.ic_progress_fill_2, R.drawable.ic_progress_fill_3,
			R.drawable.ic_progress_fill_4, R.drawable.ic_progress_fill_5 };
	/**
	 * The on-screen width of one progress segment, in pixels, set once in onCreate.
	 */
	float segmentWidth;
	float partialWidth;

	/**
	 * Integer thresholds parsed by parseThresholds, in the order they appear in the input string.
	 */
	ArrayList thresholds;
	ArrayList progressItems;
	float progress;

	LoadingDialog userManager;
	Context context;

	Handler handler = new ProfileHandler(this);

	private View.OnClickListener clickListener = new ProfileClickListener(this);

	private DataCallback dataCallback = new ProfileDataCallback(this);

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		getWindow().setFormat(1);

		// Feature 1 is Window.FEATURE_NO_TITLE, and Android only accepts feature requests before
		// setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.profile_layout);
		context = this;

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Five equal segments share the screen width minus 60dp; for example 1080px at density 3
		// gives (1080 - 180) / 5 = 180px each.
		segmentWidth = (screenWidth - dpToPx(60.0F)) / 5.0F;

		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);

		this.currentLevelText = ((TextView) findViewById(R.id.current_level));
		this.leaveMoneyText = ((TextView) findViewById(R.id.leave_money));
		this.presentMoneyText = ((TextView) findViewById(R.id.present_money));

		findViewById(R.id.unbind_phone).setOnClickListener(clickListener);

		findViewById(R.id.btn_charge).setOnClickListener(clickListener);

		LinearLayout progressItemsLayout = (LinearLayout) findViewById(R.id.progress_parent_layout);
		// Reusing and clearing the list keeps a second onCreate from stacking ten segments on the
		// same list.
		if (progressItems == null)
			progressItems = new ArrayList();
		else
			progressItems.clear();
		for (int i = 0; i < 5; ++i) {
			LinearLayout item = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.profile_progress_item, null);
			ProgressItem pointModel = new ProgressItem(this);
			pointModel.line = item.findViewById(R.id.progress_line);
			pointModel.fill = item.findViewById(R.id.progress_fill);
			pointModel.blank = item.findViewById(R.id.progress_blank);
			pointModel.fill.setBackgroundResource(fillDrawables[i]);
			// The last segment hides its divider line, so only four lines separate the five
			// segments.
			if (i == 4)
				pointModel.line.setVisibility(View.GONE);
			progressItems.add(pointModel);
			// Width and height -1 are MATCH_PARENT, and weight 1 gives every segment an equal
			// share of the row.
			progressItemsLayout.addView(item, new LinearLayout.LayoutParams(-1,
					-1, 1.0F));
		}
		int textSize = (int) dpToPx(20.0F);
		// With the 180px segment and a 20dp text size of 60px, the wide gaps come out at (180 -
		// 60) * 2 = 240px and the narrow ones at 120px.
		int width = (int) ((segmentWidth - textSize) * 2.0F);
		setWidth(this.findViewById(R.id.progress_point_value_layout_2), width);
		setWidth(this.findViewById(R.id.progress_point_value_layout_3),
				2 * textSize);
		setWidth(this.findViewById(R.id.progress_point_value_layout_4), width);
		setWidth(this.findViewById(R.id.progress_point_value_layout_5),
				2 * textSize);
		setWidth(this.findViewById(R.id.progress_point_value_layout_6), width);

		level1Text = ((TextView) findViewById(R.id.level_value_for_profile_1));
		level2Text = ((TextView) findViewById(R.id.level_value_for_profile_2));
		this.level3Text = ((TextView) findViewById(R.id.level_value_for_profile_3));
		this.level4Text = ((TextView) findViewById(R.id.level_value_for_profile_4));
		this.level5Text = ((TextView) findViewById(R.id.level_value_for_profile_5));
		level6Text = ((TextView) findViewById(R.id.level_value_for_profile_6));
		levelViews = new TextView[] { this.level1Text, level2Text, level3Text,
				level4Text, level5Text, level6Text };
	}

	private float dpToPx(float dp) {
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}

	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.tv_title)).setText("账号 ("
				+ UserSession.getAccount() + ")");
		// The empty-string test comes first and the null test comes before equals, so
		// getPhoneNumber().equals is only reached for a non-null value; a number equal to the
		// account name counts as unbound.
		if (("".equals(UserSession.getPhoneNumber()))
				|| (UserSession.getPhoneNumber() == null)
				|| (UserSession.getPhoneNumber().equals(UserSession.getAccount()))) {
			findViewById(R.id.bind_phone).setVisibility(View.GONE);
			TextView unbindPhoneView = (TextView) findViewById(R.id.unbind_phone);
			unbindPhoneView.setVisibility(View.VISIBLE);
			unbindPhoneView.setText(Html.fromHtml("<u>点击，立即绑定</u>"));
		} else {
			findViewById(R.id.unbind_phone).setVisibility(View.GONE);
			TextView bindPhoneView = (TextView) findViewById(R.id.bind_phone);
			bindPhoneView.setVisibility(View.VISIBLE);
			bindPhoneView.setText(UserSession.getPhoneNumber());
		}
		this.currentLevelText.setText("获取中");
		this.leaveMoneyText.setText("获取中");
		this.presentMoneyText.setText("获取中");
		// Results come back on handler, which replaces the placeholder texts set just above.
		new Thread(new LoginTask(handler)).start();
	}

	// Maps a level number onto 1..5; negative values become 0
	static int clampLevel(int level) {
		// Worked values: -3 becomes 0, 0 and 1 become 1, 2 through 5 are returned unchanged, and 7
		// becomes 5.
		if (level < 0) {
			level = 0;
		} else if (level >= 0 && level <= 1) {
			level = 1;
		} else if (level <= 1 || level > 5) {
			if (level > 5) {
				level = 5;
			} else {
				level = 0;
			}
		}
		return level;
	}

	private static int parseIntSafe(String numStr) {
		// Returns -1 when the text is not a number, and callers treat any negative value as no
		// value.
		int value = -1;
		try {
			value = Integer.parseInt(numStr);
		} catch (Exception e) {
			DebugLog.debug("Profile", "error for " + e.getMessage());
		}
		return value;
	}

	private static void setWeight(View view, float weight) {
		// The view's layout params must be LinearLayout.LayoutParams, or the cast throws.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.weight = weight;
		view.setLayoutParams(params);
	}

	private static void setWidth(View view, int width) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = width;
		// The weight is zeroed so the fixed width is not stretched by the parent's spare space.
		params.weight = 0.0F;
		view.setLayoutParams(params);
	}

	// Parses a comma separated list of thresholds, skipping values that are not numbers
	static void parseThresholds(Profile profile, String values) {
		if (values != null) {
			if (profile.thresholds == null)
				profile.thresholds = new ArrayList();
			else
				profile.thresholds.clear();
			// For "0,100,abc,300" the loop adds 0, 100 and 300; negatives such as "-5" are dropped
			// as well, and an empty string runs one pass that adds nothing.
			do {
				int commaIndex = values.indexOf(",");
				int value;
				if (commaIndex == -1) {
					value = parseIntSafe(values);
					values = "";
				} else {
					value = parseIntSafe(values.substring(0, commaIndex));
					values = values.substring(commaIndex + 1);
				}
				if (value >= 0)
					profile.thresholds.add(Integer.valueOf(value));
			} while (values.length() != 0);
		}
	}

	static void showThresholds(Profile profile) {
		// Writes nothing unless there is exactly one threshold for each of the six labels.
		if (profile.thresholds != null
				&& profile.thresholds.size() == profile.levelViews.length) {
			for (int i = 0; i < profile.thresholds.size(); ++i) {
				profile.levelViews[i].setText(((Integer) profile.thresholds
						.get(i)).toString());
			}
		}
	}

	// Sets the weights of every progress segment from where the current value lies between the thresholds
	static void updateProgress(Profile profile) {
		int i = 1;
		if (profile.thresholds != null && profile.thresholds.size() != 0) {
			// Progress at or above the last threshold gives every segment fill weight 0 and blank
			// weight 1; progress at or below zero gives the reverse.
			if (profile.progress >= ((Integer) profile.thresholds
					.get(profile.thresholds.size() - 1)).intValue()) {
				// Segment i-1 covers thresholds i-1 to i, so six thresholds drive the five
				// segments, and more than six would run past progressItems.
				for (; i < profile.thresholds.size(); ++i) {
					ProgressItem item = (ProgressItem) profile.progressItems
							.get(i - 1);
					setWeight(item.fill, 0.0F);
					setWeight(item.blank, 1.0F);
				}
			} else if (profile.progress <= 0.0F) {
				for (; i < profile.thresholds.size(); ++i) {
					ProgressItem item = (ProgressItem) profile.progressItems
							.get(i - 1);
					setWeight(item.fill, 1.0F);
					setWeight(item.blank, 0.0F);
				}
			} else {
				for (int j = 1; j < profile.thresholds.size(); ++j) {
					int upper = ((Integer) profile.thresholds.get(j)).intValue();
					int lower = ((Integer) profile.thresholds.get(j - 1))
							.intValue();
					ProgressItem item = (ProgressItem) profile.progressItems
							.get(j - 1);
					if (profile.progress >= upper) {
						setWeight(item.fill, 0.0F);
						setWeight(item.blank, 1.0F);
						if (profile.progress != 0.0F && profile.progress == upper) {
							profile.thresholds.size();
						}
					} else if (profile.progress < upper
							&& profile.progress <= lower) {
						setWeight(item.fill, 1.0F);
						setWeight(item.blank, 0.0F);
					} else {
						float segment = profile.segmentWidth;
						// For example, thresholds 100 and 300, progress 150 and a segment of 180px
						// give partialWidth (150 - 100) / 200 * 180 = 45, so fill gets weight 135
						// and blank gets weight 45.
						profile.partialWidth = (profile.progress - lower)
								/ (upper - lower) * segment;
						setWeight(item.fill, profile.segmentWidth
								- profile.partialWidth);
						setWeight(item.blank, profile.partialWidth);
					}
				}
			}
		}
	}

}
