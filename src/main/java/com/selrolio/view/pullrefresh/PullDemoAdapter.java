/*
 * Demo adapter with a fixed count of items, each being its own position shown as text.
 */
package com.selrolio.view.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 演示用的数据: 20 项, 每项一行文字 (grid_item)。
 */
final class PullDemoAdapter extends BaseAdapter {
	private final LayoutInflater inflater;

	PullDemoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 20;
	}

	@Override
	public Object getItem(int position) {
		// Item and id are both the position, so position 7 yields item 7 and id 7.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as is; grid_item's root must be a TextView or the cast throws.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.grid_item, parent, false));
		view.setText(String.valueOf(position));
		return view;
	}
}
