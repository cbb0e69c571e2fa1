/*
 * Forwards a tap on a city name to the adapter's listener, using the holder's position at click
 * time. The listener must be set before any tap.
 */
package com.evberio.commonzp.adapter;

import android.view.View;

import com.evberio.common.adapter.ViewHolder;

final class CityItemClickListener implements View.OnClickListener {
	final CityListAdapter owner;
	private final ViewHolder holder;

	CityItemClickListener(CityListAdapter owner, ViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		owner.listener.onCityClick(holder.getPosition());
	}
}
