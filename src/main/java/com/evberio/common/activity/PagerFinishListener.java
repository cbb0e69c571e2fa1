/*
 * Closes the image browser when an image in the pager is clicked, the default reaction that
 * ImageBrowseActivity sets up.
 */
package com.evberio.common.activity;

import com.evberio.common.adapter.ImageBrowsePagerAdapter;

/**
 * 默认图片点击将会关闭
 */
final class PagerFinishListener implements ImageBrowsePagerAdapter.OnImageClickListener {
	final ImageBrowseActivity activity;

	PagerFinishListener(ImageBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageClick() {
		activity.finish();
	}
}
