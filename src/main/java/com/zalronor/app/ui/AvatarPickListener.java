/*
 * Handles taps on the avatar picker menu of PersonalScreen. It makes sure an external-storage
 * folder exists, then starts either a camera capture or a gallery pick for a result and closes the
 * picker through PersonalScreen.closePicker. The photo_album view starts the camera and the
 * photo_camera view starts the gallery chooser. When no app can handle the request, a
 * MessageDialog is built with a short error text and the picker stays open.
 */
package com.zalronor.app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.main.PersonalScreen;
import com.zalronor.app.util.CameraUtil;
import com.zalronor.app.util.MessageDialog;

import java.io.File;

/**
 * 拍照/相册选图的入口点击处理：创建目录、唤起相机或图库选择，并关闭浮层菜单
 */
public final class AvatarPickListener implements View.OnClickListener {
    final PersonalScreen screen;

    public AvatarPickListener(PersonalScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        // The folder is made if missing before the view ID is examined, so this runs on every tap,
        // including IDs that fall to default.
        File newDirWithExists = new File(Environment.getExternalStorageDirectory() + "/handbb");
        if (!newDirWithExists.exists()) {
            newDirWithExists.mkdirs();
        }
        switch (v.getId()) {
            case R.id.photo_album /*2131493167*/:
                // The camera branch checks for a handling activity up front instead of catching
                // ActivityNotFoundException as the gallery branch does.
                if (CameraUtil.isIntentAvailable(this.screen.context, "android.media.action.IMAGE_CAPTURE")) {
                    Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The capture target is a fresh temporary file. Its Uri is kept in
                    // screen.photoUri and passed as the "output" extra, so the screen still holds
                    // the location once request 104 returns.
                    this.screen.photoUri = Uri.fromFile(CameraUtil.createTempFile());
                    takePictureIntent.putExtra("output", this.screen.photoUri);
                    this.screen.startActivityForResult(takePictureIntent, 104);
                    PersonalScreen.closePicker(this.screen);
                    return;
                }
                new MessageDialog(this.screen.context, "没有找到相机，不能拍照");
                return;
            case R.id.photo_camera /*2131493168*/:
                try {
                    Intent photoPickerIntent = new Intent("android.intent.action.GET_CONTENT");
                    photoPickerIntent.setType("image/*");
                    // The gallery intent accepts any image type, and request code 105 keeps its
                    // result apart from the camera's 104.
                    this.screen.startActivityForResult(photoPickerIntent, 105);
                    PersonalScreen.closePicker(this.screen);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    new MessageDialog(this.screen.context, "没有找到照片");
                    return;
                }
            default:
                return;
        }
    }
}
