/*
 * Shows the member's value-added services with their expiry texts and the bound phone number, and
 * opens a service's screen when its row is tapped. Each resume starts VipServiceTask, and
 * dataHandler parses its 905 reply into userInfo. refreshStatusTexts then updates three status
 * texts and stores num_switch, colorpaint_switch and weather_switch through
 * HBSettingsApp.saveSetting, the preferences HBSettingsApp reads. A BusinessRequest runs alongside
 * with statusHandler, and addItemViews builds one row per service name. After registration or list
 * filling, a notice dialog is shown once and the static flags that asked for it are cleared.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.BindNewPhoneNumber;
import com.zalronor.app.acc.CallDisplayNumber;
import com.zalronor.app.acc.HBWeatherBussiness;
import com.zalronor.app.acc.UserRegisterApp;
import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.ui.activity.AccountItemClickListener;
import com.zalronor.app.ui.activity.HBUseApp;
import com.zalronor.app.ui.activity.LoginRequiredFinishListener;
import com.zalronor.app.ui.activity.MemberStatusHandler;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.BusinessRequest;
import zalronor.max.task.VipServiceTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens for the fixed service rows and the instructions row; rows made by addItemViews share an
 * AccountItemClickListener instead.
 */
public class HBVipServices extends Activity implements OnClickListener
{

    private RelativeLayout  callDisplayItem;
    private RelativeLayout  bindPhoneItem;
    private RelativeLayout  weatherItem;
    private RelativeLayout  friendWeatherItem;
    private TextView dateText;
    private TextView bindText;
    private TextView colorText;
    private TextView weatherText;
    private String currentValue;
    private String bindValue;
    
    private LinearLayout vipItem;
    /**
     * Null until the first parsed 905 reply; refreshStatusTexts needs it to be set.
     */
    VipServiceTask userInfo = null;
    /**
     * Status text for a service with no expiry; expiredText is appended after an expiry value.
     */
    private String notOpenedText = "未开通";
    private String expiredText = "到期";
    public HBVipServices context = this;
    public boolean itemsLoaded;
    public ArrayList<String> businessNames = new ArrayList<String>();
    public HashMap<String, String> businessIds = new HashMap<String, String>();
    public LinearLayout itemContainer;
    public String useAppTitle = "使用说明";
    /**
     * MemberStatusHandler receives this activity and is the handler for the BusinessRequest
     * started in onResume.
     */
    private Handler statusHandler = new MemberStatusHandler(this);

    /** One row per service of the server's list, tagged with its name: the name and a button for its state. */
    public void addItemViews(LinearLayout container, ArrayList<String> names) {
        // One listener serves all rows; each row's tag holds its name, the same string shown in
        // business_name.
        OnClickListener itemListener = new AccountItemClickListener(this);
        for (String name : names) {
            // Inflating with attachToRoot false gives the row the container's layout parameters
            // without adding it; addView then appends the rows in list order.
            View row = LayoutInflater.from(this).inflate(R.layout.member_item, container, false);
            row.setTag(name);
            ((TextView) row.findViewById(R.id.business_name)).setText(name);
            row.setOnClickListener(itemListener);
            container.addView(row);
        }
    }
    
