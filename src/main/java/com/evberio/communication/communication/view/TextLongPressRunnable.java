package com.evberio.communication.communication.view;

/**
 * If the text view is still pressed when this runs, it performs the view's long click and marks
 * the long press as triggered.
 */
final class TextLongPressRunnable implements Runnable {
	final TextMsgView view;
	
	TextLongPressRunnable(TextMsgView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		if (view.pressing) {
			view.performLongClick();
			view.longPressTriggered = true;
		}
	}
	
}
