/*
 * When playback ends, shows the controls container again and calls updateControls.
 */
package com.evberio.common.view;

import android.media.MediaPlayer;
import android.view.View;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final CustomVideoView videoView;

	VideoCompletionListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Undoes the hiding done when playback starts after preparation.
		videoView.controlsContainer.setVisibility(View.VISIBLE);
		videoView.updateControls();
	}
}
