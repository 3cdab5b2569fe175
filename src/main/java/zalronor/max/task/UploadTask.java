package zalronor.max.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.ActivityLauncher;

import java.io.File;

import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.request.AcInfoEncoder;
import alvoVan.max.request.BaseRequest;

/**
 * Uploads a file of the account (the personal screen's new head image) with the app's file
 * upload command (si 32, cd 0001, as the voice upload sends it), the file as the POST body. The
 * handler gets a message whose data holds "st": 1 when the server took the file, 0 when not.
 */
public class UploadTask extends BaseRequest {

	private final Handler resultHandler;

	public UploadTask(Handler handler, File file, String contentType) {
		this.resultHandler = handler;
		this.uploadFile = file;
		this.fileContentType = contentType;
		this.requestMethod = 2;
		this.serviceId = 32;
		this.commandCode = "0001";
		this.apInfo = AcInfoEncoder.encode(ActivityLauncher.getAcInfo());
		initServer();
	}

	@Override
	protected void buildQuery() {
		queryString = "cd=" + commandCode + "&si=" + serviceId + "&ap=" + apInfo + "&vi=" + UserSession.getVersionId();
	}

	@Override
	protected void parseResponse() {
		parseErrorResponse();
	}

	@Override
	public void run() {
		requestWithRetry();
		Message msg = resultHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt("st", isSuccess() ? 1 : 0);
		msg.setData(data);
		resultHandler.sendMessage(msg);
	}
}
