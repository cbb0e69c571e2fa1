/*
 * Handles a click on a nearby-person row by starting the login activity from the adapter's
 * context, whatever row or view was clicked.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.content.Intent;
import android.view.View;

import com.evberio.employ.employ.login.activity.LoginActivity;

final class PeopleNearbyClickListener implements View.OnClickListener {
	final PeopleNearbyAdapter adapter;

	PeopleNearbyClickListener(PeopleNearbyAdapter peopleNearbyAdapter) {
		this.adapter = peopleNearbyAdapter;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(adapter.context, LoginActivity.class);
		adapter.context.startActivity(intent);
	}
}
