/*
 * ListActivity base that registers with ActivityManager in onCreate and unregisters in onDestroy.
 */
package com.evberio.common.baseactivity;

import android.app.ListActivity;
import android.os.Bundle;

public class BaseListActivity extends ListActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

}
