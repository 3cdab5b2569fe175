/*
 * Handles the search screen's buttons. Back closes the screen and invite opens MaxInviteFriend. OK
 * validates the typed number and runs a SearchFriendTask on a new thread that reports to the
 * activity's handler.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.SearchFriendTask;

final class SearchFriendsClickListener implements View.OnClickListener {
  final SearchFriendsActivity activity;
  
  SearchFriendsClickListener(SearchFriendsActivity searchFriendsActivity) {
    this.activity = searchFriendsActivity;
  }


	  @Override
	  public final void onClick(View v) {
		switch (v.getId()) {	
		case R.id.back_btn:
			activity.finish();
			break;
		case R.id.ok_btn:		
			String userNumber = activity.phoneEdit.getText().toString();
			// Only input of 11 characters that also passes isMobileNumber is searched. The
			// progress dialog stored here is the one SearchFriendsHandler dismisses on what 4992.
			if(userNumber.length()==11 && SearchFriendsActivity.isMobileNumber(userNumber)){
				activity.progressDialog = DialogUtil.showProgress(activity,"请稍候...");
				new Thread(new SearchFriendTask(activity.handler,userNumber)).start();
			}else{
				new MessageDialog(activity, "请输入正确的手机号码！");
			}
			break;
		case R.id.invite_friend:
			ActivityLauncher.launch(activity, MaxInviteFriend.class, null);
			break;
		}		
	}
}
