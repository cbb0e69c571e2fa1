/*
 * Shows the account application result; leaving it ends the tracked activity stack and opens
 * UnLoginActivity.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.employ.nearby.activity.UnLoginActivity;

/**
 * 账号申请结果
 *
 */
public class NumberApplyYesActivity extends TrackActivity implements View.OnClickListener{
	
	private ActionbarView actionbar;
	private Button backHomeButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.number_apply_yes_activity);
		actionbar = (ActionbarView) findViewById(R.id.number_reset_actionbar);
		actionbar.setTitle(R.string.number_apply_title);
		backHomeButton=(Button) findViewById(R.id.number_apply_back_home);
		backHomeButton.setOnClickListener(this);
	}
	/**
	 * Any click finishes the screen; the navigation itself happens in onDestroy.
	 */
	@Override
	public void onClick(View v) {
		// 返回首页
		NumberApplyYesActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs on destroy whatever caused it, so leaving with the back key also finishes all
		// activities tracked by ActivityManager and then starts UnLoginActivity.
		ActivityManager.getInstance().finishAll();
		startActivity(new Intent(NumberApplyYesActivity.this,UnLoginActivity.class));				
	}
}
