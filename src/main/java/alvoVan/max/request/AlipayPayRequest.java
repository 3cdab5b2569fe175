/*
 * Builds a signed payment order request for the pay server and turns the XML reply into a list of
 * AlipayOrder objects. The constructor fixes the interface and service codes and picks the
 * servers. buildQuery assembles a parameter string whose main part is covered by a double MD5
 * digest. parseResponse fills notifications and the inherited errorCode and errorMessage, and run
 * hands the whole cycle to requestWithRetry.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.ui.fill.AlipayOrder;
import com.zalronor.app.util.SecurityUtil;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AlipayPayRequest extends BaseRequest {

	private String serviceId;
	private String code;
	private String partner;

	private String fee;
	private String chargeType;//充值类型



	private String requestId = null;

	/**
	 * The boolean type selects the charge type: true gives "0" and false gives "1". uiid is kept
	 * as requestId and sent as fnid only when it is not null.
	 */
	public AlipayPayRequest(Handler handler, String partner, String fee,  boolean type, String uiid) {
		this.handler = handler;
		this.interfaceCode = 5760;
		this.serviceId = "1";
		this.code = "0001";
		this.partner = partner;
		if(type){
			this.chargeType = "0";
		}else {
			this.chargeType = "1";
		}
		
		this.requestId =uiid;
		this.fee = fee;
		requestMethod = 0;
		initServer();
	}
	

	/**
	 * Filled by parseResponse with one order per complete notify element, and created anew at the
	 * start of each parsed document.
	 */
	public ArrayList<AlipayOrder> notifications;

	/**
	 * 配置请求URL地址
	 */
	@Override
	protected final void initServer() {
		primaryServer =  ServerUrls.getPayServer();
		backupServer =  ServerUrls.getPayBackupServer();
		serverPath = "/portal/do?";
	}

	/**
	 * 生成RequsetParam
	 */
	@Override
	protected final void buildQuery() {

		// Only the text in key is covered by the digest. si, cd, vi and fnid are appended outside
		// it, so adding or reordering a field inside key changes the key value, while fields added
		// only to params do not.
		StringBuffer key =new StringBuffer();
		key.append("pn=");
		key.append(UserSession.getPhoneNumber());
		key.append("&ac=");
		key.append(UserSession.getAccount());
		key.append("&rp=");
		key.append(partner);
		key.append("&ct=");
		key.append(chargeType);
		key.append("&vc=");
		key.append(AppConfig.versionCode);
		key.append("&co=");
		key.append("0");
		key.append(
				"&name=Handbb_aliapy_pay&desc=online_payment&fee=")
				.append(fee).append(

						"&bi=00");
		// The key is the MD5 of the MD5 of the key text, joined with a fixed salt string.
		final String keyString = SecurityUtil.md5( SecurityUtil.md5(key.toString())+ "YOUR_SIGN_SALT");
		StringBuilder params = new StringBuilder();
		params.append("si=").append(serviceId);
		params.append("&cd=").append(code);
		params.append("&"+key);
		params.append("&key=").append(keyString);
		params.append("&vi=").append(608350000);
		if (requestId != null) {
			params.append("&fnid=").append(requestId);
		}
		this.queryString = params.toString();
	}

	/**
	 * 解析XML格式的Response并保存数据
	 */
	@Override
	protected final void parseResponse() {
		StringReader input = new StringReader(responseBody);
		try {
			// n holds the order being filled. Field tags only have somewhere to go once a notify
			// start tag has created it, so they must sit inside a notify element.
			AlipayOrder n = null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					notifications = new ArrayList<AlipayOrder>();

					break;

				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {

						// An absent or empty error attribute leaves errorCode as it was.
						String errorCode = parser.getAttributeValue("", "error");

						
						if (errorCode != null && !"".equals(errorCode)) {
							this.errorCode = Integer.parseInt(errorCode);
						}
						this.errorMessage = parser.getAttributeValue("", "description");
					}

					if ("notify".equalsIgnoreCase(nodeName)) {
						n = new AlipayOrder();
					} else if ("partner".equalsIgnoreCase(nodeName)) {
						// nextText reads the element's text and moves the parser to its end tag,
						// so the loop next sees that END_TAG.
						n.partner = stripQuotes(parser.nextText());
					}else if("seller_id".equalsIgnoreCase(nodeName)){
						n.sellerId= stripQuotes(parser.nextText());
					} else if("out_trade_no".equalsIgnoreCase(nodeName)){
						n.outTradeNo= stripQuotes(parser.nextText());
					} else if ("subject".equalsIgnoreCase(nodeName)) {
						n.subject = stripQuotes(parser.nextText());
					} else if ("body".equalsIgnoreCase(nodeName)) {
						n.body = stripQuotes(parser.nextText());
					} else if ("total_fee".equalsIgnoreCase(nodeName)) {
						n.totalFee = stripQuotes (parser.nextText());
					} else if ("sign".equalsIgnoreCase(nodeName)) {
						n.sign = stripQuotes(parser.nextText());
					} else if("notify_url".equalsIgnoreCase(nodeName)){
						n.notifyUrl= stripQuotes(parser.nextText());
					} else if("service".equalsIgnoreCase(nodeName)){
						n.service= stripQuotes(parser.nextText());
					} else if("payment_type".equalsIgnoreCase(nodeName)){
						n.paymentType= stripQuotes(parser.nextText());
					}else if("_input_charset".equalsIgnoreCase(nodeName)){
						n.inputCharset= stripQuotes(parser.nextText());
					}else if("sign_type".equalsIgnoreCase(nodeName)){
						n.signType= stripQuotes(parser.nextText());
					}else if("alipay".equalsIgnoreCase(nodeName)){
						n.alipay= stripQuotes(parser.nextText());
					}
					break;

				case XmlPullParser.END_TAG:
					// An order is added only when its notify element closes, after all its field
					// tags have been read.
					if ("notify".equalsIgnoreCase(nodeName)) {
						notifications.add(n);
					}


				default:
				}
			}
		} catch (XmlPullParserException e) {
			// Malformed XML or a read failure becomes errorCode -102. Orders added before the
			// failure stay in notifications.
			this.errorCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * 去除多余的双引号
	 */
	private static String stripQuotes(String text) {
		// Removes every double quote anywhere in the text: "abc" becomes abc, and a"b becomes ab.
		return text.replaceAll("\"", "");
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
