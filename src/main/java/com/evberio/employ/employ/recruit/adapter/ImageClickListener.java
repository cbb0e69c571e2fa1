/*
 * Reports a tap on one thumbnail of HorizontalImageAdapter to the adapter's clickListener, with
 * the position fixed when the row was bound. clickListener must be set before a tap arrives.
 */
package com.evberio.employ.employ.recruit.adapter;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {
		
		final HorizontalImageAdapter adapter;
		private final int position;
		
		ImageClickListener(HorizontalImageAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public final void onClick(View v) {
			adapter.clickListener.onImageClick(position);
		}
		
	}
