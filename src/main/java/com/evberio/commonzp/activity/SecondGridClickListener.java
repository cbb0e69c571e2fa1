/*
 * Opens a SelectDialog of sub-types for the tapped item in the second zhaoPins group. It records
 * group 1 and the tapped position on the activity, where onItemSelected reads them when the dialog
 * reports a pick.
 */
package com.evberio.commonzp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.commonzp.data.SelectDialog;

final class SecondGridClickListener implements AdapterView.OnItemClickListener {
	final ZhaoPinActivity activity;

	SecondGridClickListener(ZhaoPinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

		SelectDialog sd = new SelectDialog(activity, activity.zhaoPins
				.get(1).getJobtype().get(position).getJobtype(), activity.callback);
		sd.show();
		activity.selectedGroup = 1;
		activity.selectedIndex = position;
	}
}
