/*
 * Swaps the input bar's buttons as its text changes. Empty text shows the add button and hides
 * send, and any text shows send and hides add.
 */
package com.evberio.communication.communication.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SendTextWatcher implements TextWatcher {
	final SendMessageView view;
	
	SendTextWatcher(SendMessageView view) {
		this.view = view;
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// This runs after every edit, so deleting the last character brings the add button back.
		if (s.length() <= 0) {
			view.addButton.setVisibility(View.VISIBLE);
			view.sendButton.setVisibility(View.GONE);
		} else {
			view.sendButton.setVisibility(View.VISIBLE);
			view.addButton.setVisibility(View.GONE);
		}
	}
	
}
