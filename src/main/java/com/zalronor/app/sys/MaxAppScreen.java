/*
 * Builds the app screen: a title bar, a ViewFlipper that takes three-column grid pages, and two
 * row lists of commonly used apps and partner apps. onCreate draws the fixed share row at once,
 * then starts AppLoader and PluginLoader on background threads that report to handler. When the
 * app wall is enabled it also starts MenuDataTask. CommonlyUsedAppsRequest starts once the window
 * gains focus. showCommonlyUsedApps and showPlugins rebuild the rows from displayedCommonApps,
 * while grid pages and the install dialog use menuHandler. Local menu items come from three
 * parallel arrays filtered by MaxApplication's config flags.
 */
package com.zalronor.app.sys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalronor.app.R;
import com.zalronor.app.adapter.AppMenuAdapter;
import com.zalronor.app.bean.CooperativeInfo;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.ui.AppItemClickListener;
import com.zalronor.app.ui.AppScreenHandler;
import com.zalronor.app.ui.activity.HBMyInnerWebView;
import com.zalronor.app.util.ApkUpdater;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;
import com.raltarex.AdManager;
import com.raltarex.AppInfo;
import com.raltarex.PluginConfig;
import com.raltarex.PluginManager;
import com.norvarel.jifenqiang.StatisticsAgent;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AppLoader;
import alvoVan.max.request.CommonlyUsedAppsRequest;
import alvoVan.max.request.PluginLoader;
import zalronor.max.task.MenuDataTask;

@SuppressWarnings("rawtypes")
public class MaxAppScreen extends Activity implements View.OnTouchListener{
	
	ViewFlipper viewFlipper;

	AppMenuAdapter adapter;
	
	ArrayList menuItems = new ArrayList();

	public LoadingDialog loadingDialog;
	
	List appList=null;
	
	ApkUpdater updateChecker;

	String downloadUrl;

	int currentPage;

	/**
	 * These titles are public and not final. menuTitles copies their values when the class loads,
	 * while loadLocalAppMenuData compares against the current values with equals.
	 */
	public static String downloadEarnTitle="\u4e0b\u8f7d\u8d5a\u8bdd\u8d39";
	public static String gameCenterTitle="\u6e38\u620f\u4e2d\u5fc3";
	public static String dailySignTitle="\u6bcf\u65e5\u7b7e\u5230";
	public static String messageCenterTitle="\u6d88\u606f\u4e2d\u5fc3";
	public static String contactBackupTitle="\u8054\u7cfb\u4eba\u5907\u4efd";
	public static String shareRewardTitle="\u5206\u4eab\u6709\u793c";
	/** The fixed item of the server's list that opens the share panel (WXEntryActivity). */
	public static String wxShareTitle="\u5206\u4eab\u7ed9\u597d\u53cb";

	// The server's commonly used apps and plugins, and its partner apps, as rows under the menu
	// (AppScreenHandler, AppItemClickListener).
	public ArrayList<ListItemTag> commonApps;
	/**
	 * The common rows draw from this list; showCommonlyUsedApps rebuilds it from scratch and
	 * showPlugins appends to it.
	 */
	public ArrayList<ListItemTag> displayedCommonApps = new ArrayList<ListItemTag>();
	public ArrayList<ListItemTag> cooperativeApps;
	public ArrayList<ListItemTag> displayedCooperativeApps = new ArrayList<ListItemTag>();
	public LinearLayout commonAppsLayout;
	public LinearLayout cooperativeAppsLayout;
	public PluginManager pluginHelper = PluginManager.getInstance();
	public String currentUrl;

	public void addFixedApps() {
		// The share item carries only a CooperativeInfo titled wxShareTitle. It is added at the
		// current end of the list, so callers clear the list first to keep it on top.
		CooperativeInfo share = new CooperativeInfo();
		share.setTitle(wxShareTitle);
		ListItemTag tag = new ListItemTag();
		tag.setCooperativeInfo(share);
		displayedCommonApps.add(tag);
	}

	/** One row an item, its title shown; a tap opens it (AppItemClickListener). */
	public void fillAppLayout(LinearLayout layout, List<ListItemTag> items) {
		// Each call inflates new rows and appends them, so callers remove the old views first or
		// rows repeat. The tag lets the listener recover the item from the tapped view.
		for (ListItemTag item : items) {
			TextView row = (TextView) getLayoutInflater().inflate(R.layout.app_item_row, layout, false);
			row.setText(item.isPlugin() ? item.getPlugin().getName() : item.getWebApp().getTitle());
			row.setTag(item);
			row.setOnClickListener(new AppItemClickListener(this));
			layout.addView(row);
		}
	}

