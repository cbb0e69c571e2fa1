/*
 * Shows BaseData names in a grid and reports taps on each name to listener with that item's data
 * id and name.
 */
package com.evberio.commonzp.adapter;

import android.content.Context;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.BaseData;

import java.util.List;

public final class ExpandGridAdapter extends BaseListAdapter {

	public ExpandGridAdapter(Context context, List items, int itemLayoutId) {
		super(context, items, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, Object item) {
		BaseData data = (BaseData) item;
		helper.setText(R.id.expand_grid_txt, data.getName());
		// The callback's position argument receives getDataId, not the row position. A new
		// listener is created on every bind so it captures this row's data.
		helper.findView(R.id.expand_grid_txt).setOnClickListener(new ExpandGridClickListener(this, data));
	}

	/**
	 * With a null listener, taps do nothing.
	 */
	OnTextClickListener listener;

	public void setListener(OnTextClickListener listener) {
		this.listener = listener;
	}

	public interface OnTextClickListener {
		void onTextClick(int position, String name);
	}
}
