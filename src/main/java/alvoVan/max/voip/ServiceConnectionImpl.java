/*
 * Connects VoipProxy to the remote VoIP service. On connect, the binder is wrapped and stored in
 * the static VoipProxy.service, which every proxy shares, and message 0x1101 goes to this proxy's
 * handler if it has one. On disconnect the static field is cleared again.
 */
package alvoVan.max.voip;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import alvoVan.max.remote.VoipServiceStub;

/**
 * Voip服务连接器
 *
 * 服务连接成功后，向消息处理器发送Voip连接成功的消息
 *
 */
final class ServiceConnectionImpl implements ServiceConnection {
    /**
     * Voip代理服务
     */
    private final VoipProxy proxy;

    ServiceConnectionImpl(VoipProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname,IBinder ibinder) {
        VoipProxy.service = VoipServiceStub.asInterface(ibinder);
        if(proxy.handler != null) {
            Message msg = new Message();
            msg.what = 0x1101;
            proxy.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        VoipProxy.service = null;
    }

}
