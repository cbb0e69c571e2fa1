/*
 * Selects a segment through setPosition, taking the index from the clicked button's id: an id of
 * baseId + 2 selects position 2.
 */
package com.evberio.common.view;

import android.view.View;

final class SegmentClickListener implements View.OnClickListener {
	final SegmentView segmentView;
	final SegmentView.SegmentButton button;

	SegmentClickListener(SegmentView segmentView, SegmentView.SegmentButton button) {
		this.segmentView = segmentView;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// 按钮id为baseId加序号
		segmentView.setPosition(button.getId() - SegmentView.baseId);
	}
}
