/*
 * Completes a FileUploader download by passing the resulting file to the caller's FileCallback, if
 * one was given; the AjaxStatus is not inspected.
 */
package com.evberio.common.aquery;

import java.io.File;

final class UploadFileCallback extends com.androidquery.callback.AjaxCallback<File> {
	final FileUploader	uploader;
	private final FileCallback	callback;

	UploadFileCallback(FileUploader uploader, FileCallback myCallback) {
		super();
		this.uploader = uploader;
		this.callback = myCallback;
	}

	@Override
	public final void callback(String url, File file, com.androidquery.callback.AjaxStatus status) {
		if (callback != null) {
			callback.onFileReady(file);
		}
	}
}
