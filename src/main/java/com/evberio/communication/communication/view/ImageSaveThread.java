/*
 * On a background thread, copies an image file into an images folder under external storage. It
 * then registers the copy with MediaStore and the media scanner, and shows a success toast. Any
 * exception ends the run with a failure toast instead.
 */
package com.evberio.communication.communication.view;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;

import com.androidquery.util.AQUtility;
import com.evberio.common.utils.FileDeleter;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.ToastUtils;
import com.evberio.communication.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class ImageSaveThread extends Thread {
	final ImageMsgView view;
	private final File sourceFile;
	
	ImageSaveThread(ImageMsgView view, File sourceFile) {
		this.view = view;
		this.sourceFile = sourceFile;
	}
	
	@Override
	public final void run() {
		try {
			
			File rootPath = StorageUtils.isSdCardMounted() ? Environment.getExternalStorageDirectory() : null;
			File parent = new File(rootPath, "qida" + File.separator + "images");
			// 创建自定义的media
			parent.mkdirs();
			
			// The name joins owner id and source name; for example, owner 42 and source abc give
			// 42_abc.png. An existing file of that name is deleted first, so the copy replaces it.
			File dest = new File(parent, view.ownerId + "_" + view.sourceName + ".png");
			
			if (dest.exists()) {
				FileDeleter.deleteRecursive(dest.getAbsolutePath());
			}
			
			dest.createNewFile();
			dest.createNewFile();
			// The nested try/finally blocks close the input stream and then the output stream,
			// even when the copy throws.
			OutputStream fos = new FileOutputStream(dest);
			try {
				InputStream fis = new FileInputStream(sourceFile);
				try {
					AQUtility.copy(fis, fos);
				} finally {
					fis.close();
				}
			} finally {
				fos.close();
			}
			
			MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), dest.getAbsolutePath(),
					dest.getName(), null);
			MediaScannerConnection.scanFile(view.getContext(), new String[] { dest.getAbsolutePath() }, null, null);
			
			ToastUtils.showToast(view.getContext(), R.string.commu_save_success);
		} catch (Exception e) {
			ToastUtils.showToast(view.getContext(), R.string.commu_save_failed);
			e.printStackTrace();
		}
	}
	
}
