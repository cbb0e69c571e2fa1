/*
 * List adapter base that reuses row views through ViewHolder. getView fetches or inflates a holder
 * for layoutId, then hands it and the item to convert for binding. The subclass supplies only
 * convert. items must be non-null, since getCount and getItem read it directly.
 */
package com.evberio.picture.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
	
	public Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	protected final int layoutId;
	
	public abstract void convert(ViewHolder helper, T item);
	
	public CommonAdapter(Context context, List<T> items, int layoutId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}
	
	@Override
	public View getView(int position, View alreadyView, ViewGroup parent) {
		final ViewHolder holder = ViewHolder.get(context, alreadyView, parent, layoutId, position);
		convert(holder, getItem(position));
		
		return holder.getConvertView();
	}
}
