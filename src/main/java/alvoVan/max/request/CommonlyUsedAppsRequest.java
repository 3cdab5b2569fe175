package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.raltarex.PluginConfig;
import com.zalronor.app.bean.CooperativeInfo;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.FileUtil;
import com.zalronor.app.util.NumberUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The apps screen's own list (33/0007, what 5456): the server's web apps
 * (&lt;app id title url eventid&gt;) and plugins (&lt;plugin …&gt;, as PluginLoader reads them), with a
 * status ("1": the list is in force).
 */
public final class CommonlyUsedAppsRequest extends BaseRequest {

	private String status = "";
	private List<ListItemTag> apps = new ArrayList<ListItemTag>();
	private List<PluginConfig> plugins = new ArrayList<PluginConfig>();

	public CommonlyUsedAppsRequest(Handler handler) {
		this.handler = handler;
		this.serviceId = 33;
		this.commandCode = "0007";
		this.interfaceCode = 5456;
		this.apInfo = AcInfoEncoder.encode(UserSession.getAccount() + "," + UserSession.getPassword());
		initServer();
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getServerUrl();
		backupServer = ServerUrls.getBackupServerUrl();
		serverPath = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + UserSession.getVersionId()
				+ "&vc=" + AppConfig.versionCode + "&ap=" + apInfo;
	}

	@Override
	protected final void parseResponse() {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("response".equalsIgnoreCase(parser.getName())) {
					errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
					errorMessage = parser.getAttributeValue("", "description");
					status = String.valueOf(parser.getAttributeValue("", "status"));
				} else if ("app".equalsIgnoreCase(parser.getName())) {
					CooperativeInfo app = new CooperativeInfo();
					app.setActionId(parser.getAttributeValue("", "eventid"));
					app.setTitle(parser.getAttributeValue("", "title"));
					app.setUrl(parser.getAttributeValue("", "url"));
					ListItemTag tag = new ListItemTag();
					tag.setCooperativeInfo(app);
					apps.add(tag);
				} else if ("plugin".equalsIgnoreCase(parser.getName())) {
					PluginConfig plugin = new PluginConfig();
					plugin.setId(parser.getAttributeValue("", "id"));
					plugin.setName(parser.getAttributeValue("", "name"));
					plugin.setMainName(parser.getAttributeValue("", "main_name"));
					plugin.setPackageName(parser.getAttributeValue("", "package_name"));
					plugin.setVersion(parser.getAttributeValue("", "version"));
					plugin.setDownloadUrl(parser.getAttributeValue("", "download_url"));
					plugin.setAppType(parser.getAttributeValue("", "app_type"));
					plugin.setExpireDate(NumberUtil.toLong(parser.getAttributeValue("", "expire_date")).longValue());
					plugins.add(plugin);
					ListItemTag tag = new ListItemTag();
					tag.setPluginConfig(plugin);
					tag.setPlugin(true);
					apps.add(tag);
				}
			}
		} catch (Exception e) {
			errorCode = -102;
		}
	}

	public String getStatus() {
		return status;
	}

	/** The web apps and the plugins, in the server's order. */
	public List<ListItemTag> getApps() {
		return apps;
	}

	public List<PluginConfig> getPlugins() {
		return plugins;
	}

	/** Keeps the list for the next start, where PluginLoader reads its plugins. */
	public final void saveToFile() {
		try {
			FileUtil.writeFile(AcInfoEncoder.encode(responseBody), AppConfig.cacheDir, "plugins.txt");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
