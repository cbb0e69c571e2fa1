package com.evberio.communication.communication.view;

/**
 * Populates the face pager on the UI thread.
 *
 */
final class UiUpdateRunnable implements Runnable {
	final EmojiLoadCallback callback;

	UiUpdateRunnable(EmojiLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Always runs on the UI thread via runOnUiThread.
		callback.owner.populate();
	}
}
