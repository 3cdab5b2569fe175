/*
 * Fetches the user's profile after login together with the server list, plugin switches, update
 * details, balance and sign-in data. Both constructors set requestMethod to 1 and encrypt an
 * "extra,password" pair into apInfo, then call initServer. buildQuery writes the parameters into
 * requestBody rather than queryString. run goes through requestWithRetry, and parseResponse fills
 * the fields that the getters and findDescriptor read.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.model.Descriptor;
import alvoVan.max.model.KeyValue;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取用户信息,升级文件
 */
public final class UserInfoRequest extends BaseRequest{

	/**
	 * Filled by parseResponse. Each server element becomes a Descriptor that is added when its end
	 * tag is reached.
	 */
	private List<Descriptor> servers;
	/**
	 * This is 3 until a response carries posterswitch. A non-numeric value sets it to 0.
	 */
	private int posterSwitch = 3;
	private List<KeyValue> plugins;
	private String updateVersion;
	private String updateUrl;
	private String updateInfo;
	private int userLevel;
	private String accountId;
	
	private float leaveMoney;  //话费余额

	/** The password the login was made with, and the IM session and sign-in data of the reply. */
	private String password;
	private String sessionKey;
	private String sessionToken;
	/**
	 * Created once with the request. parseResponse updates the sign-in status and day count on
	 * this same object.
	 */
	private zalronor.max.request.model.UserInfo userInfo = new zalronor.max.request.model.UserInfo();

	public String getPassword() {
		return password;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public String getSessionToken() {
		return sessionToken;
	}
	public zalronor.max.request.model.UserInfo getUserInfo() {
		return userInfo;
	}
	
	public int getPosterSwitch() {
		return posterSwitch;
	}
	public List<KeyValue> getPlugins() {
		return plugins;
	}
	public String getUpdateVersion() {
		return updateVersion;
	}
	public String getUpdateUrl() {
		return updateUrl;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public int getUserLevel() {
		return userLevel;
	}
	public String getAccountId() {
		return accountId;
	}
	/** The balance (leavemoney) the login reported, in yuan. */
	public float getBalance() {
		return leaveMoney;
	}
	
	/**
	 * 用戶手机号码
	 */
	private String phone;
	
	
	/**
	 * 用戶昵称
	 */
	private String nickName;
	
	
	/**
	 * 用戶头像id
	 */
	private String headImg;
	
	
	/**
	 * Empty until a timeCount element is read.
	 */
	private String timeCount = "";
	
	private String status;
	
	private int lw;

	private String pInfo;
	
	/**
	 * Uses the session password both in apInfo and as the value returned by getPassword.
	 */
	public UserInfoRequest(Handler mHandler, String extra) {
		this.handler = mHandler;
		
		this.commandCode = "0020";
		this.serviceId = 6;
		this.password = UserSession.getPassword();
		this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(extra + "," + password));
		this.lw = 2;
		this.interfaceCode = 4160;
		// Both constructors set requestMethod 1 and interfaceCode 4160. The first always sends lw 2 and
		// the session alliance code.
		this.requestMethod = 1;
		
		initServer();
		
	}	
	
	/**
	 * alliancecode takes the password's place, both inside apInfo and in getPassword.
	 */
	public UserInfoRequest(Handler mHandler, String extra, int lw,
			String alliancecode) {
		this.handler = mHandler;
		
		this.commandCode = "0020";
		this.serviceId = 6;
		this.password = alliancecode;
		this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(extra + "," + alliancecode));
		this.lw = lw;
		this.interfaceCode = 4160;
		this.requestMethod = 1;
		
		initServer();

	}
	
