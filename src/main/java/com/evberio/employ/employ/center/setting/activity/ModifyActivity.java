/*
 * Feedback screen. The action bar's right-hand button submits the trimmed text, together with the
 * installed version code, through CompanyApiClient, and FeedbackCallback handles the reply. The
 * title comes from the "title" extra that MainSetUpActivity passes.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;

public class ModifyActivity extends SessionActivity implements View.OnClickListener {
	  private ActionbarView actionbar;
	  EditText feedbackEdit;
	  private EmployBiz feedbackBiz;
	 
	  private String title,content;
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		Bundle bundle=getIntent().getExtras();
		// The launching Intent must carry extras with a "title" entry.
		title=bundle.getString("title");
		actionbar = (ActionbarView) findViewById(R.id.feedback_actionbar);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edt);
		actionbar.setTitle(title);
		actionbar.setRightText(R.string.send_message_ok);
		actionbar.setOnRightClick(this);
		feedbackBiz = new CompanyApiClient(this);
	}


	
	/**
	 * Returns the installed versionCode as a decimal string, e.g. 37 gives "37"; if the package
	 * lookup fails it returns "0".
	 */
	private String getVersionCodeText() {
		int version = 0;
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version + "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right-hand click registered in onCreate arrives here under this id.
		case R.id.common_actionbar_right_layout:
			content = feedbackEdit.getText().toString()
					.trim();
			// Text that is empty after trimming, including whitespace only, is refused and nothing
			// is sent.
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showToast(this, getString(R.string.setting_feedback_tips));
			} else {
				getString(R.string.send_loading);
				DialogUtil.showLoading(this);
				feedbackBiz.submitFeedback(content, getVersionCodeText(), new FeedbackCallback(this,this));
			}
			break;
		default:
			break;
		}
	}

	
}
