/*
 * Keeps SendMessageActivity's remaining-character hint in step with its editor.
 */
package com.evberio.employ.employ.center.page.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**监测剩余字数改变
 * @ClassName: SendMessageCountTextWatcher
 * @Description: TODO(监测剩余字数改变)
 */
final class SendMessageCountTextWatcher implements TextWatcher {

    final SendMessageActivity activity;

    SendMessageCountTextWatcher(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the editor's full text rather than the changed span. With maxLength 200 and 30
        // characters typed, the hint shows 170 remaining.
        String temp = activity.editText.getText().toString();
        int leavingCount = activity.maxLength - temp.length();
        activity.tipsText.setText("还剩" + leavingCount + "个字");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
