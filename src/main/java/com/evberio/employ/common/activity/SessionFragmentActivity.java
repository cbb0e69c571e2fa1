/*
 * Gives fragment activities the same saved-state handling. The current user id is saved as
 * EXTRA_USERID. On recreation with saved state, a usable id opens the user database when none is
 * open and is set on the application, and AdvertisementActivity is always started.
 */
package com.evberio.employ.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.app.UserDbSetup;
import com.evberio.employ.employ.home.activity.AdvertisementActivity;

public class SessionFragmentActivity extends TrackFragmentActivity {

	/**
	 * Setting this to false in a subclass keeps the id out of the saved state; restoring then only
	 * starts AdvertisementActivity.
	 */
	protected boolean saveUserId = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android进程回收后Application重新启动, 进入广告界面
		if (savedInstanceState != null) {
			String id = savedInstanceState.getString("EXTRA_USERID");
			// An empty id or "000000" is treated as no user and skips the restore.
			if (!StringUtils2.isEmpty(id) && !"000000".equals(id)) {
				if (StringUtils2.isEmpty(DatabaseManager.getInstance().getDbName())) {
					UserDbSetup.initUserDatabase(this, String.valueOf(id));
				}
				EmployApplication.getInstance().setUserId(id);
			}
			// This is reached for any non-null saved state, whether or not an id was restored.
			startActivity(new Intent(this, AdvertisementActivity.class));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (saveUserId) {
			// The value stored is the pref prefix, which onCreate treats as the user id.
			outState.putString("EXTRA_USERID", EmployApplication
					.getInstance().getPrefPrefix());
		}
		super.onSaveInstanceState(outState);
	}

}
