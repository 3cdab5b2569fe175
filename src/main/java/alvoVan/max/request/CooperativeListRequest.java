package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.bean.AppDirs;
import com.zalronor.app.bean.CooperativeInfo;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.FileUtil;
import com.zalronor.app.util.NumberUtils;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CooperativeListRequest extends BaseRequest {

	private List<ListItemTag> cooperatives = new ArrayList<ListItemTag>();
	private static boolean running = true;

	public CooperativeListRequest(Handler handler) {
		this.handler = handler;
		this.serviceIndex = 33;
		this.cmdCode = "0006";
		this.appInfo = encode(UserSession.getAccount() + ","
				+ UserSession.getPassword());
		this.type = 5457;
		configureUrls();
		pageIndex = 0;
		this.mode = 0;
	}

	@Override
	protected final void configureUrls() {
		primaryUrl = ServerUrls.getServerUrl();
		backupUrl = ServerUrls.getBackupServerUrl();
		path = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildParams() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(cmdCode);
		params.append("&si=").append(serviceIndex);
		params.append("&vi=").append(UserSession.getVendorId());
		params.append("&vc=").append(UserSession.getVersionCode());
		params.append("&ap=").append(appInfo);
		this.postData = params.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader input = new StringReader(responseText);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {

				switch (event) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCode = parser
								.getAttributeValue("", "error");
						if (errorCode != null && !"".equals(errorCode)) {
							this.errorCode = Integer.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("",
								"description");
					} else if ("cooperative".equalsIgnoreCase(parser.getName())) {
						ListItemTag tag = new ListItemTag();
						CooperativeInfo info = new CooperativeInfo();

						info.setActionId(parser.getAttributeValue("",
								"actionid") == null ? "" : parser
								.getAttributeValue("", "actionid"));
						info.setMainTitle(parser.getAttributeValue("",
								"maintitle") == null ? "" : parser
								.getAttributeValue("", "maintitle"));
						info.setTitle(parser.getAttributeValue("", "title") == null ? ""
								: parser.getAttributeValue("", "title"));
						info.setIcon(parser.getAttributeValue("", "icon") == null ? ""
								: parser.getAttributeValue("", "icon"));
						info.setUrl(parser.getAttributeValue("", "urladdress") == null ? ""
								: parser.getAttributeValue("", "urladdress"));
						info.setVersion(parser.getAttributeValue("", "version"));
						tag.setSortNum(NumberUtils.parseInt(parser
								.getAttributeValue("", "sortnum")));
						tag.setInfo(info);
						tag.setSelected(false);

						cooperatives.add(tag);
					}
					break;
				default:
				}
			}
			Collections.sort(cooperatives, new CooperativeComparator(this));
		} catch (XmlPullParserException e) {
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.errorCode = -102;
			e.printStackTrace();
		}
	}

	public final List<ListItemTag> getCooperatives() {
		return cooperatives;
	}

	public final void saveToFile() {

		try {
			FileUtil.writeFile(MaxApplication.codec.encode(responseText),
					AppDirs.cacheDir, "apps.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {

		if (running) {
			try {
				running = false;
				execute();
				running = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				running = true;
			}

		}
	}

}
