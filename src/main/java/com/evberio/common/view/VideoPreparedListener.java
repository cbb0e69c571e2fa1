/*
 * Runs once the media is prepared: starts playback and hides the controls only when a url is set,
 * then forwards to the user's own prepared listener and calls updateControls.
 */
package com.evberio.common.view;

import android.media.MediaPlayer;
import android.view.View;

import com.evberio.common.utils.StringUtils2;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final CustomVideoView videoView;

	VideoPreparedListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (!StringUtils2.isEmpty(videoView.url)) {
			videoView.videoView.start();
			videoView.controlsContainer.setVisibility(View.GONE);
		}

		if (videoView.userPreparedListener != null) {
			videoView.userPreparedListener.onPrepared(mp);
		}
		
		videoView.updateControls();
	}

}
