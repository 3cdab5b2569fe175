/*
 * Builds a request that carries one account to the member service and keeps only the error outcome
 * of the reply. The constructor fixes the codes, an encrypted-then-encoded apInfo and the member
 * server addresses. buildQuery turns these into queryString and puts the account into requestBody,
 * and parseResponse leaves the reply to the inherited error parsing. run hands the whole exchange
 * to requestWithRetry, so the instance is meant to be submitted as a Runnable.
 */
package alvoVan.max.request;

import android.os.Handler;

import com.zalronor.app.contacts.ServerUrls;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.db.UserDataStore;
import alvoVan.max.db.dao.AppConfig;

/**
 * @描述：按账号发起的请求request
 */
public final class AccountRequest extends BaseRequest {
    private String account;

    public AccountRequest(String account, Handler handler) {
        super();
        this.commandCode = "0105";   // 命令代码
        this.interfaceCode = 5648;        // 用户动作代码 定值
        this.serviceId = 21;        // 系统代码 21
        // apInfo is encrypted before it is encoded here, unlike BalanceRequest, which only encodes
        // it.
        this.apInfo = AcInfoEncoder.encode(AcInfoEncoder.encrypt(ActivityLauncher.getAcInfo()));
        this.account = account;
        this.handler = handler;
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
        // Example: account "abc" yields requestBody "pc=" followed by encodeParam("account:abc").
        this.requestBody = "pc=" + encodeParam("account"
                + ":" + account);

        StringBuilder sb = new StringBuilder();
        sb.append("cd=")
                .append(this.commandCode)
                .append("&si=")
                .append(this.serviceId)
                .append("&vi=")
                .append(UserDataStore.UserSession.getVersionId())
                .append("&vc=")
                .append(AppConfig.versionCode)
                .append("&ap=")
                .append(this.apInfo);
        this.queryString = sb.toString();
    }

    @Override
    protected void parseResponse() {
        this.parseErrorResponse();
    }

    public String getAccount() {
        return account;
    }

    @Override
    public void run() {
        this.requestWithRetry();
    }
}
