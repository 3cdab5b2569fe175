// Stand-in for the ad SDK's native offer wall (com.evnotor.ubk.sdk), used when wallMode is 0. The ad
// service is not rebuilt: the wall says it has no offers.
package com.evnotor.ubk.sdk.ui.component;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.ui.component.api.AdRequest;

public class OriginalWall {
	public static int currentPosition = -1;
	public View confirmFrame;

	public OriginalWall(Activity activity, AdContext context, AdRequest request) {
		TextView empty = new TextView(activity);
		empty.setText("暂无推荐");
		activity.setContentView(empty);
	}

	public void closeConfirmDialog() {
		confirmFrame = null;
	}

	public void setDownloadStatus(int position) {
	}

	public void destory() {
	}
}
