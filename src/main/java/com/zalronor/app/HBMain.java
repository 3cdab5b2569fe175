/*
 * Shows the splash screen, prepares the session and then hands over to HBMainScreen. onCreate
 * picks a cached or bundled splash image, notes a number if the app was opened to dial, and starts
 * background requests. It also restores the saved account and password into UserSession and
 * chooses automatic registration, SIM-based registration or a server-information query. Results
 * come back on resultHandler or firstRunHandler. After splashDelayMillis a Timer runs
 * HBMainTimerTask, which calls run(); that bumps the launch count, opens the main screen and
 * finishes. Meanwhile StartupThread can post postTask so refreshUi swaps in a newly downloaded
 * splash.
 */
package com.zalronor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

import com.zalronor.app.registration.RegistrationHelper;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.DeviceUtil;
import com.zalronor.app.contacts.ContactManager;
import com.zalronor.app.tools.NetworkHelper;
import com.zalronor.app.tools.SplashImageLoader;
import com.zalronor.app.ui.HBMainRunnable;
import com.zalronor.app.ui.HBMainTimerTask;

import java.util.Timer;

import zalronor.max.LoginState;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.db.UserDataStore.UserSession;
import zalronor.max.data.prefs.LevelStore;
import zalronor.max.setup.AppSetup;
import alvoVan.max.request.LoginRequest2;
import zalronor.max.request.ImageSizeRequest;
import alvoVan.max.request.UserInfoRequest;
import alvoVan.max.request.BatchRequest;
import alvoVan.max.db.dao.AppConfig;

public class HBMain extends Activity {
    
    /**
     * Receives results from the startup BatchRequest, the ContactManager and the
     * server-information query; onDestroy unregisters it from the ContactManager singleton so the
     * manager stops holding this finished activity.
     */
    Handler resultHandler = new MainResultHandler(this);

    ContactManager serviceHelper;
    
    /**
     * Set only when the launching intent's action is ACTION_DIAL or CALL_PRIVILEGED; dialedNumber
     * then holds the intent's data string without its first four characters.
     */
    boolean isDialLaunch = false;
    String dialedNumber = "";
    Context context;
    /**
     * Delay before the splash timer fires; onCreate sets it to 2000 ms before scheduling.
     */
    private long splashDelayMillis ;
    
    MaxApplication application;
    
