/*
 * Hosts an advertisement video view under an action bar titled from a string resource, and keeps
 * the screen on while this window is shown. The video view's share events go to an AdVideoCallback
 * built on this activity. setShareListener stores a ShareListener in a package-visible field,
 * where other code can reach it.
 */
package com.evberio.commonzp.activity;

import android.os.Bundle;

import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.R;
import com.evberio.commonzp.view.AdVideoView;

public class AdVideoActivity extends TrackFragmentActivity {
	ShareListener shareListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		setContentView(R.layout.zp_ad_video_activity);
		ActionbarView actionbar=(ActionbarView)findViewById(R.id.zp_advideo_actionbar);
		actionbar.setTitle(R.string.zp_splash_known);
		videoView=(AdVideoView)findViewById(R.id.zp_advideo);
		videoView.setOnShareVideoListener(new AdVideoCallback(this));
		
	}
	private AdVideoView videoView;
	public final void setShareListener(ShareListener s){
		this.shareListener=s;
	}
	public interface ShareListener{
		public void onShare();
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		if(videoView!=null){
			videoView.play();
		}
		super.onPause();
	}
	
}
