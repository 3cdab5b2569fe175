package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore;

/**
 * @描述：按账号发起的请求request
 */
public final class AccountRequest extends BaseRequest {
    private String account;

    public AccountRequest(String account, Handler handler) {
        super();
        this.commandCode = "0105";   // 命令代码
        this.actionCode = 5648;        // 用户动作代码 定值
        this.systemCode = 21;        // 系统代码 21
        this.acInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(ActivityLauncher.getAcInfo()));
        this.account = account;
        this.handler = handler;
        this.initServerUrls();
        this.requestType = 1;
    }

    @Override
    protected void initServerUrls() {

        this.primaryServer = ServerUrls.getMemberPrimaryServer();
        this.secondaryServer = ServerUrls.getMemberSecondaryServer();
        this.servicePath = ServerUrls.getMemberServicePath() + "?";

    }

    @Override
    protected void buildParams() {
        this.extraParams = "pc=" + encodeParam("account"
                + ":" + account);

        StringBuilder sb = new StringBuilder();
        sb.append("cd=")
                .append(this.commandCode)
                .append("&si=")
                .append(this.systemCode)
                .append("&vi=")
                .append(UserDataStore.UserSession.getVersionId())
                .append("&vc=")
                .append(UserDataStore.UserSession.getVersionCode())
                .append("&ap=")
                .append(this.acInfo);
        this.queryString = sb.toString();
    }

    @Override
    protected void parseResponse() {
        this.parseCommonResponse();
    }

    public String getAccount() {
        return account;
    }

    @Override
    public void run() {
        this.sendRequest();
    }
}
