/*
 * Takes a company name and, if it is not empty after trimming, opens SearchCompanyActivity with it
 * as the searchName extra.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.employ.R;

/**
 * 申请账号：输入企业名称进行搜索
 *
 */
public class NumberApplyActivity extends TrackActivity implements View.OnClickListener{

	private ActionbarView actionbar;
	private ClearEditText companyEdit;
	private Button applyButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.number_apply_activity);
		actionbar = (ActionbarView) findViewById(R.id.number_reset_actionbar);
		actionbar.setTitle(R.string.number_apply_title);
		
		companyEdit=(ClearEditText) findViewById(R.id.number_apply_edit_company);
		applyButton=(Button) findViewById(R.id.number_apply_btn);
		applyButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.number_apply_btn:  // 确定
			// The name is trimmed first, so a name made only of spaces shows the tip toast instead
			// of starting a search.
			String searchName=companyEdit.getText().toString().trim();
			if(StringUtils2.isEmpty(searchName)){
				ToastUtils.showToast(NumberApplyActivity.this,getString(R.string.number_search_company_tips));
			}else{
				// This screen is not finished, so it stays under the search screen and back
				// returns to it.
				Intent intent=new Intent(NumberApplyActivity.this,SearchCompanyActivity.class);
				intent.putExtra("searchName", searchName);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}


}
