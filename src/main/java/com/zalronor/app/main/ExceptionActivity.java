/*
 * Shows a stored crash report. onCreate reads Crash.txt from the handbb folder on external storage
 * into the message view, and gives the right title button an ExceptionBackListener for this
 * activity.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.zalronor.app.R;

import java.io.File;
import java.io.FileInputStream;

public class ExceptionActivity extends Activity {	

	/**
	 * Reads the whole file in one pass using the platform's default charset. A missing file, or
	 * any exception while reading, leaves the empty string, so the view shows nothing.
	 */
	private static String readCrashLog() {
		String str = "";
		File sdFile = new File(Environment.getExternalStorageDirectory()
				+ "/handbb/", "Crash.txt");
		if (sdFile.exists()) {
			FileInputStream in;
			try {
				in = new FileInputStream(sdFile);
				int size = in.available();
				byte[] input = new byte[size];
				in.read(input);
				in.close();
				str = new String(input);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exception_layout);

		TextView tv = (TextView) findViewById(R.id.message);
		String str = readCrashLog();
		tv.setText(str);

		findViewById(R.id.btn_right_txt).setOnClickListener(
				new ExceptionBackListener(this));
	}

}
