/*
 * Opens PositionActivity with the job's address, latitude and longitude as extras. Clicks do
 * nothing until JobDetailCallback has filled jobDetail, so the map cannot open before the details
 * have loaded.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;
import android.view.View;

import com.evberio.communication.communication.activity.PositionActivity;

final class MapPositionClickListener implements View.OnClickListener{

	final DetailsActivity activity;

	MapPositionClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (null != activity.jobDetail)
		{
			Intent intent = new Intent(activity, PositionActivity.class);
			intent.putExtra("address", activity.jobDetail.getAddress());
			intent.putExtra("latitude", activity.jobDetail.getLat());
			intent.putExtra("longitude", activity.jobDetail.getLon());
			activity.startActivity(intent);
		}
	}
}
