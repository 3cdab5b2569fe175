package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalronor.app.R;

/**
 * The network check screen (layout checknet_activity), opened from the login screen's link. Its
 * detection helpers (StartDetectionListener, NetworkDetectTask, DiagnosisHandler) join it with
 * the tools part of the app.
 */
public class AnalysisNetworkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checknet_activity);
	}
}
