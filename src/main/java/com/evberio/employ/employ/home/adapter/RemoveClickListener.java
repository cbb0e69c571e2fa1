/*
 * Handles a recent-search row's remove button by asking the adapter's SearchNearbyActivity to
 * remove the entry at the holder's position, which is read when the click happens.
 */
package com.evberio.employ.employ.home.adapter;

import android.view.View;

import com.evberio.common.adapter.ViewHolder;

final class RemoveClickListener implements View.OnClickListener{

	final SearchNearbyAdapter adapter;
	private final ViewHolder holder;
	RemoveClickListener(SearchNearbyAdapter adapter, ViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		adapter.activity.removeRecent(holder.getPosition());
		
	}

}
