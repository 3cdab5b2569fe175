package zalronor.max.voip;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.monitor.NetworkMonitor;

/**
 * Gets the network state from the NetworkMonitor (in arg1): once a connection is there again, the
 * service logs in over it.
 */
final class NetworkHandler extends Handler {
	final VoipService service;

	NetworkHandler(VoipService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 != NetworkMonitor.NET_NO_CONNNECTION) {
			service.onNetworkConnected();
		}
	}
}
