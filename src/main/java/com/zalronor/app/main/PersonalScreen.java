/*
 * Drives the personal page: on every resume it fills the name, phone, account, signature, avatar
 * and background from the stored session and the application object. It also starts login and
 * balance requests on background threads and shows markers for a new version or pending notices.
 * Changing the avatar runs a chain of activity results: the bottom dialog opens the camera or
 * gallery, the picture goes to the system crop action, and the cropped bitmap is written to the
 * cache and uploaded. Worker threads report back through Handlers on the main thread. Listeners
 * and the handler built on this instance receive the page itself, which exposes public fields and
 * static helpers for them.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronor.app.DebugLog;
import com.zalronor.app.R;
import com.zalronor.app.acc.HBUpdateBg;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.tools.BalanceHelper;
import com.zalronor.app.contacts.ImageLoader;
import com.zalronor.app.tools.NetworkHelper;
import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.LoadingDialog;
import com.zalronor.app.bean.ShareBean;
import com.zalronor.app.ui.AvatarPickListener;
import com.zalronor.app.ui.PersonalClickListener;
import com.zalronor.app.ui.PersonalMenuClickListener;
import com.zalronor.app.ui.PersonalScreenHandler;
import com.zalronor.app.util.PhoneNumberValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import alvoVan.max.project.im.MaxApplication;
import zalronor.max.LoginState;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BalanceRequest;
import alvoVan.max.request.UserInfoRequest;
import zalronor.max.task.LoginTask;
import zalronor.max.task.UploadTask;

public class PersonalScreen extends Activity {
	Button takePicturesButton;
	Button takeImgButton;
	Button localImgButton;
	Button exitImgButton;
	public Context context;
	/**
	 * Seven level names, indexed by the 0..6 result of clampVipLevel.
	 */
	static final String[] vipLevels = new String[] { "体验嘉宾", "普通VIP","黄金VIP", "白金VIP","钻石VIP", "皇冠VIP","至尊VIP" };
	TextView nameText;
	private TextView accountIdText;
	private TextView phoneText;
	TextView vipText;
	TextView moneyText;
	TextView presentText;
	TextView signText;
	ImageView headImage;
	ImageView headLine;
	private ImageView newVersionImage;
	ImageView newInfoAlert;
	private FrameLayout	backgroundLayout;
	private LinearLayout setting1Layout;
	private LinearLayout setting2Layout;
	private LinearLayout setting3Layout;
	private LinearLayout setting4Layout;
	private LinearLayout chargeLayout;
	private RelativeLayout headLayout;
	private int defaultBgRes;
	private Drawable background;
	MaxApplication app;

	// 把VIP等级限制在 vipLevels 的下标范围内
	public static int clampVipLevel(int level)
	{
		// Clamps any level into 0..6 for vipLevels: -1, 0 and any other negative value give 0, 9
		// gives 6, and 3 stays 3.
		if (level == -1) {
			level = 0;
		} else if (level <= 0 || level > 6) {
			if (level > 6) {
				level = 6;
			} else {
				level = 0;
			}
		}
		return level;
	}

	final void showNewVersionIfNeeded()
	{
		// The marker is shown only when the update version parsed from the login request is
		// greater than the version parsed from the literal here; an equal or lower version leaves
		// it as it is. A login request is needed, and onResume calls this only when one exists.
		if (PhoneNumberValidator.parseVersion(app.getLoginRequest().getUpdateVersion())
				> PhoneNumberValidator.parseVersion("604113010")) {
			newVersionImage.setVisibility(View.VISIBLE);
		}
	}
	
	public static Intent buildCropIntent(Bitmap data, Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (null != data)
		{
			Bundle extras = new Bundle();
			extras.putParcelable("data", data);
			intent.putExtras(extras);
			intent.setType("image/*");
		}
		if (null != uri)
		{
			intent.setDataAndType(uri, "image/*");
		}
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 123);
		intent.putExtra("outputY", 123);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/** 创建从底部弹出的设置头像对话框 */
	private Dialog createHeadDialog()
	{
		Dialog dialog = new Dialog(this, R.style.CustomDialogStyle);
		dialog.setContentView(R.layout.user_head);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Anchored to the bottom at full width, with the screen dimmed behind and the input-method
		// slide animation, so it rises like a sheet.
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setWindowAnimations(android.R.style.Animation_InputMethod);
		takePicturesButton = (Button) dialog.findViewById(R.id.taking_pictures);
		takeImgButton = (Button) dialog.findViewById(R.id.taking_img);
		localImgButton = (Button) dialog.findViewById(R.id.local_img);
		exitImgButton = (Button) dialog.findViewById(R.id.exit_img);
		takePicturesButton.setOnClickListener(headDialogListener);
		takeImgButton.setOnClickListener(headDialogListener);
		// Only the camera, gallery and cancel buttons are offered: the picker's (AvatarPickListener),
		// which keeps the camera's picture in a file.
		localImgButton.setVisibility(View.GONE);
		takePicturesButton.setVisibility(View.GONE);
		takeImgButton.setVisibility(View.GONE);
		dialog.findViewById(R.id.photo_album).setOnClickListener(new AvatarPickListener(this));
		dialog.findViewById(R.id.photo_camera).setOnClickListener(new AvatarPickListener(this));
		exitImgButton.setOnClickListener(headDialogListener);
		return dialog;
	}
	
	/**
	 * A new dialog replaces it on each tap of the head area; the crop result and the exit button
	 * dismiss it.
	 */
	Dialog headDialog = null;
	View.OnClickListener headDialogListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Request codes: 104 for the camera and 105 for the gallery; onActivityResult sends
			// both on to the crop step, which returns as 106.
			if (v.getId() == R.id.taking_pictures) {
				// 调用系统相机的动作
				startActivityForResult(new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE), 104);
			} else if (v.getId() == R.id.taking_img) {
				// 打开系统相册
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, 105);
			} else if (v.getId() == R.id.exit_img) {
				dismissHeadDialog();
			}
		}
	};

	protected final void dismissHeadDialog()
	{
		if (this.headDialog != null) {
			this.headDialog.dismiss();
		}
	}
	
	private Handler imageHandler = new Handler(){
		public void handleMessage(Message msg)
		{        
        	//接收消息并且去更新UI线程上的控件内容              	
        	Bundle data = msg.getData();
			int code = data.getInt("st");
			// Only a status "st" of 1 produces the toast, and other codes are ignored; this is
			// also the handler given to the login task in onResume.
			if(code == 1)
			{
				Toast.makeText(PersonalScreen.this, "头像更新成功", Toast.LENGTH_LONG).show();
			}
		}
	};
	
	/**
	 * Uploads the cropped head image (UploadTask, which reports to the handler); the personal info
	 * page (PersonalInfoActivity) uploads its crop here too.
	 */
	public static void uploadHead(Context context, Bitmap bm, Handler handler)
	{
		// The bitmap is written as PNG to temp.png in the cache directory, replacing any earlier
		// file; write errors are printed, and the upload thread, which reports to the handler,
		// starts only if the file exists.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);  
		File cacheFile = new File(context.getCacheDir(), "temp.png");
		try {
			byte[] bytes = baos.toByteArray();
			FileOutputStream outStream = new FileOutputStream(cacheFile);
			outStream.write(bytes);
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (cacheFile.exists()) {
			new Thread(new UploadTask(
					handler, cacheFile, "image/jpeg")).start();	    	 
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if(resultCode == RESULT_OK){
		switch (requestCode) {
		case 104:
			try{
				 // The picker's camera writes to photoUri and hands back no data.
				 Bitmap bm = data == null ? null : (Bitmap) data.getParcelableExtra("data");
				 // Camera: use the returned bitmap if there is one, otherwise the returned uri,
				 // otherwise photoUri; the crop result then comes back as 106.
				 Uri uri = (null == bm) ? (data == null || data.getData() == null ? photoUri : data.getData()) : null;
				 Intent intent = buildCropIntent(bm, uri);
				 this.startActivityForResult(intent, 106);
			 }catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 105:
			 if(data != null){
				 Intent intent = buildCropIntent(null, data.getData());
				 this.startActivityForResult(intent, 106);
			}
			break;
		case 106:
			 if(data != null){
				 // The cropped bitmap is uploaded and the picker closed; a crop result with no
				 // data just closes the picker.
				 Bitmap bm = (Bitmap) data.getParcelableExtra("data");
				 if (bm != null) {
					 uploadHead(this, bm, imageHandler);
					headDialog.dismiss();
				}
			}
			 else{
				 headDialog.dismiss();
			 }
			break;
		case 0:
		// Codes 0 and 263 drop the custom background: the default resource goes back, the old
		// bitmap is recycled and the field cleared, so the next onResume reloads the picture from
		// its file.
		case 263:
			if (this.background != null) {
				this.backgroundLayout.setBackgroundResource(this.defaultBgRes);
				((BitmapDrawable) this.background).getBitmap().recycle();
				System.gc();
				this.background = null;
			}
			break;
		}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The first three settings rows, the name and the signature share this listener but
			// match neither id, so taps on them do nothing here.
			if (v.getId() == R.id.more_charge) {
				startActivity(new Intent(PersonalScreen.this, HBFillListApp.class));
			} else if (v.getId() == R.id.head_layout) {
				headDialog = createHeadDialog();
				headDialog.show();
			}
		}
	};

	private Handler accountHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			// -123 only logs the reason; every message, whatever its code, closes and clears the
			// progress dialog opened by onResume.
			int code = data.getInt("st");
			String desc = data.getString("reason");
			switch (code) {
			case -123:
				DebugLog.log(desc);
				break;
			default:
				break;
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	};
	public LoadingDialog loadingDialog;

	// What the ui helpers of this screen use: the balance, score and level (PersonalScreenHandler),
	// the header entries (PersonalClickListener), the menu (PersonalMenuClickListener) and the
	// avatar picker (AvatarPickListener).
	public Handler handler = new PersonalScreenHandler(this);
	/** The activity of the server (RunnableTask) reports here. */
	public Handler shareCallback = handler;
	public TextView leaveMoneyView;
	public TextView presentMoneyView;
	public TextView scoreView;
	public TextView levelView;
	public TextView nickInput;
	/**
	 * The same array object as vipLevels.
	 */
	public String[] levelNames = vipLevels;
	/** The activity version last seen. */
	public String version = "0";
	public ShareBean shareObj;
	public String shareType = "";
	public Dialog shareDialog;
	/** The menu (充值, 活动, 红包, 兑流量, 会员, 设置), shown and hidden by person_info_selector. */
	public LinearLayout activityTabs;
	/** Where the camera writes the picture taken (AvatarPickListener). */
	public Uri photoUri;

	public static void toggleMenu(PersonalScreen screen) {
		// VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
		screen.activityTabs.setVisibility(screen.activityTabs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public static void closePicker(PersonalScreen screen) {
		screen.dismissHeadDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		app = (MaxApplication)getApplication();		
		this.context = this;
		
		setting1Layout = (LinearLayout)findViewById(R.id.myseeting1);
		setting2Layout = (LinearLayout)findViewById(R.id.myseeting2);
		setting3Layout = (LinearLayout)findViewById(R.id.myseeting3);
		setting4Layout = (LinearLayout)findViewById(R.id.myseeting4);
		chargeLayout = (LinearLayout)findViewById(R.id.more_charge);
		headLayout = (RelativeLayout)findViewById(R.id.head_layout);
		headLine = (ImageView)findViewById(R.id.head_line);		
		headLayout.setOnClickListener(this.clickListener);
		chargeLayout.setOnClickListener(this.clickListener);
		setting1Layout.setOnClickListener(this.clickListener);
		setting2Layout.setOnClickListener(this.clickListener);
		setting3Layout.setOnClickListener(this.clickListener);
		// The fourth settings row opens a three-item chooser: home page setup, background setup,
		// and an account-security item that only logs.
		setting4Layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				final String[] options = new String[3];
				options[0] = "设置首页";
				options[1] = "设置背景";
				options[2] = "账号安全";
				AlertDialog.Builder builder = new AlertDialog.Builder(PersonalScreen.this);
				builder.setTitle("选择参数");
				builder.setIcon(R.drawable.icon);
				builder.setItems(options, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						switch(which)
						{
						case 0:
							startActivity(new Intent(PersonalScreen.this, HBHomePageApp.class));
							break;
						case 1:
							// Clearing both static flags before the background screen opens hides
							// the notice marker on the next onResume.
							HBFillListApp.pendingNotify = false;
							UserRegisterApp.agreementChecked =false;
							startActivity(new Intent(PersonalScreen.this, HBUpdateBg.class));
							break;
						case 2:
							DebugLog.log("TODO 账号安全");
							break;
						}
						
					}
				});
				
				builder.show();
			}
			
		});
		headImage = (ImageView) findViewById(R.id.head_id);
		signText = (TextView) findViewById(R.id.sign1);
		signText.setOnClickListener(this.clickListener);
		backgroundLayout = (FrameLayout) findViewById(R.id.personal_bg_id);
		nameText = (TextView) findViewById(R.id.acc_name);
		nameText.setOnClickListener(this.clickListener);
		this.accountIdText = (TextView) findViewById(R.id.acc_id);
		this.phoneText = (TextView) findViewById(R.id.user_phone);
		vipText = (TextView) findViewById(R.id.vip_id);
		moneyText = (TextView) findViewById(R.id.moneytext);
		presentText = (TextView) findViewById(R.id.presenttext);
		newVersionImage = (ImageView)findViewById(R.id.new_version);
		newInfoAlert = (ImageView)findViewById(R.id.newinfo_alert);
		leaveMoneyView = moneyText;
		presentMoneyView = presentText;
		levelView = vipText;
		nickInput = nameText;
		scoreView = (TextView) findViewById(R.id.score_text);
		activityTabs = (LinearLayout) findViewById(R.id.person_menu_layout);
		// Every child of the menu layout gets its own PersonalMenuClickListener, so a child added
		// to that layout is wired up too.
		for (int i = 0; i < activityTabs.getChildCount(); i++) {
			activityTabs.getChildAt(i).setOnClickListener(new PersonalMenuClickListener(this));
		}
		// The header entries, the order entry and the name editor each get a PersonalClickListener
		// bound to this screen.
		for (int id : new int[] {R.id.person_info_selector, R.id.person_header_fil, R.id.person_header_exchange,
				R.id.person_header_red, R.id.person_header_balance, R.id.pop_window_order_all, R.id.mine_personal_editname}) {
			findViewById(id).setOnClickListener(new PersonalClickListener(this));
		}
		// Read once; onActivityResult and onResume fall back to it, and 0 means no default, which
		// leaves the background untouched.
		this.defaultBgRes = MaxApplication.getInstance().getBackgroundRes();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String accountId = UserSession.getAccount();
		String accName = UserSession.getNickname();
		String accPhone = UserSession.getPhoneNumber();
		NetworkHelper.networkType = NetworkHelper.getNetworkType(this.context);
		MaxApplication app = MaxApplication.getInstance();
		boolean autoLogin = app.isAutoLogin();
		MaxApplication.getInstance().checkLogin();
		// Not auto-logged-in, or no network (type 0): the name reads as not logged in, and phone
		// and account are shown only when both are non-empty; no request starts in this branch.
		if (!autoLogin || NetworkHelper.networkType == 0)
		{
			this.nameText.setText("未登录");
			if (accPhone != null && !"".equals(accPhone) && accountId != null && !"".equals(accountId))
			{
				this.phoneText.setText("电话："+accPhone);
				this.accountIdText.setText("账号："+accountId);
			}
		}
		else if (accountId != null && !"".equals(accountId))
		{
			this.phoneText.setText("电话："+accPhone);
			this.accountIdText.setText("账号：" + accountId);
			if (accName == null || "".equals(accName))
			{
				this.nameText.setText("设置昵称");
			} 
			else 
			{
				this.nameText.setText(accName);
				if (accName.length() > 10) DebugLog.log("昵称：" + accName.substring(0, 10));
			}

			// Narrow screens (width 320 or less) allow 4 ems for the name, and wider ones allow 5.
			if (MaxApplication.getInstance().screenWidth <= 320) {
				this.nameText.setMaxEms(4);
			} else {
				this.nameText.setMaxEms(5);
			}
			
			String userSignature = app.getSignature();
			if ("".equals(userSignature) || userSignature == null) {
				this.signText.setText("请修改您要显示的签名");
			} else {
				this.signText.setText(userSignature);
			}

			String headUrl = app.getHeadUrl();
			// An empty head URL shows the default head image and hides the head line; otherwise
			// the image loads through ImageLoader with a HeadImageCallback.
			if (!"".equals(headUrl)) {
				ImageLoader.getInstance().loadImage(null, headUrl, new HeadImageCallback(this));
			} else {
				this.headLine.setVisibility(View.GONE);
				this.headImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.headimg));
			}
			
			// Login reports to imageHandler and the balance request to handler, each on its own
			// thread.
			LoginTask loginTask = new LoginTask(this.imageHandler);
			new Thread(loginTask).start();
			new Thread(new BalanceRequest(handler)).start();
		}
		
		// Loaded once and kept until onActivityResult clears it: the file is the account's jpg, so
		// account 123 gives bg/123bg.jpg, and if it cannot be read the default resource is used
		// when non-zero.
		if (this.background == null)
		{
			String imgFormat = ".jpg";
			String bg = "bg/" + accountId + "bg" + imgFormat;
			this.background = Drawable.createFromPath("/data/data/com.zalronor.app/handbb/" + bg);
			if (this.background != null) {
				this.backgroundLayout.setBackgroundDrawable(this.background);
			} else if (this.defaultBgRes != 0) {
				this.backgroundLayout.setBackgroundResource(this.defaultBgRes);
			}
		}
		
		UserInfoRequest currentAcc = this.app.getLoginRequest();
		if (currentAcc != null)
		{
			// With a login request already at hand, the balance display and the version marker
			// update directly.
			BalanceHelper balanceHelper = new BalanceHelper(this.context);
			balanceHelper.update(currentAcc.getBalance());
			showNewVersionIfNeeded();
		}
		else
		{
			// No request is made when the stored credentials are both empty or a login is already
			// active; this early return also skips the notice marker update below.
			if (("".equals(UserSession.getAccount()) && "".equals(UserSession.getPassword()))
					|| LoginState.getInstance(this.context).isActive())
			{
				return;
			}
			// The progress dialog stays up until accountHandler receives the request's report.
			this.loadingDialog = DialogUtil.showProgress(this.context, "正在处理,请稍候...");
			UserInfoRequest loginRequest = new UserInfoRequest(this.accountHandler, UserSession.getAccount());
			new Thread(loginRequest).start();
		}
		
		// Either static flag shows the notice marker; it is hidden only when both are false.
		if ((UserRegisterApp.agreementChecked) ||(HBFillListApp.pendingNotify)) {
			this.newInfoAlert.setVisibility(View.VISIBLE);
		} else {
			this.newInfoAlert.setVisibility(View.GONE);
		}
	}
}
