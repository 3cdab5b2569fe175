/*
 * Runs on the handler's thread and turns results from background backup, download and count
 * requests into updates of the backup dialog and counters held on ContactsBackUpApp. A successful
 * download starts a ContactsRestoreTask thread that is given app.handler. Progress, start and
 * finish of the restore are handled here under codes 23, 100, 101 and 22. A successful backup
 * starts a ContactsRequest to refresh the server-side count, so this handler both consumes results
 * and launches the next step. Every field it touches belongs to the app, whose views and handler
 * must exist before the first message arrives.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zalronor.app.sys.ContactsBackUpApp;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactsRestoreTask;
import com.zalronor.app.util.Logger;

import alvoVan.max.request.BackupResult;
import alvoVan.max.request.ContactsListResult;
import alvoVan.max.request.ContactsRequest;

import java.util.List;

public final class ContactsBackUpHandler extends Handler
{
    public ContactsBackUpHandler(ContactsBackUpApp app) 
    {
    	this.app = app;
    }

    public final void handleMessage(Message message)
    {
		switch (message.what) 
		{
		 case 4432 :  //服务器上的联系人数量返回
		 {
		  	// The cast assumes the sender put a ContactsRequest in obj for this code; any other
		  	// type throws ClassCastException.
		  	ContactsRequest dataRequest = (ContactsRequest)message.obj;
			if(dataRequest.isSuccess())
			{
			   app.backupCountText.setText(dataRequest.getTotal()+"");
			}
			else
			{
				app.backupCountText.setText("未知");
			}
	        break;
		 }
		 case 4192 : //从服务器下载通讯录返回处理
		 {
       		 	ContactsListResult listResult = (ContactsListResult)message.obj;
       		 	// The cancel button is shown before branching so the dialog can be closed whether
       		 	// the download succeeded or failed.
       		 	app.cancelButton.setVisibility(View.VISIBLE);
       		 	if(listResult.isSuccess())
       		 	{
       		 		//开始恢复通讯录
       		 		List<CallContactInfo> hbContactInfos = listResult.getContacts();
       		 		// restoreCount is kept on the app so the completion case (code 22) can show
       		 		// how many contacts were restored.
       		 		app.restoreCount = hbContactInfos.size();
       		 	    Logger.log("hbContactInfos","The size for download contacts is ==> "+ app.restoreCount);
       		 		// The restore task is given app.handler, which is where its restore messages
       		 		// are expected to be handled.
       		 		app.restoreTask = new ContactsRestoreTask(app,app.handler,hbContactInfos);
       		 		new Thread(app.restoreTask).start();
       		 	}
       		 	else
       		 	{
       		 		//提示错误
       		 		app.alertText.setVisibility(View.VISIBLE);
       				app.progressLayout.setVisibility(View.GONE);
       				app.progressText.setVisibility(View.GONE);
       				app.dialogTitleText.setText("提示");
      				app.alertText.setText(listResult.getErrorMessage());
       		 		app.cancelButton.setText("关闭");
       		    }
       		 	break;
		 }
		 case 4176:   //备份的最终结果
		 {
			 	BackupResult  backupResult = (BackupResult)message.obj;
			 	app.cancelButton.setVisibility(View.VISIBLE);
			 	if(backupResult.isSuccess())
		 		{
	        		//隐藏进度条，显示备份结果
       		 		app.alertText.setVisibility(View.VISIBLE);
        			app.progressLayout.setVisibility(View.GONE);
        			app.progressText.setVisibility(View.GONE);
        			app.dialogTitleText.setText("备份成功");
        			app.alertText.setText("恭喜您，您的通讯录已经备份成功了，您再也不用担心丢失联系人啦！");
       		    	app.cancelButton.setText("关闭");
       		    	// After a successful backup a new count request runs off the UI thread; the
       		    	// 4432 case reads a ContactsRequest and writes its total into backupCountText.
       		    	Thread dataThread = new Thread(new ContactsRequest(app.handler));
       				dataThread.start();           //开线程获取服务器上的联系人数量
	    	 	}
	    	 	else
	    	 	{
	    	 		app.alertText.setVisibility(View.VISIBLE);
            		app.progressLayout.setVisibility(View.GONE);
            		app.progressText.setVisibility(View.GONE);
            		app.dialogTitleText.setText("提示");
       		    	app.alertText.setText(backupResult.getErrorMessage());
       		    	app.cancelButton.setText("关闭");
	    	 	}
	        	break;
		 }
		 case 23:   //更新进度条
	     {
	    	    int nProgrees = message.arg1;
				app.progressText.setText(nProgrees+"%");
				// The container width is read on every update; getWidth returns 0 before layout,
				// and then 260 is used instead.
				ContactsBackUpApp.progressWidth = app.progressLayout.getWidth();
				if(ContactsBackUpApp.progressWidth == 0)
				{
					ContactsBackUpApp.progressWidth = 260;
				}
				// The bar width scales with the percentage using integer math, e.g. 45% of a
				// 260-pixel container gives 45*260/100 = 117 pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nProgrees*ContactsBackUpApp.progressWidth/100, LinearLayout.LayoutParams.WRAP_CONTENT); 
				app.progressBar.setLayoutParams(params); 
				break;
	     }
	     case 100:   //更新进度条
	     {
	     	    int nProgrees = message.arg1;
				// Same progress update as code 23.
				app.progressText.setText(nProgrees+"%");
				ContactsBackUpApp.progressWidth = app.progressLayout.getWidth();
				if(ContactsBackUpApp.progressWidth == 0)
				{
					ContactsBackUpApp.progressWidth = 260;
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nProgrees*ContactsBackUpApp.progressWidth/100, LinearLayout.LayoutParams.WRAP_CONTENT); 
				app.progressBar.setLayoutParams(params); 
	     	    break;
	     }
	     case 101:     //开始恢复，显示进度条
	     	app.alertText.setVisibility(View.GONE);
			app.progressLayout.setVisibility(View.VISIBLE);
			app.progressText.setVisibility(View.VISIBLE);
      	    app.dialogTitleText.setText("正在恢复，请稍侯...");
			// When the restore starts, the alert text is hidden and cleared so only the progress
			// bar and percentage show.
			app.alertText.setText("");
	     	break;
	     case 102:
	     	// Closes the progress dialog and shows the phone's current contact count from
	     	// getContactCount.
	     	app.progressDialog.dismiss();
	     	app.phoneCountText.setText("" + app.getContactCount());
	     	break;
	     case 22:     //用于恢复完成
	     	app.alertText.setVisibility(View.VISIBLE);
			app.progressLayout.setVisibility(View.GONE);
			app.progressText.setVisibility(View.GONE);
      	    app.dialogTitleText.setText("恢复成功");
			app.alertText.setText("恭喜您，您的通讯录恢复成功！");
       	    app.cancelButton.setText("关闭");
       	    // Shows restoreCount, stored when the download arrived, rather than recounting the
       	    // phone's contacts.
       	    app.phoneCountText.setText("" + app.restoreCount);
	     	break;
		}
    }
    
    final ContactsBackUpApp  app;
}