	/** The commonly used apps kept from the last time (AppLoader). */
	public void showCommonlyUsedApps(List<ListItemTag> apps) {
		// Plugins already shown are set aside because the clear below would drop them. For
		// example, shown [share, P] with apps [A, B] becomes [share, A, B, P].
		ArrayList<ListItemTag> plugins = new ArrayList<ListItemTag>();
		for (ListItemTag item : displayedCommonApps) {
			if (item.isPlugin()) plugins.add(item);
		}
		displayedCommonApps.clear();
		addFixedApps();
		displayedCommonApps.addAll(apps);
		displayedCommonApps.addAll(plugins);
		commonAppsLayout.removeAllViews();
		fillAppLayout(commonAppsLayout, displayedCommonApps);
	}

	/** The plugins kept from the last time (PluginLoader). */
	public void showPlugins(PluginLoader loader) {
		// Plugin infos go to the shared PluginManager, and their beans are appended after whatever
		// is shown before all rows are redrawn.
		pluginHelper.addPlugins(loader.getPluginInfos());
		displayedCommonApps.addAll(loader.getPluginBeans());
		commonAppsLayout.removeAllViews();
		fillAppLayout(commonAppsLayout, displayedCommonApps);
	}

	/** A plugin of type "2" is a page: it opens in the web view. */
	public void openUrlApp(PluginConfig plugin) {
		// The address comes from currentUrl, not from plugin, so currentUrl must be set before
		// this call; only the name is read from plugin.
		Intent intent = new Intent(this, HBMyInnerWebView.class);
		intent.putExtra("title", plugin.getName());
		intent.putExtra("url", currentUrl);
		startActivity(intent);
	}
	
	/**
	 * Parallel to menuSubtitles and menuIcons: index i of all three forms one item, so the three
	 * arrays must keep the same length and order.
	 */
	public static String[] menuTitles={downloadEarnTitle,gameCenterTitle,messageCenterTitle,dailySignTitle,contactBackupTitle,shareRewardTitle};
	
	AdManager adManager;

	boolean menuReady;
	
	boolean pendingRefresh;
	/**
	 * Subtitles of the local menu items
	 */
	private String[] menuSubtitles={"\u6fc0\u6d3b\u9ad8\u8fbe60\u5206\u949f","\u6fc0\u6d3b\u9ad8\u8fbe60\u5206\u949f","","\u8fde\u7eed\u7b7e\u5230\u9001\u66f4\u591a","\u901a\u8baf\u5f55\u4e0d\u518d\u4e22\u5931","\u5206\u4eab\u6210\u529f\u6709\u5956\u52b1"};
	/**
	 * Icons of the local menu items
	 */
	private int[] menuIcons={R.drawable.app_appwall,R.drawable.app_gamecenter,R.drawable.app_messagecenter,R.drawable.app_sign,R.drawable.app_backup,R.drawable.app_share};

	  @SuppressWarnings("deprecation")
	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // setContentView comes first so the findViewById calls below find the layout.
	        setContentView(R.layout.app_screen_layout);
	        StatisticsAgent.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
	        DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
	        
			TextView v = (TextView)findViewById(R.id.tv_title);
	        v.setText("\u9177\u5427");
	        viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
	        
			findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.btn_left)).setBackgroundResource(R.drawable.status_icon_s);
		
			// showIcon is a private field that starts false; bindIcon runs only when it is true.
			if(showIcon){
				StatisticsAgent.bindIcon(this, this.findViewById(R.id.icon)); 
			}

			
			viewFlipper.setOnTouchListener(this);
			commonAppsLayout = (LinearLayout) findViewById(R.id.common_apps_layout);
			cooperativeAppsLayout = (LinearLayout) findViewById(R.id.cooperative_apps_layout);
			// The fixed share row is drawn before any loader starts, so it is visible while they
			// run.
			addFixedApps();
			fillAppLayout(commonAppsLayout, displayedCommonApps);
			// Both loaders run on their own threads and report to handler, which already exists
			// because fields are initialized with the instance.
			new Thread(new AppLoader(handler)).start();
			new Thread(new PluginLoader(handler)).start();

			viewFlipper.getViewTreeObserver().addOnGlobalLayoutListener(
					new GlobalLayoutListener(this));

			// loadConfig runs before appWallEnabled is read; loadLocalAppMenuData calls it again
			// itself.
			MaxApplication.getInstance().loadConfig();
			if (MaxApplication.getInstance().appWallEnabled) {
				MenuDataTask maxTask = new MenuDataTask(handler,"2");
				new Thread(maxTask).start();
				// The login receiver is registered only on this branch, so it is never registered
				// when the app wall is off.
				registerReceiver(loginReceiver, new IntentFilter("login_success_action"));
			} 
			menuItems=loadLocalAppMenuData();
			adManager = AdManager.getInstance();
			menuReady = true;
			// Sent last, after menuItems and menuReady are set.
			sendInitMessage();	
			Log.e("MaxAppScreen", "oncreate");
	    }

	  
		@Override
		protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		}

		final void sendInitMessage() {
			Message msg = new Message();
			msg.what = 21;
			msg.arg1 = 0;
			menuHandler.sendMessage(msg);
		}

		/**
		 * Starts the given app, or asks whether to install it when it cannot be started.
		 */
		void openApp(AppInfo app) {
			String packageName = app.getPackageName();
			String defaultClassName = app.getPackageName() + "." + app.getActivityName();
			// An activity name containing a dot is used as given; otherwise it is joined to the
			// package. For example, package a.b with Main gives a.b.Main, while x.Main stays
			// x.Main.
			String className = app.getActivityName() != null && app.getActivityName().contains(".") ? app.getActivityName() : defaultClassName;
			try {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, className));
				// startActivity throws when no such component is installed; the catch then shows a
				// confirm dialog and keeps it in loadingDialog.
				startActivity(intent);
			} catch (Exception e) {
				loadingDialog = DialogUtil.showDialog(this, menuHandler,
						getResources().getString(R.string.progress_title),
						"\u5c0a\u656c\u7684\u7528\u6237\uff0c\u76ee\u524d\u60a8\u8fd8\u672a\u5b89\u88c5" + app.getName()
						+ "\uff0c\u8bf7\u95ee\u662f\u5426\u5b89\u88c5?",
						getResources().getString(R.string.dialog_ok),
						getResources().getString(R.string.dialog_cancel), 20, 19);
				e.printStackTrace();
			}
		}

		/**
		 * Adds a three-column grid page with the given items to the flipper.
		 */
		void addGridPage(List list, ViewFlipper flipper) {
			GridView gridView = new GridView(this);
			gridView.setPadding(10, 10, 10, 0);
			gridView.setNumColumns(3);
			Handler pageHandler = menuHandler;
			int page = currentPage;
			// adapter is replaced with each new page, so onResume refreshes only the last page
			// added.
			adapter = new AppMenuAdapter(list, this, flipper, pageHandler);
			gridView.setAdapter(adapter);
			// ColorDrawable(0) is fully transparent, so tapped cells show no selection highlight.
			gridView.setSelector(new ColorDrawable(0));
			// -1 for both sizes is MATCH_PARENT, so each grid fills the flipper.
			flipper.addView(gridView, -1, -1);
		}

	     final ArrayList loadLocalAppMenuData(){
	    	 Log.e("MaxAppScreen", "loadLocalAppMenuData");
	    	   ArrayList localAppList = new ArrayList();
	    	   MaxApplication.getInstance().loadConfig();
	    	   for (int i = 0; i < menuTitles.length; i++) {
	    		   // Items are filtered by title: with the app wall and the game center both off,
	    		   // four of the six items remain.
	    		   if (menuTitles[i].equals(downloadEarnTitle) && !MaxApplication.getInstance().appWallEnabled){
	    			   continue;
	    		   }
	    		   if(menuTitles[i].equals(gameCenterTitle) && !MaxApplication.getInstance().gameCenterEnabled){
	    			   continue;
	    		   }
	    		   AppComponent com=new AppComponent();
	    		   AppMenuItem item=new AppMenuItem();
	    		   item.setTitle(menuTitles[i]);
	    		   item.setIcon(menuIcons[i]);
	    		   item.setSubtitle(menuSubtitles[i]);
	    		   com.setItem(item);
	    		   // Every item built here is marked not remote.
	    		   com.setRemote(false);
	    		   localAppList.add(com);
	    	 }
	    	   return localAppList;
	     }

	     private boolean showIcon;

		/** The screen's requests report here (AppScreenHandler); the menu pages have menuHandler. */
		public Handler handler = new AppScreenHandler(this);
		Handler menuHandler = new MenuHandler(this);

		/** The server's list is asked for once the screen is in front: a reply without focus is dropped. */
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			// commonApps stays null until something sets it, so each gain of focus before then
			// starts another request.
			if (hasFocus && commonApps == null) {
				new Thread(new CommonlyUsedAppsRequest(handler)).start();
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch unconsumed, so the flipper's own handling still
			// runs.
			return false;
	 	}


		@Override
		protected void onResume() {
			super.onResume();
			Log.e("MaxAppScreen", "onResume");
			if( MaxApplication.getInstance().needRefresh){
				if (MaxApplication.getInstance().appWallEnabled) {
					MenuDataTask maxTask = new MenuDataTask(handler,"2");
					new Thread(maxTask).start();
				} 
				// needRefresh is cleared whether or not the app wall is on, so each setting of the
				// flag triggers at most one reload.
				MaxApplication.getInstance().needRefresh = false;
			}
			// adapter stays null until a grid page has been added.
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}

		/**
		 * Created with the instance; onCreate registers it only when the app wall is enabled.
		 */
		private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);

	 }
