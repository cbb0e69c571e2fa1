/*
 * Screen for editing a long introduction text. Title and starting text arrive as the
 * "COMPANY_TITLE" and "COMPANY_TIP" extras. IntroducTextWatcher updates the remaining-character
 * label while the user types. IntroducSaveClickListener validates the text and returns it as
 * result 1. Both read editText, tipsText and maxLength directly, which is why those fields are
 * package-private.
 */
package com.evberio.employ.employ.center.release.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;

/**
 * 功能说明：介绍文字编辑，最多800字
 */
public class JobUpIntroducActivity extends SessionActivity implements View.OnClickListener {

    private ActionbarView actionBar;
    EditText editText;
    TextView tipsText;

    /**
     * Upper bound shared by the save check and the remaining-count label; the save check also
     * requires at least 50 characters.
     */
    int maxLength = 800;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.job_introduction_activity);

        Intent intent = getIntent();
        String title = intent.getStringExtra("COMPANY_TITLE");
        String tip = intent.getStringExtra("COMPANY_TIP");
        actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionBar.setTitle(title);
        actionBar.setRightText(getString(R.string.center_company_sumbit));
        editText = (EditText) findViewById(R.id.job_introduction_edittext);
        tipsText = (TextView) findViewById(R.id.job_introduction_tips);
        editText.setText(tip);
        // Places the cursor after any prefilled text so that typing continues from the end.
        editText.setSelection(editText.getText().length());
        // The watcher is attached only after setText, so it never sees the initial text. The first
        // count is computed here in the same way; for example, a 120-character tip shows 680
        // remaining.
        int remaining = maxLength - editText.getText().length();
        tipsText.setText("还剩" + remaining + "个字");
        actionBar.setOnRightClick(new IntroducSaveClickListener(JobUpIntroducActivity.this));
        editText.addTextChangedListener(new IntroducTextWatcher(JobUpIntroducActivity.this));
    }

    /**
     * Closes the screen without calling setResult, so the caller receives no text back.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
