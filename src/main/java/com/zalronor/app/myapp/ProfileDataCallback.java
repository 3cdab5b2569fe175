package com.zalronor.app.myapp;

import com.zalronor.app.util.DataCallback;

/** The level thresholds ("0,100,..."): shown under the bar, which then fills to the current value. */
final class ProfileDataCallback implements DataCallback {

	final Profile profile;

	ProfileDataCallback(Profile profile) {
		this.profile = profile;
	}

	@Override
	public void onData(String data) {
		Profile.parseThresholds(profile, data);
		Profile.showThresholds(profile);
		Profile.updateProgress(profile);
	}
}
