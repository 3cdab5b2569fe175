package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.im.request.LoginRequest;
import alvoVan.max.model.Descriptor;
import alvoVan.max.request.BalanceRequest;
import alvoVan.max.request.LoginRequest2;
import alvoVan.max.request.UnionpayPayTask;
import alvoVan.max.request.UserInfoRequest;
import alvoVan.max.response.LoginResponse;
import alvoVan.max.response.TextMessageResponse;

/** The app's own requests against the local server, started in-process with the settings row pointed at it. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		String url = "http://127.0.0.1:" + server.start(0, 0);
		ContentValues values = new ContentValues();
		for (String host : new String[] {"v", "d", "c", "reg", "sns", "contact", "talk"}) {
			values.put(host + "MastDomain", url);
			values.put(host + "SlaveDomain", url);
		}
		new DatabaseManager().update("HBSystem", values, null, null);
	}

	@After
	public void stop() {
		server.stop();
	}

	private LoginRequest2 register(String phone) {
		LoginRequest2 reg = new LoginRequest2(phone, null, "device");
		reg.run();
		UserSession.setAccount(reg.account);
		UserSession.setPassword(reg.pwd);
		return reg;
	}

	@Test
	public void registeredAccountLogsInAndGetsLocalServers() {
		LoginRequest2 reg = register("13800000001");
		assertTrue(reg.isSuccess());

		UserInfoRequest login = new UserInfoRequest(null, reg.account, 2, reg.pwd);
		login.run();
		assertTrue(login.isSuccess());
		assertEquals(reg.account, login.getAccountId());
		Descriptor im = login.findDescriptor(2);
		assertEquals("127.0.0.1", im.hint);
		assertEquals(server.getImPort(), im.level);
	}

	@Test
	public void wrongPasswordIsRefusedWithTheAppsCode() {
		LoginRequest2 reg = register("13800000002");
		UserInfoRequest login = new UserInfoRequest(null, reg.account, 2, reg.pwd + "x");
		login.run();
		assertEquals(-1001, login.getErrorCode());
		assertEquals("密码错误", login.getMessageForCode(login.getErrorCode()));
	}

	@Test
	public void balanceIsTheAccounts() {
		LoginRequest2 reg = register("13800000003");
		server.getStore().credit(server.getStore().find(reg.account), 1234, "test");
		BalanceRequest balance = new BalanceRequest(null);
		balance.run();
		assertTrue(balance.isSuccess());
		assertEquals("12.34", balance.getLeaveMoney());
		assertEquals("5.00", balance.getPresentMoney());
	}

	@Test
	public void unionpayOrderStaysUnpaid() {
		LoginRequest2 reg = register("13800000004");
		UnionpayPayTask pay = new UnionpayPayTask(null, "order1", "50", null);
		pay.run();
		assertTrue(pay.isSuccess());
		Store.Account a = server.getStore().find(reg.account);
		assertEquals(pay.getTradeNo(), a.orders.get(0)[0]);
		assertEquals("unpaid", a.orders.get(0)[3]);
		assertEquals(0, a.balance);
	}

	private static String read(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int c; (c = in.read()) > 0;)
			sb.append((char) c);
		return sb.toString();
	}

	@Test
	public void imMessageWaitsForTheAddressee() throws Exception {
		String from = server.getStore().register("13800000005", null).account;
		String to = server.getStore().register("13800000006", null).account;
		try (Socket a = new Socket("127.0.0.1", server.getImPort());
				Socket b = new Socket("127.0.0.1", server.getImPort())) {
			OutputStream out = a.getOutputStream();
			out.write(new LoginRequest(from).toString().getBytes(StandardCharsets.UTF_8));
			assertTrue(new LoginResponse(new JSONObject(read(a.getInputStream()))).isSuccess());
			out.write(("{\"TYPE\":\"send.message\",\"PARM\":{\"TO\":\"" + to + "\",\"BODY\":\"{\\\"msgTxt\\\":\\\"你好\\\"}\"}}\0")
					.getBytes(StandardCharsets.UTF_8));
			out.flush();
			Thread.sleep(200);

			b.getOutputStream().write(new LoginRequest(to).toString().getBytes(StandardCharsets.UTF_8));
			read(b.getInputStream()); // ack
			TextMessageResponse msg = new TextMessageResponse(new JSONObject(read(b.getInputStream())));
			assertEquals(from, msg.getFrom());
			assertEquals("你好", msg.getMsgText());
		}
	}
}