    /**
     * Main-thread handler for VipServiceTask replies, which arrive with what 905.
     */
    private Handler dataHandler =new Handler()
	{

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what)
            {
                case 905:
                	String resString = String.valueOf(msg.getData().getString("res"));
                	// Codes 2, -1 and 255 are ignored and leave the texts as they were; any other
                	// reply is taken as service data.
                	if (resString == null) {
                		
					}else if("2".equals(resString)){
					}else if("-1".equals(resString)){
					}else if("255".equals(resString)){
					}else {
						// A new VipServiceTask, separate from the one that ran, is used here only
						// to parse the reply string.
						userInfo = new VipServiceTask();
						userInfo.parseResult(resString);
						
						refreshStatusTexts();
					}
                	
                break;
                default:
                    break;
            }
			super.handleMessage(msg);
		}
		
	};
	
	/**
	 * For each of the three services, a non-empty expiry is shown with expiredText appended and
	 * its switch is saved as true; an empty or null expiry shows notOpenedText and saves false.
	 * For example, an expiry value E for number display sets dateText to E plus expiredText and
	 * saves num_switch as true, which lets HBSettingsApp send number-display updates.
	 */
	protected final void refreshStatusTexts(){
		if (userInfo.getNumberDisplayExpiry() != null && !"".equals(userInfo.getNumberDisplayExpiry())) {
			currentValue = userInfo.getNumberDisplayExpiry();
			dateText.setText(String.valueOf(currentValue)+expiredText);
			HBSettingsApp.saveSetting(HBVipServices.this, "num_switch", true);
		}else {
			dateText.setText(notOpenedText);
			HBSettingsApp.saveSetting(HBVipServices.this, "num_switch", false);
		}
		if (userInfo.getColorPrintExpiry() != null && !"".equals(userInfo.getColorPrintExpiry())) {
			currentValue = userInfo.getColorPrintExpiry();
			colorText.setText(String.valueOf(currentValue)+expiredText);
			HBSettingsApp.saveSetting(HBVipServices.this, "colorpaint_switch", true);
		}else {
			colorText.setText(notOpenedText);
			HBSettingsApp.saveSetting(HBVipServices.this, "colorpaint_switch", false);
		}
		if (userInfo.getWeatherExpiry() != null && !"".equals(userInfo.getWeatherExpiry())) {
			currentValue = userInfo.getWeatherExpiry();
			weatherText.setText(String.valueOf(currentValue)+expiredText);
			HBSettingsApp.saveSetting(HBVipServices.this, "weather_switch", true);
		}else {
			weatherText.setText(notOpenedText);
			HBSettingsApp.saveSetting(HBVipServices.this, "weather_switch", false);
		}
	}
    
    @Override
    public void onClick(View v) {
    	Bundle weatherExtras = null;
    	
		switch (v.getId()) {
		case R.id.title_bar_left_layout:
			finish();
			break;
		case R.id.s_item1:
			ActivityLauncher.launch(HBVipServices.this, CallDisplayNumber.class, null);
	        break;
		case R.id.s_item2:
			ActivityLauncher.launch(HBVipServices.this, BindNewPhoneNumber.class, null);
	        break;
		// Both weather rows open the same screen; the isweather extra is false for s_item3 and
		// true for s_item4.
		case R.id.s_item3:
			weatherExtras = new Bundle();
			weatherExtras.putBoolean("isweather", false);
			ActivityLauncher.launch(HBVipServices.this, HBWeatherBussiness.class, weatherExtras);
	        break;
		case R.id.s_item4:
			weatherExtras = new Bundle();
			weatherExtras.putBoolean("isweather", true);
			ActivityLauncher.launch(HBVipServices.this, HBWeatherBussiness.class, weatherExtras);
	        break;
		case R.id.s_vip:
			ActivityLauncher.launch(HBVipServices.this, HBUseApp.class, null);
	        break;

		default:
			break;
		}
	}
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vip_services);

        ((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.vipservices));
        // The back area gets its own listener rather than this activity's onClick.
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new LoginRequiredFinishListener(this));
        itemContainer = (LinearLayout) findViewById(R.id.item_container);

        callDisplayItem = (RelativeLayout) findViewById(R.id.s_item1);
        bindPhoneItem = (RelativeLayout) findViewById(R.id.s_item2);
        weatherItem = (RelativeLayout) findViewById(R.id.s_item3);
        friendWeatherItem = (RelativeLayout) findViewById(R.id.s_item4);
        vipItem = (LinearLayout) findViewById(R.id.s_vip);
        vipItem.setOnClickListener(this);
        friendWeatherItem.setOnClickListener(this);
        weatherItem.setOnClickListener(this);
        bindPhoneItem.setOnClickListener(this);
        callDisplayItem.setOnClickListener(this);
        
        dateText = (TextView) findViewById(R.id.s_date);
        colorText = (TextView) findViewById(R.id.t_color);
        weatherText = (TextView) findViewById(R.id.t_weather);
        bindText = (TextView) findViewById(R.id.t_bind);
         
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	String curAccountkey = UserSession.getAccount();
        String curPwd = UserSession.getPassword();
    	// Both requests run on new threads on every resume; their replies come back through
    	// dataHandler and statusHandler.
    	new Thread(new VipServiceTask(dataHandler,curAccountkey,curPwd)).start();
    	new Thread(new BusinessRequest(statusHandler)).start();
    	
    	// The bound number comes from the session, not from the server reply.
    	bindValue = UserSession.getPhoneNumber();
    	if (bindValue != null && !"".equals(bindValue)) {
    		bindText.setText(bindValue);
		}else {
			bindText.setText(UserSession.getPhoneNumber());
		}
    	
    	
    	// Show the gift notice once after registering or filling in the list.
    	if (UserRegisterApp.agreementChecked || HBFillListApp.pendingNotify) {
    		final Dialog dialog = new Dialog(HBVipServices.this, R.style.CustomDialogStyle);
        	
        	
        	dialog.setContentView(R.layout.newinfo_dialog_layout);
        	
        	Window dialogWindow = dialog.getWindow();   
        	LayoutParams lp = dialogWindow.getAttributes();  
        	lp.width = LayoutParams.FILL_PARENT;
        	dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        	dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
        	
        	TextView vipDetail = (TextView) dialog.findViewById(R.id.favourinfo);
        	TextView alerttip = (TextView) dialog.findViewById(R.id.showpresent);
        	// When both flags are set, the list-filling notice wins: vipIntroHtml with
        	// fillAlertInfo; otherwise weatherIntroHtml with alertInfo.
        	if (HBFillListApp.pendingNotify) {
        		vipDetail.setText(Html.fromHtml(vipIntroHtml));
        		alerttip.setText(getResources().getString(R.string.fillAlertInfo));
			}else {
				vipDetail.setText(Html.fromHtml(weatherIntroHtml));
				alerttip.setText(getResources().getString(R.string.alertInfo));
			}
        	
        	
        	Button okBtn = (Button) dialog.findViewById(R.id.btn_info_ok);
        	okBtn.setOnClickListener(new android.view.View.OnClickListener(){

    			@Override
    			public void onClick(View v) {
    		        dialog.dismiss();
    			}});
        	
        	dialog.show();
        	// Both flags are cleared after the dialog is shown, so later resumes do not show it
        	// again unless a flag is set once more.
        	if (UserRegisterApp.agreementChecked || HBFillListApp.pendingNotify) {
	        	if (UserRegisterApp.agreementChecked) {
	        		UserRegisterApp.agreementChecked = false;
				}
	        	if (HBFillListApp.pendingNotify) {
	        		HBFillListApp.pendingNotify = false;
				}
        	}
		}
    	
    }
    /**
     * HTML fragments rendered by Html.fromHtml, with the numbers coloured through font tags; they
     * are set when the instance is built, so they exist before onResume uses them.
     */
    private String vipIntroHtml = "1.个性彩印：<font color=\"#F4886e\">"+"1"+"</font>个月<br>"+
			"2.好友天气：<font color=\"#F4886e\">"+"1"+"</font>个月<br>";
    private String weatherIntroHtml = "1.去电显示：<font color=\"#F4886e\">"+"1"+"</font>天<br>"+
			"2.个性彩印：<font color=\"#F4886e\">"+"3"+"</font>天<br>"+
			"3.好友天气：<font color=\"#F4886e\">"+"3"+"</font>天";
}
