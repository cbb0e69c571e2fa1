/*
 * FragmentActivity base that registers with ActivityManager and records, through activityState,
 * whether it is returning from the app being backgrounded. onStop sets 2 when the app has left the
 * foreground and 1 otherwise. onResume turns 2 into 3. So after a home-press and return the state
 * reads 3, and it stays 3 until the next stop.
 */
package com.evberio.common.baseactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.evberio.common.utils.ForegroundUtil;

public class BaseFragmentAcitivity extends FragmentActivity {
	
	/**
     * 1:resumed
     * 2:paused
     * 3:revived from paused
     */
    protected int activityState = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (activityState == 2) {
			activityState = 3;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// 1 means another screen of this app hid this one, so the coming resume is not a return
		// from background.
		if (ForegroundUtil.isAppOnForeground(this)) {
            activityState = 1;
        }else{
        	activityState = 2;
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}
	
	public final int getActivityState() {
        return this.activityState;
    }

}
