/*
 * Turns vertical drags into refresh gestures by moving the header's top margin.
 * onInterceptTouchEvent takes the gesture only when canPull finds a direction. onTouchEvent then
 * feeds half the finger travel to pull, which flips state between PULL and RELEASE. On lift,
 * release starts a header refresh, starts a footer load or snaps back. No new pull is intercepted
 * while state is REFRESHING, and each start posts a timeout runnable that the matching reset
 * removes.
 */
package com.selrolio.view.pullrefresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器: 头部(refresh_header) + 内容(AbsListView 或 ScrollView) + 尾部(refresh_footer)。
 * 头部的上边距为 -头部高度 时头部收起; 下拉增大上边距露出头部, 上拉减小上边距把尾部移进来。
 */
public class PullToRefreshView extends LinearLayout {
	/** 拉动中, 松开后收回 */
	static final int PULL = 2;
	/** 松开即刷新 */
	static final int RELEASE = 3;
	/** 正在刷新 */
	static final int REFRESHING = 4;
	/** 刷新超过这个时间还没结束, 由 HeaderRefreshRunnable / FooterRefreshRunnable 收起 */
	private static final int REFRESH_TIMEOUT = 20000;

	boolean headerRefreshing;
	boolean footerRefreshing;
	boolean loadMoreEnabled = true;
	private boolean refreshEnabled = true;
	/**
	 * 0 when idle, otherwise PULL, RELEASE or REFRESHING; read by canPull and release and reset by
	 * the after* methods.
	 */
	int state;
	int scrollState;
	/**
	 * Only one of listView and scrollView is set, from the first child; with neither, atTop and
	 * atBottom are false and no pull starts.
	 */
	AbsListView listView;
	AbsListView.OnScrollListener scrollListener;
	private ScrollView scrollView;
	private final int headerLayout;
	private final int footerLayout;
	private View headerView;
	private View headerImage;
	private View headerProgress;
	private TextView headerText;
	private TextView headerUpdatedAt;
	private View footerProgress;
	private TextView footerText;
	private int headerHeight;
	private int footerHeight;
	/**
	 * Raw screen Y of the last touch: the DOWN position during interception, then the previous
	 * MOVE while dragging.
	 */
	private int lastY;
	/** 1 下拉, -1 上拉, 0 未拉动 */
	private int pullDirection;
	private final Runnable headerTimeout = new HeaderRefreshRunnable(this);
	private final Runnable footerTimeout = new FooterRefreshRunnable(this);
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.refresh_header, R.layout.refresh_footer);
	}

	PullToRefreshView(Context context, AttributeSet attrs, int headerLayout, int footerLayout) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.headerLayout = headerLayout;
		this.footerLayout = footerLayout;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content must be the first XML child; it is read before the header is inserted at
		// index 0.
		View content = getChildAt(0);
		if (content instanceof AbsListView) {
			listView = (AbsListView) content;
			listView.setOnScrollListener(newScrollListener());
		} else if (content instanceof ScrollView) {
			scrollView = (ScrollView) content;
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		headerView = inflater.inflate(headerLayout, this, false);
		headerImage = headerView.findViewById(R.id.pull_to_refresh_image);
		headerProgress = headerView.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedAt = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		// measure(0, 0) passes UNSPECIFIED specs, giving the header's natural height before any
		// layout, which the margin arithmetic needs.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, 0, params);

		View footerView = inflater.inflate(footerLayout, this, false);
		footerProgress = footerView.findViewById(R.id.pull_to_load_progress);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	AbsListView.OnScrollListener newScrollListener() {
		return new PullScrollListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// lastY is not updated here, so canPull sees total travel since DOWN; returning true
			// sends the rest of the gesture to onTouchEvent.
			return canPull(y - lastY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			if (pullDirection != 0) {
				// Half the finger travel, e.g. a 60 px drag moves the margin 30 px; integer
				// division turns a 1 px move into 0.
				pull((y - lastY) / 2);
			}
			lastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
			release();
		}
		return true;
	}

	/** 内容在顶部时可以下拉, 在底部时可以上拉 */
	private boolean canPull(int deltaY) {
		// Cleared on every check so a direction from an earlier gesture cannot leak into this one.
		pullDirection = 0;
		// With a touch slop of 16 px, a 10 px drag is not intercepted, so taps and short scrolls
		// reach the content.
		if (state == REFRESHING || Math.abs(deltaY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			return false;
		}
		if (deltaY > 0 && refreshEnabled && atTop()) {
			pullDirection = 1;
		} else if (deltaY < 0 && loadMoreEnabled && atBottom()) {
			pullDirection = -1;
		}
		return pullDirection != 0;
	}

	private boolean atTop() {
		if (listView != null) {
			View first = listView.getChildAt(0);
			// An empty list counts as at top; otherwise item 0 must be visible with its top not
			// above the top padding.
			return first == null
					|| listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
		}
		return scrollView != null && scrollView.getScrollY() == 0;
	}

	private boolean atBottom() {
		if (listView != null) {
			View last = listView.getChildAt(listView.getChildCount() - 1);
			// Unlike atTop, an empty list is never at bottom, so load-more needs at least one
			// visible item.
			return last != null && listView.getLastVisiblePosition() == listView.getCount() - 1
					&& last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
		}
		// E.g. a child 1000 px tall in a 400 px viewport is at bottom once scrollY reaches 600.
		return scrollView != null && scrollView.getChildAt(0) != null
				&& scrollView.getChildAt(0).getHeight() <= scrollView.getScrollY() + scrollView.getHeight();
	}

	private void pull(int deltaY) {
		int top = headerTop() + deltaY;
		if (pullDirection > 0) {
			// Downward pulls never sink below rest; with headerHeight 100 the margin starts at
			// -100 and reaches RELEASE at 0, when the whole header shows.
			top = Math.max(top, -headerHeight);
			showPullState(top >= 0 ? RELEASE : PULL);
		} else {
			// Upward pulls never rise above rest; with header 100 and footer 80, RELEASE starts at
			// -180, when the footer is fully in view.
			top = Math.min(top, -headerHeight);
			showPullState(top <= -headerHeight - footerHeight ? RELEASE : PULL);
		}
		setHeaderTop(top);
	}

	private void showPullState(int newState) {
		if (state == newState) {
			return;
		}
		state = newState;
		if (pullDirection > 0) {
			headerText.setText(newState == RELEASE ? R.string.pull_to_refresh_release_label
					: R.string.pull_to_refresh_pull_label);
			headerImage.setRotation(newState == RELEASE ? 180 : 0);
		} else {
			footerText.setText(newState == RELEASE ? R.string.pull_to_refresh_footer_release_label
					: R.string.pull_to_refresh_footer_pull_label);
		}
	}

	private void release() {
		if (state == RELEASE && pullDirection > 0) {
			startHeaderRefresh();
		} else if (state == RELEASE) {
			// Order matters: show the loading text, mark REFRESHING so no new pull is taken, park
			// the margin with the footer shown, then post the timeout and notify the listener.
			prepareFooter();
			beforeLoadMore(this);
			onLoadMore(this);
			loadMore();
		} else if (state != REFRESHING) {
			state = 0;
			setHeaderTop(-headerHeight);
		}
		pullDirection = 0;
	}

	private int headerTop() {
		return ((LayoutParams) headerView.getLayoutParams()).topMargin;
	}

	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.topMargin = top;
		headerView.setLayoutParams(params);
	}

	/** 露出头部并开始刷新 */
	public void startHeaderRefresh() {
		state = REFRESHING;
		headerRefreshing = true;
		setHeaderTop(0);
		headerImage.setRotation(0);
		headerImage.setVisibility(GONE);
		headerProgress.setVisibility(VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		// Posted before the listener runs, so a listener that finishes synchronously still removes
		// it.
		postDelayed(headerTimeout, REFRESH_TIMEOUT);
		if (headerListener != null) {
			headerListener.onHeaderRefresh();
		}
	}

	/** 下拉刷新结束: 记下更新时间, 收起头部 */
	public void finishHeaderRefresh() {
		if (headerRefreshing) {
			// Local time to the minute, with kk giving the hour of day from 1 to 24.
			headerUpdatedAt.setText(DateFormat.format("yyyy-MM-dd kk:mm", System.currentTimeMillis()));
			afterHeaderRefresh(this);
		}
	}

	/**
	 * Resets the header side: clears the flag and state, cancels the pending timeout, swaps
	 * progress back to the arrow and returns the margin to rest.
	 */
	static void afterHeaderRefresh(PullToRefreshView view) {
		view.headerRefreshing = false;
		view.state = 0;
		view.removeCallbacks(view.headerTimeout);
		view.headerImage.setVisibility(VISIBLE);
		view.headerProgress.setVisibility(GONE);
		view.setHeaderTop(-view.headerHeight);
	}

	/** 尾部显示"正在加载" */
	void prepareFooter() {
		footerProgress.setVisibility(VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
	}

	static void beforeLoadMore(PullToRefreshView view) {
		view.state = REFRESHING;
		view.footerRefreshing = true;
	}

	/** 把尾部移进来 */
	static void onLoadMore(PullToRefreshView view) {
		view.setHeaderTop(-view.headerHeight - view.footerHeight);
	}

	void loadMore() {
		postDelayed(footerTimeout, REFRESH_TIMEOUT);
		if (footerListener != null) {
			footerListener.onFooterRefresh();
		}
	}

	/** 加载更多结束, 收起尾部 */
	public void finishFooterRefresh() {
		if (footerRefreshing) {
			afterFooterRefresh(this);
		}
	}

	static void afterFooterRefresh(PullToRefreshView view) {
		view.footerRefreshing = false;
		view.state = 0;
		view.removeCallbacks(view.footerTimeout);
		view.footerProgress.setVisibility(GONE);
		view.setHeaderTop(-view.headerHeight);
	}

	/** 结束正在进行的刷新, 头部或尾部 */
	public void onRefreshComplete() {
		// Each call is a no-op unless its own refresh is active, so calling both ends whichever
		// one runs.
		finishHeaderRefresh();
		finishFooterRefresh();
	}

	/** true: 不能下拉刷新 */
	public void setNoRefresh(boolean noRefresh) {
		refreshEnabled = !noRefresh;
	}

	/** true: 不能上拉加载更多 */
	public void setNoLoadMore(boolean noLoadMore) {
		loadMoreEnabled = !noLoadMore;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		footerListener = listener;
	}

	/** 下拉刷新 */
	public interface HeaderRefreshListener {
		/**
		 * Called from startHeaderRefresh once the header shows; the refresh lasts until
		 * finishHeaderRefresh or onRefreshComplete.
		 */
		void onHeaderRefresh();
	}

	/** 上拉加载更多 */
	public interface FooterRefreshListener {
		void onFooterRefresh();
	}
}
