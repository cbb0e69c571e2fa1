/*
 * Forwards a tap on an image page to the listener currently set on the owning
 * ImageBrowsePagerAdapter, and does nothing when none is set.
 */
package com.evberio.common.adapter;

import android.view.View;

import com.evberio.common.view.TouchImageView;

final class ImageClickListener implements View.OnClickListener {
	private final TouchImageView		imageView;
	final ImageBrowsePagerAdapter	adapter;
	private final int				position;

	ImageClickListener(ImageBrowsePagerAdapter adapter, TouchImageView imageView, int position) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (adapter.clickListener != null) adapter.clickListener.onImageClick();
	}
}
