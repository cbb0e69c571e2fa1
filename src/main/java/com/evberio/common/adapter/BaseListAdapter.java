/*
 * Binds a list of items to list rows. getView gets a recycled or newly inflated row through
 * ViewHolder, then passes it and the item at that position to the subclass's convert method to
 * fill in. The list reference is held directly, not copied, so changes to it show after the
 * adapter is notified.
 */
package com.evberio.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	final protected int		layoutId;
	public Context			context;
	protected LayoutInflater	inflater;
	protected List<T>			items;

	/**
	 * Starts with an empty ArrayList and layoutId 0.
	 */
	public BaseListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = new ArrayList<T>();
		layoutId = 0;
	}

	public BaseListAdapter(Context context, List<T> items, int layoutId) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}

	/**
	 * A null list counts as empty, though getItem has no such guard.
	 */
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public T getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the row id, so ids shift when items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
		convert(holder, getItem(position));
		return holder.getItemView();
	}

	public abstract void convert(ViewHolder holder, T item);

}
