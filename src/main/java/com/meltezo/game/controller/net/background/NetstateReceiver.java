/*
 * Reacts to connectivity changes. When only mobile data is connected, it closes the prompt and
 * stops. Otherwise it restarts downloads stored with state 1, at most five per broadcast. The
 * context field keeps the current broadcast's context for the task manager and controller.
 */
package com.meltezo.game.controller.net.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meltezo.game.controller.download.DownloadController;
import com.meltezo.game.controller.download.DownloadTask;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.util.HandlerRegistry;

import java.util.List;

public class NetstateReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {		
		this.context = context;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Both NetworkInfo objects must be non-null for the mobile-only case. If either is null,
		// the check fails and queued downloads are restarted.
		if (wifi != null && gprs != null
				&& gprs.isConnected() && !wifi.isConnected())// 仅移动网络连接
		{
			if(HandlerRegistry.getHandler() != null){
				HandlerRegistry.closePrompt();
			}
			return;
		}
		//非仅移动网络时启动等待中的下载
		DownloadTaskManager download = new DownloadTaskManager(this.context);
		List<DownloadTask> softList = download.findByDownloadState(1);
		if(softList!=null && softList.size()>0){
			// num counts started downloads, and the loop stops at 5. For example, with 8 queued
			// tasks the first 5 start and the other 3 keep state 1 until a later broadcast.
			Integer num = 0; //最多启动数量
			DownloadController manager = new DownloadController(this.context);
			for(int i=0,len=softList.size();i<len;++i){
				DownloadTask soft = softList.get(i);
				if(soft!=null){
					soft.setDownloadState(1);
					// Each task is saved before its download is started.
					download.update(soft);
					manager.startDownload(soft.getDownloadUrl(),soft.getPackageName());//启动apk下载
					++num;
					if(num>=5){
						break;
					}
				}
			}
		}
	}
	
}
