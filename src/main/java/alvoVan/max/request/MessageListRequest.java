/*
 * Pulls up to ten notices newer than a timestamp from the user's server, turns each notify element
 * into a Notice, and keeps those that pass the sender, brand and expiry checks. parseResponse
 * finds the notifies element, takes its tm attribute as the new timestamp, and hands the parser to
 * parseNotifies. parseNotifies builds one Notice per notify and logs each kept one through
 * EventLogger. A static running flag shared by all instances lets only one run go at a time.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.EventLogger;
import alvoVan.max.project.im.notice.Notice;
import alvoVan.max.project.im.notice.TextItem;
import alvoVan.max.project.im.notice.TitleItem;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MessageListRequest extends BaseRequest {

	private List<Notice> messages = new ArrayList<Notice>();
	/**
	 * Starts as the caller's value. After a parse that finds notifies, it holds the tm attribute,
	 * or an empty string when tm is absent.
	 */
	private String timestamp;
	/**
	 * brand and expired belong to the request, not to one notice. A notify without a batchid keeps
	 * the values from the last notify that had one.
	 */
	private boolean expired;
	private String brand;
	private static boolean running = true;
	boolean loaded = false;

	public MessageListRequest(Handler handler, String timestamp) {
		this.handler = handler;
		this.interfaceCode = 5696;
		this.timestamp = timestamp;
		initServer();
		requestMethod = 0;
	}

	@Override
	protected final void initServer() {
		primaryServer = UserSession.getServerUrl();
		serverPath = UserSession.getServerPath() + "?";
	}

	@Override
	protected final void buildQuery() {

		StringBuffer params = new StringBuffer();
		params.append("id=");
		params.append(UserSession.getAccount());
		params.append("&mn=");
		params.append("10");
		params.append("&p=");
		params.append("and");
		params.append("&v=");
		params.append(UserSession.getVersionId());
		params.append("&g=");
		params.append(UserSession.getGroupId());
		params.append("&f=");
		params.append(AppConfig.versionCode);
		params.append("&t=");
		params.append(timestamp);

		this.queryString = params.toString();
	}

	@Override
	protected final void parseResponse() {

		// The XML declaration and all newlines are stripped before parsing, so text split over
		// lines is joined without a separator.
		responseBody = responseBody.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").replace("\n", "");
		StringReader input = new StringReader(responseBody);

		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {

				if (parser.getEventType() == XmlPullParser.START_TAG
						&& parser.getName().equals("notifies")) {

					timestamp = parser.getAttributeValue("", "tm") == null ? ""
							: parser.getAttributeValue("", "tm");
					parseNotifies(parser);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseNotifies(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		Notice notice = new Notice();

		int event;

		// The loop stops at the first later event named notifies, normally the closing tag.
		while ((event = parser.next()) != 0) {

			if (parser.getName() != null) {
				if (parser.getName().equals("notifies")
						|| parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
			String name = parser.getName();
			if (event == XmlPullParser.START_TAG) {

				if ("notify".equalsIgnoreCase(name)) {
					notice.setType(parser.getAttributeValue("", "type"));
					notice.setTag(parser.getAttributeValue("", "action"));
					notice.setSender(parser.getAttributeValue("", "from"));
					notice.setUid(nullToEmpty(parser.getAttributeValue("",
							"batchid")));
					if (!notice.getUid().equals("")) {
						brand = parser.getAttributeValue("", "brand");
						String validPeriod = parser.getAttributeValue("",
								"expire-time");
						DateFormat df = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// expired becomes true only when the current time, cut to whole seconds,
						// is later than expire-time. An unparsable expire-time leaves expired
						// unchanged.
						try {
							Date expire = df.parse(validPeriod);
							Date nowday = df.parse(df.format(new Date()));

							if (Long.valueOf(nowday.getTime() - expire.getTime()) > 0) {
								expired = true;
							} else {
								expired = false;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// dateline is in seconds and is scaled to milliseconds; for example, 1500
					// gives 1500000 ms.
					notice.setSendDate(new Date(Long.parseLong(parser
							.getAttributeValue("", "dateline")) * 1000));
					notice.setDesc(nullToEmpty(parser
							.getAttributeValue("", "channel-name")));
					notice.setIcon(nullToEmpty(parser
							.getAttributeValue("", "channel-icon")));

				} else if ("title".equalsIgnoreCase(name)) {

					// Steps to the text inside the element and reads it; a null text becomes an
					// empty string.
					parser.next();
					notice.setTitle(nullToEmpty(parser.getText()));

				} else if ("content".equalsIgnoreCase(name)) {
					parser.next();
					notice.setContent(nullToEmpty(parser.getText()));

				} else if ("span".equalsIgnoreCase(name)) {
					parser.next();
					TitleItem ti = new TitleItem();
					ti.setTitle(nullToEmpty(parser.getText()));
					notice.addItem(ti);

				} else if ("a".equalsIgnoreCase(name)) {
					TextItem ti = new TextItem();
					// href is read before parser.next because attributes belong to the start tag.
					// After next, the parser sits on the link text.
					notice.setUrl(nullToEmpty(parser.getAttributeValue("",
							"href")));
					parser.next();
					ti.setText(nullToEmpty(parser.getText()));
					notice.addItem(ti);

				} else if ("pic".equalsIgnoreCase(name)) {

					notice.setImage(nullToEmpty(parser.getAttributeValue("",
							"href")));
				}

				else if ("type".equalsIgnoreCase(name)) {
					parser.next();
					notice.setNoticeId(nullToEmpty(parser.getText()));
				}

				else if ("intent".equalsIgnoreCase(name)) {
					notice.setIntentName(nullToEmpty(parser.getAttributeValue(
							"", "name")));
					notice.setIntentUri(nullToEmpty(parser.getAttributeValue("",
							"uri")));
				}

				else if ("extra".equalsIgnoreCase(name)) {
					// Each extra is stored as name=value, with a missing name or value becoming
					// empty.
					notice.addExtra(nullToEmpty(parser.getAttributeValue("",
							"name"))
							+ "="
							+ nullToEmpty(parser.getAttributeValue("", "value")));
				}

			} else if (event == XmlPullParser.END_TAG) {

				if ("notify".equalsIgnoreCase(name)) {
					// 业务类型信息：brand 为 0 且未过期时才保存

					if (notice.getSender() != null
							&& !notice.getSender().equals("")) {

						// busi notices are kept only when brand is "0" and the expiry check found
						// them not expired. Notices with any other tag are kept as long as the
						// sender is non-empty.
						if (notice.getTag().equals("busi")) {

							if (brand != null && brand.length() > 0) {

								if ("0".equals(brand) && !expired) {

									messages.add(notice);
									EventLogger.log(notice);
								}
							}
						} else {
							messages.add(notice);
							EventLogger.log(notice);
						}
					}

					// A fresh Notice starts after every notify end tag, whether or not the
					// previous one was kept.
					notice = new Notice();
				}

			}

		}

	}

	private static String nullToEmpty(String value) {

		if (value == null) {
			value = "";
		}
		return value;
	}

	public final List<Notice> getMessages() {

		return messages;
	}

	public final String getTimestamp() {

		return timestamp;
	}

	@Override
	public final void run() {

		// A run that finds running false returns at once. The finally block resets running to true
		// even when requestWithRetry throws.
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
