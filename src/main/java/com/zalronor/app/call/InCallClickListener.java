package com.zalronor.app.call;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.zalronor.app.R;

import alvoVan.max.voip.VoipProxy;

/**
 * The in-call screen's buttons: speaker on or off, the contacts, microphone mute, hang up (the
 * screen closes), and answer a call ringing in.
 */
final class InCallClickListener implements View.OnClickListener {
	final HBInCallActivity activity;

	InCallClickListener(HBInCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.handFree_layout:
			if (activity.audioManager.isSpeakerphoneOn()) {
				activity.audioManager.setSpeakerphoneOn(false);
			} else {
				HBInCallActivity.enableSpeaker(activity);
			}
			break;
		case R.id.contact_layout:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
			break;
		case R.id.mute_layout:
			activity.audioManager.setMicrophoneMute(!activity.audioManager.isMicrophoneMute());
			break;
		case R.id.declineCallButton:
			HBInCallActivity.setCallEnded(activity);
			if (activity.voip != null) {
				activity.voip.hangUp();
			}
			activity.finish();
			break;
		case R.id.resiverCallButton:
			activity.stopAudio();
			if (activity.voip != null) {
				VoipProxy.answerCall();
			}
			view.setVisibility(View.GONE);
			break;
		}
	}
}
