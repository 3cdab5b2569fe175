/*
 * Shows two tabs over download data: the user's installed apps, rebuilt from serialized AppInfo
 * files under /download/myAppdata, and the download tasks, read from the DownloadManager
 * singleton's map. onCreate binds the views and loads both lists. It then registers
 * TaskProgressReceiver for "download_task_percentage_notification" broadcasts. Both loaders post a
 * message to the shared ActivityHandler, which is also handed to every DownloadTaskItem. Task
 * state is written back as one serialized file per task under /download/myTaskdata in
 * onSaveInstanceState and onDestroy, and JiFenQiangActivity reads those files on its next start.
 * onResume checks the trial time elapsed for appBean and may start a TrialCheckTask.
 */
package com.norvarel.jifenqiang;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.jifenqiang.model.AppInfo;
import com.norvarel.jifenqiang.util.ImageLoader;
import com.norvarel.jifenqiang.task.TrialCheckTask;
import com.norvarel.jifenqiang.download.DownloadManager;
import com.norvarel.jifenqiang.download.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 下载管理界面
 */
public class DownloadManagerActivity extends Activity {

	private LinearLayout downloadBtn, myAppBtn;
	TextView downloadBtnText, myAppBtnText;
	private ImageView returnIcon;
	private Button appSelectButton;
	public ArrayList myApps = new ArrayList();
	public ArrayList installedApps = new ArrayList();
	/**
	 * Snapshot of the DownloadManager's tasks, refilled by loadTasks; buildTaskViews and the
	 * save-to-file code in onSaveInstanceState and onDestroy all read from it.
	 */
	ArrayList tasks = new ArrayList();
	/**
	 * Holds one DownloadTaskItem per entry of tasks and is emptied at the start of every
	 * buildTaskViews call.
	 */
	ArrayList taskViews = new ArrayList();
	private TaskProgressReceiver taskReceiver;
	LinearLayout myAppList, downloadTaskList, noTaskLayout;
	/**
	 * Points at the DownloadManager singleton's own map, not a copy, so tasks added elsewhere show
	 * up on the next loadTasks.
	 */
	private HashMap tasksMap;
	TextView showMessageView, downloadCountView, myAppCountView, myAppItemView, taskItemView;
	/**
	 * A single listener instance serves both the return icon and the app-select button.
	 */
	private View.OnClickListener clickListener = new TopBarClickListener(this);
	/**
	 * Read by onResume; while it is null, the NullPointerException caught there makes the resume
	 * check do nothing.
	 */
	AppInfo appBean;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout and view ids are looked up by name at runtime; getIdentifier returns 0 for a name
		// absent from the package's resources.
		int main_id = getResources().getIdentifier("download_management", "layout", this.getPackageName());
		this.setContentView(main_id);

		downloadBtn = ((LinearLayout) this.findViewById(getResources().getIdentifier("downloadBtn", "id", this.getPackageName())));
		myAppBtn = ((LinearLayout) this.findViewById(getResources().getIdentifier("myappbtn", "id", this.getPackageName())));
		downloadBtnText = ((TextView) this.findViewById(getResources().getIdentifier("downloadBtn1", "id", this.getPackageName())));
		myAppBtnText = ((TextView) this.findViewById(getResources().getIdentifier("myAppBtn1", "id", this.getPackageName())));
		returnIcon = ((ImageView) this.findViewById(getResources().getIdentifier("return_icon", "id", this.getPackageName())));
		myAppItemView = ((TextView) this.findViewById(getResources().getIdentifier("myAppItem", "id", this.getPackageName())));
		taskItemView = ((TextView) this.findViewById(getResources().getIdentifier("taskItem", "id", this.getPackageName())));
		appSelectButton = ((Button) this.findViewById(getResources().getIdentifier("appselect", "id", this.getPackageName())));
		myAppList = ((LinearLayout) this.findViewById(getResources().getIdentifier("myApp_list", "id", this.getPackageName())));
		downloadTaskList = ((LinearLayout) this.findViewById(getResources().getIdentifier("downloadTask_list", "id", this.getPackageName())));
		noTaskLayout = ((LinearLayout) this.findViewById(getResources().getIdentifier("notaskLayout", "id", this.getPackageName())));
		showMessageView = ((TextView) this.findViewById(getResources().getIdentifier("showMessage", "id", this.getPackageName())));
		downloadCountView = ((TextView) this.findViewById(getResources().getIdentifier("downloadCount", "id", this.getPackageName())));
		myAppCountView = ((TextView) this.findViewById(getResources().getIdentifier("myAppCount", "id", this.getPackageName())));

