package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.zalronor.app.util.CallContactInfo;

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
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.UserDataStore.UserSession;
import alvoVan.max.im.message.ImMessage;
import alvoVan.max.im.request.LoginRequest;
import alvoVan.max.model.Descriptor;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.BackupResult;
import alvoVan.max.request.BalanceRequest;
import alvoVan.max.request.ContactsListResult;
import alvoVan.max.request.LoginRequest2;
import alvoVan.max.request.OrderRequest;
import alvoVan.max.request.UnionpayPayTask;
import alvoVan.max.request.UserInfoRequest;
import alvoVan.max.response.LoginResponse;
import alvoVan.max.response.TextMessageResponse;
import alvoVan.max.socket.ImClient;

/** The app's own requests against the local server, started in-process with the settings row pointed at it. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

	private LocalServer server;

	@Before
	public void start() throws Exception {
		server = new LocalServer();
		// IM on the port the app's ImSocket dials; the hosts file of the test JVM maps imIp to 127.0.0.1
		String url = "http://127.0.0.1:" + server.start(0, LocalServer.DEFAULT_IM_PORT);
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
		UnionpayPayTask pay = new UnionpayPayTask(null, reg.account, "50", null);
		pay.run();
		assertTrue(pay.isSuccess());
		Store.Account a = server.getStore().find(reg.account);
		assertEquals(pay.getTradeNo(), a.orders.get(0)[0]);
		assertEquals("unpaid", a.orders.get(0)[3]);
		assertEquals(0, a.balance);
	}

	private static String read(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		for (int c; (c = in.read()) > 0;)
			bytes.write(c);
		return bytes.toString("UTF-8");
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

	@Test
	public void backedUpContactsComeBack() {
		register("13800000007");
		CallContactInfo contact = new CallContactInfo();
		contact.displayName = "张三";
		contact.phoneList.add("13900000001");
		contact.phoneList.add("02088888888");
		ArrayList<CallContactInfo> contacts = new ArrayList<CallContactInfo>();
		contacts.add(contact);
		BackupResult upload = new BackupResult(null, contacts);
		upload.run();
		assertTrue(upload.isSuccess());

		ContactsListResult download = new ContactsListResult(null);
		download.run();
		assertTrue(download.isSuccess());
		assertEquals(1, download.getContacts().size());
		assertEquals("张三", download.getContacts().get(0).displayName);
		assertEquals(contact.phoneList, download.getContacts().get(0).phoneList);
	}

	@Test
	public void cardRechargeIsRefusedAsUnpaid() {
		LoginRequest2 reg = register("13800000008");
		OrderRequest order = new OrderRequest(null, reg.account + ",12345678901234567*50,123456789012345678", "1", "0", null);
		order.run();
		assertFalse(order.isSuccess());
		Store.Account a = server.getStore().find(reg.account);
		assertEquals("refused", a.orders.get(0)[3]);
		assertEquals(0, a.balance);
	}

	@Test
	public void imMessageSentThroughTheAppReachesTheOtherAccount() throws Exception {
		LoginRequest2 reg = register("13800000009");
		new UserInfoRequest(null, reg.account, 2, reg.pwd).run();
		// the login reply's image and masterkey: the app's login handling does not store them
		UserSession.image = reg.account;
		UserSession.masterKey = server.getStore().find(reg.account).sessionKey;
		String to = server.getStore().register("13800000010", null).account;
		try (Socket b = new Socket("127.0.0.1", server.getImPort())) {
			b.setSoTimeout(10000);
			b.getOutputStream().write(new LoginRequest(to).toString().getBytes(StandardCharsets.UTF_8));
			read(b.getInputStream()); // ack

			final List<String> received = new ArrayList<String>();
			LocalBroadcastManager.getInstance(MaxApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					received.add(intent.getStringExtra("MSG_EXTRA"));
				}
			}, new IntentFilter("com.bon.depressedchat.MSG_RECEIVE_ACTION"));
			ImClient.getInstance().startWorks();
			for (int i = 0; i < 200 && received.isEmpty(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(new LoginResponse(new JSONObject(received.get(0))).isSuccess());

			ImClient.getInstance().send(new ImMessage(to, "你好"), null);
			TextMessageResponse msg = new TextMessageResponse(new JSONObject(read(b.getInputStream())));
			assertEquals(reg.account, msg.getFrom());
			assertEquals("你好", msg.getMsgText());
		}
	}
}
