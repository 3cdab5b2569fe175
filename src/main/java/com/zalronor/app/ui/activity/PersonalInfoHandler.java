/*
 * Applies results posted to PersonalInfoActivity on the handler's thread. An AccountInfoRequest
 * (what 5856) sets the stored QQ number and its label. A ShareResponse (what 4752) either caches a
 * user name in ImageLoader or shows its error message.
 */
package com.zalronor.app.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalronor.app.R;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.ShareResponse;

final class PersonalInfoHandler extends Handler {
    final PersonalInfoActivity activity;

    PersonalInfoHandler(final PersonalInfoActivity activity) {
        this.activity = activity;
    }
    
	@Override 
	public final void handleMessage(final Message msg) {
		Object obj;
		switch (msg.what) {
			case 5856:
				obj = msg.obj;
				final AccountInfoRequest editQQTask = (AccountInfoRequest) obj;
				activity.qq = editQQTask.getQq();
				// An empty or null number shows a red prompt, and any other value shows the number
				// itself in grey #888888.
				if(TextUtils.isEmpty(activity.qq)){
					activity.qqText.setText("添加QQ号码，账号更安全");
	                activity.qqText.setTextColor(activity.getResources().getColor(R.color.red));
				}else{
					activity.qqText.setText(activity.qq);
					activity.qqText.setTextColor(Color.parseColor("#888888"));
				}
				break;
			case 4752:
				obj = msg.obj;
				final ShareResponse shareResponse = (ShareResponse) obj;
				if (shareResponse.isSuccess()) {
				    final String userName = shareResponse.getUserName();
					// Only a non-empty name is cached under the response key, so a success with an
					// empty name changes nothing.
					if(userName != null && !"".equals(userName)){
						ImageLoader.getInstance().put(shareResponse.getKey(),userName);
			        }
				} else {
				    new MessageDialog(activity.context, shareResponse.getMessage());
				}
				break;
		}
	}
}
