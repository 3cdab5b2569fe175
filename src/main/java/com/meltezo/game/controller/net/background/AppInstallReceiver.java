/*
 * Keeps local records in step with package install and removal broadcasts. On an install it finds
 * the download task by package name and copies that task's fields into a MyGameInfo saved to the
 * local game repository. It then moves install state 7 to 4. On a removal it deletes the package's
 * t_mygame row, sets the task's install state to 7, drops the package from ActiveAppCache and
 * sends message 0 through HandlerRegistry. Any exception in either branch is caught and ignored.
 */
package com.meltezo.game.controller.net.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.controller.mygame.LocalGameRepository;
import com.meltezo.game.controller.mygame.MyGameInfo;
import com.meltezo.game.ui.cache.ActiveAppCache;
import com.meltezo.game.util.HandlerRegistry;
import com.meltezo.game.util.LogUtil;

public class AppInstallReceiver extends BroadcastReceiver {

	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
	        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) { 
	        	// The data string has the form "package:<name>", so stripping the prefix leaves
	        	// the bare package name used for lookups.
	        	String installPkgName = intent.getDataString().replace("package:", "");
	            //查询apk信息
	        	DownloadTaskManager download = new DownloadTaskManager(context);
	    		DownloadTask software = download.findByPackageName(installPkgName);
	    		// Packages with no download task are ignored and get no local record.
	    		if(software==null){
	    			return ;
	    		}
	    		
	    		//成功安装后的写入数据库
	    		LocalGameRepository myUserRepository = new LocalGameRepository(context);
	    		MyGameInfo bo = new MyGameInfo();
	    		bo.setAppCd(software.getAppCd());
	    		bo.setAppName(software.getAppName());
	    		bo.setIconUrl(software.getIconUrl());
	    		bo.setVersionName(software.getVersionName());	
	    		bo.setPackageName(software.getPackageName());
	    		bo.setDownloadUrl(software.getDownloadUrl());
	    		myUserRepository.save(bo);
	    		//修改下载表存储状态
	    		if(software.getInstallState().intValue()==7){
	    			download.updateInstallState(software.getPackageName(),4);
	    		}
	    		
	        } 
	        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
	        	String installPkgName = intent.getDataString().replace("package:", "");
	        	//修改mygame表存储状态
	        	LocalGameRepository myUserRepository = new LocalGameRepository(context);
	        	try {
					StringBuffer sql = new StringBuffer();
					sql.append("delete from t_mygame");
					sql.append(" where packageName=?");
					String[] paramsValue = new String[1]; paramsValue[0] = installPkgName;
					// The package name is bound to the single ? placeholder rather than joined
					// into the SQL text.
					myUserRepository.execSql(sql.toString(), (Object[]) paramsValue);
				} catch (Exception e) {
				    LogUtil.error(myUserRepository.getClass(), e);
				}
	    		//修改下载表存储状态
	    		DownloadTaskManager download = new DownloadTaskManager(context);
	    		DownloadTask software = download.findByPackageName(installPkgName);
	    		if(software!=null){
	    			// The state is only changed when a download task exists for the removed
	    			// package.
	    			download.updateInstallState(installPkgName,7);
	    		}
	    		ActiveAppCache.activeApps.remove(installPkgName);//从缓存中移除该应用
	    		HandlerRegistry.sendMessage(0, null);//刷新UI
	        }
	        
		}catch(Exception ex){
			
		}

	}

}
