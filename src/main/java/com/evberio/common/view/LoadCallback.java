/*
 * When the FileCallback reports a cached file, hands it to the TouchImageView's displayFile
 * together with the uploader's active query, read at that moment rather than when the callback was
 * created.
 */
package com.evberio.common.view;

import com.evberio.common.aquery.FileCallback;
import com.evberio.common.aquery.FileUploader;

import java.io.File;

final class LoadCallback implements FileCallback {
	final TouchImageView imageView;
	final FileUploader uploader;

	LoadCallback(TouchImageView imageView, FileUploader uploader) {
		this.imageView = imageView;
		this.uploader = uploader;
	}

	@Override
	public void onFileReady(File cacheFile) {
		imageView.displayFile(uploader.getActiveQuery(), cacheFile);
	}
}
