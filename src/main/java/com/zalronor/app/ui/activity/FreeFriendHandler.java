/*
 * Central message handler for FreeFriendActivity, fed by replies from background requests (paged
 * friend lists, sync changes, blacklist and delete results), search results and dialog choices. It
 * updates the activity's lists, the friend table and the views. Dialog choices start new request
 * threads with the activity's handler: code 196640 starts a FriendAddTask and 196641 an
 * AccountRequest, and the cases 5024 and 5648 consume results of those two types. Friend pages are
 * gathered in pendingFriends and merged, sorted, into application.contacts after the last page, or
 * when a later page fails after some succeeded. All shared state lives on the activity and its
 * application, so this handler must run on the thread that owns the views.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalronor.app.call.MaxInviteFriend;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.util.AppSaveTask;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.ContactLookup;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.Logger;
import com.zalronor.app.util.MessageDialog;

import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.AppSyncRequest;
import alvoVan.max.request.FriendAddTask;
import alvoVan.max.request.VCardListRequest;

import java.util.ArrayList;
import java.util.List;

final class FreeFriendHandler extends Handler
{
    FreeFriendHandler(FreeFriendActivity freeFriendActivity)
    {
    	this.activity = freeFriendActivity;
    }
    
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
            // Sent once the contact manager has loaded contacts; the adapter is given the
            // application's list and redrawn.
            case ContactManager.CONTACTS_LOADED:
                activity.friendAdapter.setContacts(activity.application.contacts);
                activity.friendAdapter.notifyDataSetChanged();
                break;

            case 4208:
        	{
        		Logger.log("Got friends list, now prepare for UI...");
        		VCardListRequest friendListRequest = (VCardListRequest)message.obj;
        		if(friendListRequest.isSuccess())
        		{
        			// A successful page with no vcards does nothing further, so no next page is
        			// requested and pendingFriends is not merged.
        			if(friendListRequest.getVcards() != null && friendListRequest.getVcards().size() > 0)
        			{
        		        List<CallContactInfo> friendList = friendListRequest.getVcards();
        		        // Each page is collected in pendingFriends rather than the shared contact
        		        // list, so the merge and save happen once for the whole set.
        		        activity.pendingFriends.addAll(friendList);
        				activity.friendAdapter.notifyDataSetChanged();
        			    activity.searchListView.setVisibility(View.VISIBLE);
    	    	    	activity.friendListView.setVisibility(View.VISIBLE);
    	    	    	activity.emptyView.setVisibility(View.GONE);
    	    	    	activity.letterBar.setVisibility(View.VISIBLE);
       			        friendListRequest.getErrorCode();
    	    	    
    	    	        //还有下一页则再启线程获取服务器数据；否则排序后存本地
    	    	        if(friendListRequest.getTotalPage() > friendListRequest.getPage())
			            {
    	    	    	    Handler dataHandler = activity.handler;
    		    	        // Pages are fetched one at a time, e.g. after page 2 of 5 the next
    		    	        // request asks for page 3, and it is given the activity's handler so
    		    	        // its result is handled as 4208 again.
    		    	        int nNextPageNumber = friendListRequest.getPage()+1;
    	    	            VCardListRequest dataRequest = new VCardListRequest(dataHandler,nNextPageNumber); //分页查询
		    			    Thread dataThread = new Thread(dataRequest);
		    			    dataThread.start();
			            }
    	    	        else
    	    	        {
            			    // On the last page the collected friends are sorted and appended to
            			    // application.contacts, and pendingFriends is cleared so a later load
            			    // starts empty.
            			    activity.application.contacts.addAll(new ArrayList<CallContactInfo>(ContactManager.getInstance().sortContacts(activity.pendingFriends)));
            			    activity.pendingFriends.clear();
            			    activity.friendAdapter.notifyDataSetChanged();
            			    //更新数据库
            			    AppSaveTask hbContactsSaveTask = new AppSaveTask(activity.application,new ArrayList<CallContactInfo>(activity.application.contacts));
    		    	        // The save task was given a copy of the contact list, so later changes
    		    	        // on the UI thread do not alter what it writes.
    		    	        Thread thread = new Thread(hbContactsSaveTask);
        			        thread.start(); 
    	    	        }
        			}
        		}
        		else
        		{
        		   //已获取到部分数据则使用，否则提示错误
        		   if(activity.pendingFriends == null || activity.pendingFriends.isEmpty())
        		   {
            		  // A failure with nothing fetched yet only shows the error message.
            		  new MessageDialog(activity,friendListRequest.getErrorMessage());
        		   }
        		   else
        		   {
        			   // A failure after earlier pages succeeded keeps what was fetched and merges
        			   // and saves it as if the last page had arrived.
        			   activity.application.contacts.addAll(new ArrayList<CallContactInfo>(ContactManager.getInstance().sortContacts(activity.pendingFriends)));
    		    	   activity.pendingFriends.clear();
    		    	   activity.friendAdapter.notifyDataSetChanged();
        			   //更新数据库
        			   AppSaveTask hbContactsSaveTask = new AppSaveTask(activity.application,new ArrayList<CallContactInfo>(activity.application.contacts));
    		    	   Thread thread = new Thread(hbContactsSaveTask);
        			   thread.start(); 
        		   }
        		}
        	}         
        	break;
        	
            case 5072:
        	{
        		AppSyncRequest appReq = (AppSyncRequest)message.obj;
        		// A failed sync or one without changes leaves the lists, table and views
        		// untouched.
        		if(appReq.isSuccess())
        		{
        		    if(appReq.hasChanges())
        		    {
        		    	//获取删除数据
            			String[] deleteList = appReq.getDeletedIds();
            			// Each deleted key is dropped from the in-memory list, from the friend
            			// table and from the visible lists, in that order.
            			if(deleteList != null && deleteList.length > 0)
            			{
            			   for(int nIndex = 0; nIndex < deleteList.length; nIndex++)
            			   {
            				   activity.application.contacts.remove(ContactLookup.findContactByKey(deleteList[nIndex]));
            				   activity.friendDb.deleteFriend(deleteList[nIndex]);
            				   activity.refreshAfterRemove(deleteList[nIndex]);
            			   }
            			}

            			//获取修改和新增，区分处理
            			ArrayList<CallContactInfo> changeList = appReq.getChangedList();
            			if(changeList.size() > 0)
            			{
            				//按key匹配，若有则更新；否则新增
            				for(int nIndex = 0; nIndex < activity.application.contacts.size(); nIndex++)
            				{
            				    // Each existing contact is matched by key against the changes; a
            				    // matched change is applied, written to the table and removed from
            				    // changeList, so whatever remains afterwards is new.
            				    CallContactInfo sourceInfo = (CallContactInfo)activity.application.contacts.get(nIndex);
                                	for(int changeIndex = 0; changeIndex < changeList.size(); changeIndex++)
                                	{
                                		CallContactInfo tarInfo = (CallContactInfo)changeList.get(changeIndex);
                                			if(tarInfo.key.equals(sourceInfo.key))
                                		    {
        			                          // The display name is taken from the change only
        			                          // when contactId is -1, while remark, rank and phone
        			                          // list are always overwritten.
        			                          if(sourceInfo.contactId == -1)
        			                        	  sourceInfo.displayName = tarInfo.displayName;
        			                          sourceInfo.remark = tarInfo.remark;
        			                          sourceInfo.rank = tarInfo.rank;
        			                          sourceInfo.phoneList = tarInfo.phoneList;
        			                          // The break right after the removal leaves the inner
        			                          // loop, so the shifted indices are never read.
        			                          changeList.remove(changeIndex);
        			                          activity.friendDb.updateFriend(tarInfo);
        			                          break;
                                		    }
                                	}
                                	
                                	// Stops scanning the contacts as soon as every change has been
                                	// matched.
                                	if(changeList.size() <= 0)
                             	       break;
            				}
                			
        			        //如果changeList还有值，则表示是要新增的
         			        if(changeList.size() > 0)
        			        {
        			        	// Unmatched changes are appended to the in-memory list and
        			        	// inserted into the friend table as new friends.
        			        	activity.application.contacts.addAll(changeList);
        			        	activity.friendDb.insertFriends(changeList);
        			        }
        			        
	    	                //刷新
        			        activity.friendAdapter.setContacts(new ArrayList<CallContactInfo>(ContactManager.getInstance().sortContacts(activity.application.contacts)));
        			        activity.friendAdapter.notifyDataSetChanged();
        			        // With no contacts left, the list and letter bar are hidden and the
        			        // empty view is shown.
        			        if(activity.application.contacts.size() == 0)
        			        {
        			        	activity.friendListView.setVisibility(View.GONE);
        			        	activity.emptyView.setVisibility(View.VISIBLE);
	     			        	activity.letterBar.setVisibility(View.GONE);
        			        }
            			}	    	                
        		    }
        		}
        	}
        	break;
        	
        	case 5024:
            {
            	FriendAddTask addTask  = (FriendAddTask)message.obj;
            	if(addTask.isSuccess())
            	{
            		// On success the account is removed from the list and views; the message
            		// dialog is shown whether or not it succeeded.
            		activity.removeFriend(addTask.getAccount());
            		activity.refreshAfterRemove(addTask.getAccount());
            	}
            	new MessageDialog(activity,addTask.getErrorMessage());
            	break;
            } 
         
            case 5648:
            {
            	AccountRequest accountRequest = (AccountRequest)message.obj;
            	if(accountRequest.isSuccess())
            	{
            		activity.removeFriend(accountRequest.getAccount());
            		activity.refreshAfterRemove(accountRequest.getAccount());
            	    new MessageDialog(activity,accountRequest.getErrorMessage());
            	}
            	else
            	{
        	    	// On failure the text comes from the error code via getMessageForCode, not
        	    	// from getErrorMessage as in the success branch.
        	    	String errorMessage = accountRequest.getMessageForCode(accountRequest.getErrorCode());
	            	DialogUtil.showDialog(activity,null, "提示",
                         errorMessage, "确定", null, 0, 0, null);
            	}
        	    break;
            }
            
            case 8193:
        	{
        		String queryString = activity.searchEdit.getText().toString();
        		List<CallContactInfo> searchItems = (List<CallContactInfo>)message.obj;
        		// No matches for a non-empty query hide both lists; otherwise results replace the
        		// friend list, but only while a search adapter exists, since the text watcher
        		// clears it when the query becomes empty.
        		if(searchItems.size() == 0 && !"".equals(queryString))
        		{
        	    	activity.friendListView.setVisibility(View.GONE);
        			activity.searchListView.setVisibility(View.GONE);
        		}
        		else
        		{
        			if(activity.searchAdapter != null)
        			{
        			 	activity.friendListView.setVisibility(View.GONE);
        		    	activity.searchListView.setVisibility(View.VISIBLE);
	    		        activity.searchAdapter.setContacts(searchItems);
	    		        activity.searchAdapter.setKeyword(queryString);
	    		        activity.searchAdapter.notifyDataSetChanged();
	    		    }
        		}
        		break;
        	}
            
           case 12290:
           {
        	    // arg1 is the index chosen in the item menu: 0 asks to blacklist and 1 asks to
        	    // delete; the confirm dialog gets this handler, code 196640 or 196641 and
        	    // message.obj, which those cases read as the account.
        	    if(message.arg1 == 0)
               {
        	       //列表项菜单选择后弹出确认对话框
                   DialogUtil.showDialog(activity,activity.handler, "添加到黑名单", "确定拉黑该好友？", "确定",
                         "取消", 196640, -2,message.obj);
               }
        	   else if(message.arg1 == 1)
        	   {
        		   DialogUtil.showDialog(activity,activity.handler, "删除", "确定删除该好友？", "确定",
                           "取消", 196641, -2,message.obj);
        	   }
               break;
           }
        
           case 12304:
           {
        	    // arg1 is the index picked in the invite dialog opened by
        	    // FreeFriendInviteClickListener: 0 opens SearchFriendsActivity and 1 opens
        	    // MaxInviteFriend.
        	    if(message.arg1 == 0)
        	    {
        	    	ActivityLauncher.launch(activity, SearchFriendsActivity.class, null);
        	    }
        	    else if(message.arg1 == 1)
        	    {
        	    	ActivityLauncher.launch(activity, MaxInviteFriend.class, null);
        	    }
        	    break;
           }
          
           case 196640:
           {
        	   //拉黑好友
        	   String account  = message.obj.toString();
    		   // message.obj holds the account to blacklist; the request runs on its own thread
    		   // and is given the activity's handler.
    		   Handler dataHandler = activity.handler;
               FriendAddTask dataRequest = new FriendAddTask(dataHandler,account);
     		   Thread dataThread = new Thread(dataRequest);
     		   dataThread.start();
        	   break;
           }
           case 196641:
           {
        	   //删除好友
        	   String account  = message.obj.toString();
    		   // message.obj holds the account to delete; the request runs on its own thread and
    		   // is given the activity's handler.
    		   Handler dataHandler = activity.handler;
    		   AccountRequest accountRequest = new AccountRequest(account,dataHandler);
     		   Thread dataThread = new Thread(accountRequest);
     		   dataThread.start(); 
        	   break;
           }
          
        }
		
    }
    
    final FreeFriendActivity activity;
}
