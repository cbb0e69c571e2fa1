/*
 * Tests the account client against a running HTTP API: register, log in, a protected request, and
 * the failure on a wrong password. Reply collects the single callback, and await() pumps the main
 * looper until the callback arrives. Each registration uses a fresh clock-derived account name, so
 * repeated runs do not collide.
 */
package com.evberio.employ.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.xmpp.XmppSession;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Against the API stand-in of stubs/start-servers.sh: ApiQuery out, the callback's envelope back. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiClientTest {
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Records the four callback arguments. code is assigned last and stays null until then, which
	 * is what await() polls on.
	 */
	static class Reply<T> implements ResponseCallback<T> {
		Integer code;
		String errorCode, msg;
		T data;

		public void onResponse(int code, String errorCode, String msg, T data) {
			this.errorCode = errorCode;
			this.msg = msg;
			this.data = data;
			this.code = code;
		}

		Reply<T> await() throws InterruptedException {
			// Up to 800 rounds of idling plus a 25 ms sleep gives about 20 seconds before the
			// not-null assertion fails with "no reply".
			for (int i = 0; i < 800 && code == null; i++) {
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			assertNotNull("no reply", code);
			return this;
		}
	}

	String registered(AccountApiClient client) throws Exception {
		// The nanoTime remainder has at most nine digits, so the account is "co" plus up to nine
		// digits and differs between runs.
		String account = "co" + System.nanoTime() % 1000000000L;
		Reply<LoginInfo> reply = new Reply<LoginInfo>();
		client.register(account, "abc123", "测试企业" + account, "测试" + account, reply);
		assertEquals(reply.await().msg, 1, reply.code.intValue());
		return account;
	}

	@Test
	public void loginReturnsTheAccountAndItsTokenGoesOutWithLaterRequests() throws Exception {
		AccountApiClient client = new AccountApiClient(app);
		String account = registered(client);

		Reply<LoginInfo> login = new Reply<LoginInfo>();
		client.login(account, "abc123", login);
		assertEquals(login.await().msg, 1, login.code.intValue());
		LoginInfo info = login.data;
		assertEquals(account, info.getAccount());
		assertTrue(info.getUserId() > 0);
		// The token returned by login must equal the one UserInfoStore now holds, which shows the
		// client saved the login info.
		assertEquals(info.getToken(), UserInfoStore.getLoginInfo(app).getToken());

		// the XMPP login that follows takes the user id and the hashed password the HTTP API keeps
		XmppSession xmpp = new XmppSession(app);
		xmpp.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		assertTrue(xmpp.login(String.valueOf(info.getUserId()), info.getPassword()));
		xmpp.disconnect();

		// logged in, token and userId join a protected call's own parameters (key, value)
		PrefsBeanUtils.saveValue(app, "SHARE_TEMP_INFOS", "auto_login", true);
		final Reply<Void> update = new Reply<Void>();
		// Only onError is overridden, and it forwards its code and message into the Reply. The
		// test still expects code 1, so this is the path by which the outcome reaches await().
		new CompanyApiClient(app).sendCode("signature", "诚信经营", new ResultCallback<Void>(app) {
			public void onError(int code, String msg, Void data) {
				update.onResponse(code, null, msg, data);
			}
		});
		assertEquals(update.await().msg, 1, update.code.intValue());
	}

	@Test
	public void aStoredNumberThatFallsToZeroIsStoredAsZero() {
		// Saving nonzero values and then zeros checks that the zeros overwrite the stored values
		// instead of being dropped.
		UserInfoStore.saveLoginInfo(app, new Gson().fromJson("{\"count\":2,\"status\":2}", LoginInfo.class));
		UserInfoStore.saveLoginInfo(app, new Gson().fromJson("{\"count\":0,\"status\":0}", LoginInfo.class));
		assertEquals(0, UserInfoStore.getLoginInfo(app).getCount());
		assertEquals(0, UserInfoStore.getLoginInfo(app).getStatus());
	}

	@Test
	public void wrongPasswordComesBackAsFailureWithTheServersCode() throws Exception {
		AccountApiClient client = new AccountApiClient(app);
		String account = registered(client);

		Reply<LoginInfo> login = new Reply<LoginInfo>();
		client.login(account, "wrong1", login);
		// A failed login gives code 0, passes the server's error code and message through, and
		// carries no data.
		assertEquals(0, login.await().code.intValue());
		assertEquals("20002", login.errorCode);
		assertEquals("账号或密码错误", login.msg);
		assertNull(login.data);
	}
}
