/*
 * List adapter whose rows are SlideView wrappers around an inflated layout. convert inflates each
 * wrapper's content once, resets it to closed, attaches a per-position delete listener and records
 * the wrapper by position before the subclass's bindItem fills it. A shared SlideStateListener
 * closes the previously opened row when another moves and forwards slide changes to slideListener.
 */
package com.evberio.common.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.employ.R;

import java.util.List;

/**
 * View 滑动ListView Adapter 基类 --Adapter
 * 
 * 
 */
public abstract class SlideAdapter<T> extends BaseListAdapter<T> {

	SlideView openedSlideView;
	OnItemDeleteListener itemDeleteListener;

	private boolean keepOpened = false;
	/**
	 * Default item layout, taken from the com.evberio.employ resources.
	 */
	private int layoutRes = R.layout.home_msg_recent_item_view;
	private SlideView.OnSlideListener slideCallback = new SlideStateListener(this);
	SlideView.OnSlideListener slideListener;
	/**
	 * Maps list position to the last SlideView bound at that position; entries are never removed,
	 * so a recycled view can appear under more than one position.
	 */
	private SparseArray<SlideView> slideViews = new SparseArray<SlideView>();

	public SlideAdapter(Context context) {
		super(context);
	}

	public final void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final List<T> getItems() {
		return items;
	}

	public final void setItemDeleteListener(OnItemDeleteListener l) {
		itemDeleteListener = l;
	}

	public final void removeItem(int pos) {
		if ((items != null) && !items.isEmpty()) {
			items.remove(pos);
			notifyDataSetChanged();
		}
	}

	public final void addItem(T t) {
		if (items != null) {
			// New items go to the top of the list; nothing happens while items is null.
			items.add(0, t);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			holder = ViewHolder.getByViewClass(context, convertView, parent,SlideView.class, position);
			convert(holder, getItem(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder.getItemView();
	}

	/**
	 * 绑定控件
	 */
	public abstract void bindItem(ViewHolder holder, T t);

	@Override
	public final void convert(ViewHolder holder, T t) {

		try {
			SlideView view = (SlideView) holder.getItemView();
			// The tag keyed by layoutRes marks a wrapper whose content is already inflated, so
			// recycled wrappers skip inflation.
			if (view.getTag(layoutRes) == null) {
				view.setContentView(inflater.inflate(layoutRes, null));
				view.setTag(layoutRes, "Has inflate.");
			}

			view.setOnSlideListener(slideCallback);

			if (keepOpened) {
				view.showDeleteText();
			}

			final int position = holder.getPosition();
			view.setOnClickDeleteListener(new DeleteClickListener(this, position));

			// Closes a recycled row that was left slid open at its previous position.
			view.scrollBack();

			slideViews.put(holder.getPosition(), view);

			bindItem(holder, t);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final SlideView getSlideView(int pos) {
		if (slideViews.size() <= 0) {
			return null;
		}
		return slideViews.get(pos);
	}

	protected final void dispatchSlideChange(SlideView view) {
		if (slideListener != null) {
			// Always reports status 0 to the listener, whatever the view's state.
			slideListener.onSlideStatusChanged(view, 0);
		}
	}

	public final SlideView getOpenedSlideView() {
		for (int i = 0; i < slideViews.size(); ++i) {
			SlideView view = slideViews.valueAt(i);
			// Status 2 marks a slid-open row, the same value SlideStateListener records as opened.
			if (2 == view.getStatus()) {
				return view;
			}
		}
		return null;
	}

	public interface OnItemDeleteListener {
		void onItemDelete(int pos);
	}
}
