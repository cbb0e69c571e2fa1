/*
 * Binds each item's name into the zhaopin_item text view. ZhaoPinActivity gives it one list of job
 * types per grid, and every item must be a GongZhong or the cast in convert fails.
 */
package com.evberio.commonzp.adapter;

import android.content.Context;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.GongZhong;

import java.util.List;

public final class GongZhongAdapter extends BaseListAdapter {

	public GongZhongAdapter(Context context, List items, int itemLayoutId) {
		super(context, items, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, Object item) {
		GongZhong z = (GongZhong) item;
		helper.setText(R.id.zhaopin_item, z.getName());
	}
}
