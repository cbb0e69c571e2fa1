/*
 * Handles taps in a text message's menu. Delete goes to the view's delete listener, copy puts the
 * message text on the clipboard, and every tap closes the dialog.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;

final class TextMenuListener implements AdapterView.OnItemClickListener {
	final TextMsgView view;
	private final ListDialog dialog;
	
	TextMenuListener(TextMsgView view, ListDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}
	
	/**
	 * The newer clipboard class is reached only behind the SDK check below, so the API-level lint
	 * warning is suppressed.
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (R.string.commu_chat_delete == id && view.deleteListener != null) {
			view.deleteListener.onDeleteView(view);
		} else if (R.string.commu_chat_copy == id) {
			// Above Honeycomb, the android.content clipboard is used; at Honeycomb and below, the
			// older android.text one is used.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager clip = (android.content.ClipboardManager) view.getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(view.contentText.getText());
			} else {
				android.text.ClipboardManager clip = (android.text.ClipboardManager) view.getContext().getSystemService(
						Context.CLIPBOARD_SERVICE);
				clip.setText(view.contentText.getText());
			}
		}
		dialog.dismiss();
	}
	
}
