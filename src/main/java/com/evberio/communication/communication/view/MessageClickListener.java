package com.evberio.communication.communication.view;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
	final MessageView view;

	MessageClickListener(MessageView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// Every tap takes the bubble's content (the map and voice bubbles act in getContent), and hands it
		// to the listener set through setOnClickViewListener, if any.
		Object content = view.getContent();
		if (view.clickListener != null) {
			view.clickListener.onClickView(content);
		}
	}

}
