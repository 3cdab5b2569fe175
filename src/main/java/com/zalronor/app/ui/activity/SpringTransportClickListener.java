/*
 * Handles the SpringTransportApp buttons. Call starts LoopCallService with the number from
 * phoneText and the two switch settings, but only when checkLogin passes, and stop sends the
 * hb.action.stoprecall broadcast. Each switch image keeps its on/off state as a Boolean tag.
 * Change opens a city dialog that is built once and kept on the activity.
 */
package com.zalronor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalronor.app.R;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.main.HBSettingsApp;
import com.zalronor.app.service.LoopCallService;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.wxapi.WXEntryActivity;

import alvoVan.max.db.UserDataStore;
import alvoVan.max.project.im.MaxApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SpringTransportClickListener implements View.OnClickListener {
    final SpringTransportApp activity;

    SpringTransportClickListener(SpringTransportApp activity) {
        this.activity = activity;
    }


	  @Override
	  public final void onClick(View v) {
		boolean flag;		
		switch (v.getId()) {
		case R.id.call_btn:
			if (MaxApplication.getInstance().checkLogin()) {
				String pString = activity.phoneText.getText().toString();
				// The first run of digits replaces the text, so "Beijing    010123" becomes
				// "010123"; input with no digit is kept as entered.
				final Pattern pattern = Pattern.compile("\\d+");
				Matcher matcher = pattern.matcher(pString);
				if (matcher.find() && !"".equals(matcher.group())) {
					pString = matcher.group();
				}
				// After the digit extraction, empty input shows a toast and no service is started.
				if (pString != null && !"".equals(pString)) {
					final Bundle b = new Bundle();
					b.putString("phone_number", pString.trim());
					// Both image tags must already hold Boolean values, or these casts throw.
					b.putBoolean("response_way", ((Boolean)activity.responseWayImage.getTag()).booleanValue());
					b.putBoolean("call_way", ((Boolean)activity.callWayImage.getTag()).booleanValue());
					final Intent intent = new Intent(activity,LoopCallService.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(b);
					activity.startService(intent);
				} else {
					Toast.makeText(activity, "请输入号码！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			break;	
		case R.id.stop_btn:
			final Intent intent2 = new Intent();
			intent2.setAction("hb.action.stoprecall");
			activity.sendBroadcast(intent2);
			break;
		case R.id.back_btn:
			activity.finish();
			break;
		case R.id.switchCallBackImg:
		case R.id.switchTransportImg:
			// Flips the Boolean tag from true to false or the reverse, redraws the image for the
			// new value, and stores it back.
			if(((Boolean)v.getTag()).booleanValue()){
				flag = false;
			}else{
				flag = true;
			}
			HBSettingsApp.setSwitchImage((ImageView)v, flag);
			v.setTag(Boolean.valueOf(flag));
			break;
		case R.id.change_btn:
			// The dialog is created on first use and then reused, and show is skipped while it is
			// already visible.
			if (activity.cityDialog == null) {
				activity.cityDialog = activity.createCityDialog();
			}
			if (!activity.cityDialog.isShowing()) {
				activity.cityDialog.show();
			}
			break;
		case R.id.ok_btn:			
			// With a non-empty stored account and password the WXEntryActivity opens. If either is
			// empty, the user goes to registration.
			if(!"".equals(UserDataStore.UserSession.getAccount()) && !"".equals(UserDataStore.UserSession.getPassword())){
				activity.startActivity(new Intent(activity,WXEntryActivity.class));
			}else{
				ActivityLauncher.launch(activity,UserRegisterApp.class,null);
			}
			break;		
		}		
	}
}
