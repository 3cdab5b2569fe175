/*
 * Handles taps on app tiles, reading each tile's ListItemTag from the tapped view. A tap goes
 * ahead only when the user is logged in and the network check shows no offline error. The tag's
 * title then picks the share activity, a plugin or an in-app web view. Type "2" plugins open as
 * URL apps. Type "1" plugins show a loading dialog and load asynchronously, and the result comes
 * back through the screen's handler.
 */
package com.zalronor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.sys.MaxAppScreen;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.Dialogs;
import com.zalronor.app.util.NetworkDialogHelper;
import com.zalronor.app.wxapi.WXEntryActivity;
import com.umeng.a.b_2;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.Map;

public final class AppItemClickListener implements View.OnClickListener {
	
	final MaxAppScreen screen;
	
	public AppItemClickListener(MaxAppScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View v) {
		if (MaxApplication.getInstance().checkLogin((Context) screen)) {
			// When this helper returns true, the tap ends here.
			if (!NetworkDialogHelper.getInstance(screen).showNetworkErrorIfOffline()) {
				ListItemTag tag = (ListItemTag) v.getTag();

				if (tag != null) {
					
					String title = "";
					// The plugin name or web app title becomes the title. It is compared with the
					// share title before any plugin or web-app handling.
					if (tag.isPlugin())
						title =  tag.getPlugin().getName();
					else if (tag.getWebApp() != null)
						title =  tag.getWebApp().getTitle();
						
					if (MaxAppScreen.wxShareTitle.equals(title)) {
						ActivityLauncher.launch(screen, WXEntryActivity.class, null);
					} else if (tag.isPlugin()) {

						String type = tag.getPlugin().getType();
						if("2".equals(type)){
							
							// The URL is stored on the screen before openUrlApp is called.
							screen.currentUrl = tag.getPlugin().getUrl();
							screen.openUrlApp(tag.getPlugin());
							
						} else if("1".equals(type)){
							
							// The dialog is kept on the screen because AppScreenHandler dismisses
							// screen.loadingDialog when message 36865 arrives.
							screen.loadingDialog =  Dialogs.showLoading(screen,"正在加载...");
							screen.pluginHelper.loadPluginAsync(screen, screen.handler,	tag.getPlugin().getId());
							
						}

					} else {
						if (tag.getWebApp() != null) {
							// Only a web app with a non-empty URL opens. A missing or empty URL
							// makes the tap do nothing.
							if ( tag.getWebApp().getUrl() != null  &&   tag.getWebApp().getUrl().length() > 0) {

								Map<String, String> paramsMap = new HashMap<String, String>();
								paramsMap.put("phone", UserSession.getPhoneNumber());
								// The web app's event id and a map holding the user's phone number
								// go to b_2.a before the web view starts.
								b_2.a(screen, tag.getWebApp().getEventId(), paramsMap);
								
								// The web view gets the same title used for the share check, plus
								// the URL, as the "title" and "url" extras.
								Intent it = new Intent(screen, HBMyInnerWebView.class);
								it.putExtra("title", title);
								it.putExtra("url", tag.getWebApp().getUrl());
								screen.startActivity(it);
							}
						}
					}
				}
			}
		}
	}


}
