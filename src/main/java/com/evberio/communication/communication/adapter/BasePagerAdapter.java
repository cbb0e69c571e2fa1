/*
 * Base adapter over a List<T>. It supplies count, item and id, and leaves getView to subclasses,
 * which can use the shared inflater.
 */
package com.evberio.communication.communication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 分页卡中一页表格的适配器（表情、插件）
 */
public abstract class BasePagerAdapter<T> extends BaseAdapter {

	protected List<T> data;
	protected LayoutInflater inflater;

	public BasePagerAdapter(Context context, List<T> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so getItem is only reached for positions below a real size.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}
}