		returnIcon.setOnClickListener(clickListener);
		appSelectButton.setOnClickListener(clickListener);
		downloadBtn.setOnClickListener(new DownloadTabClickListener(this));
		myAppBtn.setOnClickListener(new MyAppTabClickListener(this));
		// Installed apps load before tasks, and each loader posts its own message to handler, so
		// two messages are queued before onCreate returns.
		loadInstalledApps();
		loadTasks();

		// The receiver is registered only after both lists exist and is unregistered in onDestroy.
		taskReceiver = new TaskProgressReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("download_task_percentage_notification");
		this.registerReceiver(taskReceiver, filter);
	}

	/**
	 * Inflates one row of the installed-apps list and wires its delete and open controls to this
	 * particular appBean.
	 */
	public final LinearLayout createAppView(AppInfo appBean) {
		int id = getResources().getIdentifier("myapplist_layout", "layout", this.getPackageName());
		LinearLayout appLayout = (LinearLayout) this.getLayoutInflater().inflate(id, null);

		int textView_id = getResources().getIdentifier("myapp_name", "id", this.getPackageName());
		TextView nameView = (TextView) appLayout.findViewById(textView_id);

		int imgview_id = getResources().getIdentifier("logo_icon", "id", this.getPackageName());
		ImageView imageView = (ImageView) appLayout.findViewById(imgview_id);

		// set the logo
		String url = appBean.iconUrl;
		// The icon URL is stored as the ImageView's tag before ImageLoader.display receives the
		// whole row, so the URL can later be read back from the view.
		imageView.setTag(url);
		ImageLoader.display(appBean.appId, this, url, appLayout);

		// 打开文字
		int openTv_id = getResources().getIdentifier("openTv", "id", this.getPackageName());
		TextView openTv = (TextView) appLayout.findViewById(openTv_id);

		// 删除按钮
		int deletePkg_id = getResources().getIdentifier("deletePackage", "id", this.getPackageName());
		ImageView deletePkg = (ImageView) appLayout.findViewById(deletePkg_id);

		deletePkg.setOnClickListener(new DeleteAppClickListener(this, appBean));
		openTv.setOnClickListener(new OpenAppClickListener(this, appBean));
		nameView.setText(appBean.appName);
		return appLayout;
	}

	/**
	 * Copies every value of the shared task map into tasks, in the map's iteration order, then
	 * posts message 8756 and returns the same list object that the field holds.
	 */
	public final ArrayList loadTasks() {
		tasks.clear();
		tasksMap = DownloadManager.getInstance().tasks;
		Iterator iterator = tasksMap.keySet().iterator();
		while (iterator.hasNext()) {
			Integer key = (Integer) iterator.next();
			DownloadTask task = (DownloadTask) tasksMap.get(key);
			tasks.add(task);
		}
		Message message = new Message();
		message.what = 8756;
		handler.sendMessage(message);
		return tasks;
	}

	/**
	 * Builds a DownloadTaskItem for each task, passing the shared handler; with zero tasks the
	 * list view's visibility is left untouched and an empty list is returned.
	 */
	public final ArrayList buildTaskViews() {
		taskViews.clear();
		if (tasks.size() > 0) {
			downloadTaskList.setVisibility(View.VISIBLE);
			Iterator iterator = tasks.iterator();
			while (iterator.hasNext()) {
				DownloadTask task = (DownloadTask) iterator.next();
				DownloadTaskItem taskItem = new DownloadTaskItem(this, task, handler);
				taskViews.add(taskItem);
			}
		}
		return taskViews;
	}

	/**
	 * Deserializes every file in /download/myAppdata as an AppInfo and keeps only the ones whose
	 * package AppInstallUtils reports as installed. A file that fails to open, read or cast is
	 * printed and skipped, so one bad file does not stop the rest.
	 */
	public final ArrayList loadInstalledApps() {
		installedApps.clear();
		File file = new File(Environment.getExternalStorageDirectory() + "/download/myAppdata");
		// file.list() returns null when the directory is missing or unreadable, and that case
		// leaves installedApps empty.
		String[] s = file.list();
		if (s != null) {
			for (int i = 0; i < s.length; i++) {
				File f = new File(Environment.getExternalStorageDirectory() + "/download/myAppdata/" + s[i]);
				try {
					FileInputStream fiStream = new FileInputStream(f);
					ObjectInputStream oiStream = openObjectInput(fiStream);
					AppInfo appBean = (AppInfo) oiStream.readObject();
					if (com.norvarel.jifenqiang.util.AppInstallUtils.isInstalled(this, appBean.packageName)) {
						installedApps.add(appBean);
					}
					oiStream.close();
					fiStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Message message = new Message();
		message.what = 0x1234;
		handler.sendMessage(message);
		// The count label always matches the filtered list; for example, three stored files of
		// which one package is uninstalled show "2".
		myAppCountView.setText(new StringBuilder().append(installedApps.size()).toString());
		return installedApps;
	}

	/**
	 * Wraps the stream so that only classes whose names start with com.norvarel.jifenqiang.,
	 * java.lang. or java.util. can be resolved while reading stored objects. Any other class stops
	 * the read with InvalidClassException.
	 */
	private static ObjectInputStream openObjectInput(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				boolean array = name.startsWith("[");
				// Array names carry one '[' per dimension, so all of them are stripped before the
				// element type is checked.
				while (name.startsWith("[")) {
					name = name.substring(1);
				}
				// After stripping, a single letter is a primitive element type, so "[I" is
				// resolved directly.
				if (array && name.length() == 1) {
					return super.resolveClass(desc);
				}
				// Object arrays are written as "L<name>;"; for example "[Ljava.lang.String;"
				// becomes "java.lang.String" and passes the prefix check.
				if (array && name.startsWith("L") && name.endsWith(";")) {
					name = name.substring(1, name.length() - 1);
				}
				if (!name.startsWith("com.norvarel.jifenqiang.") && !name.startsWith("java.lang.") && !name.startsWith("java.util.")) {
					throw new InvalidClassException(desc.getName(), "unexpected class in stored data");
				}
				return super.resolveClass(desc);
			}

			// Dynamic proxy classes are always refused, whatever interfaces they list.
			protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("proxy", "unexpected class in stored data");
			}
		};
	}

	/**
	 * Built when the activity object is constructed, so it already exists by the time onCreate and
	 * the loaders post to it.
	 */
	Handler handler = new ActivityHandler(this);

	/**
	 * Copies each task into a new DownloadTask with the same eighteen fields and writes it to
	 * /download/myTaskdata/<softId>.txt. The file is overwritten, so each softId has one file that
	 * holds its latest state; the receiver is unregistered afterwards.
	 */
	protected void onDestroy() {
		ArrayList list=new ArrayList();
		Iterator it = tasks.iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			DownloadTask t = new DownloadTask(task.softId, task.appName, task.iconUrl, task.downloadUrl, task.packageName, task.filePath,
					task.fileSize, task.progress, task.downloadedSize, task.state, task.adZone, task.currId, task.taskType, task.rebate, task.versionName, task.fileName, task.startTime, task.madType);
			list.add(t);
		}
		Iterator i = list.iterator();
		while (i.hasNext()) {
			DownloadTask t = (DownloadTask) i.next();
			File f = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata");
			// mkdir only creates the last path element, so this relies on /download already
			// existing; when the directory is missing the write below throws and is only printed.
			f.mkdir();
			File f1 = new File(f, t.softId + ".txt");
			try {
				FileOutputStream fiStream = new FileOutputStream(f1);
				ObjectOutputStream oos = new ObjectOutputStream(fiStream);
				oos.writeObject(t);
				oos.close();
				fiStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (taskReceiver != null) {
			this.unregisterReceiver(taskReceiver);
		}
		super.onDestroy();
	}

	/**
	 * On Back, JiFenQiangActivity is started first, and then the default handling still runs,
	 * because super.onKeyDown is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, JiFenQiangActivity.class);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// Only the list that is currently visible gets reloaded; any other value than VISIBLE for
		// the app list counts as the tasks tab.
		if (myAppList.getVisibility()==View.VISIBLE) {
			loadInstalledApps();
		} else {
			loadTasks();
			// loadTasks has already posted 8756, so this branch leaves two such messages queued.
			Message message = new Message();
			message.what = 8756;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Measures how long appBean's trial has run since the start time stored under its package
		// name in "pkg_remain_time". If the target for the current stage has been reached, a
		// TrialCheckTask runs on a new thread.
		long start = -1;
		SharedPreferences sp = getSharedPreferences("pkg_remain_time", Context.MODE_PRIVATE);
		// A null appBean or a null stage config array ends the whole check silently through the
		// caught NullPointerException.
		try {
			// The check is skipped for exactly three (sourceType, stage) pairs: (272,1), (273,2)
			// and (274,3).
			if ((appBean.sourceType!=272||appBean.stage!=1)&&(appBean.sourceType!=273||appBean.stage!=2)&&(appBean.sourceType!=274||appBean.stage!=3)) {
				start = sp.getLong(appBean.packageName, -1);
				// Only positive stored times count; the default -1 and the -3 written below both
				// skip the check.
				if (start > 0) {
					long time = System.currentTimeMillis() - start;
					// Converts milliseconds to whole minutes; for example, 450000 ms elapsed gives
					// 7.
					time /= 1000 * 60;
					int target = 0;
					// Stage 0 uses freeMinutes, while stages 1 and 2 parse element 2 of their
					// config arrays; any other stage leaves target at 0, so every elapsed time
					// passes.
					if (appBean.stage == 0) {
						target = appBean.freeMinutes;
					} else if (appBean.stage == 1) {
						target = Integer.parseInt(appBean.stage1Config[2]);
					} else if (appBean.stage == 2) {
						target = Integer.parseInt(appBean.stage2Config[2]);
					}
					if (time >= target) {
						TrialCheckTask task = new TrialCheckTask(getApplicationContext(), handler, appBean);
						new Thread(task).start();
					} else if (appBean.continuous == 1) {
						SharedPreferences.Editor editor = sp.edit();
						editor.putLong(appBean.packageName, -3);
						editor.commit();
						Toast.makeText(this, "体验时间不足，需要连续体验" + target + "分钟", Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the same per-task files as onDestroy, so task state is on disk even if the
		// process is killed without onDestroy running.
		ArrayList list=new ArrayList();
		Iterator it = tasks.iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			DownloadTask t = new DownloadTask(task.softId, task.appName, task.iconUrl, task.downloadUrl, task.packageName, task.filePath,
					task.fileSize, task.progress, task.downloadedSize, task.state, task.adZone, task.currId, task.taskType, task.rebate, task.versionName, task.fileName, task.startTime, task.madType);
			list.add(t);
		}
		Iterator i = list.iterator();
		while (i.hasNext()) {
			DownloadTask t = (DownloadTask) i.next();
			File f = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata");
			f.mkdir();
			File f1 = new File(f, t.softId + ".txt");
			try {
				FileOutputStream fiStream = new FileOutputStream(f1);
				ObjectOutputStream oos = new ObjectOutputStream(fiStream);
				oos.writeObject(t);
				oos.close();
				fiStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onSaveInstanceState(outState);
	}
}
