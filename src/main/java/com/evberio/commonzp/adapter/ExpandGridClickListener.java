/*
 * Reports a tapped grid cell to the adapter's listener, passing the bound item's data id as the
 * position along with its name. It does nothing when no listener is set.
 */
package com.evberio.commonzp.adapter;

import android.view.View;

import com.evberio.commonzp.entity.BaseData;

final class ExpandGridClickListener implements View.OnClickListener {
	final ExpandGridAdapter owner;
	private final BaseData data;

	ExpandGridClickListener(ExpandGridAdapter owner, BaseData data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onTextClick(data.getDataId(), data.getName());
		}
	}
}
