/*
 * Runs a contact search when Enter is pressed in the search box, after hiding the soft keyboard.
 * Other keys are left to the view's own handling.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

final class SearchContactKeyListener implements View.OnKeyListener {
    final SearchContactActivity activity;

    SearchContactKeyListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Both Enter events are consumed, but only ACTION_DOWN acts, so one press searches
            // once.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method reports itself active.
            if ( imm .isActive() ) {
                imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0);
            }
            // Trimming means text such as "  " counts as empty and only shows the search tip.
            activity.keyword = activity.searchEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(activity.keyword)) {
                ToastUtils.showToast(activity, R.string.search_contact_tips);
            }
            else {
                // A new keyword search always starts again at page 1.
                activity.page = 1;
                activity.searchContacts();
            }
            return true;
        }
        // Returning false for other keys lets the EditText handle them normally.
        return false;
    }
}
