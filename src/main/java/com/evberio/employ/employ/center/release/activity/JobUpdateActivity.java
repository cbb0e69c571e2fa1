/*
 * Single-field editor for either a job name or a hiring count. The "COMPYANY_TYPE" extra is
 * compared against the release_job_name and release_job_limit_num strings to pick input limits
 * here and validation rules in JobUpdateClickListener. Title and starting text come from
 * "COMPANY_TITLE" and "COMPANY_TIP". The listener reads intent, editText and type from this
 * activity, which is why those fields are package-private.
 */
package com.evberio.employ.employ.center.release.activity;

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

/**
 * 功能说明：职位名称/招聘人数修改
 */
public class JobUpdateActivity extends SessionActivity {
    private ActionbarView actionBar;
    Intent intent;
    private TextView tipsView;
    EditText editText;
    /**
     * The extra's value is matched against resource strings rather than constants, so callers must
     * pass exactly the localized release_job_name or release_job_limit_num text.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_name_activity);
        actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionBar.setRightText(R.string.prove_company_preservation);
        intent = getIntent();
        String title = intent.getStringExtra("COMPANY_TITLE");
        String tip = intent.getStringExtra("COMPANY_TIP");
        type = intent.getStringExtra("COMPYANY_TYPE");
        actionBar.setTitle(title);
        actionBar.setRightText(getString(R.string.prove_company_preservation));
        editText = (EditText) findViewById(R.id.job_name_editTextt);
        tipsView = (TextView) findViewById(R.id.job_name_tips);
        // Prefills the field only when some tip was passed; otherwise it keeps whatever the layout
        // provides.
        if (!TextUtils.isEmpty(tip)) {
            editText.setText(tip);
        }
        editText.setSelection(editText.getText().length());
        // A job name is capped at 16 characters. A count is numeric-only and capped at 4 digits.
        // Any other type gets no filter or input type at all.
        if (type.equals(getString(R.string.release_job_name))) {
            // The filters are installed after setText, so they govern later typing. The click
            // listener still validates the final text on its own.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else if (type.equals(getString(R.string.release_job_limit_num))) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }
        // The tips label from the layout is hidden on every path in this screen.
        tipsView.setVisibility(View.GONE);
        actionBar.setOnRightClick(new JobUpdateClickListener(JobUpdateActivity.this));
    }
}
