/*
 * Pairs a request packet with the Handler that WriteThread notifies after trying to send it; the
 * text on the wire is the request's toString.
 */
package alvoVan.max.socket;

import android.os.Handler;

import alvoVan.max.im.request.RequestPacket;

public final class PacketTask {

    private RequestPacket request;

    /**
     * May be null, in which case WriteThread posts no result message.
     */
    private Handler handler;

    public PacketTask(final RequestPacket request, final Handler handler) {
        this.request = request;
        this.handler = handler;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final RequestPacket getRequest() {
        return request;
    }



    public final String getRequestString(){
        return request.toString();
    }

}
