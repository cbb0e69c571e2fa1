/*
 * Run on behalf of a countdown task, it stops the owning button's recording and returns its label
 * and background to the normal record state.
 */
package com.evberio.communication.communication.view;

import com.evberio.communication.R;

final class RecordResetRunnable implements Runnable {
	final RecordButton.CountdownTask owner;
	
	RecordResetRunnable(RecordButton.CountdownTask countdownTask) {
		owner = countdownTask;
	}
	
	@Override
	public final void run() {
		owner.recordButton.stopRecording();
		owner.recordButton.setText(R.string.commu_chat_record_str);
		owner.recordButton.setBackgroundResource(R.drawable.commu_chat_record_btn_normal);
	}
}
