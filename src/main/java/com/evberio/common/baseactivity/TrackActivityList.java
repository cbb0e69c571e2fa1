/*
 * List activity that only inherits BaseListActivity's registration with ActivityManager.
 */
package com.evberio.common.baseactivity;

import android.os.Bundle;

public class TrackActivityList extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
