/*
 * Handles the result of the friend-info save. It dismisses the progress dialog and, on success,
 * fills the contact's pinyin-derived fields, inserts it into the local database, adds it to the
 * application's contact list when the insert succeeds, and closes the activity. The returned
 * message is shown on success and on failure.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.PinyinUtil;

import alvoVan.max.db.AppDbHelper;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.FriendInfoTask;

final class FriendInfoHandler extends Handler
{
    FriendInfoHandler(FriendInfoActivity activity) 
    {
    	this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
		switch (message.what) 
		{
		 case  5008 :
		 {		//保存好友信息返回的结果，并关闭等待对话框
		  	FriendInfoTask infoTask = (FriendInfoTask)message.obj;
		  	activity.progressDialog.dismiss();
		  	if(infoTask.isSuccess())
		  	{
		  		// The pinyin of displayName is stored in phoneNumbers and its concatenation in
		  		// accounts; both are skipped when PinyinUtil returns null.
		  		activity.contact.phoneNumbers = PinyinUtil.toPinyin(activity.contact.displayName);
    			if (activity.contact.phoneNumbers != null)
    			{
    				activity.contact.accounts = PinyinUtil.concat(activity.contact.phoneNumbers);
	    	        // The nickname becomes the first character of the first pinyin entry, or "#"
	    	        // when the name starts with a digit or that entry is empty.
	    	        if(!PinyinUtil.isNumber(activity.contact.displayName.charAt(0) + ""))
	    		        if (activity.contact.phoneNumbers.length > 0 && activity.contact.phoneNumbers[0].toCharArray().length > 0)
	    		        	activity.contact.nickname = activity.contact.phoneNumbers[0].charAt(0) + "";
	    		        else
	    		        	activity.contact.nickname = "#";
    			    else
	        	    	activity.contact.nickname = "#";
    			}
    		     		    
    		    AppDbHelper dbHelper = new AppDbHelper(activity.context);
    		    int result = dbHelper.insertContact(activity.contact);
    		    // A negative insert result keeps the contact out of the in-memory list, but the
    		    // activity still closes.
    		    if(result >= 0)
    		    {
    		        MaxApplication.getInstance().contacts.add(activity.contact);
    		    }
    		    activity.finish();
           	}
    		new MessageDialog(activity,infoTask.getErrorMessage());
           	break;
		 }
		}
    }
    
    final FriendInfoActivity activity;
}
