/*
 * Covers the settings screens for a newly registered company: password change, feedback, phone
 * binding with a verification code, the version check, logout and cache clearing. The tests drive
 * the activities, read toasts and the next started intent from Robolectric shadows, and poll
 * asynchronous results with CenterTests.waitUntil. Two helpers reach past the UI. login calls
 * AccountApiClient directly to see which password the server accepts, and sentCode reads the code
 * the server wrote to its log file.
 */
package com.evberio.employ.employ.center.setting;

import static com.evberio.employ.employ.center.CenterTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.PrefsStore;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.biz.cache.CacheClearTask;
import com.evberio.employ.employ.center.CenterTests;
import com.evberio.employ.employ.center.setting.activity.AboutActivity;
import com.evberio.employ.employ.center.setting.activity.AccountSetUpActivity;
import com.evberio.employ.employ.center.setting.activity.BindingPhoneActivity;
import com.evberio.employ.employ.center.setting.activity.ChangePasswordActivity;
import com.evberio.employ.employ.center.setting.activity.MainSetUpActivity;
import com.evberio.employ.employ.center.setting.activity.ModifyActivity;
import com.evberio.employ.employ.center.setting.activity.VerificationActivity;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.employ.employ.nearby.activity.UnLoginActivity;
import com.evberio.employ.entity.net.LoginInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings against the API stand-in: password, phone binding, feedback, version check and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void passwordChangeRefusesAWrongOldOneAndTheNewOneLogsIn() throws Exception {
		// The context is built without setup because it only serves registration and the direct
		// API calls.
		Activity context = Robolectric.buildActivity(Activity.class).get();
		CenterTests.register(context);
		final ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// each eye shows its own field
		change.findViewById(R.id.curren_pwd_eyebtn).performClick();
		change.findViewById(R.id.new_pwd_eyebtn).performClick();
		// Only the new-password field's masking is checked, after both eye buttons were clicked.
		assertFalse(((EditText) change.findViewById(R.id.new_pwd_edt)).getTransformationMethod() instanceof PasswordTransformationMethod);
		// A wrong old password is expected to come back as a server toast without starting any
		// activity.
		changePassword(change, "wrong99", "new456");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		// No started activity means the failed change did not send the user to the login screen.
		assertNull(shadowOf(change).getNextStartedActivity());

		changePassword(change, CenterTests.PASSWORD, "new456");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return change.isFinishing();
			}
		});
		// A successful change finishes the screen and starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		// Afterwards the new password logs in (code 1) and the old one is refused (code 0).
		assertEquals(1, login(context, "new456"));
		assertEquals(0, login(context, CenterTests.PASSWORD));
	}

	@Test
	public void feedbackFromTheSettingsIsSent() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		MainSetUpActivity setUp = Robolectric.buildActivity(MainSetUpActivity.class).setup().get();
		setUp.findViewById(R.id.suggest_layout).performClick();
		Intent intent = shadowOf(setUp).getNextStartedActivity();
		final ModifyActivity feedback = Robolectric.buildActivity(ModifyActivity.class, intent).setup().get();
		// The suggestion row opens ModifyActivity with the suggestion title.
		assertEquals(setUp.getString(R.string.suggestion),
				((TextView) feedback.findViewById(R.id.common_actionbar_title_txt)).getText().toString());
		feedback.findViewById(R.id.common_actionbar_right_layout).performClick();
		// Empty feedback is refused with the tips toast before anything is sent.
		assertEquals(feedback.getString(R.string.setting_feedback_tips), ShadowToast.getTextOfLatestToast());

		final EditText text = (EditText) feedback.findViewById(R.id.feedback_edt);
		text.setText("希望增加按行业筛选求职者");
		feedback.findViewById(R.id.common_actionbar_right_layout).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The field is cleared after a successful send, which serves as the signal that it
				// has completed.
				return text.getText().length() == 0;
			}
		});
		assertEquals(feedback.getString(R.string.setting_feedback_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneIsBoundWithTheCodeTheServerSent() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		// Replaces the account's first three characters with "137", so account 13812345678 gives
		// 13712345678, a different number of the same length.
		String mobile = "137" + CenterTests.account.substring(3);
		BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
		((TextView) bind.findViewById(R.id.binding_input_edt)).setText("12345");
		bind.findViewById(R.id.get_verifycode_btn).performClick();
		// "12345" is too short to be a phone number, so requesting a code shows the edit-phone
		// toast.
		assertEquals(bind.getString(R.string.setting_edit_phone), ShadowToast.getTextOfLatestToast());
		((TextView) bind.findViewById(R.id.binding_input_edt)).setText(mobile);
		bind.findViewById(R.id.get_verifycode_btn).performClick();
		// VerificationActivity starts only after the code request returns, so next waits for it.
		Intent next = next(bind);
		assertEquals(mobile, next.getStringExtra("account"));

		VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, next).setup().get();
		((TextView) verify.findViewById(R.id.setting_verifycode_reset_edt)).setText(sentCode(mobile));
		verify.findViewById(R.id.setting_submit_btn).performClick();
		assertEquals(AccountSetUpActivity.class.getName(), next(verify).getComponent().getClassName());
		// A freshly built AccountSetUpActivity shows the bound number from the cached account
		// info.
		AccountSetUpActivity account = Robolectric.buildActivity(AccountSetUpActivity.class).setup().get();
		assertEquals(mobile, ((TextView) account.findViewById(R.id.account_setting_company_phone)).getText().toString());
	}

	@Test
	public void aboutTellsTheInstalledVersionIsTheLatest() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ShadowToast.reset();
		// The click sits inside the poll so it is retried until a toast appears, and the reset
		// above keeps an older toast from ending the wait.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				about.findViewById(R.id.about_check_version_layout).performClick();
				return ShadowToast.getLatestToast() != null;
			}
		});
		assertEquals(about.getString(R.string.setting_ver_newtext), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutLeavesForTheGuestHome() throws Exception {
		Activity context = Robolectric.buildActivity(Activity.class).get();
		CenterTests.register(context);
		MainSetUpActivity setUp = Robolectric.buildActivity(MainSetUpActivity.class).setup().get();
		setUp.findViewById(R.id.set_quitlogin_btn).performClick();
		assertEquals(UnLoginActivity.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
		// Logout must clear the "auto_login" flag in the "SHARE_TEMP_INFOS" preferences.
		assertFalse(PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").getBoolean(context, "auto_login"));
	}

	@Test
	public void clearingTheCacheWithNoChatsFinishes() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		MainSetUpActivity setUp = Robolectric.buildActivity(MainSetUpActivity.class).setup().get();
		setUp.findViewById(R.id.delete_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.evberio.common.R.id.common_confirm_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// After the confirmation, the test waits for the static field
				// CacheClearTask.finished to reach 1.
				return CacheClearTask.finished == 1;
			}
		});
	}

	private static void changePassword(ChangePasswordActivity change, String oldPwd, String newPwd) {
		// The toasts are reset so the caller's wait sees only the toast from this attempt.
		ShadowToast.reset();
		((TextView) change.findViewById(R.id.curren_pwd_edt)).setText(oldPwd);
		((TextView) change.findViewById(R.id.new_pwd_edt)).setText(newPwd);
		change.findViewById(R.id.btn_confirm_changepwd).performClick();
	}

	/** The return code of a login with the company's account: 1 when it is accepted. */
	private static int login(Activity context, String password) throws Exception {
		// The Integer slot stays null until the callback runs, so waitUntil can tell "no response
		// yet" from any return code, including 0.
		final Integer[] code = new Integer[1];
		new AccountApiClient(context).login(CenterTests.account, password, new ResponseCallback<LoginInfo>() {
			public void onResponse(int returnCode, String errorCode, String msg, LoginInfo info) {
				code[0] = returnCode;
			}
		});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return code[0] != null;
			}
		});
		return code[0];
	}

	private static Intent next(final Activity from) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The poll peeks so it does not consume the intent, which is then taken once it
				// exists.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(from).getNextStartedActivity();
	}

	/** The last code the API stand-in "sent" to the number (it writes codes to its log). */
	private static String sentCode(String mobile) throws Exception {
		// Reads the whole log as UTF-8 and keeps the last match, so lines carrying 1111 and then
		// 2222 for the number with type 2 give "2222". If no line matches, the result is null.
		Matcher m = Pattern.compile("verify code for " + mobile + " type 2 : (\\d+)")
				.matcher(new String(Files.readAllBytes(Paths.get("/tmp/employ-api.log")), "UTF-8"));
		String code = null;
		while (m.find()) code = m.group(1);
		return code;
	}
}
