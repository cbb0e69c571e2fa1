/*
 * Opens LoginActivity for any tapped row of the nearby-jobs list; position and id are ignored.
 */
package com.evberio.employ.employ.nearby.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.employ.login.activity.LoginActivity;

final class JobNearByItemClickListener implements AdapterView.OnItemClickListener {
	
	final JobNearByFragment fragment;
	
	JobNearByItemClickListener(JobNearByFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemView,
			int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(intent);
	}

}
