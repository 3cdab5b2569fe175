/*
 * Settings screen that shows a few on/off preferences as switch images, asks the server for the
 * number-display state and lets the user pick a background picture. A tap on a switch row flips an
 * entry of switchStates, saves it through saveSetting and redraws the image. saveSetting and
 * loadSetting choose the SharedPreferences type by key suffix, and HBVipServices calls them too.
 * Number-display queries and updates run NumberDisplayTask on a new thread, and resultHandler
 * handles each reply on the main thread, told apart by queryType or updateType. A camera (104) or
 * gallery (105) result leads through buildCropIntent to a crop (106), whose output file is copied
 * into app storage before the activity finishes.
 */
package com.zalronor.app.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronor.app.R;
import com.zalronor.app.acc.UserLoginApp;
import com.zalronor.app.util.MessageDialog;
import com.zalronor.app.util.ActivityLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.task.NumberDisplayTask;

/**
 * Acts as the click listener for the six setting rows; the buttons of the head dialog use
 * buttonClickListener instead.
 */
public class HBSettingsApp extends Activity implements OnClickListener
{


    /**
     * Buttons of the head dialog, looked up when the dialog is first built in onClick.
     */
    private Button takingPicturesButton;  
    private Button takingImgButton;  
    private Button localImgButton;  
    private Button exitImgButton; 
    
    /**
     * Where the camera or the crop writes its picture; set before those activities start, read
     * back in case 106 of onActivityResult, and cleared afterwards.
     */
    Uri cropImageUri = null;
    
    /**
     * Indices 0 to 2 hold the contact, address and showno switches loaded from preferences; index
     * 3 holds the number-display state from the server query and is set only in resultHandler.
     */
    boolean[] switchStates = new boolean[4];
    private RelativeLayout  contactItem;
    private RelativeLayout  addressItem;
    private RelativeLayout  vipServicesItem;
    private RelativeLayout  numberItem;
    private RelativeLayout  headItem;
    private RelativeLayout  loginItem;

    private ImageView addressSwitchImage=null;
    private ImageView contactSwitchImage=null;
    ImageView showNoSwitchImage=null;
    
    /**
     * Bottom sheet for choosing a picture; built on the first tap of the head row and reused after
     * that.
     */
    Dialog headDialog = null;
    
    /**
     * Value sent with an update request: 1 when switchStates[3] is on, else 0.
     */
    int numberStatus = 0;
    
    /**
     * Each code is passed to NumberDisplayTask as its request type and is also matched against
     * msg.what in resultHandler, so query and update replies take separate branches.
     */
    private final int queryType = 6528;
    private final int updateType = 6544;
    
    private boolean numSwitchOn = false;
    /**
     * True while an update request is in flight; set in onClick and cleared when the update reply
     * arrives, so repeated taps send only one request.
     */
    boolean requesting = false;
    /**
     * Static, so it lives beyond this activity; set right before the login screen opens and not
     * reset in this class.
     */
    public static boolean loginPending = false;
    /** Settings of the more tab (PersonalScreenHandler, PersonalMenuClickListener): the activity version seen, the share type seen. */
    public static final String activityVersionKey = "activity_version_text";
    public static final String shareKey = "share_type_text";
        
