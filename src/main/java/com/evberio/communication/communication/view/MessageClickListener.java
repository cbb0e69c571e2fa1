package com.evberio.communication.communication.view;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
	final MessageView view;

	MessageClickListener(MessageView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Hands the bubble's content to the listener set through setOnClickViewListener.
		if (view.clickListener != null) {
			view.clickListener.onClickView(view.getContent());
		}
	}

}
