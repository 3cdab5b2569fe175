/*
 * Sends a signed recharge request for a fee and a target account to the pay server and parses the
 * returned notify element into a NotifyInfo. The constructor stores the target, card type, fee,
 * function id and app id; buildQuery joins the unencoded parameters, derives a key from their MD5
 * hash and sends both; parseResponse fills notifyInfo from the children of notify on HTTP 200.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.ui.fill.NotifyInfo;
import com.zalronor.app.util.SecurityUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WechatPayRequest extends BaseRequest {

	// --- request begin ---
	private String rechargeTarget;
	/**
	 * "0" when the constructor's isHandBBCard is true, "1" otherwise.
	 */
	private String cardType;
	private String fee;
	private String functionId;
	private String appId;
	// --- request end ---

	// --- response begin ---
	public NotifyInfo notifyInfo = null;
	// --- response end ---

	public WechatPayRequest(Handler h, String account, String fee,
			boolean isHandBBCard, String functionId, String appId) {
		this.handler = h;
		this.interfaceCode = 5761;
		this.serviceId = 1;
		this.commandCode = "0002";
		this.rechargeTarget = account;
		if (isHandBBCard) {
			this.cardType = "0";
		} else {
			this.cardType = "1";
		}
		this.functionId = functionId;
		this.fee = fee;
		this.appId = appId;
		// One attempt per server round, so at most two attempts in all.
		maxRetries = 0;
		initServer();
	}

	@Override
	protected final void initServer() {
		// No backupServer is set, so the switch in requestWithRetry gives a null domain,
		// resolveUrl keeps fullUrl, and the second attempt repeats the same URL.
		primaryServer = ServerUrls.getWechatPayServer();
		serverPath = ServerUrls.getWechatPayPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuffer noEncodeParams = new StringBuffer();
		// This text is sent as is and also hashed; any change to its content or order changes sign
		// and therefore key.
		noEncodeParams.append("pn=").append(UserSession.getPhoneNumber())
				.append("&ac=").append(UserSession.getAccount()).append("&rp=")
				.append(rechargeTarget).append("&ct=")
				.append(cardType).append("&vc=")
				.append(AppConfig.versionCode)
				.append("&co=0&name=handbb_alipay_pay&desc=online_payment&fee=")
				.append(fee).append("&bi=00");

		// key is md5 of md5(params) plus a fixed suffix, so unchanged inputs always give the same
		// key.
		String sign = SecurityUtil.md5(noEncodeParams.toString());

		String key = SecurityUtil.md5(sign + "SIGN_SALT");
		StringBuilder sb = new StringBuilder();
		// sign itself is not sent, only key; the order is si, cd, the unencoded params, key, fnid,
		// vi, appid.
		sb.append("si=").append(serviceId).append("&cd=").append(commandCode)
				.append("&" + noEncodeParams).append("&key=")
				.append(key).append("&fnid=").append(functionId)
				.append("&vi=").append("608350000")
				.append("&appid=")
				.append(appId);
		queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader dataStream = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(dataStream);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Read before the switch, xmlName is the tag name for start and end tags and null
				// for text events.
				String xmlName = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr = parser
								.getAttributeValue("","error");
						
						if (errorCodeStr != null && !"".equals(errorCodeStr)) {
							errorCode = Integer.parseInt(errorCodeStr);
						}
						errorMessage = parser.getAttributeValue("","description");
					}

					// A notify start tag creates a fresh NotifyInfo, and the child tags that
					// follow fill its fields, so they depend on notify coming first.
					if ("notify".equalsIgnoreCase(xmlName)) {
						notifyInfo = new NotifyInfo();
					} else if ("partnerId".equalsIgnoreCase(xmlName)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, which the next call then steps past.
						notifyInfo.partnerId = stripQuotes(parser.nextText());
					} else if ("noncestr".equalsIgnoreCase(xmlName)) {
						notifyInfo.nonceStr = stripQuotes(parser.nextText());
					} else if ("body".equalsIgnoreCase(xmlName)) {
						notifyInfo.body = stripQuotes(parser.nextText());
					} else if ("notify_url".equalsIgnoreCase(xmlName)) {
						notifyInfo.notifyUrl = stripQuotes(parser.nextText());
					} else if ("out_trade_no".equalsIgnoreCase(xmlName)) {
						notifyInfo.outTradeNo = stripQuotes(parser.nextText());
					} else if ("spbill_create_ip".equalsIgnoreCase(xmlName)) {
						notifyInfo.spbillCreateIp = stripQuotes(parser.nextText());
					} else if ("total_fee".equalsIgnoreCase(xmlName)) {
						notifyInfo.totalFee = stripQuotes(parser.nextText());
					} else if ("trade_type".equalsIgnoreCase(xmlName)) {
						notifyInfo.tradeType = stripQuotes(parser.nextText());
					} else if ("timestamp".equalsIgnoreCase(xmlName)) {
						notifyInfo.timestamp = stripQuotes(parser.nextText());
					} else if ("app_key".equalsIgnoreCase(xmlName)) {
						notifyInfo.appKey = stripQuotes(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("notify".equalsIgnoreCase(xmlName)) {
					} 
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	/** 过滤字符串中的双引号 */
	private static String stripQuotes(String src) {
		// A null becomes "", and every double quote is removed anywhere in the text, so a value
		// written as "5" with quotes becomes 5.
		if (src == null) {
			return "";
		}
		return src.replaceAll("\"", "");
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
