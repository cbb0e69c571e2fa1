package com.evberio.common.aquery;

import java.io.File;

final class UploadFileCallback extends com.androidquery.b.c<File> {
	final FileUploader	uploader;
	private final FileCallback	callback;

	UploadFileCallback(FileUploader uploader, FileCallback myCallback) {
		super();
		this.uploader = uploader;
		this.callback = myCallback;
	}

	@Override
	public final void a(String url, File file, com.androidquery.b.d status) {
		// The status is not checked; whatever file arrives is forwarded.
		if (callback != null) {
			callback.onFileReady(file);
		}
	}
}
