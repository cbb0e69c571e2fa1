/*
 * A ListView whose rows can slide open, working with a SlideAdapter that hands out each row's
 * SlideView and tracks which row is open. On touch-down it picks the touched row's SlideView, and
 * if that row's status is 2 it calls closeOpenSlide, which refreshes the adapter when a row is
 * open. While openSlide is set, the gesture is not forwarded to the row, and on up or cancel the
 * adapter gets dispatchSlideChange. Item clicks are dropped while any row is open or when the
 * gesture began with one open.
 */
package com.evberio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DelSlideListView extends ListView {

	private SlideView            currentSlide;
	private SlideView            openSlide;
	private SlideAdapter         slideAdapter;
	private boolean              clickEnabled;
	private int                  slideStatus;

	public DelSlideListView(Context context) {
		super(context);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DelSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSlideAdapter(SlideAdapter adapter) {
		this.slideAdapter = adapter;
		setAdapter(adapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		ListAdapter adapter = getAdapter();
		int headers = 0;
		if (adapter instanceof HeaderViewListAdapter) {
			headers = ((HeaderViewListAdapter) adapter).getHeadersCount();
		}

		if (position >= headers) {

			int action = ev.getAction();
			switch (action) {

				case MotionEvent.ACTION_DOWN:
					openSlide = null;
					// Fixed at touch-down, so a tap that starts while a row is open never counts
					// as an item click, even if the row closes during the gesture.
					clickEnabled = getItemOnSlideView() == null;

					if (position != -1) {
						// Adapter rows exclude headers: with 1 header, list position 3 is adapter
						// row 2.
						int realPos = (position - headers);
						if (slideAdapter != null && realPos >= 0) {
							currentSlide = slideAdapter.getSlideView(realPos);
						}
						else
							currentSlide = null;
						if (currentSlide != null)
							slideStatus = currentSlide.getStatus();
						if (currentSlide != null && 2 == slideStatus) {
							openSlide = closeOpenSlide();
						}
					}
					else {
						currentSlide = null;
						openSlide = closeOpenSlide();
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (openSlide != null) {
						if (slideAdapter != null) {
							slideAdapter.dispatchSlideChange(openSlide);
						}
					}
					break;
			}

			SlideView slideView;
			// A row receives the gesture only when touch-down found no open row to close.
			if (openSlide == null && currentSlide != null) {
				slideView = currentSlide;
				slideView.handleTouch(ev);
			}
			int eventCode = ev.getAction();
			// Per-gesture state is cleared only after the row has seen the up or cancel event.
			if (MotionEvent.ACTION_UP == eventCode || MotionEvent.ACTION_CANCEL == eventCode) {

				currentSlide = null;
				openSlide = null;
			}
		}

		// The list always handles the event too, so scrolling keeps working while rows slide.
		return super.onTouchEvent(ev);
	}

	private SlideView closeOpenSlide() {

		SlideView slideView = getItemOnSlideView();
		if (slideView != null && slideAdapter != null) {
			slideAdapter.notifyDataSetChanged();
		}

		return slideView;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {

		return getItemOnSlideView() == null && clickEnabled ? super.performItemClick(view, position, id) : false;
	}

	public SlideView getItemOnSlideView() {

		SlideView slideView = slideAdapter != null ? slideAdapter.getOpenedSlideView() : null;
		return slideView;
	}

}
