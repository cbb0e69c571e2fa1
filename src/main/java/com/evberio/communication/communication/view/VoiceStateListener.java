/*
 * Bridges audio playback events to a voice view. Start runs the play animation, while stop and
 * finish both reset the view with init. Each event forwards the file path to the view's listener,
 * when one is set.
 */
package com.evberio.communication.communication.view;

import com.evberio.common.utils.AudioPlayer;

final class VoiceStateListener implements AudioPlayer.PlaybackListener {
	final VoiceMsgView view;
	
	VoiceStateListener(VoiceMsgView view) {
		this.view = view;
	}
	
	@Override
	public final void onStop() {
		view.init();
		if (view.listener != null) {
			view.listener.onStop(view.filePath);
		}
	}
	
	@Override
	public final void onStart() {
		view.startPlayAnimation();
		if (view.listener != null) {
			view.listener.onStart(view.filePath);
		}
	}
	
	@Override
	public final void onFinish() {
		view.init();
		if (view.listener != null) {
			view.listener.onStop(view.filePath);
		}
	}

}