	@Override
	protected final void initServer() {
		//配置请求Url信息
		primaryServer = ServerUrls.getUserHost();
		backupServer = ServerUrls.getUserBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}
	/**
	 * Does a linear search and returns the first descriptor whose kind matches. It returns null
	 * when nothing matches or no response has been parsed yet. For example, with two server
	 * entries of type 1, the one listed first wins.
	 */
	public Descriptor findDescriptor(int kind) {
		Descriptor ret = null;
		Descriptor itemDesc = null;
		if (servers != null) {
			for (int i = 0; i < servers.size(); i++) {
				itemDesc = servers.get(i);
				if (itemDesc.kind == kind) {
					ret = itemDesc;
					break;
				}
			}
		}
		return ret;
	}
	
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("cd=").append(commandCode)
		.append("&si=").append(serviceId)
		.append("&vi=").append(UserSession.getVersionId())  //客户端app版本
		.append("&vc=").append(AppConfig.versionCode)
		.append("&ap=").append(apInfo)
		.append("&lw=").append(lw)
		.append("&packagename=").append(appContext.getPackageName());
		requestBody = mRequestContentSb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int types = parser.getEventType();
			Descriptor desc = null;
			while (types != XmlPullParser.END_DOCUMENT) {
				switch (types) {
				// Both lists are recreated at the start of every parse, so a second parse replaces
				// the earlier entries and does not append to them.
				case XmlPullParser.START_DOCUMENT:
					servers = new ArrayList<Descriptor>();
					plugins = new ArrayList<KeyValue>();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String userLevelStr = parser.getAttributeValue("", "userLevel");
						// A non-numeric userLevel, leavemoney or signdays value throws
						// NumberFormatException. The catch blocks below do not handle it.
						if(userLevelStr != null)
							this.userLevel = Integer.parseInt(userLevelStr);
						String balance = parser.getAttributeValue("", "leavemoney");
						if(balance != null){
							this.leaveMoney = Float.parseFloat(balance);
						}
						
						String accountIdStr = parser.getAttributeValue("", "accountid");
						// accountid and phone keep their previous values when the attribute is
						// absent, while nickName and headimg fall back to an empty string.
						this.accountId = accountIdStr == null ? this.accountId : accountIdStr;
						
						String phoneStr = parser.getAttributeValue("", "phone");
						this.phone = phoneStr == null ? this.phone : phoneStr;
						
						String posterSwitchStr = parser.getAttributeValue("", "posterswitch");
						if (posterSwitchStr != null && posterSwitchStr.length() > 0) {
							try {
								this.posterSwitch = Integer.parseInt(posterSwitchStr);
							} catch (NumberFormatException e) {
								e.printStackTrace();  
								this.posterSwitch = 0;
							}
						}
						
						String nickName = parser.getAttributeValue("", "nickName");
						this.nickName = nickName == null ? "" : nickName;
						
						String headImg = parser.getAttributeValue("", "headimg");
						this.headImg = headImg == null ? "" : headImg;
						
						String errorCodeStr =  parser.getAttributeValue("", "error");
						if(errorCodeStr != null && errorCodeStr.length() > 0)
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
						// sessionKey and sessionToken become null when the response lacks these
						// attributes.
						sessionKey = parser.getAttributeValue("", "sessionKey");
						sessionToken = parser.getAttributeValue("", "sessionToken");
						String signStatus = parser.getAttributeValue("", "signstatus");
						if (signStatus != null)
							userInfo.setSignInStatus(signStatus);
						String signDays = parser.getAttributeValue("", "signdays");
						if (signDays != null && signDays.length() > 0)
							userInfo.signInDays = Integer.parseInt(signDays);
					} else if ("server".equalsIgnoreCase(parser.getName())) {
						// type, mp and sp must be present and numeric, because a missing one
						// throws NumberFormatException. level starts as mp and is replaced by port
						// when port is present, and hint falls back to md when ip is absent. For
						// example, mp 80 with no port gives size 80 and level 80.
						desc = new Descriptor();
						desc.kind = Integer.parseInt(parser.getAttributeValue("", "type"));
						desc.name = parser.getAttributeValue("", "md");
						desc.size = Integer.parseInt(parser.getAttributeValue("", "mp"));
						desc.level = desc.size;
						desc.label = parser.getAttributeValue("", "sd");
						desc.offset = Integer.parseInt(parser.getAttributeValue("", "sp"));
						String ipStr = parser.getAttributeValue("", "ip");
						desc.hint = ipStr == null ? desc.name : ipStr;
						if (parser.getAttributeValue("", "port") != null) {
							desc.level = Integer.parseInt(parser.getAttributeValue("", "port"));
 
						}
						// extra is 0 when intervaltime is absent.
						desc.extra = parser.getAttributeValue("", "intervaltime") == null ? 0
								: Integer.parseInt(parser.getAttributeValue("", "intervaltime"));
						desc.alias = parser.getAttributeValue("", "downloadurl");
 
					} else if ("install".equalsIgnoreCase(parser.getName())) {
 
						// All four install values become empty strings when their attributes are
						// missing.
						updateVersion = parser.getAttributeValue("", "updateVersion") == null ? ""
								: parser.getAttributeValue("", "updateVersion");
						updateUrl = parser.getAttributeValue("", "updateUrl") == null ? ""
								: parser.getAttributeValue("", "updateUrl");
 
						updateInfo = parser.getAttributeValue("", "updateInfo") == null ? ""
								: parser.getAttributeValue("", "updateInfo");
						
						pInfo = parser.getAttributeValue("", "pInfo") == null ? ""
								: parser.getAttributeValue("", "pInfo");
 
					} else if ("plugin".equalsIgnoreCase(parser.getName())) {
 
						KeyValue kv = new KeyValue();
						kv.key = parser
								.getAttributeValue("", "type");
						kv.value = parser.getAttributeValue("",
								"switch");
						plugins.add(kv);
 
					}else if ("status".equalsIgnoreCase(parser.getName())) {
 
						// nextText takes the element's text and moves to its end tag.
						status = parser.nextText();
 
					}else if("timeCount".equalsIgnoreCase(parser.getName())){
						timeCount = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					// A descriptor is stored only at its end tag. An empty-element server tag also
					// produces an END_TAG event, so it is still added.
					if ("server".equalsIgnoreCase(parser.getName())) {
 
						if (desc != null && servers != null) {
							servers.add(desc);
							desc = null;
						}
					}
 
					break;
				}
 
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// XML and read failures set errorCode to -102, and values parsed before the failure
			// are kept.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public final void run() {
		requestWithRetry();
	}

	public String getPhone() {
		return phone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getTimeCount() {
		return timeCount;
	}
	
	public String getStatus() {
		return status;
	}
	
	
}
