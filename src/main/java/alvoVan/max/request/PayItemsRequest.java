/*
 * Fetches the phone top-up options for a channel and parses them into pay items, quick comment
 * labels and an auto-item flag. The constructor builds apInfo from the session account and
 * password, keeps the channel in pc and calls initServer. run goes through requestWithRetry, which
 * uses buildQuery and then parseResponse. The getters expose the parsed lists and attributes. A
 * list stays null when its container tag is absent from the reply.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import alvoVan.max.db.UserDataStore.UserSession;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取话费种类的网络请求
 */
public final class PayItemsRequest extends BaseRequest{
	
	/**
	 * 充话费类型
	 */
	private List<PayItem>payItems;
	/**
	 * 代充话费便捷语
	 */
	private List<CommentLabel>comments;
	/**
	 * 通道代码
	 */
	private String pc;
	/**
	 * 业务id
	 */
	private String busiId;
	private String title;
	private String autoItemSub;
	
	/**
	 * 错误
	 */
	private int expectedError = -12;
	
	/**
	 * This is true only when the last error code read from the response is -12.
	 */
	public boolean isExpectedError() {
		return expectedError == errorCode;
	}
	
	public List<CommentLabel> getComments() {
		return comments;
	}
	public List<PayItem> getPayItems() {
		return payItems;
	}
	public String getTitle() {
		return title;
	}
	public String getAutoItemSub() {
		return autoItemSub;
	}
	public PayItemsRequest(Handler mHandler,String channellevel){
		this.handler = mHandler;
		this.pc = channellevel;  //判断通道商	
		
		this.commandCode = "0011";
		this.serviceId = 8;
		// pc is stored raw here and is encoded in buildQuery, while apInfo is encoded once at this
		// point.
		this.apInfo = encodeParam(UserSession.getAccount() + "," + UserSession.getPassword());
		this.interfaceCode = 4672;
		
		initServer();
	}
	@Override
	protected final void initServer() {
		//配置请求Url信息
		primaryServer = ServerUrls.getBusinessHost();
		backupServer = ServerUrls.getBusinessBackupHost();
		serverPath = ServerUrls.getRequestPath() + "?";
	}
	@Override
	protected final void buildQuery() {
		StringBuilder mRequestContentSb = new StringBuilder();
		mRequestContentSb.append("si=").append(serviceId)
		.append("&cd=").append(commandCode)
		.append("&ap=").append(apInfo)
		.append("&vi=").append("608350000")  //客户端app版本
		.append("&pc=").append(AcInfoEncoder.encode(pc));
		queryString = mRequestContentSb.toString();
	}
	/**
	 * 将从服务器上拿到的xml字符串解析成payItem的集合
	 */
	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int types = parser.getEventType();
			while (types != XmlPullParser.END_DOCUMENT) {
				switch (types) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String errorCodeStr =  parser.getAttributeValue("", "error");
						// An empty error attribute keeps the previous errorCode; a non-numeric
						// one throws NumberFormatException, which escapes both catch blocks.
						if(errorCodeStr != null && !"".equals(errorCodeStr))
							this.errorCode = Integer.parseInt(errorCodeStr);
						this.errorMessage = parser.getAttributeValue("", "description");
						this.busiId = parser.getAttributeValue("", "busiid");
						this.title = parser.getAttributeValue("", "title");
					}
					else if("payitems".equalsIgnoreCase(parser.getName())){
						// Lists are created on their container tags and are not reset by this
						// method. An item tag is only valid after a payitems tag, because payItems
						// is created there.
						if(payItems == null)
							payItems = new ArrayList<PayItem>();
					} else if ("item".equalsIgnoreCase(parser.getName())) {
						PayItem payItem = new PayItem();
						payItem.selected = parser.getAttributeValue("", "selected");
						payItem.value = parser.getAttributeValue("", "value");
						// nextText returns the element's text and moves the parser to its end tag,
						// so label is the body of the item.
						payItem.label = parser.nextText();
						payItems.add(payItem);
					}
					else if("comments".equalsIgnoreCase(parser.getName())){
						if(comments == null)
							comments = new ArrayList<CommentLabel>();
					}
					else if("lable".equalsIgnoreCase(parser.getName())){
						CommentLabel comment = new CommentLabel();
						comment.text = parser.nextText();
						comments.add(comment);
					}
					else if("autoitem".equalsIgnoreCase(parser.getName())){
						// autoItemSub stays null when no autoitem tag appears or the tag has no
						// issub attribute.
						autoItemSub = parser.getAttributeValue("", "issub");
					}
					break;
				}
				types = parser.next();
			}
		} catch (XmlPullParserException e) {
			// XML and read failures set errorCode to -102. Lists and fields already parsed are
			// kept.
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

}