    /**
     * Handles the four head-dialog buttons; whichever one is pressed, the dialog is dismissed
     * afterwards.
     */
    private OnClickListener buttonClickListener = new OnClickListener(){

        @Override  
        public void onClick(View v) {  
                switch (v.getId()) {
                case R.id.taking_pictures:
                       // Capture without EXTRA_OUTPUT: the camera may return a small bitmap in the
                       // result's data extra, which is handled under 104.
                       Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                       startActivityForResult(intent, 104);
                      break;
                    case R.id.taking_img:  
                    	
                    	// The full-size capture is written to temp.jpg at the external storage
                    	// root; the 107 result only finishes the activity with RESULT_OK and does
                    	// no crop.
                    	cropImageUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.jpg"); 
            			Intent intent1= new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
            			intent1.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
            			intent1.putExtra("noFaceDetection", true); 
            			startActivityForResult(intent1, 107);
                        break;  
                    case R.id.local_img:  
                        // Gallery pick; the content URI of the chosen image comes back in data and
                        // goes to the crop under 105.
                        Intent intent2 = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);  
                        startActivityForResult(intent2, 105); 
                        break;  
                    case R.id.exit_img:
                    	if (headDialog != null) {
                    		headDialog.dismiss();
						}  
                        break;  
                    }  
                if (headDialog != null) {
            		headDialog.dismiss();
				}  
            }  
          
    };
   
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Queries the current number-display state on every resume; a query passes 3 as the task's
    	// value, while updates pass 0 or 1.
    	new Thread(new NumberDisplayTask(resultHandler,queryType,3,UserSession.getAccount(),UserSession.getPassword())).start();
    }
    
    /**
     * Created on the main thread, so replies that worker threads post are handled there and may
     * update views.
     */
    private Handler resultHandler =new Handler()
	{

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what)
            {
                case queryType:
                	// The reply is the string stored under "res" in the message bundle.
                	String setRes = String.valueOf(msg.getData().getString("res"));
                	Log.i("HBSettingsApp.java", "numsettingres:"+setRes);
                	if (setRes == null) {
					}else if("-1".equals(setRes)){
						new MessageDialog(HBSettingsApp.this,"服务器错误，请稍后重试！");
					}else if("2".equals(setRes)){
						new MessageDialog(HBSettingsApp.this,"登录帐号已过期，请重新登陆。");
					}else if ("255".equals(setRes)) {
						new MessageDialog(HBSettingsApp.this,"抱歉，您加载信息失败，请重试。");
					}else if("1".equals(setRes)){
						// Puts the server state into switchStates[3] and draws it on
						// showNoSwitchImage; the null check covers a view that findViewById did
						// not find.
						if (showNoSwitchImage != null) {
							switchStates[3] = true;  
					        setSwitchImage(showNoSwitchImage,switchStates[3]);
						}
					}else if("0".equals(setRes)){
						if (showNoSwitchImage != null) {
							switchStates[3] = false;  
					        setSwitchImage(showNoSwitchImage,switchStates[3]);
						}
					}else {
						new MessageDialog(HBSettingsApp.this,"抱歉，您设置失败，请重试。");
					}
                break;
                case updateType:
                	// Cleared before any result branch, so a failed update still lets the next tap
                	// send a request.
                	requesting = false;
                	String updateRes = String.valueOf(msg.getData().getString("res"));
                	Log.i("HBSettingsApp.java", "numsettingres:"+updateRes);
                	if (updateRes == null) {
						new MessageDialog(HBSettingsApp.this,"请求超时，请稍后重试！");
					}else if("-1".equals(updateRes)){
						new MessageDialog(HBSettingsApp.this,"服务器错误，请稍后重试！");
					}else if("2".equals(updateRes)){
						new MessageDialog(HBSettingsApp.this,"登录帐号已过期，请重新登陆。");
					}else if ("255".equals(updateRes)) {
						new MessageDialog(HBSettingsApp.this,"抱歉，您设置失败，请重试。");
					}
                	else if("0".equals(updateRes)){
						// Reply 0 stores num_switch as true and reply 1 stores false; no other
						// reply changes the stored value.
						HBSettingsApp.saveSetting(HBSettingsApp.this, "num_switch", true);
					}else if("1".equals(updateRes)){
						HBSettingsApp.saveSetting(HBSettingsApp.this, "num_switch", false);
					}else {
						new MessageDialog(HBSettingsApp.this,"抱歉，您设置失败，请重试。");
					}
                break;
                default:
                    break;
            }
			super.handleMessage(msg);
		}
		
	};
    
	// Crops to the screen width at a 96:73 aspect ratio into the temp image file.
	private Intent buildCropIntent(Uri photoUri) {

	    // Uses the camera's crop action; with a null URI no data or type is set on the intent.
	    Intent intent = new Intent("com.android.camera.action.CROP");

	    if (photoUri != null) {
	        intent.setDataAndType(photoUri, "image/*");
	    }
	    intent.putExtra("crop", "true");
	    int width = getWindowManager().getDefaultDisplay().getWidth();
	    // Integer division keeps the height in whole pixels: a 720-pixel width gives 720*73/96 =
	    // 547 (547.5 truncated), and 480 gives exactly 365.
	    int height = width*73/96;
	    intent.putExtra("aspectX", 96); 
	    intent.putExtra("aspectY", 73);
	    intent.putExtra("outputX", width);
	    intent.putExtra("outputY", height);
	    // Asks for the result in the EXTRA_OUTPUT file rather than as a returned bitmap, which is
	    // why case 106 reads the image through cropImageUri.
	    intent.putExtra("return-data", false);

	    // Overwrites cropImageUri, so case 106 always reads back from handbb/images/temp.jpg,
	    // wherever the source image came from.
	    cropImageUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/handbb/images/temp.jpg");
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
	    intent.putExtra("noFaceDetection", true);
	    return intent;
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and leaves the screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 104:
                	try {
    					Uri photoUri = null;
    					if (data != null) {
    						// When a thumbnail bitmap comes back, insertImage stores it in the
    						// media store and its URI feeds the crop; otherwise the intent's data
    						// URI is used, and it may be null.
    						Bitmap bm=(Bitmap)data.getParcelableExtra("data");
    						if (bm == null) {
    							photoUri = data.getData();
							} else {
								String savedUri = Media.insertImage(getContentResolver(), bm, null, null);
								if (savedUri != null) {
									photoUri = Uri.parse(savedUri);
								}
							}
    					} 
    					
    	                // The URI from data, or the stored returned bitmap, is passed on to the crop.
    	                startActivityForResult(buildCropIntent(photoUri), 106);
    				} catch (Exception e) {
    					// Errors, such as a failed media-store insert or no activity that handles
    					// the crop action, are only logged.
    					e.printStackTrace();
    				}
                    break;
                case 105:
                    if (data != null) {
        	            // A crop starts only when the pick returned data; data.getData() is the
        	            // URI of the picked image.
        	            startActivityForResult(buildCropIntent(data.getData()), 106);
                    }
                    break;
                    
                case 107:
                	setResult(Activity.RESULT_OK);
            	    finish();
                	break;
                case 106:
                    try {
                        if (cropImageUri != null) {
							// The whole cropped image is read into memory in 1024-byte chunks
							// before anything is written.
							InputStream iStream = getContentResolver().openInputStream(cropImageUri);
							byte[] buffer = new byte[1024];
							int count = 0;
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							while ((count = iStream.read(buffer)) != -1) {
							    bos.write(buffer, 0, count);
							}
							byte[] imageBytes = bos.toByteArray();
							
							bos.close();
							iStream.close();
							
							String fileName=null;
							StringBuffer bfFileName = new StringBuffer();
							// The file name is the account plus "bg.jpg": account "abc" gives
							// abcbg.jpg under the app's handbb/bg directory, so each account keeps
							// one background file.
							String accountStoreName=UserSession.getAccount()+"bg";
							
							fileName=bfFileName.append(accountStoreName)
									.append(".jpg").toString();
							
					        try{
					        	
					        	String path="/data/data/com.zalronor.app/handbb/bg/"+fileName;
					            
					        	File   destDir   = new File("/data/data/com.zalronor.app/handbb/bg/");     
					        	if (!destDir.exists()) {  
									destDir.mkdirs();     
								}
					        	
					            // createNewFile does nothing when the file already exists; the
					            // FileOutputStream then truncates it, so a new crop replaces the
					            // old picture.
					            File outputFile=new File(path);
					            outputFile.createNewFile();
					            
					            try {
					            	FileOutputStream fileOut=new FileOutputStream(outputFile); 
					            	fileOut.write(imageBytes); 
					                fileOut.close(); 
					            } catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} 

					        }catch(IOException e)    {  
					            e.printStackTrace();
					        } 
					        
					        
							// Write errors are caught and logged above, so this line is reached
							// whenever the cropped file could be read.
							setResult(RESULT_OK);
						}
                        else {
                        	new MessageDialog(this,"不好意思，您的操作失败，请稍候重试。");
						}
                    } catch (Exception e) {
                    	new MessageDialog(this,"不好意思，您的操作失败，请稍候重试。");
                        e.printStackTrace();
                    } 
                    // Store "-1" under the current account key in "shared_file".
                    String backImgFlag = "-1";
			        // The key is the bare account name; unless it ends in "switch", the flag is
			        // stored as a string.
			        String backImgKey = UserSession.getAccount();
			        
			        SharedPreferences backImgSettingPrefs = getSharedPreferences("shared_file", Context.MODE_PRIVATE);
			        // Nothing is written when there is no account or the account is empty.
			        if (backImgKey != null && !"".equals(backImgKey)) {
			        	if (!"".equals(backImgFlag)) {
			        		SharedPreferences.Editor eBackImg = backImgSettingPrefs.edit();
			        		if (backImgKey.endsWith("switch")) {
			        			eBackImg.putBoolean(backImgKey,Boolean.valueOf(String.valueOf(backImgFlag)));
			        		} else {
			        			eBackImg.putString(backImgKey, String.valueOf(backImgFlag));
			        		}
			        		
			        		eBackImg.commit();  
			        	}
					}
			        
					// Finishes whether or not the copy succeeded, then clears cropImageUri for the
					// next pick.
					finish();
					cropImageUri = null;
                    break;
                    
            }
        }
        
    }

    /**
     * Writes one value to the "more_settings_shared" preferences and picks the type by key suffix:
     * keys ending in "switch" store a boolean parsed from String.valueOf(value), and all others
     * store that string. It returns false for a null or empty key, a null value, a value equal to
     * the empty string, or a write that throws. For example, ("num_switch", true) stores boolean
     * true, and ("x_switch", "yes") stores false.
     */
    public static boolean saveSetting(Context context,  
            String key, Object value) {  
        boolean flag = false; 
        if (key == null || "".equals(key)|| value == null || "".equals(value)) {
        	return false;
		}
        try {  
            SharedPreferences settingPrefs = context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);  
            SharedPreferences.Editor edit = settingPrefs.edit();  
            if (key.endsWith("text")) {
            	edit.putString(key, String.valueOf(value)); 
			}
            else if (key.endsWith("switch")) {
            	edit.putBoolean(key, Boolean.valueOf(String.valueOf(value))); 
			}
            else {
            	edit.putString(key, String.valueOf(value));
			}
            edit.commit();  
            flag = true;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
          
        return flag;  
    }  
      
    /**
     * Reads from the same preferences with the same suffix rule and converts def through
     * String.valueOf. The result is a Boolean for keys ending in "switch" and a String for all
     * others. If the read throws, for example because the stored type differs or the key is null,
     * the error is logged and def is returned unchanged.
     */
    public static Object loadSetting(Context context,  
            String key,Object def) {
        Object o = def;  
        try {  
            SharedPreferences settingPrefs = context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);  
            if (key.endsWith("text")) {
            	o = settingPrefs.getString(key, String.valueOf(def));
			}else if (key.endsWith("switch")) {
				o = settingPrefs.getBoolean(key, Boolean.valueOf(String.valueOf(def)));
			}else {
				o = settingPrefs.getString(key, String.valueOf(def));
			}
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
          
        return o;  
    } 
    
    
    public static void setSwitchImage(ImageView imgView,boolean on){  
        int resId = on ? R.drawable.btn_setting_switch_sel : R.drawable.btn_setting_switch;  
        // The switch state is drawn as the view background, using the selected drawable when on.
        imgView.setBackgroundResource(resId);  
    } 
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);

        // requestWindowFeature must come before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.hbsettings_layout);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("通用设置");
        findViewById(R.id.title_bar_left_layout).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        
        contactSwitchImage = (ImageView) findViewById(R.id.setting_moreimg1);  
        addressSwitchImage = (ImageView) findViewById(R.id.setting_moreimg2);
        showNoSwitchImage = (ImageView) findViewById(R.id.setting_moreimg4);
        
        try {  
        	// The casts expect Booleans, which loadSetting returns for keys ending in "switch";
        	// any failure resets all three switches to off.
        	switchStates[0]= (Boolean)loadSetting(this, "contact_switch", Boolean.valueOf(false));
        	switchStates[1]= (Boolean)loadSetting(this, "address_switch", Boolean.valueOf(false)); 
        	switchStates[2]= (Boolean)loadSetting(this, "showno_switch", Boolean.valueOf(false));
        } catch (Exception e) {  
        	switchStates[0] = false;  
        	switchStates[1] = false;
        	switchStates[2] = false;
        }  
        
        // The three images show the stored state; switchStates[3] is left to the server query
        // started in onResume.
        setSwitchImage(contactSwitchImage, switchStates[0]);  
        setSwitchImage(addressSwitchImage, switchStates[1]); 
        setSwitchImage(showNoSwitchImage, switchStates[2]);
        
        contactItem = (RelativeLayout) findViewById(R.id.setting_item1);
        contactItem.setOnClickListener(this);
        addressItem = (RelativeLayout) findViewById(R.id.setting_item2);
        addressItem.setOnClickListener(this);
        vipServicesItem = (RelativeLayout) findViewById(R.id.setting_item3);
        vipServicesItem.setOnClickListener(this);
        numberItem = (RelativeLayout) findViewById(R.id.setting_item4);
        numberItem.setOnClickListener(this);
        headItem = (RelativeLayout) findViewById(R.id.setting_item5);
        headItem.setOnClickListener(this);
        loginItem = (RelativeLayout) findViewById(R.id.setting_item6);
        loginItem.setOnClickListener(this);
         
    }

    @Override
    public void onClick(View v)
    {
    	boolean result = false;
        switch (v.getId())
        {
        case R.id.setting_item1:
        	// Flip, save, then redraw; the state in memory changes even if saveSetting returns
        	// false.
        	switchStates[0] = !switchStates[0];
        	result = HBSettingsApp.saveSetting(this, "contact_switch", Boolean.valueOf(switchStates[0])); 
        	setSwitchImage(contactSwitchImage,switchStates[0]);
        	break;
        case R.id.setting_item2:
        	switchStates[1] = !switchStates[1];
        	result = HBSettingsApp.saveSetting(this, "address_switch", Boolean.valueOf(switchStates[1])); 
        	setSwitchImage(addressSwitchImage,switchStates[1]);
        	break;
        case R.id.setting_item3:
        	
        	ActivityLauncher.launch(HBSettingsApp.this, CallMethodActivity.class, null);
	        break;
        case R.id.setting_item4:
        	   
        	// num_switch is written by HBVipServices from the service expiry and by update replies
        	// here; when it is false or unset, no request is sent and a message is shown instead.
        	numSwitchOn = (Boolean)loadSetting(this, "num_switch",Boolean.valueOf(false));
        	if(numSwitchOn){
        		if (!requesting) {
        			requesting = true;
        			// Sends the state shown now: switchStates[3] on gives 1, off gives 0.
        			if (switchStates[3]) {
    					numberStatus = 1;
    				}else {
    					numberStatus = 0;
    				}
        	    	new Thread(new NumberDisplayTask(resultHandler,updateType,numberStatus,UserSession.getAccount(),UserSession.getPassword())).start();
 				}
	       	}else{
	       		new MessageDialog(HBSettingsApp.this,"您尚未开通去电显号服务");
	       	}
	        break;
        case R.id.setting_item5:
        	if (headDialog == null) {
        		// Built once: the style, bottom gravity, full width, dimmed background and slide
        		// animation are set before the buttons are wired to buttonClickListener.
        		final Dialog dialog = new Dialog(HBSettingsApp.this, R.style.CustomDialogStyle);
            	
            	
            	dialog.setContentView(R.layout.user_head);
            	
            	Window dialogWindow = dialog.getWindow();   
            	LayoutParams lp = dialogWindow.getAttributes();  
            	lp.gravity = Gravity.BOTTOM;  
            	lp.width = LayoutParams.FILL_PARENT;  
            	dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            	dialogWindow.setWindowAnimations(android.R.style.Animation_InputMethod);
            	
            	
            	takingPicturesButton = (Button) dialog.findViewById(R.id.taking_pictures);
                takingImgButton = (Button) dialog.findViewById(R.id.taking_img);  
                localImgButton = (Button) dialog.findViewById(R.id.local_img);  
                exitImgButton = (Button) dialog.findViewById(R.id.exit_img);  
                
                takingPicturesButton.setOnClickListener(buttonClickListener);
                takingImgButton.setOnClickListener(buttonClickListener);  
                localImgButton.setOnClickListener(buttonClickListener);  
                exitImgButton.setOnClickListener(buttonClickListener);
            	
            	headDialog =dialog;
			}
        	// Shown on each tap, reusing the same dialog and buttons.
        	headDialog.show();
            break;
        case R.id.setting_item6:
        	loginPending = true;
        	ActivityLauncher.launch(HBSettingsApp.this, UserLoginApp.class, null);
	        break;
        default:
            break;
        }

    }
    
}