    /**
     * Reads the device's own phone number without the country prefix.
     */
    private String getLine1PhoneNumber(){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        String number = null;
        // Any exception from the telephony call, such as a missing phone-state permission, is only
        // printed, and the method then returns null.
        try{
            number = tm.getLine1Number();
            // Example: "+8613800000000" loses "+86" and "8613800000000" loses "86", both giving
            // "13800000000".
            if (number != null && number.startsWith("+86")) {
                number = number.substring(3);
            }
            if (number != null && number.startsWith("86")) {
                number = number.substring(2);
            }
            
        }catch(Exception e){
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Handler for the result of the "auto_register" task, kept apart from resultHandler.
     */
    private Handler firstRunHandler = new FirstRunHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);  
        
        // A splash image cached by SplashImageLoader wins; the bundled start_bg is used only when
        // none is cached.
        Drawable drawable=SplashImageLoader.getInstance(getApplicationContext()).getSplashDrawable();
        if(drawable==null){
            drawable=this.getResources().getDrawable(R.drawable.start_bg);
        }
        findViewById(R.id.first_image_layout).setBackgroundDrawable(drawable);
        
        splashDelayMillis = 2000;
        
        application = (MaxApplication)getApplication();

        context = this;

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(android.content.Intent.ACTION_DIAL)) {
                isDialLaunch = true;
            } else if (action.equals("android.intent.action.CALL_PRIVILEGED")) {
                isDialLaunch = true;
            }
        }
        if (isDialLaunch && intent.getDataString() != null) {
            // Drops the four-character scheme prefix of the data string, so "tel:123456" gives
            // "123456". The number is stored in the static AppConfig field so it outlives this
            // activity.
            dialedNumber = intent.getDataString().substring(4);
            AppConfig.pendingDialNumber=dialedNumber;
            Log.e("tel---->", "num:" + dialedNumber);
        }
        // Runs on its own thread and posts its result to resultHandler.
        new Thread(new BatchRequest(resultHandler, "startup", "")).start();

       
        MaxApplication app = (MaxApplication) getApplication();
        // Screen size and density are stored on the application object for other screens to read.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        app.screenWidth = dm.widthPixels;
        app.screenHeight = dm.heightPixels;
        app.density = dm.density;
        
        AppSetup.init(MaxApplication.getInstance());

        // restore the saved login data
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MaxApplication.getInstance());
        // Missing keys read as "", and an empty account below sends the app down the first-run
        // path.
        String account = sp.getString("acc", "");
        String password = sp.getString("pwd", "");
        
        UserSession.setAccount(account);
        UserSession.setPassword(password);
        

        // The password is masked, so only account and phone reach the log.
        String sessionInfo = "acc=" + UserSession.getAccount() + " psw=******"
        + " phone="+UserSession.getPhoneNumber();
        DebugLog.debug("tag", "数据库信息log=" + sessionInfo);
        
        // The handler is registered before load and sync, so messages from those calls can reach
        // this activity.
        serviceHelper = ContactManager.getInstance(context);
        serviceHelper.addHandler(resultHandler);
        serviceHelper.load();
        serviceHelper.sync();
        
        // no saved account yet: first run
        if(UserSession.getAccount().equals("")) {
            DebugLog.info("TalkMain", "OnFirstRun");
            
            // First run: a non-blank line number is normalized into UserSession and used to
            // register automatically. Without one, registration goes through RegistrationHelper,
            // but only when a SIM is present and the network type is not 3; otherwise
            // LoginState.status is reset to 0.
            String lineNumber = getLine1PhoneNumber();
            if(lineNumber != null && !"".equals(lineNumber.trim())) {
                // register automatically with the device's phone number
                String _pUsername=PhoneNumberNormalizer.normalizePhone(lineNumber);
                UserSession.setPhoneNumber(_pUsername);
                
                BackgroundTaskManager bm = BackgroundTaskManager.getInstance();
                // Automatic registration is skipped while a "query_server_information" task is
                // still held by the task manager.
                if (bm.getTask("query_server_information") == null) {
                    bm.startTask("auto_register", new LoginRequest2(lineNumber, null, DeviceUtil.getDeviceId(context)), firstRunHandler, 4448);
                } 
            } else {
                int state = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
                if(state != TelephonyManager.SIM_STATE_ABSENT && NetworkHelper.getNetworkType(context) != 3) {
                    if(RegistrationHelper.getInstance() == null)
                        new RegistrationHelper(context);
                    RegistrationHelper.getInstance().register();
                } else {
                    LoginState.status = 0;
                }
            }   
        } else {
            // A saved account with a non-empty password triggers the server-information query,
            // answered on resultHandler.
            if (!"".equals(UserSession.getPassword())) {
                // account with a saved password: query the server information
                BackgroundTaskManager _bManager = BackgroundTaskManager.getInstance();
                UserInfoRequest _lUserRequest = new UserInfoRequest(null, UserSession.getAccount());
                _bManager.startTask("query_server_information", _lUserRequest, resultHandler, 4160);
            }
        }
        
        
        // The timer runs on its own thread, so run() and incrementLaunchCountAndOpen execute off
        // the UI thread.
        new Timer().schedule(new HBMainTimerTask(this), splashDelayMillis);
        
        // Sends the screen size as "width*height", for example "720*1280".
        String _sizeStr=""+getResources().getDisplayMetrics().widthPixels+"*"+getResources().getDisplayMetrics().heightPixels;
        // A plain Handler has an empty handleMessage, so whatever this request posts back is
        // ignored here.
        ImageSizeRequest _imageSizeRequest = new ImageSizeRequest(new Handler(), _sizeStr, MaxApplication.getClientTag());
        new Thread(_imageSizeRequest).start();
        
        new StartupThread(this).start();
        
    }
    
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Matches the addHandler call in onCreate.
        serviceHelper.removeHandler(resultHandler);
    }

    /** Runs on the splash timer's thread (HBMainTimerTask) when the splash time is over. */
    public void run() {
        incrementLaunchCountAndOpen();
    }

    /** What MainPostRunnable posts to the UI thread: HBMainRunnable, which calls refreshUi. */
    public Runnable postTask = new HBMainRunnable(this);

    /** Shows the splash picture StartupThread has just downloaded. */
    public static void refreshUi(HBMain main) {
        Drawable drawable = SplashImageLoader.getInstance(main.getApplicationContext()).getSplashDrawable();
        if (drawable != null) {
            main.findViewById(R.id.first_image_layout).setBackgroundDrawable(drawable);
        }
    }

    /**
     * Synchronized so two calls cannot both read and write the stored count. An empty stored value
     * counts as 0, and Integer.decode also accepts forms such as "0x10". Example: "4" is stored
     * back as "5" before HBMainScreen opens and this activity finishes.
     */
    final synchronized void incrementLaunchCountAndOpen() {
        String countString = LevelStore.getLaunchCount();
        int launchCount = 0;
        if (!countString.equals(""))
            launchCount = Integer.decode(countString);
        if(isDialLaunch){
        
        }
        launchCount++;
        LevelStore.setLaunchCount(String.valueOf(launchCount));

        ActivityLauncher.launch(context, com.zalronor.app.main.HBMainScreen.class,null);
        this.finish();
        // When reached through run(), the current thread is the splash timer's thread, and this
        // sets its interrupt flag.
        if (!Thread.currentThread().isInterrupted())
            Thread.currentThread().interrupt();
    }
}
