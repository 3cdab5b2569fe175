/*
 * Queries the current user's balance from the main service and keeps the figures the reply
 * carries. The constructor sets the codes and main server addresses. buildQuery puts the encoded
 * apInfo into requestBody and the service, command, phone number and version into queryString.
 * parseResponse walks responseBody with a pull parser, filling the error fields from the response
 * element and the money, level, score and date fields from contentText. run hands the exchange to
 * requestWithRetry, and the getters only hold meaningful values after parseResponse has run.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.Logger;

import alvoVan.max.db.UserDataStore;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：余额查询 request
 */
public final class BalanceRequest extends BaseRequest {
    private String leaveMoney;
    private String presentMoney;
    private String leaveMoneyDate;
    private String presentMoneyDate;
    private String totalMoney;
    private float fillMoney;
    private String upMoney;
    private String date;
    private int userLevel;
    private int score;

    private String text;

    public BalanceRequest(Handler handler) {
        super();
        this.handler = handler;
        this.commandCode = "0007";
        this.serviceId = 6;
        this.interfaceCode = 4640;
        this.initServer();
        this.requestMethod = 1;
    }

    /**
     * Returns -1 when str is null or not a decimal int, since Integer.parseInt throws on both and
     * the exception is swallowed; "12" gives 12 and "abc" gives -1.
     */
    private static int parseIntOrDefault(String str) {
        int value = -1;
        try {
            value = Integer.parseInt(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * Float counterpart that returns -1f on failure; Float.parseFloat(null) throws
     * NullPointerException, which the catch also absorbs.
     */
    private static float parseFloatOrDefault(String str) {
        float value = -1f;
        try {
            value = Float.parseFloat(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    @Override
    protected void initServer() {

        this.primaryServer = ServerUrls.getPrimaryServer();
        this.backupServer = ServerUrls.getSecondaryServer();
        this.serverPath = ServerUrls.getServicePath() + "?";

    }

    @Override
    protected void buildQuery() {
        // apInfo here is encoded without the encrypt step that AccountRequest and NewsRequest
        // apply.
        this.requestBody = "&ap=" + AcInfoEncoder.encode(ActivityLauncher.getAcInfo());
        // 账号信息不写入日志
        Logger.debug("ap=***");
        StringBuilder sb = new StringBuilder();
        sb.append("si=").append(this.serviceId).append("&cd=").append(this.commandCode)
                .append("&pn=").append(UserDataStore.UserSession.getPhoneNumber())
                .append("&vi=").append(UserDataStore.UserSession.getVersionId());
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
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            String code = parser.getAttributeValue("", "error");
                            if (code != null && !"".equals(code)) {
                                errorCode = Integer.parseInt(code);
                            }
                            // description is copied even when it is absent, so errorMessage may
                            // become null.
                            errorMessage = parser.getAttributeValue("", "description");
                        } else if ("contentText".equalsIgnoreCase(parser.getName())) {
                            leaveMoney = parser.getAttributeValue("", "leavemoney");
                            presentMoney = parser.getAttributeValue("", "presentmoney");
                            totalMoney = parser.getAttributeValue("", "totalmoney");
                            // A missing fillmoney gives 0, while a present but unparsable value
                            // gives -1.
                            fillMoney = parser.getAttributeValue("", "fillmoney") == null ? 0
                                    : parseFloatOrDefault(parser.getAttributeValue("", "fillmoney"));
                            upMoney = parser.getAttributeValue("", "upmoney") == null ? "" : parser.getAttributeValue("", "upmoney");
                            userLevel = parser.getAttributeValue("", "userlevel") == null ? -1
                                    : parseIntOrDefault(parser.getAttributeValue("", "userlevel"));
                            // jf has no null check, but a missing attribute still ends as -1
                            // because parseIntOrDefault catches the parse failure.
                            score = parseIntOrDefault(parser.getAttributeValue("", "jf"));
                            date = parser.getAttributeValue("", "date");
                            presentMoneyDate = parser
                                    .getAttributeValue("", "presentmoneydate");
                            // A missing or empty date falls back to "0", so once a contentText
                            // element has been read the getter never returns null or "".
                            if (presentMoneyDate == null
                                    || presentMoneyDate.equals("")) {
                                presentMoneyDate = "0";
                            }

                            leaveMoneyDate = parser.getAttributeValue("",
                                    "leavemoneydate");
                            if (leaveMoneyDate == null
                                    || leaveMoneyDate.equals("")) {
                                leaveMoneyDate = "0";
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        // Each text event overwrites the previous one, so text holds only the last
                        // text node of the reply.
                        this.text = parser.getText();
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e1) {
            // Any parse or read failure marks the request with errorCode -102 and keeps the fields
            // filled before the failure.
            errorCode = -102;
            e1.printStackTrace();
        } catch (IOException e1) {
            errorCode = -102;
            e1.printStackTrace();
        }
    }

    public String getPresentMoney() {
        return presentMoney;
    }

    public String getLeaveMoney() {
        return leaveMoney;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getScore() {
        return score;
    }

    public String getTextBody() {
        String body = "";
        // Drops the first line and joins the rest with no separator: "a\nb\nc" gives "bc", and
        // single-line text gives "". parseResponse must have seen a text node first, since text
        // starts null.
        String[] arrays = text.split("\n");
        if (arrays.length > 1) {
            for (int i = 1; i < arrays.length; i++) {
                body += arrays[i];
            }
        }
        return body;
    }

    public String getPresentMoneyDate() {
        return presentMoneyDate;
    }

    public String getLeaveMoneyDate() {
        return leaveMoneyDate;
    }

    @Override
    public void run() {
        this.requestWithRetry();
    }


}
