/*
 * Receives the file rename broadcast and swaps the matching path in imageUrls for the
 * "remote_path" extra.
 */
package com.evberio.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 文件重命名广播接收器
 */
final class FileRenameReceiver extends BroadcastReceiver {
	final ImageBrowseActivity activity;

	FileRenameReceiver(final ImageBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String sourceFile = intent.getStringExtra("source_file_path");
		for (int i = 0; i < activity.imageUrls.size(); i++) {
			// Only the first entry equal to the source path is replaced; any later duplicates keep
			// the old path.
			if (sourceFile.equals(activity.imageUrls.get(i))) {
				activity.imageUrls.set(i, intent.getStringExtra("remote_path"));
				break;
			}
		}
	}
}
