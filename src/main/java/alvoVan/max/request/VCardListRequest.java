/*
 * Fetches one page of the member service's vcard list and turns each usable vcard into a
 * CallContactInfo. The constructor fixes the codes, an encrypted and encoded apInfo, the requested
 * page and the member server addresses. buildQuery puts all of these plus pageSize into
 * queryString. parseResponse builds a fresh vcards list while reading the error, totalPage and
 * vcard elements from responseBody. run is guarded by a static running flag shared by every
 * instance, so only one page request runs its body at a time and overlapping calls are dropped.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;
import com.zalronor.app.util.CallContactInfo;
import com.zalronor.app.util.PhoneNumberNormalizer;
import com.zalronor.app.util.PinyinUtil;

import alvoVan.max.db.UserDataStore;
import alvoVan.max.db.dao.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VCardListRequest extends BaseRequest {
    /**
     * The parsed vcard list.
     */
    private List<CallContactInfo> vcards;
    /**
     * The total page.
     */
    private int totalPage;
    /**
     * The page size.
     */
    private int pageSize = 50;
    /**
     * The page.
     */
    private int page;
    /**
     * Static, so the guard covers every VCardListRequest rather than one instance.
     */
    private static boolean running = true;

    public VCardListRequest(Handler handler, int page) {
        super();
        this.handler = handler;
        this.interfaceCode = 4208;
        this.serviceId = 21;
        this.commandCode = "0101";
        this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(ActivityLauncher
                .getAcInfo()));
        this.page = page;
        this.initServer();
        // Set to 0, unlike the requests here that fill requestBody and use 1; this one sends
        // everything in queryString.
        this.requestMethod = 0;
    }

    /**
     * Returns -1 for null or non-numeric input because the parse exception is caught; "3" gives 3.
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

    @Override
    protected void initServer() {

        this.primaryServer = ServerUrls.getMemberPrimaryServer();
        this.backupServer = ServerUrls.getMemberSecondaryServer();
        this.serverPath = ServerUrls.getMemberServicePath() + "?";

    }

    @Override
    protected void buildQuery() {
        // Example: page 2 yields "...&ap=<apInfo>&ps=50&pg=2" after the code, service, version and
        // version-code pairs.
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(this.commandCode).append("&si=").append(this.serviceId)
                .append("&vi=").append(UserDataStore.UserSession.getVersionId())
                .append("&vc=").append(AppConfig.versionCode)
                .append("&ap=").append(this.apInfo).append("&ps=")
                .append(this.pageSize).append("&pg=").append(this.page);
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
                        // The list is recreated at the start of every parse, so vcards never keeps
                        // entries from an earlier response; before any parse it is null.
                        this.vcards = new ArrayList<CallContactInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            String code = parser.getAttributeValue("", "error");
                            if (code != null) {
                                errorCode = Integer.parseInt(code);
                            }
                            errorMessage = parser.getAttributeValue("", "description");
                        } else if ("list".equalsIgnoreCase(parser.getName())) {
                            // A missing or non-numeric totalPage gives -1.
                            this.totalPage = parser.getAttributeValue("",
                                    "totalPage") == null ? -1 : parseIntOrDefault(parser.getAttributeValue("",
                                    "totalPage"));
                        } else if ("vcard".equalsIgnoreCase(parser.getName())) {
                            CallContactInfo info = new CallContactInfo();
                            String phone = parser.getAttributeValue("", "phone");
                            // A vcard without a non-empty phone is skipped entirely.
                            if (phone != null && !"".equals(phone)) {
                                info.phoneList.add(PhoneNumberNormalizer.normalizePhone(phone));
                                // key defaults to "", which the check below treats as unusable.
                                info.key = parser.getAttributeValue("",
                                        "account") == null ? "" : parser
                                        .getAttributeValue("", "account");
                                info.rank = parser.getAttributeValue("",
                                        "userlevel") == null ? -1 : parseIntOrDefault(parser
                                        .getAttributeValue("", "userlevel"));
                                info.remark = parser
                                        .getAttributeValue("", "headimg") == null ? ""
                                        : parser.getAttributeValue("",
                                        "headimg");
                                // displayName is the normalized nickname; PinyinUtil.normalize
                                // runs again on it only to decide whether the pinyin steps apply.
                                info.displayName = PinyinUtil
                                        .normalize(parser.getAttributeValue("",
                                                "nickname"));
                                String pinyin = PinyinUtil
                                        .normalize(info.displayName);
                                // When that second normalize returns null, phoneNumbers, accounts
                                // and nickname stay as CallContactInfo creates them.
                                if (pinyin != null) {
                                    info.phoneNumbers = PinyinUtil
                                            .toPinyin(info.displayName);
                                    if (info.phoneNumbers != null
                                            && info.phoneNumbers.length > 0) {
                                        info.accounts = PinyinUtil
                                                .concat(info.phoneNumbers);
                                        // nickname becomes "#" when isNumber accepts the first
                                        // character of displayName or when phoneNumbers[0] is
                                        // empty. Otherwise it is the first character of
                                        // phoneNumbers[0], so "zhang" gives "z".
                                        boolean isNumber = PinyinUtil
                                                .isNumber(info.displayName.charAt(0)
                                                        + "");
                                        if (!isNumber) {
                                            if (info.phoneNumbers.length > 0
                                                    && info.phoneNumbers[0]
                                                    .toCharArray().length > 0) {
                                                info.nickname = info.phoneNumbers[0]
                                                        .charAt(0) + "";
                                            } else {
                                                info.nickname = "#";
                                            }
                                        } else {
                                            info.nickname = "#";
                                        }
                                    }
                                }
                                // Only entries with a non-empty account and at least one phone are
                                // kept. phoneList always holds one phone here, since it was added
                                // above, so the account decides.
                                if (info.key.length() > 0
                                        && info.phoneList.size() > 0) {
                                    this.vcards.add(info);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

        } catch (XmlPullParserException e1) {
            // A parse or read failure sets errorCode to -102, and vcards keeps the entries added
            // before the failure.
            errorCode = -102;
            e1.printStackTrace();
        } catch (IOException e1) {
            errorCode = -102;
            e1.printStackTrace();
        }
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<CallContactInfo> getVcards() {
        return vcards;
    }

    public int getPage() {
        return page;
    }

    @Override
    public void run() {
        // A call that finds the flag false returns at once, so overlapping page requests are
        // dropped rather than queued.
        if (running) {
            try {
                running = false;
                this.requestWithRetry();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reset in finally, so an exception from requestWithRetry does not leave every
                // later request blocked.
                running = true;
            }
        }
    }
}
