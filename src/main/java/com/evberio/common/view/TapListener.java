/*
 * Turns a PhotoView tap on the TouchImageView into a plain onClick on its clickListener; the tap
 * coordinates are ignored, and nothing happens without a listener.
 */
package com.evberio.common.view;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

final class TapListener implements PhotoViewAttacher.OnViewTapListener {
	final TouchImageView imageView;

	TapListener(TouchImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (imageView.clickListener != null) {
			imageView.clickListener.onClick(imageView);
		}
	}
}
