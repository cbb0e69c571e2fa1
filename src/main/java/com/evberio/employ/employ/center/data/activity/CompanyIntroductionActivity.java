/*
 * Edits a long text field, such as the company description, up to 800 characters. The title, the
 * server field key and the current content come from intent extras. The content is placed with the
 * caret at its end, and the remaining count is shown. Saving is handled by
 * IntroductionClickListener with the field key, and IntroductionTextWatcher reacts to edits.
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

public class CompanyIntroductionActivity extends SessionActivity implements View.OnClickListener {

	private ActionbarView actionBar;
	
	EditText editText;
	
	TextView tipsText;
	/**
	 * Remaining count is maxLength minus the text length; for example, 750 characters leave 50.
	 */
	int maxLength = 800;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_introduc_activity);
		Intent mIntent = getIntent();
		String companyTitle = mIntent.getStringExtra("COMPANY_TITLE");
		String companyType = mIntent.getStringExtra("COMPYANY_TYPE");
		String content = mIntent.getStringExtra("COMPANY_TIP");
		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(companyTitle);
		actionBar.setRightText(getString(R.string.center_company_sumbit));		
		editText = (EditText) findViewById(R.id.job_introduction_edittext);
		tipsText = (TextView) findViewById(R.id.job_introduction_tips);
		editText.setText(content);
		editText.setSelection(editText.getText().length());
		int remaining = maxLength - editText.getText().length();
		tipsText.setText("还剩" + remaining + "个字");
		actionBar.setOnRightClick(new IntroductionClickListener(this,companyType));
		editText.addTextChangedListener(new IntroductionTextWatcher(this));
	}

	/**
	 * Clicks routed here just close the screen.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}

}
