/*
 * Keeps the remaining-character label of JobUpIntroducActivity current as the user types,
 * recomputing it on every text change; the before- and after-change hooks do nothing.
 */
package com.evberio.employ.employ.center.release.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class IntroducTextWatcher implements TextWatcher {

    final JobUpIntroducActivity activity;

    IntroducTextWatcher(JobUpIntroducActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                    int arg3) {
        // The count reads the field's full, untrimmed text rather than the callback arguments.
        // Leading and trailing spaces therefore reduce the remaining count here, even though the
        // save check trims them.
        String textStr = activity.editText.getText().toString();
        int remaining = activity.maxLength - textStr.length();
        activity.tipsText.setText("还剩" + remaining + "个字");
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                        int arg3) {

    }

    @Override
    public final void afterTextChanged(Editable arg0) {

    }
}
