package com.evberio.communication.communication.view;

import android.view.View;

final class MessageLongClickListener implements View.OnLongClickListener {
	final MessageView view;
	
	MessageLongClickListener(MessageView view) {
		this.view = view;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		// Consumes the long press only when showMenuDialog returns true.
		return view.showMenuDialog();
	}
	
}
