package alvoVan.max.project.im;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.umeng.message.a.a_2;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.CrashHandler;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.main.MaxMainBottom;
import com.zalronor.app.monitor.NetworkMonitor;
import com.zalronor.app.util.CallContactInfo;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.project.im.notice.Notice;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.AppLoader;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.request.PluginLoader;
import alvoVan.max.request.RunnableTask;
import alvoVan.max.request.UserInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The application: the one running instance, the settings loaded at start, and the app-wide
 * state the screens share.
 */
public class MaxApplication extends Application {

    private static MaxApplication instance;

    /** Cached partner web apps of the apps screen, set once AppLoader has read them. */
    public List<ListItemTag> thirdPartyApps;

    /** Cached plugins of the apps screen, set once the PluginLoader has read them. */
    public PluginLoader pluginLoader;

    /** The push notice dialog on screen (NoticeDialogRunnable), or null. */
    public Dialog noticeDialog;

    /** The in-app friends (free-call contacts), looked up by their account key. */
    public ArrayList<CallContactInfo> contacts = new ArrayList<CallContactInfo>();

    /** Set while the dial panel's search has to read the contacts again (call log changed). */
    public boolean contactsNeedLoad = true;

    /** Extras of the last custom push message, filled by parseCustomMessage. */
    public final HashMap<String, String> messageExtras = new HashMap<String, String>();

    /** Loaded pictures (notice senders' icons ...) by their address. */
    public final HashMap<String, Drawable> drawableCache = new HashMap<String, Drawable>();

    /** The push messages received since the start (JPush), newest last; the message centre lists them. */
    private final ArrayList<com.zalronor.app.message.MessageItem> pushMessages = new ArrayList<com.zalronor.app.message.MessageItem>();

    public ArrayList<com.zalronor.app.message.MessageItem> getPushMessages() {
        return pushMessages;
    }

    /** Number -> name of the phone book's contacts, filled as ContactManager reads them. */
    public final HashMap<String, String> nameMap = new HashMap<String, String>();

    /** Number -> place, filled by NumberLocator lookups. */
    private final HashMap<String, String> numberLocations = new HashMap<String, String>();

