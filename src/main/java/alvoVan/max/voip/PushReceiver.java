/*
 * Broadcast receiver tied to a VoipService that turns each "pushnews" broadcast into a
 * message-list request whose results go to the service's retryHandler; other actions are ignored.
 */
package alvoVan.max.voip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalronor.app.monitor.NetworkMonitor;
import com.zalronor.app.util.Logger;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.MessageListRequest;
import zalronor.max.voip.VoipService;

import java.util.Date;

public final class PushReceiver extends BroadcastReceiver
{
    final VoipService service;

    public PushReceiver(VoipService service)
    {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("pushnews"))
        {
            MaxApplication app = MaxApplication.getInstance();
            // The request is sent only when push is enabled, the network is online and an account
            // exists. The null check comes before length(), so a missing account is skipped
            // without an exception.
            if(app.isPushEnabled() && NetworkMonitor.isOnline() && (UserSession.getAccount() != null) && (UserSession.getAccount().length() > 0))
            {
                Date date = new Date();
                // This logs the send time together with the configured push interval in minutes.
                Logger.debug((new StringBuilder()).append("voipservice\u5728").append(date.toLocaleString()).append("\u53D1\u9001\u4E86push\u8BF7\u6C42,\u65F6\u95F4\u95F4\u9694\u662F").append(VoipService.pushIntervalMinutes).append("\u5206\u949F").toString());
                (new Thread(new MessageListRequest(service.retryHandler, MaxApplication.getPushParams()))).start();
            }
        }
    }
}
