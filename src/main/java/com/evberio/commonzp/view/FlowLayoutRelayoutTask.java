package com.evberio.commonzp.view;

/**
 * Lays the FlowLayout out again after a spacing or line count change.
 */
final class FlowLayoutRelayoutTask implements Runnable {
	final FlowLayout layout;

	FlowLayoutRelayoutTask(FlowLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		// false lets the next onLayout place the children even when the bounds are unchanged.
		layout.needLayout = false;
		layout.requestLayout();
		layout.invalidate();
	}
}
