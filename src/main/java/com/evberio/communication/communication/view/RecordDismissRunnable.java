/*
 * Closes the record button's dialog when run; that dialog must be non-null by then.
 */
package com.evberio.communication.communication.view;

final class RecordDismissRunnable implements Runnable {
	final RecordButton button;
	
	RecordDismissRunnable(RecordButton btn) {
		button = btn;
	}
	
	@Override
	public final void run() {
		button.dialog.dismiss();
	}
	
}
