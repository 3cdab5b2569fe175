package com.zalronor.app.myapp;

import android.view.View;

/** One segment of the level bar: its filled part, its blank part and the line after it. */
final class ProgressItem {

	View line;
	View fill;
	View blank;

	ProgressItem(Profile profile) {
	}
}
