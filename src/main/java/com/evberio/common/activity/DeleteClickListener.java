/*
 * Forwards clicks on the delete view to ImageBrowseActivity.deleteImage for the page on screen.
 */
package com.evberio.common.activity;

import android.view.View;

import com.evberio.common.R;

/**
 * 删除按钮的点击监听器
 */
final class DeleteClickListener implements View.OnClickListener {
	final ImageBrowseActivity activity;

	DeleteClickListener(final ImageBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (R.id.common_image_delete == v.getId()) {
			int currentPage = activity.viewPager.getCurrentItem();
			// Pages are offset by one from imageUrls, so page 1 maps to index 0.
			activity.deleteImage(currentPage - 1, activity.imageUrls.get(currentPage - 1));
		}
	}
}
