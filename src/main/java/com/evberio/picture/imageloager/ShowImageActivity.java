/*
 * Shows a single picture with a confirm button in the action bar, handled by
 * ShowImageConfirmListener. The path comes from the Intent extra "path", and the bitmap is decoded
 * within a 480 by 800 bound.
 */
package com.evberio.picture.imageloager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.evberio.common.view.ActionbarView;
import com.evberio.picture.R;
import com.evberio.picture.ui.ImageUtils;

/**
 * 类功能：显示一张大图
 * 参数：path: 图片大图
 */
public class ShowImageActivity extends Activity {
	private ActionbarView actionbar;
	private ImageView imageView;
	String path;
	private Bitmap bitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_show_img_activity);
		path = getIntent().getStringExtra("path");
		DisplayMetrics dis = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dis);
		actionbar = (ActionbarView) findViewById(R.id.pic_show_action_bar);
		actionbar.setTitle("图片");
		actionbar.setRightText(R.string.pic_confirm);
		imageView = (ImageView) findViewById(R.id.pic_show_img);
		bitmap = ImageUtils.decodeSampledBitmap(path, 480,
				800);
		imageView.setImageBitmap(bitmap);
		actionbar.setOnRightClick(new ShowImageConfirmListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycled only once the activity is destroyed, since imageView shows it until then.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
