/*
 * Asks the main service for the current user's business list and account details. The constructor
 * builds apInfo once from the session account and password joined by a comma. buildQuery places
 * apInfo in queryString beside the service and command codes. parseResponse then reads the
 * response element's attributes and collects each busi element into a BusinessItem. run hands the
 * exchange to requestWithRetry, and getBusinesses exposes the collected list afterwards.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;

import alvoVan.max.db.UserDataStore;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：业务查询request
 */
public final class BusinessRequest extends BaseRequest {
    private String account;
    private String phone;
    private String levelMoney;
    private String userLevel;
    private String presentMoney;
    private String description;
    private ArrayList<BusinessItem> businesses;
    private String userLevelNum;
    private String text;

    public BusinessRequest(Handler handler) {
        super();
        this.handler = handler;
        this.commandCode = "0010";
        this.serviceId = 8;
        // Read at construction, so a session change after this point is not reflected;
        // String.valueOf turns a null account into the text "null".
        this.apInfo = this.encodeParam((new StringBuilder(String
                .valueOf(UserDataStore.UserSession.getAccount()))).append(",")
                .append(UserDataStore.UserSession.getPassword()).toString());
        this.interfaceCode = 4656;
        this.initServer();
    }

    @Override
    protected void initServer() {

        this.primaryServer = ServerUrls.getPrimaryServer();
        this.backupServer = ServerUrls.getSecondaryServer();
        this.serverPath = ServerUrls.getServicePath() + "?";

    }

    @Override
    protected void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // vi is a fixed value here rather than the session version id the other requests send, and
        // nothing goes into requestBody.
        sb.append("si=").append(this.serviceId).append("&cd=").append(this.commandCode).append("&ap=").append(this.apInfo).append("&vi=608350000");
        this.queryString = sb.toString();
    }

    @Override
    protected void parseResponse() {
        StringReader sr = new StringReader(this.responseBody);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(sr);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            String code = parser.getAttributeValue("", "error");
                            if (code != null && !"".equals(code)) {
                                // An empty error attribute leaves errorCode at whatever value the
                                // base class holds.
                                errorCode = Integer.parseInt(code);
                            }
                            this.description = parser.getAttributeValue("", "description");
                            this.account = parser.getAttributeValue("", "account");
                            this.phone = parser.getAttributeValue("", "phone");
                            this.levelMoney = parser.getAttributeValue("", "levelmoney");
                            this.userLevel = parser.getAttributeValue("", "userLevel");
                            this.presentMoney = parser.getAttributeValue("", "presentmoney");
                            this.userLevelNum = parser.getAttributeValue("", "userlevelnum");
                        } else if ("business".equalsIgnoreCase(parser.getName())) {
                            // The list is created once, on the first business element; later
                            // business elements add to the same list.
                            if (this.businesses == null) {
                                this.businesses = new ArrayList<BusinessItem>();
                            }
                        } else if ("busi".equalsIgnoreCase(parser.getName())) {
                            // busi items are stored in the list made by a preceding business
                            // element, so they must appear after it in the reply.
                            BusinessItem info = new BusinessItem();
                            info.id = parser.getAttributeValue("", "busiid");
                            info.text = parser.getAttributeValue("", "businame");
                            info.issub = parser.getAttributeValue("", "issub");
                            // exiredate is copied as raw text, with no parsing or defaulting.
                            info.exiredate = parser.getAttributeValue("", "exiredate");
                            this.businesses.add(info);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        this.text = parser.getText();
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e1) {
            // A malformed document sets errorCode to -102; an IOException is only printed.
            errorCode = -102;
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Null until a business element has been parsed; if the reply has no such element, it stays
     * null.
     */
    public ArrayList<BusinessItem> getBusinesses() {
        return businesses;
    }

    @Override
    public void run() {
        this.requestWithRetry();
    }
}
