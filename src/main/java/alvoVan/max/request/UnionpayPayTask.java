/*
 * Sends command 0002 for service 31 to the pay server with an encoded order summary and, on HTTP
 * 200, reads the error code, description and trade number from the response element. The
 * constructor builds the encoded sign, buildQuery adds session credentials when present, and
 * getTradeNo exposes the parsed number to the handler that receives this request.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore.UserSession;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Requests a trade number for an online recharge payment.
 */
public final class UnionpayPayTask extends BaseRequest {
	
	private String sign;

	private String tradeNo;
	
	private String fnid = null;
	
	public UnionpayPayTask(Handler handler,String orderId,String fee,String fnid) {
		this.handler = handler;
		// 5728 is one of the codes for which execute writes a log file when the reply lacks
		// error="0".
		this.interfaceCode = 5728;
		this.serviceId = 31;
		// The signed text joins orderId, a fixed label and fee with "*" before encryption and
		// encoding.
		this.sign = AcInfoEncoder.encode(AcInfoEncoder.encrypt(orderId + "*掌上宝支付宝充值*在线支付功能*" + fee));
		this.commandCode = "0002";
		this.fnid = fnid;
		this.initServer();
		// Set after initServer, which only assigns fields, so the order does not matter; with 0, a
		// failed attempt goes once to the backup pay server and then stops.
		this.maxRetries = 0;
	}
	
	@Override
	protected final void initServer() {
		primaryServer = ServerUrls.getPayServer();
		backupServer = ServerUrls.getPayBackupServer();
		// The pay servers are combined with the default path, not a pay-specific one.
		serverPath = ServerUrls.getDefaultPath() + "?";
	}

	@Override
	protected final void buildQuery() {
		StringBuffer sb = new StringBuffer();
		sb.append("si=").append(serviceId)
		.append("&cd=").append(commandCode)
		.append("&vi=")
		.append(UserSession.getVersionId());
		// ap is sent only when account and password are both non-null and non-empty; otherwise the
		// query carries no credentials.
		if (UserSession.getAccount() != null
				&& UserSession.getPassword() != null
				&& !UserSession.getAccount().equals("")) {
			if (!UserSession.getPassword().equals("")) {
				sb.append("&ap=").append(encodeParam(ActivityLauncher.getAcInfo()));
			}
		}
		sb.append("&pc=")
		.append(sign);
		// A null fnid leaves the parameter out of the query entirely.
		if (fnid != null) {
			sb.append("&fnid="+fnid);
		}
		this.queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader dataStream = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(dataStream);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// 根节点
					if ("response".equalsIgnoreCase(parser.getName())) {
						String code = parser.getAttributeValue("","error");
						// An empty attribute reaches parseInt here, and the NumberFormatException
						// catch then sets errorCode to -102.
						if (code != null) {
							errorCode = Integer.parseInt(code);
						}
						errorMessage = parser.getAttributeValue("","description");
						// tradeNo stays null when the response element has no trade_no attribute.
						tradeNo = parser.getAttributeValue("","trade_no");
					}
					break;
				case XmlPullParser.END_TAG:
					if ("calllist".equalsIgnoreCase(parser.getName())) {
					
					} else if ("missedcall".equalsIgnoreCase(parser.getName())) {
						
					}
					break;
				case XmlPullParser.TEXT:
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
		} catch (NullPointerException e) {
			errorCode = -102;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			errorCode = -102;
			e.printStackTrace();
		}
	}
	
	public final String getTradeNo()
	{
		return tradeNo;
	}

	@Override
	public final void run() {
		requestWithRetry();
	}
}
