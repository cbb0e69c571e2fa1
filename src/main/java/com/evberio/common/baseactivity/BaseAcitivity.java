/*
 * Plain Activity base that registers with ActivityManager for its lifetime and keeps a resumed
 * flag. The flag becomes true on resume and is cleared only when a stop finds the whole app in the
 * background.
 */
package com.evberio.common.baseactivity;

import android.app.Activity;
import android.os.Bundle;

import com.evberio.common.utils.ForegroundUtil;

public class BaseAcitivity extends Activity {
	
	protected boolean resumed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!resumed){
			resumed = true;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// A stop caused by another activity of this app covering it leaves resumed true.
		if(!ForegroundUtil.isAppOnForeground(this)){
			resumed = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

}
