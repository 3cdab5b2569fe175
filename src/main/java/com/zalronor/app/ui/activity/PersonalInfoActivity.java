package com.zalronor.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.main.PersonalScreen;

import alvoVan.max.request.AccountInfoRequest;

/**
 * The personal info page: rows for the avatar, the nickname, the QR image and the QQ number. The
 * QQ number is read from the server each time the page shows; the avatar and QR rows open the photo
 * chooser (camera, album, and for the avatar the background pictures).
 */
public class PersonalInfoActivity extends Activity {

	String qq = "";
	TextView qqText;
	Context context;
	Uri photoUri;
	Uri tempUri;
	int photoType;
	private Dialog photoDialog;
	Handler handler = new PersonalInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_layout);
		context = this;
		qqText = (TextView) findViewById(R.id.userinfo_qq_text);
		View.OnClickListener listener = new PersonalInfoClickListener(this);
		for (int id : new int[] {R.id.back_btn, R.id.r_userinfo_pic, R.id.r_userinfo_nick, R.id.r_userinfo_qr,
				R.id.r_userinfo_qq}) {
			findViewById(id).setOnClickListener(listener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new AccountInfoRequest(handler, "", "0")).start();
	}

	/**
	 * The avatar picked (camera into tempUri, 104; album, 105) is cropped (106) and uploaded as on
	 * the more tab (PersonalScreen); a picture for the QR row (photoType 17) is not uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || photoType != 16) {
			return;
		}
		if (requestCode == 104) {
			startActivityForResult(PersonalScreen.buildCropIntent(null, tempUri), 106);
		} else if (requestCode == 105 && data != null) {
			startActivityForResult(PersonalScreen.buildCropIntent(null, data.getData()), 106);
		} else if (requestCode == 106 && data != null && data.getParcelableExtra("data") != null) {
			PersonalScreen.uploadHead(this, (Bitmap) data.getParcelableExtra("data"), handler);
		}
	}

	/** The chooser for the avatar: camera, album or a background picture. */
	void choseHeadTaskImg() {
		showPhotoDialog(true);
	}

	/** The chooser for the QR image: camera or album. */
	void choseQrTaskImg() {
		showPhotoDialog(false);
	}

	private void showPhotoDialog(boolean withBackgrounds) {
		photoDialog = new Dialog(this);
		photoDialog.setContentView(R.layout.photo_choose_dialog);
		View.OnClickListener listener = new PersonalInfoPhotoClickListener(this);
		photoDialog.findViewById(R.id.txt_takePhoto).setOnClickListener(listener);
		photoDialog.findViewById(R.id.txt_FromAlbum).setOnClickListener(listener);
		View backgrounds = photoDialog.findViewById(R.id.txt_bgPhoto);
		backgrounds.setOnClickListener(listener);
		backgrounds.setVisibility(withBackgrounds ? View.VISIBLE : View.GONE);
		photoDialog.show();
	}

	void dismissPhotoDialog() {
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}
}
