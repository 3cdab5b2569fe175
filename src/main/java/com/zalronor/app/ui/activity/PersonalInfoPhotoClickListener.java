/*
 * Handles the photo source choices for PersonalInfoActivity: camera, gallery or background picker,
 * started for a result with request codes 104, 105 and 107. Where the camera writes its picture
 * depends on the activity's photoType. The value 17 uses a fixed file on external storage held in
 * photoUri, and any other value uses a temporary file held in tempUri.
 */
package com.zalronor.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.acc.HBUpdateBg;
import com.zalronor.app.util.CameraUtil;
import com.zalronor.app.util.MessageDialog;

final class PersonalInfoPhotoClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoPhotoClickListener(final PersonalInfoActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_takePhoto:
			final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (!CameraUtil.isIntentAvailable(activity.context, "android.media.action.IMAGE_CAPTURE")){
			    new MessageDialog(activity.context, "没有找到相机，不能拍照");
			} else {
				// photoUri is cleared first, so it stays null unless this is a photoType 17
				// capture.
				activity.photoUri = null;
				if (activity.photoType ==17) {
					if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					    new MessageDialog(activity.context, "请您先插入内存卡");		
						// Without mounted external storage the camera is not started, and the
						// photo dialog stays open because the dismiss below is skipped.
						break;
					}
					activity.photoUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/handbb/images/" + "temp.jpg");
					intent.putExtra("output", activity.photoUri);
				} else {
					activity.tempUri = Uri.fromFile(CameraUtil.createTempFile());
					intent.putExtra("output", activity.tempUri);	
				}
				activity.startActivityForResult(intent, 104);
				activity.dismissPhotoDialog();
			}
			break;
		case R.id.txt_FromAlbum:
			try {
				activity.dismissPhotoDialog();
				activity.photoUri = null;
				// Unlike the camera path, the dialog is already dismissed before this storage
				// check, so a failed check still closes it.
				if (activity.photoType == 17 && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				    new MessageDialog(activity.context, "请您先插入内存卡");		
					break;
				}
				Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
				intent2.setType("image/*");
				activity.startActivityForResult(intent2, 105);
			} catch (final ActivityNotFoundException e) {
				e.printStackTrace();
				new MessageDialog(activity.context, "没有找到照片");		
			}
			break;
		case R.id.txt_bgPhoto:
			Bundle bundle = new Bundle();
			bundle.putString("title", "修改背景图");
			Intent intent3 = new Intent(activity.context,HBUpdateBg.class);
			intent3.putExtras(bundle);
			activity.startActivityForResult(intent3, 107);
			activity.dismissPhotoDialog();
			break;
		default:
			break;
		}
	}
}
