package alvoVan.max.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The service side of IVoipService. The service runs in the app's own process, so the binder a
 * connection gets is this object itself.
 */
public abstract class VoipServiceStub extends Binder implements IVoipService {
	private static final String DESCRIPTOR = "alvoVan.max.remote.IVoipService";

	public VoipServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static IVoipService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
		return (IVoipService) iin;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
