/*
 * Screen for editing one long company text field. The title, the server key and the current text
 * arrive as intent extras. The text is shown with the cursor at its end, and a label shows how
 * many characters are left out of maxLength. Submitting goes to MouldClickListener with the key,
 * and MouldTextWatcher keeps the label current while the user types.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;

/***************************************************************
 * 描述		: 企业长文本信息提交页面
 *
 *****************************************************************/

public class CompanyMouldActivity extends SessionActivity implements View.OnClickListener {
	EditText contentEdit;
	/**
	 * Upper length limit, read by MouldTextWatcher for the label and by MouldClickListener for
	 * validation.
	 */
	int maxLength=800;
	TextView countText;

	private ActionbarView actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_introduction_activity);

		Intent kv=getIntent();
		String title=kv.getStringExtra("COMPANY_TITLE");
		String key=kv.getStringExtra("COMPYANY_TYPE");
		String content=kv.getStringExtra("COMPANY_TIP");
		actionBar=(ActionbarView)findViewById(R.id.login_actionbar);
		actionBar.setTitle(title);
		actionBar.setRightText(getString(R.string.center_company_sumbit));

		contentEdit=(EditText)findViewById(R.id.job_introduction_edittext);
		countText=(TextView)findViewById(R.id.job_introduction_tips);

		contentEdit.setText(content);
		contentEdit.setSelection(contentEdit.getText().length());
		// Example: an initial text of 120 characters shows 800 - 120 = 680 characters left.
		int remain=maxLength-contentEdit.getText().length();
		countText.setText("还剩"+remain+"个字");
		actionBar.setOnRightClick(new MouldClickListener(this,key));
		contentEdit.addTextChangedListener(new MouldTextWatcher(this));
	}

	@Override
	public void onClick(View v) {

		finish();

	}



}
