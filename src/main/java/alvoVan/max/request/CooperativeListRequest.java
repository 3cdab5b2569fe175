/*
 * Fetches the list of cooperative entries and turns each cooperative element of the XML reply into
 * a ListItemTag holding a CooperativeInfo. The list is sorted once parsing ends. A static running
 * flag shared by all instances lets only one run proceed at a time. The raw reply can also be
 * written, encoded, to a cache file.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.bean.CooperativeInfo;
import com.zalronor.app.bean.ListItemTag;
import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.FileUtil;
import com.zalronor.app.util.NumberUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;
import alvoVan.max.project.im.MaxApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CooperativeListRequest extends BaseRequest {

	/**
	 * Never cleared between parses, so parsing twice on the same instance appends the second
	 * reply's entries to the first.
	 */
	private List<ListItemTag> cooperatives = new ArrayList<ListItemTag>();
	/**
	 * Shared by all instances: true means no run is in progress.
	 */
	private static boolean running = true;

	public CooperativeListRequest(Handler handler) {
		this.handler = handler;
		this.serviceId = 33;
		this.commandCode = "0006";
		// App info here is the encoding of the account and password joined by a comma.
		this.apInfo = AcInfoEncoder.encode(UserSession.getAccount() + ","
				+ UserSession.getPassword());
		this.interfaceCode = 5457;
		initServer();
		pageIndex = 0;
		this.requestMethod = 0;
	}

	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getServerUrl();
		backupServer = ServerUrls.getBackupServerUrl();
		serverPath = ServerUrls.getServerPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder params = new StringBuilder();
		params.append("cd=").append(commandCode);
		params.append("&si=").append(serviceId);
		params.append("&vi=").append(UserSession.getVersionId());
		params.append("&vc=").append(AppConfig.versionCode);
		params.append("&ap=").append(apInfo);
		this.queryString = params.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader input = new StringReader(responseBody);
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

						// A missing actionid, maintitle, title, icon or urladdress becomes an
						// empty string. version is stored as read and may be null.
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
						// sortnum is converted by NumberUtil.toInt and feeds the ordering applied
						// after the loop.
						tag.setSortNum(NumberUtil.toInt(parser
								.getAttributeValue("", "sortnum")));
						tag.setCooperativeInfo(info);
						tag.setSelected(false);

						cooperatives.add(tag);
					}
					break;
				default:
				}
			}
			// Sorting happens only after the whole document is read. On a parse failure the list
			// keeps its entries in document order.
			Collections.sort(cooperatives, new ItemComparator(this));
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
			// Writes the encoded response body, not the parsed list, to apps.txt in the cache
			// directory. A write failure is only printed.
			FileUtil.writeFile(AcInfoEncoder.encode(responseBody),
					AppConfig.cacheDir, "apps.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {

		// A run that finds running false returns at once without making any request. The finally
		// block sets running back to true even when requestWithRetry throws.
		if (running) {
			try {
				running = false;
				requestWithRetry();
				running = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				running = true;
			}

		}
	}

}
