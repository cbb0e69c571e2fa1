/*
 * Receives audio focus changes for a record button; the callback takes no action on any change.
 */
package com.evberio.communication.communication.view;

import android.media.AudioManager;

final class RecordFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final RecordButton button;
	
	RecordFocusListener(RecordButton button) {
		this.button = button;
	}
	
	@Override
	public final void onAudioFocusChange(int focusChange) {
	}
	
}
