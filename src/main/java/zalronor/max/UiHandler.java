package zalronor.max;

import android.os.Handler;
import android.os.Looper;

/**
 * PushService's handler on the main thread; the service tells it when it is created (-4096).
 * This version starts no work from it.
 */
final class UiHandler extends Handler {

	UiHandler() {
		super(Looper.getMainLooper());
	}
}
