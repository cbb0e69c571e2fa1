/*
 * Exercises a job's applicant list, the résumé screen and the interview-notice sender after
 * CompanyLogin.login signs the company in, relying on the server already holding job 5003 and user
 * 2005. Screens are chained by taking the next started intent through CompanyLogin.next and
 * building the target activity from it, while CompanyLogin.waitUntil polls for data that loads
 * asynchronously. The notice test then reads the server's call log through CompanyLogin.logged to
 * check what was actually sent.
 */
package com.evberio.employ.employ.center.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.center.CompanyLogin;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A job's applicants and their résumés, and the interview notice sent from a résumé. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EmployApplication.class)
public class NameListActivityTest {
	/**
	 * This notice is long enough to pass the sender's length check, unlike the empty and short
	 * texts the test tries first.
	 */
	private static final String NOTICE = "您好，请于明天上午九点带身份证到北京市海淀区中关村大街27号顺心家政二楼面试，"
			+ "联系人周经理，电话01062001234，如不能按时到达请提前来电告知，谢谢。";

	@Test
	public void applicantsOfAJobAreSelectedForANoticeAndOpenTheirResume() throws Exception {
		CompanyLogin.login();
		// Job 5003 must have at least one applicant on the server, and the list is filled
		// asynchronously.
		NameListActivity names = Robolectric.buildActivity(NameListActivity.class,
				new Intent().putExtra("jobid", 5003L)).setup().get();
		final ListView list = (ListView) names.findViewById(R.id.name_list_listview);
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		UserApplyInfo first = (UserApplyInfo) list.getAdapter().getItem(0);
		// The toasts are reset so the next assertion sees only the toast from this click.
		ShadowToast.reset();
		// Sending with no applicants selected shows the selection tip instead of opening the
		// sender.
		names.findViewById(R.id.name_list_send_button).performClick();
		assertEquals(names.getString(R.string.name_lsst_tips), ShadowToast.getTextOfLatestToast());
		// The action bar's right button selects applicants for sending, after which send opens
		// SendMessageActivity with "isSendAll" set to true.
		names.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		names.findViewById(R.id.name_list_send_button).performClick();
		Intent notice = CompanyLogin.next(names);
		assertEquals(SendMessageActivity.class.getName(), notice.getComponent().getClassName());
		assertTrue(notice.getBooleanExtra("isSendAll", false));
		// The ids are joined with commas, and matching with the trailing comma keeps an id such as
		// 200 from matching inside 2005.
		assertTrue(notice.getStringExtra("sendUserId").contains(first.getUserId() + ","));
		// The row's inner linear layout is the click target that opens the résumé, not the list
		// item itself.
		list.getAdapter().getView(0, null, list).findViewById(R.id.name_list_linear).performClick();
		Intent open = CompanyLogin.next(names);
		assertEquals(first.getUserId(), open.getLongExtra("userid", 0));
		PersonalResumeActivity resume = Robolectric.buildActivity(PersonalResumeActivity.class, open).setup().get();
		// The résumé loads asynchronously, and the name text equal to the applicant's real name
		// shows it has arrived.
		waitForText(resume, R.id.personal_resume_textview, first.getRealName());
	}

	@Test
	public void resumeSendsAnInterviewNoticeAndRefusesAShortOne() throws Exception {
		CompanyLogin.login();
		final PersonalResumeActivity resume = Robolectric.buildActivity(PersonalResumeActivity.class,
				new Intent().putExtra("userid", 2005L)).setup().get();
		waitForText(resume, R.id.personal_resume_textview, "刘春梅");
		resume.findViewById(R.id.personal_resume_btn).performClick();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The test reads the jobListView and jobList fields directly, because the job
				// picker exists only after the button is clicked and the company's jobs have
				// loaded.
				return resume.jobListView != null && resume.jobListView.getAdapter().getCount() > 0;
			}
		});
		int job = 0;
		while (resume.jobList.get(job).getJobId() != 5003L) job++;
		// performItemClick with a null view still calls the listener with the position.
		resume.jobListView.performItemClick(null, job, job);
		Intent intent = CompanyLogin.next(resume);
		final SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
		// The sender fills tipsText asynchronously, and waiting for it keeps the checks below from
		// running on a half-built screen.
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return send.tipsText.getText().length() > 0;
			}
		});

		// Empty text shows the company-information hint, and a short sentence shows the size
		// toast, so both are refused before any confirmation dialog.
		send.editText.setText("");
		ShadowToast.reset();
		send.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		assertEquals(send.getString(R.string.company_information_hint), ShadowToast.getTextOfLatestToast());
		send.editText.setText("明天来面试");
		send.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		assertEquals(send.getString(R.string.company_name_send_size), ShadowToast.getTextOfLatestToast());

		send.editText.setText(NOTICE);
		send.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		// A valid notice asks for confirmation before it is sent.
		ShadowDialog.getLatestDialog().findViewById(com.evberio.common.R.id.common_confirm_btn).performClick();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return send.isFinishing();
			}
		});
		assertEquals(2, shadowOf(send).getResultCode());
		String logged = CompanyLogin.logged("jobs/send-invite-message");
		// The log entry for the invite endpoint must hold the job id, the target id, the full text
		// and a "-> 0" result, and passing logged as the message prints the entry when the check
		// fails.
		assertTrue(logged, logged.contains("'jobId': '5003'") && logged.contains("'targetId': '2005'")
				&& logged.contains(NOTICE) && logged.contains("-> 0"));
	}


	@Test
	public void signUpsOfAJobAreListed() throws Exception {
		CompanyLogin.login();
		RegistrationHomeActivity home = Robolectric.buildActivity(RegistrationHomeActivity.class,
				new Intent().putExtra("jobid", 5003L)).setup().get();
		final ListView rows = (ListView) home.findViewById(R.id.registration_listview);
		// The sign-up list of job 5003 is expected to hold exactly two rows once loaded.
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
			}
		});
	}

	/**
	 * Polls until the view's text equals the expected string exactly, not merely contains it,
	 * since names load asynchronously.
	 */
	private static void waitForText(final Activity screen, final int id, final String text) throws Exception {
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) screen.findViewById(id)).getText().toString());
			}
		});
	}
}
