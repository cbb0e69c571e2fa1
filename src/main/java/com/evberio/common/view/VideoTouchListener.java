/*
 * Pauses a playing video when a touch on the view ends or is cancelled.
 */
package com.evberio.common.view;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener implements View.OnTouchListener {
	final CustomVideoView videoView;

	VideoTouchListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (videoView.videoView.isPlaying()) {
				videoView.videoView.pause();
				videoView.updateControls();
			}
			break;
		}
		// Returning true consumes every touch event, so the view's own click handling never runs.
		return true;
	}
}
