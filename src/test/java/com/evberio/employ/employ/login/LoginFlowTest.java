/*
 * Robolectric tests that drive the registration, login, password reset and company claim screens
 * by typing into their fields and clicking their buttons. The tests talk to a running API server
 * and XMPP server. Each test instance gets a fresh random mobile number and a company name derived
 * from it, and a MainService is created before each test. The helpers wait on the main looper for
 * toasts, dialogs, started screens or an authenticated XMPP connection. code() reads the
 * verification codes the server writes to its log file, so a code must be requested before it is
 * read.
 */
package com.evberio.employ.employ.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.login.activity.ClaimApplyActivity;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.employ.employ.login.activity.NumberApplyYesActivity;
import com.evberio.employ.employ.login.activity.RegistActivity;
import com.evberio.employ.employ.login.activity.ResetPwdActivity;
import com.evberio.xmpp.connection.XmppManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, reset the password and claim a company through the screens, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	/**
	 * An 11-digit number: 139 followed by 10000000 + nextInt(89999999), which lies between
	 * 10000000 and 99999998. It is new for each test instance, so each test registers an unused
	 * account.
	 */
	private final String mobile = "139" + (10000000 + new Random().nextInt(89999999));
	/**
	 * Derived from the mobile's digits, so the 137 and 138 registrations in the claim test share
	 * the same company name.
	 */
	private final String company = "测试" + mobile + "企业";

	@Before
	public void startService() {
		// Created before each test so the service is running while the screens log in.
		Robolectric.buildService(MainService.class).create();
	}

	@Test
	public void registeredCompanyLogsInToMainAndXmpp() throws Exception {
		// Registration by itself must reach the main screen and XMPP; then a separate login with
		// the same account must do so again.
		assertMainAndXmpp(register(mobile, "abc123"));

		LoginActivity login = login(mobile, "abc123");
		assertMainAndXmpp(login);
	}

	@Test
	public void loginTellsAnEmptyAccountAndAWrongPassword() throws Exception {
		// For an empty account login() does not wait, so the toast is read straight after the
		// click.
		LoginActivity login = login("", "abc123");
		assertEquals(login.getString(R.string.common_account_input_hint), ShadowToast.getTextOfLatestToast());

		// Waits until the registration has led to its next screen before logging in with that
		// account.
		next(register(mobile, "abc123"));
		login(mobile, "wrong1");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordIsResetWithTheCodeTheServerSent() throws Exception {
		next(register(mobile, "abc123"));
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		type(reset, R.id.reset_account_edt, mobile);
		reset.findViewById(R.id.get_security_code_btn).performClick();
		// Type 1 is the code logged for the reset request just made above.
		type(reset, R.id.reset_security_code_edt, code(mobile, 1));
		type(reset, R.id.reset_new_pwd_edt, "new456");
		reset.findViewById(R.id.reset_commit_btn).performClick();
		assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());

		assertMainAndXmpp(login(mobile, "new456"));
	}

	@Test
	public void registeringAKnownCompanyLeadsToItsClaimWithOneProofPhoto() throws Exception {
		// Same eight-digit tail and the same company name as the next registration, so that one
		// meets a company already known to the server.
		next(register("138" + mobile.substring(3), "abc123"));
		RegistActivity regist = register("137" + mobile.substring(3), "abc123");
		// Waits for a ConfirmDialog to show; clicking its confirm button below starts the claim
		// screen.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		ShadowDialog.getLatestDialog().findViewById(com.evberio.common.R.id.common_confirm_btn).performClick();
		Intent claimIntent = next(regist);
		// The claim intent must carry the company name typed at registration.
		assertEquals(company, claimIntent.getStringExtra("realName"));

		ClaimApplyActivity claim = Robolectric.buildActivity(ClaimApplyActivity.class, claimIntent).setup().get();
		type(claim, R.id.regist_claim_contact_edit, "李四");
		type(claim, R.id.regist_claim_mobile_edit, mobile);
		claim.findViewById(R.id.get_security_code_btn).performClick();
		type(claim, R.id.regist_security_code_edit, code(mobile, 2));
		// A real 8×8 PNG written to the cache dir, so the path handed back points at a readable
		// image.
		File photo = new File(claim.getCacheDir(), "proof.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(photo.getPath());
		final GridView grid = (GridView) claim.findViewById(R.id.regist_claim_gridview);
		// Clicking the first cell starts the picker; its result is then fed back with the photo
		// path under the "path" extra.
		grid.performItemClick(null, 0, 0);
		shadowOf(claim).receiveResult(next(claim), Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", paths));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The grid must hold two entries once the photo has been added.
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
			}
		});
		claim.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		assertEquals(NumberApplyYesActivity.class.getName(), next(claim).getComponent().getClassName());
	}

	private RegistActivity register(String account, String password) {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(regist, R.id.regist_account_edt, account);
		type(regist, R.id.regist_password_edt, password);
		type(regist, R.id.regist_company_realname_edt, company);
		type(regist, R.id.regist_company_nickname_edt, "小王");
		regist.findViewById(R.id.regist_btn).performClick();
		return regist;
	}

	private LoginActivity login(final String account, String password) throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_edt, account);
		type(login, R.id.login_password_edt, password);
		// Cleared first, so a toast from an earlier step cannot end the wait below.
		ShadowToast.reset();
		login.findViewById(R.id.login_btn).performClick();
		// Waits for either outcome, a toast or a started screen. An empty account gets no wait,
		// and its caller reads the toast straight away.
		if (!account.isEmpty()) {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return ShadowToast.getLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null;
				}
			});
		}
		return login;
	}

	private static void assertMainAndXmpp(Activity from) throws Exception {
		assertEquals(MainActivity.class.getName(), next(from).getComponent().getClassName());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return XmppManager2.getInstance().getClient().getXmppConnection() != null
						&& XmppManager2.getInstance().getClient().getXmppConnection().isAuthenticated();
			}
		});
	}

	/** The code the stand-in server logged for the account (it "sends" codes to its log). */
	private static String code(final String account, final int type) throws Exception {
		// Rereads the whole log on every poll; the loop keeps the last match, so the newest code
		// wins when several were logged for the same account and type.
		final Pattern sent = Pattern.compile("verify code for " + account + " type " + type + " : (\\d+)");
		final String[] code = new String[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Matcher m = sent.matcher(new String(Files.readAllBytes(Paths.get("/tmp/employ-api.log")), "UTF-8"));
				while (m.find()) code[0] = m.group(1);
				return code[0] != null;
			}
		});
		return code[0];
	}

	private static Intent next(final Activity from) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		// peek leaves the intent queued while get removes it, so a later call waits for the screen
		// started after this one.
		return shadowOf(from).getNextStartedActivity();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Up to 400 rounds of 25 ms (about 10 s). The main looper is idled before each check, and the
	 * method returns as soon as the condition holds.
	 */
	private static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			Thread.sleep(25);
		}
		assertTrue("timed out", done.call());
	}
}
