/*
 * Entry screen of the app center. Before it builds any views, onCreate restores download tasks
 * from the per-task files in /download/myTaskdata into the DownloadManager singleton. The header
 * shows either a task count or a plain download icon, and ListController fills innerLayout.
 * onStart registers TaskAddReceiver for "addTask" broadcasts. onSaveInstanceState and onDestroy
 * write every task back to the same files that DownloadManagerActivity uses.
 */
package com.norvarel.jifenqiang;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.Iterator;

public class JiFenQiangActivity extends Activity {
	private TextView titleView;
	TextView downloadCountView;

	ImageView downloadIcon;

	private LinearLayout rootLayout, innerLayout;
	/**
	 * Shown on every touch release and hidden again three seconds later by dispatchTouchEvent.
	 */
	LinearLayout explainLayout;

	ListController listController;

	private TaskAddReceiver installReceiver;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each finger lift shows the explain view and posts its own hide runnable. An earlier
		// runnable can therefore hide it less than three seconds after the latest touch.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			explainLayout.setVisibility(View.VISIBLE);
			Handler handler1 = new Handler();
			Runnable runnable = new Runnable() {
				public void run() {
					explainLayout.setVisibility(View.GONE);
				}
			};
			handler1.postDelayed(runnable, 3000);
		}
		// The event is always passed on, so showing the explain view never blocks normal touch
		// handling.
		return super.dispatchTouchEvent(ev);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Tasks are restored before the header is built, so the count shown below already includes
		// them.
		File file = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata");
		String[] s = file.list();
		if (s != null) {
			for (int i = 0; i < s.length; i++) {
				File f = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata/" + s[i]);
				try {
					FileInputStream fiStream = new FileInputStream(f);
					ObjectInputStream oiStream = openObjectInput(fiStream);
					DownloadTask task = (DownloadTask) oiStream.readObject();
					// A task already in the map wins over its file copy, so the in-memory state is
					// never overwritten by older disk data.
					if (!DownloadManager.getInstance().tasks.containsKey(task.softId)) {
						DownloadManager.getInstance().tasks.put(task.softId, task);
					}
					oiStream.close();
					fiStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		int layout = this.getResources().getIdentifier("applist", "layout", this.getPackageName());
		rootLayout=((LinearLayout) this.getLayoutInflater().inflate(layout, null));
		setContentView(rootLayout);
		rootLayout.setBackgroundColor(0xfff0f0f0);
		innerLayout=(LinearLayout) rootLayout.findViewById(getResources().getIdentifier("innerLayout", "id", this.getPackageName()));

		titleView = ((TextView) rootLayout.findViewById(getResources().getIdentifier("tText", "id", this.getPackageName())));
		downloadIcon = (ImageView) rootLayout.findViewById(getResources().getIdentifier("tDownload", "id", this.getPackageName()));
		downloadCountView = (TextView) rootLayout.findViewById(getResources().getIdentifier("DownloadTv", "id", this.getPackageName()));
		explainLayout = (LinearLayout) rootLayout.findViewById(getResources().getIdentifier("to_explain", "id", this.getPackageName()));
		explainLayout.setOnClickListener(new ExplainClickListener(this));

		// These two checks are exclusive: with one or more tasks the count label is shown, and
		// with none the drawable icon is shown.
		if (DownloadManager.getInstance().tasks.size() > 0) {
			downloadCountView.setVisibility(View.VISIBLE);
			downloadIcon.setVisibility(View.GONE);
			downloadCountView.setText(new StringBuilder().append(DownloadManager.getInstance().tasks.size()).toString());
		}

		if (DownloadManager.getInstance().tasks.size() <= 0) {
			int download_id = getResources().getIdentifier("appwall_downloadmanager", "drawable", this.getPackageName());
			downloadIcon.setBackgroundResource(download_id);
			downloadIcon.setVisibility(View.VISIBLE);
			downloadCountView.setVisibility(View.GONE);
		}

		downloadIcon.setOnClickListener(new DownloadIconClickListener(this));
		downloadCountView.setOnClickListener(new DownloadCountClickListener(this));

		titleView.setText("应用中心");
		titleView.setBackgroundColor(0xfff0f0f0);
		titleView.setPadding(5, 20, 20, 20);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.LEFT);

		listController = new ListController();
		listController.bind(this, innerLayout);
	}

	/**
	 * Reads stored objects but only lets classes under com.norvarel.jifenqiang., java.lang. or
	 * java.util. resolve, including arrays of them and primitive arrays. Proxy classes are always
	 * refused.
	 */
	private static ObjectInputStream openObjectInput(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				boolean array = name.startsWith("[");
				while (name.startsWith("[")) {
					name = name.substring(1);
				}
				if (array && name.length() == 1) {
					return super.resolveClass(desc);
				}
				if (array && name.startsWith("L") && name.endsWith(";")) {
					name = name.substring(1, name.length() - 1);
				}
				if (!name.startsWith("com.norvarel.jifenqiang.") && !name.startsWith("java.lang.") && !name.startsWith("java.util.")) {
					throw new InvalidClassException(desc.getName(), "unexpected class in stored data");
				}
				return super.resolveClass(desc);
			}

			protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("proxy", "unexpected class in stored data");
			}
		};
	}

	protected void onDestroy() {
		super.onDestroy();
		ArrayList list=new ArrayList();
		// The map is first copied into a list so that the file writing below walks a fixed
		// snapshot.
		Iterator it = DownloadManager.getInstance().tasks.keySet().iterator();
		while (it.hasNext()) {
			Integer id = (Integer) it.next();
			DownloadTask task = (DownloadTask) DownloadManager.getInstance().tasks.get(id);
			list.add(task);
		}
		if (installReceiver != null) {
			this.unregisterReceiver(installReceiver);
		}
		Iterator i = list.iterator();
		while (i.hasNext()) {
			DownloadTask t = (DownloadTask) i.next();
			DownloadTask task = new DownloadTask(t.softId, t.appName, t.iconUrl, t.downloadUrl, t.packageName, t.filePath,
					t.fileSize, t.progress, t.downloadedSize, t.state, t.adZone, t.currId, t.taskType, t.rebate, t.versionName, t.fileName, t.startTime, t.madType);
			File f = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata");
			f.mkdir();
			// The file name comes from softId, so the file matches the map key that onCreate uses
			// when it reads the task back.
			File f1 = new File(f, task.softId + ".txt");
			try {
				FileOutputStream fiStream = new FileOutputStream(f1);
				ObjectOutputStream oos = new ObjectOutputStream(fiStream);
				oos.writeObject(task);
				oos.close();
				fiStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ArrayList list=new ArrayList();
		Iterator it = DownloadManager.getInstance().tasks.keySet().iterator();
		while (it.hasNext()) {
			Integer id = (Integer) it.next();
			DownloadTask task = (DownloadTask) DownloadManager.getInstance().tasks.get(id);
			list.add(task);
		}
		Iterator i = list.iterator();
		while (i.hasNext()) {
			DownloadTask t = (DownloadTask) i.next();
				DownloadTask task = new DownloadTask(t.softId, t.appName, t.iconUrl, t.downloadUrl, t.packageName, t.filePath,
					t.fileSize, t.progress, t.downloadedSize, t.state, t.adZone, t.currId, t.taskType, t.rebate, t.versionName, t.fileName, t.startTime, t.madType);
			File f = new File(Environment.getExternalStorageDirectory() + "/download/myTaskdata");
			f.mkdir();
			File f1 = new File(f, task.softId + ".txt");
			try {
				FileOutputStream fiStream = new FileOutputStream(f1);
				ObjectOutputStream oos = new ObjectOutputStream(fiStream);
				oos.writeObject(task);
				oos.close();
				fiStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * The receiver is created and registered on every start; onDestroy unregisters only the
	 * instance held in installReceiver.
	 */
	protected void onStart() {
		super.onStart();
		installReceiver = new TaskAddReceiver(this);
		IntentFilter installFilter = new IntentFilter();
		installFilter.addAction("addTask");
		registerReceiver(installReceiver, installFilter);
	}
}
