package com.zalronor.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import alvoVan.max.common.device.DeviceIdUtil;
import alvoVan.max.db.UserDataStore;
import alvoVan.max.socket.ImSocket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	private static final String crashDir = Environment.getExternalStorageDirectory() + "/handbb/";
	private static CrashHandler instance = new CrashHandler(); //CrashHandler实例
	private Thread.UncaughtExceptionHandler defaultHandler; //UncaughtException处理类
	Context context; //程序的Context对象
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	
	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
		
	}
	
	
	/** 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return instance;
	}
	
	/**
	 * 初始化
	 */
	public final void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	
	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
		// 如果自定义的没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				ImSocket.getInstance().setPaused(false);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		//使用toast来提示异常
		new ToastThread(this).start(); // toast必须在线程里
		
		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashInfo(ex);
		
		FeedBackStats checkout = new FeedBackStats();
		checkout.report(-1);
		
		return true;
	}

	
	/**
	* 收集设备参数信息
	* @param ctx
	*/
	private void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),PackageManager.GET_ACTIVITIES);
			
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
				deviceInfo.put("手机卡类型", DeviceIdUtil.getSimCardType(context));
				deviceInfo.put("网络类型", getNetworkName());
				deviceInfo.put("账号", UserDataStore.UserSession.getAccount());
				deviceInfo.put("手机号", UserDataStore.UserSession.getPhoneNumber());
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
				
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get("").toString());
				Log.i("CrashReport", field.getName() + ":" + field.get(""));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		
	}
	/**
	 * 保存错误信息到文件中
	 * @param ex
	 * @return     返回文件名称
	 */
	private String saveCrashInfo(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		
		File dir = new File(crashDir);
		
		if (!dir.exists() || getFreeCrashSizeKb() > 200) {
			sb.append("-----手机信息----\r\n");
			for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				sb.append(key + "=" + value + "\r\n");
			}
		}
		
		sb.append("网络类型：" + getNetworkName());

		sb.append("手机卡类型：" +DeviceIdUtil.getSimCardType(context));

		Logger.flush();
	
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		Date date = new Date();
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String time = format.format(date);
		printWriter.append("\r\n\r\n" + "----" + "时间：" + time + "的异常-----\r\n\r\n");

		ex.printStackTrace(printWriter);
		ex.printStackTrace();
		Throwable cause = ex.getCause();
		printWriter.append("\r\n");
		while (cause != null) {
			cause.printStackTrace(printWriter);
			printWriter.append("\r\n");
			cause = cause.getCause();
		}
		printWriter.close();

		sb.append(writer.toString());
		
		String fileName = null;
		
		if (isSdCardMounted()) {
			try {
				Log.v("CrashReport", dir.toString());
				if (!dir.exists()) {
					dir.mkdir();
					FileOutputStream f = new FileOutputStream(dir	+ "/Crash.txt");
					f.write(sb.toString().getBytes());
					f.close();
					fileName = "Crash.txt";
				} else {
					try {
						
						if (getFreeCrashSizeKb() > 200) {
							File f = new File(crashDir+ "/Crash.txt");
							f.delete();
							f.createNewFile();
							
						}
						RandomAccessFile raf = new RandomAccessFile(dir + "/Crash.txt","rw");
						raf.seek(raf.length());
						raf.write(sb.toString().getBytes());
						raf.close();
					} catch (IOException e) {
						System.out.println("文件写入失败--------");
						e.printStackTrace();
					}
					fileName = "Crash.txt";
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return fileName;
	}
	
	private static float getFreeCrashSizeKb() {
		float freeSpace = 0;
		try {
			File f = new File(crashDir + "/Crash.txt");
			if (f.exists()) {
				FileInputStream fis = new FileInputStream(f);
				freeSpace = fis.available()/1024;
			} else {
				f.createNewFile(); 
				
				System.out.println("文件不存在");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return freeSpace;
	}
	private String getNetworkName() {
		String name;
		switch (NetworkTypeHelper.getNetworkType(this.context)) {
		case 1:
			name = "wifi";
			break;
		case 2:
			name = "2G";
			break;
		case 3:
			name = "3G";
			break;
		case 4:
			name = "无网络";
			break;
		default:
			name = "未知";
			break;
		}
		return name;
	}
	
	private static synchronized boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals("mounted");
	}


}
