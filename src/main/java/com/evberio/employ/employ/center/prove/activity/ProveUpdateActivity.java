/*
 * Single-field editor used for both the company phone and the HR contact. The title, starting text
 * and type come from the intent extras that the click listeners build; the type picks the input
 * mode and length limit, and it is also given to the save action on the action bar.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;

public class ProveUpdateActivity extends SessionActivity implements View.OnClickListener {

  private ActionbarView actionbar;

  Intent intent;

  EditText editText;

  private TextView tipsText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.job_name_activity);
    actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
    actionbar.setRightText(R.string.prove_company_preservation);
    editText = (EditText) findViewById(R.id.job_name_editTextt);
    tipsText = (TextView) findViewById(R.id.job_name_tips);
    intent = getIntent();
    Bundle extras = intent.getExtras();
    String titleText = extras.getString(ProveConpanyActivity.EXTRA_TITLE);
    actionbar.setTitle(titleText);
    actionbar.setRightText(getString(R.string.prove_company_preservation));
    // The listeners send an empty string instead of the placeholder tip, so the field starts blank
    // when nothing has been entered.
    editText.setText(intent.getStringExtra(ProveConpanyActivity.EXTRA_TEXT));
    // Puts the cursor after the existing text.
    editText.setSelection(editText.getText().length());
    tipsText.setVisibility(View.GONE);
    // 定义标识
    int type = extras.getInt(ProveConpanyActivity.EXTRA_TYPE, 0);
    // Phone numbers allow up to 20 characters on a phone keypad; anything else, such as the
    // contact name, allows up to 10 characters of text.
    if (type == ProveConpanyActivity.REQUEST_EDIT_PHONE) {
      editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });// 最大输入长度
      editText.setInputType(InputType.TYPE_CLASS_PHONE);
    } else {
      editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });// 最大输入长度
      editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    actionbar.setOnRightClick(new ProveUpdateClickListener(this, type));
  }

  @Override
  public void onClick(View v) {
    finish();
  }
}
