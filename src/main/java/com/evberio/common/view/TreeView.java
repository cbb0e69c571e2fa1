/*
 * Expandable list that pins a header for the group at the top of the visible list. expandGroup and
 * collapseGroup record each group's state in groupStates, which group clicks and header taps read
 * to toggle; layout and scroll both call updateHeader, which picks a header state from the first
 * visible position and places the header, and dispatchDraw paints it over the rows. The adapter
 * must implement TreeAdapter, refreshing the header content when asked.
 */
package com.evberio.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * expandable list view, 分组头部固定显示在顶部
 */
public class TreeView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {
	
	private View headerView;
	private TreeAdapter adapter;
	/**
	 * Group position to 1 when expanded and 0 when collapsed; missing keys read as 0, so untouched
	 * groups count as collapsed.
	 */
	private SparseIntArray groupStates = new SparseIntArray();
    private boolean headerVisible;
    /**
     * Last header state applied in onLayout, starting at -1 so the first valid state triggers a
     * header layout.
     */
    private int headerSatte = -1;
    private int headerWidth;
    private int headerHeight;

	public TreeView(Context context) {
		super(context);
		initListeners();
	}

	public TreeView(Context context,AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public TreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	public void setHeaderView(View view) {
		headerView = view;
		headerView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	/**
	 * Adapters used with TreeView must implement this interface.
	 */
	public interface TreeAdapter extends ExpandableListAdapter {
		/**
		 * Called when group heading is toggled.
		 */
		void onGroupToggled();

		void refreshHeader();

	}


	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that does not implement TreeAdapter fails this cast.
		this.adapter = (TreeAdapter) adapter;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// A press inside the header's bounds is consumed so the row beneath does not
				// react.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float curX = ev.getX();
				float curY = ev.getY();
				float moveX = Math.abs(curX - downX);
				float moveY = Math.abs(curY - downY);
				// A tap counts as a header click when it ends inside the header and moved no more
				// than the header's size in each direction.
				if (curX <= headerWidth && curY <= headerHeight
						&& moveX <= headerWidth && moveY <= headerHeight) {
					if (headerView != null) {
						// Click on the header view for TreeView.
						long pos = getExpandableListPosition(getFirstVisiblePosition());
						int groupPos = ExpandableListView
								.getPackedPositionGroup(pos);
						setSelectedGroup(groupPos);
						// The group under the header owns the first visible position; its recorded
						// state decides between collapse and expand.
						if (groupStates.get(groupPos) == 1) {
							collapseGroup(groupPos);
							adapter.onGroupToggled();
						} else {
							expandGroup(groupPos);
							adapter.onGroupToggled();
						}
					}
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private float downX;
	private float downY;

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so the list's own expand handling is skipped and
		// groupStates stays in step through the overridden expandGroup and collapseGroup.
		if (groupStates.get(groupPosition) == 0) {
			adapter.onGroupToggled();
			parent.setSelectedGroup(groupPosition);
			parent.expandGroup(groupPosition);
		} else if (groupStates.get(groupPosition) == 1) {
			adapter.onGroupToggled();
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	public boolean expandGroup(int groupPos) {
		groupStates.put(groupPos, 1);
		return super.expandGroup(groupPos);
	}

	@Override
	public boolean collapseGroup(int groupPos) {
		groupStates.put(groupPos, 0);
		return super.collapseGroup(groupPos);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		// Without an adapter or a valid group, the cached state is reused, so the header is not
		// laid out again here.
		int state = (adapter != null && groupPos >= 0) ? getHeaderState(groupPos, childPos) : headerSatte;
		if (headerView != null && adapter != null && state != headerSatte) {
			headerSatte = state;
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		updateHeader(groupPos, childPos);
	}

	private void updateHeader(int groupPos, int childPos) {
		if (headerView != null && adapter != null) {
			if (adapter.getGroupCount() == 0) {
				return;
			}
			
			int state = getHeaderState(groupPos, childPos);
			switch (state) {
			case 0:
				headerVisible = false;
				break;
			case 1:
				adapter.refreshHeader();
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case 2:
				// The first visible row's bottom pushes the header up: header height 60 and row
				// bottom 25 give y = -35, so the header is drawn from -35 to 25.
				int top = getChildAt(0).getBottom();
				int hHeight = headerView.getHeight();
				int y = (top < hHeight) ? (top - hHeight) : 0;
				adapter.refreshHeader();
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, headerHeight + y);
				}
				headerVisible = true;
				break;
			}
		}
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows so the pinned header sits on top of them.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		long pos = getExpandableListPosition(firstVisibleItem);
		int groupPos = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		updateHeader(groupPos, childPos);
	}

	private int getHeaderState(int groupPos, int childPos) {
		int childCount = adapter.getChildrenCount(groupPos);
		// State 2 when the first visible row is its group's last child; a group with no children
		// also gets 2 at its group row, since -1 equals childCount - 1. State 0 for a collapsed
		// group's row, 1 otherwise.
		if (childPos == childCount - 1) {
			return 2;
		} else if (childPos == -1 && !isGroupExpanded(groupPos)) {
			return 0;
		} else {
			return 1;
		}
	}
	


}
