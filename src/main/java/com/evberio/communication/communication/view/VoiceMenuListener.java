/*
 * Handles taps in a voice message's menu. The delete item passes the view to its delete listener
 * when one is set, and any tap then dismisses the dialog.
 */
package com.evberio.communication.communication.view;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;

final class VoiceMenuListener implements AdapterView.OnItemClickListener {
	final VoiceMsgView view;
	private final ListDialog dialog;
	
	VoiceMenuListener(VoiceMsgView view, ListDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (R.string.commu_chat_delete == id && this.view.deleteListener != null) {
			this.view.deleteListener.onDeleteView(this.view);
		}
		dialog.dismiss();
	}
	
}
