/*
 * Key listener that treats Enter in the search box as submit. It hides the soft keyboard, reads
 * the trimmed text into activity.keyword and runs search(), or shows a tip when the text is empty.
 * Other keys are left to default handling.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

final class SearchKeyListener implements View.OnKeyListener {

	final SearchNearbyActivity activity;

	SearchKeyListener(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Enter's key-up is consumed too, so only the key-down runs a search and one press
			// searches once.
			if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
				return true;
			}
			// 先隐藏键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
			activity.keyword = activity.searchEdit.getText().toString().trim();
			if (StringUtils2.isEmpty(activity.keyword)) {
				ToastUtils.showToast(activity, R.string.search_contact_tips);
			} else {
				activity.search();
			}
			return true;
		} else {
			return false;
		}
	}

}
