/*
 * Shows one picture in a crop frame so the user can cut out part of it and save the result.
 * onCreate reads the source path, target folder and file name from the Intent, decodes a
 * scaled-down bitmap into ClipImageLayout, and wires the confirm button to
 * CutImageConfirmListener, which reads clipLayout, dirPath and photoName from this activity. The
 * decoded bitmap is owned here and recycled in onDestroy.
 */
package com.evberio.picture.imageloager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.evberio.common.view.ActionbarView;
import com.evberio.picture.R;
import com.evberio.picture.ui.ImageUtils;
import com.evberio.picture.view.ClipImageLayout;

/**
 * 功能说明：普通剪切图片activity
 *         Intent参数：
 *		       	 path: 原始图片路径
 *		       	 dirPath：保存图片的文件夹
 *		       	 photoName：保存的图片名称
 */
public class CutImageActivity extends Activity{
	
	/**
	 * Package-private, like dirPath and photoName, so CutImageConfirmListener can clip from it and
	 * pick the save location.
	 */
	ClipImageLayout clipLayout;
	private ActionbarView actionbar;
	private String path;
	String dirPath;
	String photoName;
	private Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_cutimage_activity);
		path = getIntent().getStringExtra("path");
		dirPath = getIntent().getStringExtra("dirPath");
		photoName = getIntent().getStringExtra("photoName");
		actionbar = (ActionbarView) findViewById(R.id.pic_cutimage_actionbar);
		clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		// Decoded with 480 by 800 as the size bound to keep memory low; the crop works on this
		// scaled copy, not on the full file.
		bitmap = ImageUtils.decodeSampledBitmap(path, 480, 800);
		clipLayout.setImage(bitmap);
		actionbar.setTitle("裁剪图片");
		actionbar.setRightText(R.string.pic_confirm);
		actionbar.setOnRightClick(new CutImageConfirmListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycled only once the activity is destroyed, because clipLayout holds it as its image
		// until then.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
