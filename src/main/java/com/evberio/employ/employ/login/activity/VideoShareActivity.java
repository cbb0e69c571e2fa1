/*
 * Extends the ad video screen with sharing. After the base setup it builds a ShareDialogHelper
 * around a VideoShareCustomizer for this activity, then registers VideoShareAdCallback as the
 * share listener.
 */
package com.evberio.employ.employ.login.activity;

import android.os.Bundle;

import com.evberio.commonzp.activity.AdVideoActivity;
import com.evberio.employ.common.app.ShareDialogHelper;
import com.evberio.employ.common.app.VideoShareCustomizer;

public class VideoShareActivity extends AdVideoActivity{
    ShareDialogHelper shareHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoShareCustomizer customizer = new VideoShareCustomizer(this);
		shareHelper = new ShareDialogHelper(this, customizer);
		super.setShareListener(new VideoShareAdCallback(this));
	}

}
