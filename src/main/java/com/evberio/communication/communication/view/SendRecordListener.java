/*
 * Forwards a finished recording's file path and length in seconds to the message view's send
 * listener.
 */
package com.evberio.communication.communication.view;

final class SendRecordListener implements RecordButton.RecordFinishedListener {
	final SendMessageView view;
	
	SendRecordListener(SendMessageView view) {
		this.view = view;
	}
	
	@Override
	public final void onRecordFinished(String filePath, int seconds) {
		view.sendListener.onSendWithType(filePath, seconds);
	}
	
}
