package alvoVan.max.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import alvoVan.max.db.DatabaseManager;

/**
 * A request against a local server: the settings row points the servers at 127.0.0.1, and the
 * handler gets the reply's error code and values.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

	private HttpServer server;
	private volatile String reply;
	private volatile String query;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			query = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		ContentValues values = new ContentValues();
		values.put("vMastDomain", "http://127.0.0.1:" + server.getAddress().getPort());
		values.put("vSlaveDomain", "http://127.0.0.1:" + server.getAddress().getPort());
		new DatabaseManager().update("HBSystem", values, null, null);
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Message send(BaseRequest request) {
		final Message[] got = new Message[1];
		request.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		};
		request.run();
		shadowOf(Looper.getMainLooper()).idle();
		return got[0];
	}

	@Test
	public void okReplyReachesHandlerWithItsValues() {
		reply = "<response error=\"0\" description=\"ok\" account=\"80012345\" pwd=\"pw1\"/>";
		LoginRequest request = new LoginRequest(null, 4624);
		Message msg = send(request);

		assertEquals("/max/do?si=6&cd=0010", query.substring(0, query.indexOf("&pn=")));
		assertEquals(4624, msg.what);
		assertEquals(0, msg.arg1);
		assertTrue(((LoginRequest) msg.obj).isSuccess());
		assertEquals("80012345", request.getAccount());
		assertEquals("pw1", request.getPassword());
	}

	@Test
	public void errorReplyReachesHandlerAsItsCodeAndText() {
		reply = "<response error=\"-1003\" description=\"账号错误\"/>";
		LoginRequest request = new LoginRequest(null, 4608);
		Message msg = send(request);

		assertEquals(-1003, msg.arg1);
		assertEquals(200, msg.arg2);
		assertFalse(request.isSuccess());
		assertEquals("账号错误", request.getErrorMessage());
	}
}
