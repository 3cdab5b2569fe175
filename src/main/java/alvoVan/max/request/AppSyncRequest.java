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

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Brings the friends list already on the phone up to date (command 21/0102): sends the accounts
 * it holds; the reply names those no longer friends (deleted) and gives the current friends as
 * vcards, which the screen updates or adds.
 */
public final class AppSyncRequest extends BaseRequest {
    private final String keys;
    private String[] deletedIds;
    private ArrayList<CallContactInfo> changedList = new ArrayList<CallContactInfo>();

    public AppSyncRequest(Handler handler, List<CallContactInfo> friends) {
        this.handler = handler;
        this.interfaceCode = 5072;
        this.serviceId = 21;
        this.commandCode = "0102";
        this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(ActivityLauncher.getAcInfo()));
        StringBuilder sb = new StringBuilder();
        for (CallContactInfo info : friends)
            sb.append(sb.length() > 0 ? "|" : "").append("account:").append(info.key);
        this.keys = sb.toString();
        this.initServer();
        this.requestMethod = 1;
    }

    @Override
    protected void initServer() {
        this.primaryServer = ServerUrls.getMemberPrimaryServer();
        this.backupServer = ServerUrls.getMemberSecondaryServer();
        this.serverPath = ServerUrls.getMemberServicePath() + "?";
    }

    @Override
    protected void buildQuery() {
        this.requestBody = "pc=" + encodeParam(keys);
        this.queryString = "cd=" + commandCode + "&si=" + serviceId + "&vi=" + UserDataStore.UserSession.getVersionId()
                + "&vc=" + AppConfig.versionCode + "&ap=" + apInfo;
    }

    @Override
    protected void parseResponse() {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(responseBody));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG)
                    continue;
                if ("response".equalsIgnoreCase(parser.getName())) {
                    errorCode = Integer.parseInt(parser.getAttributeValue("", "error"));
                    errorMessage = parser.getAttributeValue("", "description");
                } else if ("deleted".equalsIgnoreCase(parser.getName())) {
                    String ids = parser.nextText();
                    deletedIds = ids.length() == 0 ? new String[0] : ids.split(",");
                } else if ("vcard".equalsIgnoreCase(parser.getName())) {
                    CallContactInfo info = new CallContactInfo();
                    info.key = parser.getAttributeValue("", "account");
                    info.phoneList.add(PhoneNumberNormalizer.normalizePhone(parser.getAttributeValue("", "phone")));
                    info.rank = Integer.parseInt(parser.getAttributeValue("", "userlevel"));
                    info.remark = parser.getAttributeValue("", "headimg");
                    info.displayName = PinyinUtil.normalize(parser.getAttributeValue("", "nickname"));
                    if (info.displayName != null) {
                        info.phoneNumbers = PinyinUtil.toPinyin(info.displayName);
                        info.accounts = PinyinUtil.concat(info.phoneNumbers);
                        info.nickname = PinyinUtil.isNumber(info.displayName.charAt(0) + "") || info.accounts[0].length() == 0
                                ? "#" : info.accounts[0].charAt(0) + "";
                    }
                    changedList.add(info);
                }
            }
        } catch (Exception e) {
            errorCode = -102;
            e.printStackTrace();
        }
    }

    public boolean hasChanges() {
        return (deletedIds != null && deletedIds.length > 0) || changedList.size() > 0;
    }

    public String[] getDeletedIds() {
        return deletedIds;
    }

    public ArrayList<CallContactInfo> getChangedList() {
        return changedList;
    }

    @Override
    public void run() {
        this.requestWithRetry();
    }
}
