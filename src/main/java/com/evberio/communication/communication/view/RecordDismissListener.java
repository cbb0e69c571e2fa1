/*
 * Releases the record button's recorder whenever the dialog this listener is set on is dismissed.
 */
package com.evberio.communication.communication.view;

import android.content.DialogInterface;

final class RecordDismissListener implements DialogInterface.OnDismissListener {
	final RecordButton button;
	
	RecordDismissListener(RecordButton button) {
		this.button = button;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
		button.releaseRecorder();
	}
	
}
