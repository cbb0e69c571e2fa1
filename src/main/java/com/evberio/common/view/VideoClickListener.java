/*
 * Play/pause toggle for the player's button: it reacts only to the view with id common_video_btn
 * and calls updateControls after each switch.
 */
package com.evberio.common.view;

import android.view.View;

import com.evberio.common.R;

final class VideoClickListener implements View.OnClickListener {
	final CustomVideoView videoView;

	VideoClickListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View v) {
		if (R.id.common_video_btn == v.getId()) {
			if (videoView.videoView.isPlaying()) {
				videoView.videoView.pause();
				videoView.updateControls();
			} else {
				videoView.videoView.start();
				videoView.updateControls();
			}
		}
	}
}
