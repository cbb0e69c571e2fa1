/*
 * Generic single-line editor for one company field. The title, the field key and the current value
 * come from intent extras. The key picks a maximum input length and, for phone, a phone keypad.
 * Saving goes through UpdateClickListener, which validates the text according to its key and then
 * submits it.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;

/***************************************************************
 * 描述		:公司信息的一般输入框页面 
 * 
 *****************************************************************/

public class CompanyUpdateActivity extends SessionActivity  {
	EditText contentEdit;
	private TextView tipsText;
	private ActionbarView actionBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_name_activity);
		actionBar=(ActionbarView)findViewById(R.id.login_actionbar);
		actionBar.setRightText(R.string.prove_company_preservation);
		Intent kv=getIntent();
		String title=kv.getStringExtra("COMPANY_TITLE");//某个需要修改数据的title
		String key=kv.getStringExtra("COMPYANY_TYPE");//key
		String content=kv.getStringExtra("COMPANY_TIP");//需要修改的数据
		actionBar.setTitle(title);
		contentEdit=(EditText)findViewById(R.id.job_name_editTextt);
		tipsText=(TextView)findViewById(R.id.job_name_tips);


		// An empty or missing value leaves the field blank; the cursor is then moved to the end of
		// whatever text is present.
		if(!TextUtils.isEmpty(content)){
			contentEdit.setText(content);
		}
		contentEdit.setSelection(contentEdit.getText().length());
		tipsText.setVisibility(View.GONE);


		// The filters only cap typing: nickname 32, signature and contacts 10, phone 20, address
		// 52. UpdateClickListener enforces the minimums and character rules on save. A key that
		// matches none of these gets no filter.
		if(key.equals("nickname")){
			contentEdit.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(32)
			});
		}else if(key.equals("signature")){
			contentEdit.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(10)
			});
		}else if(key.equals("contacts")){
			contentEdit.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(10)
			});
		}else if(key.equals("phone")){
			contentEdit.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(20)
			});
			contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}else if(key.equals("address")){
			contentEdit.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(52)
			});
		}

		actionBar.setOnRightClick(new UpdateClickListener(this,key));

	}




}
