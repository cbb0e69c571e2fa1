/*
 * Loading spinner dialog kept in a single static field: each show(Context) call builds a new
 * centered dialog and replaces the previous reference, without displaying it, so the caller calls
 * the Dialog's own show(). The spinner animation starts when the window focus changes.
 */
package com.evberio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.evberio.common.R;

public final class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	
	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static LoadingDialog show(Context context) {
		instance = new LoadingDialog(context,R.style.common_customProgressDialog);
		instance.setContentView(R.layout.common_customprogress_dialog);
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (instance == null) {
			return;
		}

		ImageView imageView = (ImageView) instance
				.findViewById(R.id.common_loadingImageView);

		// The layout's image must hold an AnimationDrawable, or this cast fails.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();

		animationDrawable.start();
	}
	
	public static LoadingDialog getInstance() {
		return instance;
	}
	
}
