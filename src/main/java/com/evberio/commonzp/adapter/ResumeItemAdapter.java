/*
 * Binds each item's name into the personal_resume_item_text view of the given row layout. Every
 * item must be a BaseData, or the cast in convert throws when that row is bound.
 */
package com.evberio.commonzp.adapter;

import android.content.Context;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.BaseData;

import java.util.List;

public final class ResumeItemAdapter extends BaseListAdapter {

	public ResumeItemAdapter(Context context, List items, int itemLayoutId) {
		super(context, items, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, Object item) {
		BaseData d = (BaseData) item;
		helper.setText(R.id.personal_resume_item_text, d.getName());
	}
}
