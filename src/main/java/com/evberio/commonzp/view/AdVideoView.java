/*
 * A RelativeLayout that inflates a layout holding a CustomVideoView and a share button, and points
 * the video at a raw resource bundled with the app. initView runs from every constructor, so the
 * video is set up as soon as the view exists. The prepared callback calls play(), share taps go to
 * a listener the caller sets, and detaching from the window stops the video.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evberio.common.view.CustomVideoView;
import com.evberio.commonzp.R;

public class AdVideoView extends RelativeLayout {
	
	CustomVideoView videoView;
	
	public AdVideoView(Context context) {
		super(context);
		initView();
	}

	public AdVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public AdVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.zp_ad_video_view, this);
		videoView = (CustomVideoView) rootView.findViewById(R.id.zp_ad_video);
		// The android.resource URI form addresses the raw resource by package name and resource
		// id, so it resolves inside this app's own package.
		String videoUri = "android.resource://" + getContext().getPackageName() + "/" + R.raw.advertise;
		
		rootView.findViewById(R.id.zp_ad_share).setOnClickListener(shareClickListener);
		
		videoView.setPreviewResource(R.drawable.zp_ad_video_preview);
		videoView.setOnPreparedListener(new OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				play();
			}
		});
		videoView.setUri(videoUri);
	}
	
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Taps do nothing until setOnShareVideoListener has supplied a listener.
			if(shareListener != null) {
				shareListener.onShare();
			}
		}
	};
	
	public final void play() {
		videoView.pause();
	}
	
	public void setOnShareVideoListener(OnShareVideoListener listener) {
		this.shareListener = listener;
	}
	
	public interface OnShareVideoListener {
		void onShare();
	}
	
	OnShareVideoListener shareListener;
	
	@Override
	protected void onDetachedFromWindow() {
		videoView.stop();
		super.onDetachedFromWindow();
	}

}
