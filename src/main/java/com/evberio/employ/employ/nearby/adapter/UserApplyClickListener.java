/*
 * Forwards a row click to the adapter's ItemClickListener with the holder's position, read at the
 * moment of the click.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.view.View;

import com.evberio.common.adapter.ViewHolder;

final class UserApplyClickListener implements View.OnClickListener {
	final UserApplyAdapter adapter;
	private final ViewHolder holder;

	UserApplyClickListener(UserApplyAdapter userApplyAdapter, ViewHolder holder) {
		this.adapter = userApplyAdapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onItemClick(holder.getPosition());
	}
}
