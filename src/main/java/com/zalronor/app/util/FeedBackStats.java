package com.zalronor.app.util;

import alvoVan.max.request.BatchRequest;

/**
 * Reports an event code of the app to the server's statistics (BatchRequest, 34/0001, pc
 * "feedback", the code as the batch id), on a thread of its own; CrashHandler reports a crash as -1.
 */
final class FeedBackStats {

	void report(int code) {
		new Thread(new BatchRequest(null, "feedback", String.valueOf(code))).start();
	}
}
