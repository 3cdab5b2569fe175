package zalronor.max.voip;

import android.content.Intent;
import android.os.Handler;

import alvoVan.max.project.im.MaxApplication;

/**
 * The app's side of the VoIP service (VoipService, the pjsua SIP client): creating a manager
 * starts the service, release() stops it. The handler is the screen that gets the manager's
 * reports.
 */
public class VoipManager {

	/** The service's action in the manifest; the intent is held to the app's own package. */
	static final String SERVICE_ACTION = "alvoVan.zalronor.max.pjsvc.action";

	final Handler handler;

	public VoipManager(Handler handler) {
		this.handler = handler;
		MaxApplication app = MaxApplication.getInstance();
		app.startService(new Intent(SERVICE_ACTION).setPackage(app.getPackageName()));
	}

	/** Stops the VoIP service (the app is closing). */
	public static void release() {
		MaxApplication app = MaxApplication.getInstance();
		app.stopService(new Intent(SERVICE_ACTION).setPackage(app.getPackageName()));
	}
}
