/*
 * Receives the downloaded image file for a menu listener, stores its absolute path, or null when
 * no file arrives, and passes that path to ImageMsgView.saveImage.
 */
package com.evberio.communication.communication.view;

import com.evberio.common.aquery.FileCallback;

import java.io.File;

final class ImageDownloadCallback implements FileCallback {
	final ImageMenuListener imageMenu;
	
	ImageDownloadCallback(ImageMenuListener menu) {
		imageMenu = menu;
	}
	
	@Override
	public final void onFileReady(File result) {
		imageMenu.savedPath = result != null ? result.getAbsolutePath() : null;
		ImageMsgView.saveImage(imageMenu.view, imageMenu.savedPath);
	}
	
}
