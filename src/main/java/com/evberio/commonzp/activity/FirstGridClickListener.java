/*
 * Opens a SelectDialog of sub-types for the tapped item in the first zhaoPins group. It records
 * group 0 and the tapped position on the activity, where onItemSelected reads them when the dialog
 * reports a pick.
 */
package com.evberio.commonzp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.commonzp.data.SelectDialog;

final class FirstGridClickListener implements AdapterView.OnItemClickListener {
	final ZhaoPinActivity activity;

	FirstGridClickListener(ZhaoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

		SelectDialog sd = new SelectDialog(activity, activity.zhaoPins
				.get(0).getJobtype().get(position).getJobtype(), activity.callback);
		sd.show();
		activity.selectedGroup = 0;
		activity.selectedIndex = position;
	}
}
