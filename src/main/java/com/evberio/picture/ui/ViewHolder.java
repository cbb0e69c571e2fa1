/*
 * Row holder for list adapters. get either inflates a row and tags it with a new holder, or
 * recovers the holder from a recycled row's tag. findView caches child lookups by id, so repeat
 * lookups skip findViewById.
 */
package com.evberio.picture.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ViewHolder {
	private final SparseArray<View> views;
	private View convertView;
	private int position;
	private ViewGroup parent;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.parent = parent;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);

		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// Assumes convertView was made by this class; a row tagged with anything else throws
			// ClassCastException.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;// 复用时更新位置
		}

		return holder;
	}

	public final View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public final <T extends View> T findView(int viewId) {
		View view = views.get(viewId);// 先从缓存找
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}

		// Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
		return (T) view;
	}

	public final ViewHolder setText(int viewId, String text) {
		TextView view = findView(viewId);
		view.setText(text);

		return this;
	}

	public final ViewGroup getParent() {
		return parent;
	}

	public final int getPosition() {
		return position;
	}
}
