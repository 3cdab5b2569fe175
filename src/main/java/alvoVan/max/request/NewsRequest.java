/*
 * Fetches the news picture address string from the main service. The constructor sets the codes,
 * an encrypted and encoded apInfo and the main server addresses. buildQuery sends apInfo in
 * requestBody and the command, service and version in queryString. parseResponse reads the error,
 * description and newspicurls attributes of the response element. run hands the exchange to
 * requestWithRetry, after which getNewsPicUrls returns the raw attribute value.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 描述：新闻图片地址请求
 */
public final class NewsRequest extends BaseRequest {
    private String newsPicUrls;

    public NewsRequest(Handler handler) {
        super();
        this.handler = handler;
        this.serviceId = 7;
        this.commandCode = "0004";
        this.interfaceCode = 5664;
        this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(ActivityLauncher
                .getAcInfo()));
        this.initServer();
        this.requestMethod = 1;
    }

    @Override
    protected void initServer() {
        this.primaryServer = ServerUrls.getPrimaryServer();
        this.backupServer = ServerUrls.getSecondaryServer();
        this.serverPath = ServerUrls.getServicePath() + "?";

    }

    @Override
    protected void buildQuery() {
        // The leading "&" is kept as is; apInfo is the value prepared once in the constructor.
        this.requestBody = "&ap=" + this.apInfo;
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(this.commandCode).append("&si=").append(this.serviceId)
                .append("&vi=").append(UserDataStore.UserSession.getVersionId())
                .append("&vc=");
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
                            // Only null is skipped here, so an empty or non-numeric error
                            // attribute throws NumberFormatException, which is caught below as
                            // -102.
                            if (code != null) {
                                errorCode = Integer.parseInt(code);
                            }
                            errorMessage = parser.getAttributeValue("", "description");
                            // Kept as one raw string; nothing here splits it into separate
                            // addresses.
                            this.newsPicUrls = parser.getAttributeValue("", "newspicurls");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

        } catch (XmlPullParserException e1) {
            // All three failure kinds map to errorCode -102, and fields set before the failure are
            // kept.
            errorCode = -102;
            e1.printStackTrace();
        } catch (IOException e1) {
            errorCode = -102;
            e1.printStackTrace();
        } catch (NumberFormatException e1) {
            errorCode = -102;
            e1.printStackTrace();
        }
    }

    /**
     * Null when the reply had no response element or no newspicurls attribute.
     */
    public String getNewsPicUrls() {
        return newsPicUrls;
    }

    @Override
    public void run() {
        this.requestWithRetry();
    }
}
