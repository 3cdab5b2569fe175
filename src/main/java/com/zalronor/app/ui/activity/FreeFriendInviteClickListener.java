/*
 * Opens a two-option invite dialog that is given the activity's handler and code 12304;
 * FreeFriendHandler handles that code by opening the screen for the chosen index.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.util.DialogUtil;

final class FreeFriendInviteClickListener implements View.OnClickListener
{
	FreeFriendInviteClickListener(FreeFriendActivity activity)
	{
		this.activity = activity;
	}
	
    public final void onClick(View view)
    {
    	DialogUtil.showListDialog(activity,activity.handler, "邀请好友", new String[] { "通过手机号码搜索好友",
                "从手机通讯录邀请好友" },12304);
    }
    
    final FreeFriendActivity activity;
}