    /** The running application; set as soon as it has its context, before any component is made. */
    public static MaxApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        BaseRequest.setAppContext(this);
        AppConfig.load(this);
        readCallMethod(this);
        MaxApplicationHandler handler = new MaxApplicationHandler(this);
        new Thread(new AppLoader(handler)).start();
        new Thread(new PluginLoader(handler)).start();
    }

    /** Reads a custom push message's extras into messageExtras: its title, when it has one. */
    public void parseCustomMessage(a_2 message) {
        messageExtras.clear();
        if (message.e != null && message.e.length() > 0) {
            messageExtras.put("title", message.e);
        }
    }

    public void saveNumberLocation(String number, String place) {
        numberLocations.put(number, place);
    }

    /** Switches of the apps screen's offer wall and game centre, as loadConfig last read them. */
    public boolean appWallEnabled;
    public boolean gameCenterEnabled;

    /** Set once the treasure settings (FindTreasureSettingActivity) have been opened. */
    public boolean settingOpened;

    /** Set when the apps screen should fetch its server menu again on its next resume. */
    public boolean needRefresh;

    /** Reads the feature switches from the "config" preferences; a switch is on until set off. */
    public void loadConfig() {
        android.content.SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        appWallEnabled = config.getBoolean("appWallEnabled", true);
        gameCenterEnabled = config.getBoolean("gameCenterEnabled", true);
    }

    // ---------------------------------------------------------------- the start: splash and main screen

    /** The screen's size and density, as the splash measured them. */
    public int screenWidth;
    public int screenHeight;
    public float density;

    /** Set once the first registration on this device is done (see AppConstants.appType). */
    public boolean initialRegisterDone;

    /** The device's id (DeviceUtil), as the main screen read it. */
    public String deviceId;

    /**
     * How calls are placed, as CallDispatcher reads it: 273 call-back, 274 VoIP on Wi-Fi, 275 VoIP on
     * Wi-Fi and mobile networks; any other value is call-back.
     */
    public static int callMode;

    /**
     * Sets callMode from the "callMethod" preferences: the mode the dial tab's chooser kept
     * ("call_mode"), else the call method screen's switches ("wifi", "v3g").
     */
    public static void readCallMethod(Context context) {
        android.content.SharedPreferences pr = context.getSharedPreferences("callMethod", MODE_PRIVATE);
        callMode = pr.getInt("call_mode", pr.getBoolean("v3g", false) ? 275 : pr.getBoolean("wifi", false) ? 274 : 273);
    }

    /** The last good login reply of the signed-in account (user info, servers, update), or null. */
    private UserInfoRequest loginRequest;

    private NetworkMonitor networkMonitor;

    /** The network state the monitor last saw (NetworkMonitor.NET_*). */
    private int networkState = NetworkMonitor.NET_UNKNOWN;

    public int getNetworkState() {
        return networkState;
    }

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    /** The sign-in data of the last login (UserLoginApp), or null. */
    public zalronor.max.request.model.UserInfo userInfo;

    /** The activity task waiting for the signed-in account (see RunnableTask); null when none. */
    public void setPendingTask(alvoVan.max.request.RunnableTask task) {
        pendingTask = task;
    }

    /** Fetches the signed-in account's details from the server again (LoginTask). */
    public void syncUserData() {
        new zalronor.max.task.LoginTask(null).run();
    }

    private alvoVan.max.request.RunnableTask pendingTask;

    private final HashMap<ChangeListener, SmsObserver> smsListeners = new HashMap<ChangeListener, SmsObserver>();

    /** Tells the listener each time the phone's SMS store changes (an SmsObserver on content://sms). */
    public void addListener(ChangeListener listener) {
        SmsObserver observer = new SmsObserver(new android.os.Handler(getMainLooper()));
        observer.setListener(listener);
        smsListeners.put(listener, observer);
        getContentResolver().registerContentObserver(android.net.Uri.parse("content://sms"), true, observer);
    }

    public void removeListener(ChangeListener listener) {
        SmsObserver observer = smsListeners.remove(listener);
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    /** Forgets the last login's reply: a new account has just logged in. */
    public void resetLoginState() {
        loginRequest = null;
    }

    /** The IM session of the login: its key and token, which the IM socket logs in with. */
    public void setSessionKey(String sessionKey) {
        UserSession.masterKey = sessionKey == null ? "" : sessionKey;
    }

    public void setSessionToken(String sessionToken) {
        UserSession.image = sessionToken == null ? "" : sessionToken;
    }

    /** The SIP port of the account's VoIP server, kept with the account. */
    public static void setServerPort(int port) {
        UserSession.setSipPort(port);
    }

    /** A number kept in the "config" preferences (e.g. "umengTag"); 0 when none is kept. */
    public int getInt(String key) {
        return getSharedPreferences("config", MODE_PRIVATE).getInt(key, 0);
    }

    /** The background a personal page has until one is picked (HBUpdateBg): the first picture. */
    public int getDefaultBgIndex() {
        return com.zalronor.app.R.drawable.ic_default_icon1;
    }

    /** The running application as a context. */
    public static Context getContext() {
        return instance;
    }

    /** The tag of this client the server gets with the splash request: its platform. */
    public static String getClientTag() {
        return "and";
    }

    /** The server the main screen checks on each resume: the main server of the settings. */
    public static String getServerAddress() {
        return ServerUrls.getDefaultServer();
    }

    private HBMainScreen mainScreen;
    private MaxMainBottom mainBottom;

    /** The main screen while it exists, else null. */
    public HBMainScreen getMainScreen() {
        return mainScreen;
    }

    public void setMainScreen(HBMainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    /** The main screen's bottom bar. */
    public void setMainBottom(MaxMainBottom mainBottom) {
        this.mainBottom = mainBottom;
    }

    public UserInfoRequest getLoginRequest() {
        return loginRequest;
    }

    public void setLoginRequest(UserInfoRequest loginRequest) {
        this.loginRequest = loginRequest;
        if (loginRequest != null)
            signInfo = new zalronor.max.task.model.SignInfo(loginRequest.getUserInfo());
    }

    /** The daily sign-in of the login (HBEveryDaySignActivity); null before a login. */
    public zalronor.max.task.model.SignInfo signInfo;

    /** Whether the sign-in screen offers the offer wall's "earn more" link: when the offer wall is on. */
    public boolean showMoreMoney;

    /** Reads the feature switches again (loadConfig) and what follows from them. */
    public void updateSettings() {
        loadConfig();
        showMoreMoney = appWallEnabled;
    }

    /** Length of the countdown that CountdownHolder runs: the login reply's timeCount (seconds); 0 before a login. */
    public long getCountdownMillis() {
        if (loginRequest == null || !loginRequest.getTimeCount().matches("\\d+"))
            return 0;
        return Long.parseLong(loginRequest.getTimeCount()) * 1000;
    }

    /** Whether the app has a good login to the server (a login reply is kept). */
    public boolean checkLogin() {
        return loginRequest != null && loginRequest.isSuccess();
    }

    /** Whether the app signs the stored account in by itself: an account with its password is kept. */
    public boolean isAutoLogin() {
        return !"".equals(UserSession.getAccount())
                && !"".equals(UserSession.getPassword());
    }

    /** The signed-in account's signature; "" when it has none. */
    public String getSignature() {
        return UserSession.getSignature();
    }

    /** Address of the account's head image from the last login; "" when there is none. */
    public String getHeadUrl() {
        return loginRequest == null ? "" : loginRequest.getHeadImg();
    }

    /**
     * The personal page's background: the drawable HBUpdateBg keeps for the account in
     * "shared_file"; 0 when none is kept.
     */
    public int getBackgroundRes() {
        String res = getSharedPreferences("shared_file", MODE_PRIVATE)
                .getString(UserSession.getAccount(), "0");
        try {
            return Integer.parseInt(res);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app's network monitor, registered on first use; screens add their handlers to it. */
    public synchronized NetworkMonitor getNetworkMonitor() {
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor();
            networkMonitor.register(this);
        }
        return networkMonitor;
    }

    /** Whether the VoIP service polls for push notices ("push_switch" of the settings, on by default). */
    public boolean isPushEnabled() {
        return (Boolean) com.zalronor.app.main.HBSettingsApp.loadSetting(this, "push_switch", true);
    }

    /** The push poll's parameter: the time of the last notices it got ("" before any). */
    public static String getPushParams() {
        return instance.getSharedPreferences("push", MODE_PRIVATE).getString("timestamp", "");
    }

    public static void setTimestamp(String timestamp) {
        instance.getSharedPreferences("push", MODE_PRIVATE).edit().putString("timestamp", timestamp).commit();
    }

    /** Unread push messages of one type ("1", "2", ...), kept in the "unread_num" preferences. */
    public static int getMessageCount(String type) {
        return instance.getSharedPreferences("unread_num", MODE_PRIVATE).getInt(type, 0);
    }

    public static void changeMessageCount(String type, int change) {
        instance.getSharedPreferences("unread_num", MODE_PRIVATE).edit()
                .putInt(type, getMessageCount(type) + change).commit();
    }

    /** Marks the push messages of one type as read. */
    public static void clearUnread(String type) {
        instance.getSharedPreferences("unread_num", MODE_PRIVATE).edit().remove(type).commit();
    }

    /** All unread push messages, of every type. */
    public static int getUnreadCount() {
        int count = 0;
        for (Object value : instance.getSharedPreferences("unread_num", MODE_PRIVATE).getAll().values()) {
            if (value instanceof Integer) {
                count += ((Integer) value).intValue();
            }
        }
        return count;
    }

    /**
     * The screen a push message opens: its class and action, with the extras; null when the class
     * is not in the app.
     */
    public static Intent createIntent(Context context, String targetClass, String targetAction, Bundle extras) {
        try {
            Intent intent = new Intent(context, Class.forName(targetClass.trim()));
            if (targetAction != null && targetAction.trim().length() > 0) {
                intent.setAction(targetAction.trim());
            }
            intent.putExtras(extras);
            return intent;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- recharge screens

    private static final List<android.app.Activity> rechargeActivities = new ArrayList<android.app.Activity>();

    /** Keeps a screen of the recharge flow, to be closed with the others once a recharge is done. */
    public static void addActivity(android.app.Activity activity) {
        rechargeActivities.add(activity);
    }

    private static android.app.Activity currentActivity;

    /** The recharge screen that has handed a payment to another app (WeChat), to come back to. */
    public static void setCurrentActivity(android.app.Activity activity) {
        currentActivity = activity;
    }

    /** Closes the kept recharge screens. */
    public static void closeActivities() {
        for (android.app.Activity activity : rechargeActivities) {
            activity.finish();
        }
        rechargeActivities.clear();
    }

    // ---------------------------------------------------------------- calls (CallDispatcher, VoipService)

    /** Whether a call-back the server places may be answered by itself (AutoAnswerReceiver). */
    public static boolean autoAnswerEnabled;

    /** A call needs a signed-in account; without one the user is told so and nothing is dialled. */
    public boolean checkCallAllowed(Context context) {
        if ("".equals(UserSession.getAccount())) {
            new com.zalronor.app.util.MessageDialog(context, getString(com.zalronor.app.R.string.call_need_account));
            return false;
        }
        return true;
    }

    /** The signed-in account, or null when none is signed in. */
    public alvoVan.max.user.UserInfo getUserInfo() {
        if ("".equals(UserSession.getAccount())) {
            return null;
        }
        alvoVan.max.user.UserInfo info = new alvoVan.max.user.UserInfo();
        info.setAccount(UserSession.getAccount());
        info.setPhone(UserSession.getPhoneNumber());
        return info;
    }

    /** Opens the intent's screen; from a context that is no activity (a service) in a new task. */
    public static void launchIntent(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The SIP port until the login reply gives the account's own (5060, SIP's port). */
    public static int getDefaultSipPort() {
        return 5060;
    }

    /** The place of a number as NumberLocator last found it, or null before any lookup. */
    public String getPhoneInfo(String number) {
        return numberLocations.get(number);
    }

    /** The call the in-call screen's ongoing-call notification stands for. */
    public static final class CallSession {
        public Object activeCall;
    }

    private final CallSession callSession = new CallSession();

    public CallSession getCallSession() {
        return callSession;
    }

    // ---------------------------------------------------------------- IM chat

    /** Connects the IM socket again: a new reader on a fresh connection (the first time also the writer). */
    public static void reconnect() {
        alvoVan.max.socket.ImClient client = alvoVan.max.socket.ImClient.getInstance();
        if (client.isStarted()) {
            client.restartReading();
        } else {
            client.startWorks();
        }
    }

    /** The picture of a contact that has none of its own. */
    public static int getDefaultAvatarRes() {
        return com.zalronor.app.R.drawable.headimg;
    }

    /** The signed-in user's own picture once loaded, else null. */
    private Drawable userAvatar;

    public Drawable getUserAvatar() {
        return userAvatar;
    }

    public void setUserDrawable(Drawable drawable) {
        userAvatar = drawable;
    }

    // The main screen's helpers (MainScreenHandler, its download popup, the more tab).
    /** The push notices last fetched (MessageListRequest, 5696). */
    public List<Notice> notices = new ArrayList<Notice>();
    /** Set when the contacts are read again, for the screens that show them. */
    public boolean refreshNeeded;
    /** The version whose download has started: its popup is not shown again. */
    private String startedUpdate;

    /** The registration time of the account (RegTimeRequest, 4145), in milliseconds. */
    public static void setRegTime(long regTime) {
        instance.getSharedPreferences("time", MODE_PRIVATE).edit().putLong("reg_time", regTime).commit();
    }

    public static void setUnreadCount(String type, int count) {
        instance.getSharedPreferences("unread_num", MODE_PRIVATE).edit().putInt(type, count).commit();
    }

    /** The activity of the server (RunnableTask, 4641), kept for the screens that share it. */
    private RunnableTask runnableTask;

    public void applyRunnableTask(RunnableTask task) {
        runnableTask = task;
    }

    public void setRunnableTask(RunnableTask task) {
        runnableTask = task;
    }

    /** Server data the screens keep for a while; dropped when it may have changed (a recharge, an activity seen). */
    public final HashMap<String, Object> cache = new HashMap<String, Object>();

    public static void clearFillCache() {
        instance.cache.clear();
    }

    public void setShareTask(RunnableTask task) {
        runnableTask = task;
    }

    /** Told when the activity page has been opened (PersonalScreenHandler): the activity is no longer pending. */
    public MaxApplication activityListener = this;

    public void onActivityViewed() {
        runnableTask = null;
    }

    /** The account as the charge page last read it (AccountInfoRequest); null before. */
    private AccountInfoRequest account;

    public AccountInfoRequest getAccount() {
        return account;
    }

    public void setAccount(AccountInfoRequest account) {
        this.account = account;
    }

    /** Logs the signed-in account in again (a page restored after the process was gone). */
    public void relogin() {
        new Thread(new zalronor.max.task.LoginTask(null)).start();
    }

    /** checkLogin() for a screen's action: without a good login it says so and opens the login screen. */
    public boolean checkLogin(Context context) {
        if (checkLogin()) {
            return true;
        }
        android.widget.Toast.makeText(context, "请先登录", android.widget.Toast.LENGTH_SHORT).show();
        context.startActivity(new Intent(context, com.zalronor.app.acc.UserLoginApp.class));
        return false;
    }

    /** The login reply while it names a version whose download has not started, else null. */
    public UserInfoRequest getUpdateInfo() {
        return loginRequest == null || String.valueOf(loginRequest.getUpdateVersion()).equals(startedUpdate) ? null : loginRequest;
    }

    public void clearUpdate() {
        startedUpdate = String.valueOf(loginRequest.getUpdateVersion());
    }
}
