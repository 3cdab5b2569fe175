/*
 * Maps recorder volume readings to one of four level images on ChatActivity's volume view, and
 * shows that view for any non-zero reading.
 */
package com.zalronor.app.ui.activity;

import com.zalronor.app.util.OnVolumeChangeListener;

final class VolumeListener implements OnVolumeChangeListener
{
	final ChatActivity activity;

	VolumeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVolumeChanged(int paramInt)
	{
		if (paramInt != 0)
			ChatActivity.showVolumeView(this.activity);
		int i = 0;
		if ((paramInt >= 0) && (paramInt <= 500))
		{
			// From 0 to 500 the image alternates by parity, so 300 gives image 0 and 301 gives
			// image 1. A negative reading leaves 0, which clears the background.
			if (paramInt % 2 == 0)
				i = this.activity.volumeImages[0];
			else
				i = this.activity.volumeImages[1];
		}
		else if ((paramInt > 500) && (paramInt <= 1000))
		{
			i = this.activity.volumeImages[2];
		}
		else if (paramInt > 1000)
		{
			i = this.activity.volumeImages[3];
		}
		this.activity.volumeView.setBackgroundResource(i);
	}
}
