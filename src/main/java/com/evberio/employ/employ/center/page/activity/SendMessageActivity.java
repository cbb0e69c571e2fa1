/*
 * Edits and sends an interview message about a job to one applicant. onCreate reads the extras,
 * takes the interview template from the stored login info, and requests the job's template through
 * getJobTemp. showTemplate fills the editor, wires the submit action and starts the character
 * counter. sendMessage chooses updateField or saveUserField from isSendAll and sends the content
 * field, and the back path returns result 0.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

public class SendMessageActivity extends SessionActivity implements View.OnClickListener {

	ActionbarView actionBar;
	EditText editText;
	TextView tipsText;
	/**
	 * Remaining characters are 800 minus the text length. Example: 120 characters give "还剩680个字".
	 */
	int maxLength = 800;// 最多输入的字数
	private EmployBiz employBiz;
	/**
	 * Starts as the login info's interview template; showTemplate puts it in the editor.
	 */
	String template;
	private String sendUserId;
	private boolean isSendAll = false;
	private long jobId;
	/**
	 * sendMessage sends this field as the message body, so it must hold the text before
	 * sendMessage runs.
	 */
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_introduction_activity);

		employBiz = new CompanyApiClient(this);

		Intent intent = getIntent();
		// PersonalResumeActivity passes the user id already converted to a String.
		sendUserId = intent.getStringExtra("sendUserId");
		// PersonalResumeActivity passes its isHome flag here.
		isSendAll = intent.getBooleanExtra("isSendAll", false);
		jobId = intent.getLongExtra("sendJobId", 0);

		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.worker_job_title));
		actionBar.setRightText(getString(R.string.send_message_ok));
		editText = (EditText) findViewById(R.id.job_introduction_edittext);
		tipsText = (TextView) findViewById(R.id.job_introduction_tips);

		LoginInfo loginInfo = UserInfoStore.getLoginInfo(this);
		template = loginInfo.getInterviewTemp();
		getString(R.string.prove_company_loading);
		DialogUtil.showLoading(this);
		// The loading dialog is shown before the template request starts.
		employBiz.getJobTemp(jobId, new SendMessageTemplateCallback(this, this));
	}

	// 发送前的确认对话框
	static void showSendDialog(SendMessageActivity activity, String message,
			ConfirmDialog.DialogCallback listener) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(activity.getString(R.string.send_message_tips));
		dialog.setConfirmText(R.string.send_message_ok);
		dialog.setConfirmListener(listener);
		dialog.setContentText(message);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// Result 0 is ignored by PersonalResumeActivity, which acts only on result 2.
		setResult(0);
		finish();
	}

	public final void sendMessage() {
		// True calls updateField and false calls saveUserField. Both show loading and pass jobId,
		// the user id and content.
		if (isSendAll) {
			getString(R.string.prove_company_loading);
			DialogUtil.showLoading(this);
			employBiz.updateField(jobId, sendUserId + "", content, new SendMessageSentCallback(this,
					this));
		} else {
			getString(R.string.prove_company_loading);
			DialogUtil.showLoading(this);
			employBiz.saveUserField(jobId, sendUserId + "", content, new SendMessageFinishCallback(
					this, this));
		}
	}

	// 填入模板并显示剩余字数
	static void showTemplate(SendMessageActivity activity) {
		activity.editText.setText(activity.template);
		// Moves the cursor to the end of the filled-in template.
		activity.editText.setSelection(activity.editText.getText().length());
		int remaining = activity.maxLength - activity.editText.getText().length();
		activity.tipsText.setText("还剩" + remaining + "个字");
		// Listeners are attached only after the template is shown. Because the watcher is added
		// after setText, the initial fill does not pass through it.
		activity.actionBar.setOnRightClick(new SendMessageNameSubmitListener(activity));
		activity.editText.addTextChangedListener(new SendMessageCountTextWatcher(activity));
	}
}
