package com.evberio.communication.communication.view;

import com.evberio.common.aquery.FileCallback;

import java.io.File;

final class VoiceDownloadCallback implements FileCallback {
	final VoiceMsgView view;
	
	VoiceDownloadCallback(VoiceMsgView view) {
		this.view = view;
	}
	
	@Override
	public final void onFileReady(File button) {
		// A null or missing file, or a view bound to another message since, leaves filePath as it
		// was.
		if (button != null && button.exists() && view.download == this) {
			view.filePath = button.getAbsolutePath();
		}
	}
	
}
