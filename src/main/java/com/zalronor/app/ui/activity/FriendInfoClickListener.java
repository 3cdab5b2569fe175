/*
 * Handles two buttons of the friend info screen: the complete button starts a FriendInfoTask on a
 * new thread behind a progress dialog, and the close button finishes the activity.
 */
package com.zalronor.app.ui.activity;

import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DialogUtil;

import alvoVan.max.request.FriendInfoTask;

final class FriendInfoClickListener  implements View.OnClickListener
{
	FriendInfoClickListener(FriendInfoActivity infoActivity)
	{
		this.activity = infoActivity;
	}

    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case  R.id.modify_complete:
            {
        		// The dialog is stored on the activity so FriendInfoHandler can dismiss it when
        		// the task's 5008 result is handled.
        		activity.progressDialog = DialogUtil.showProgress(activity, "请稍候...");
        		// The remark is the contact's display name only when adding a friend; otherwise an
        		// empty remark is sent along with the contact's key.
        		String remark = "";
        		if(activity.isAdding)//添加好友
        		{
        			remark = activity.contact.displayName;
        		}
        		FriendInfoTask dataRequest = new FriendInfoTask(activity.handler,
        	    		activity.contact.key,remark);
        		Thread dataThread = new Thread(dataRequest);
        		dataThread.start();
                break;
            }
            
            case  R.id.off_dialog:
            	activity.finish();
                break;
        }
    }
    
    final FriendInfoActivity  activity;
}
