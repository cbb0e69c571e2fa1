/*
 * Updates a voice view's width. Before that, while minPlayStepPx is still 0, it derives the shared
 * static scale from this view's screen position.
 */
package com.evberio.communication.communication.view;

import com.evberio.common.utils.StorageUtils;

final class VoiceLayoutRunnable implements Runnable {
	final VoiceMsgView view;
	
	VoiceLayoutRunnable(VoiceMsgView view) {
		this.view = view;
	}
	
	@Override
	public final void run() {
		if (VoiceMsgView.minPlayStepPx == 0) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int screenWidth = StorageUtils.getScreenSize(view.getContext())[0];
			// For example, screen width 1080, left 40 and minWidth 200 give 1080 - 124 - 200 =
			// 756.
			int left = view.fromSelf ? location[0] : screenWidth - location[0] - view.getWidth();
			int right = (int) (screenWidth - 3.1 * left - view.minWidth);
			VoiceMsgView.minPlayStepPx = right;
			VoiceMsgView.pxPerSecond = VoiceMsgView.minPlayStepPx / 13;
		}
		
		view.updateWidth();
	}
	
}
