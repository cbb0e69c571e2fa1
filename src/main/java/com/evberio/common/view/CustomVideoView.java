/*
 * A RelativeLayout that inflates a VideoView together with a preview image and a play-button
 * overlay, and switches the overlay with playback. Tapping play starts the video and hides the
 * preview and the controls. Touching a playing video pauses it and brings the controls back, and
 * both completion and pause() re-run updateControls. Once the player is prepared and reports a
 * real video size, the preview from setPreviewResource or setPreviewBitmap is shown, and then any
 * listener from setOnPreparedListener is called.
 */
package com.evberio.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.evberio.common.R;

public class CustomVideoView extends RelativeLayout {

	VideoView videoView;
	private ImageView playButton;
	ImageView previewView;
	LinearLayout controlsContainer;
	Bitmap previewBitmap;
	int previewResource;
	String url;

	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CustomVideoView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Inflating with this view as root attaches the layout's children directly, so the
		// findViewById calls must come after it.
		LayoutInflater.from(getContext()).inflate(R.layout.common_video_view, this);

		videoView = (VideoView) findViewById(R.id.common_video_view);
		controlsContainer = (LinearLayout) findViewById(R.id.common_video_contr);
		playButton = (ImageView) findViewById(R.id.common_video_btn);
		previewView = (ImageView) findViewById(R.id.common_video_preview);
		videoView.requestFocus();
		videoView.setOnTouchListener(touchListener);
		playButton.setOnClickListener(playClickListener);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				updateControls();
			}
		});

		videoView.setOnPreparedListener(preparedListener);
	}

	/** 显示预览图：优先使用资源，其次使用位图，都没有则隐藏 */
	private void showPreview() {
		// previewResource starts at 0, which is not a valid resource id, so the bitmap branch
		// runs unless a positive resource has been set.
		if (previewResource > 0) {
			previewView.setImageResource(previewResource);
			previewView.setVisibility(View.VISIBLE);
		} else if (previewBitmap != null) {
			previewView.setImageBitmap(previewBitmap);
			previewView.setVisibility(View.VISIBLE);
		} else {
			previewView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the preview only while playing; when the video is not playing, the preview keeps
	 * whatever visibility it had.
	 */
	final void updateControls() {
		if (!videoView.isPlaying()) {
			controlsContainer.setVisibility(View.VISIBLE);
		} else {
			previewView.setVisibility(View.GONE);
			controlsContainer.setVisibility(View.GONE);
		}
	}

	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (videoView.isPlaying()) {
					videoView.pause();
					controlsContainer.setVisibility(View.VISIBLE);
				}
			}
			// Returning false lets the VideoView still handle the touch after the pause.
			return false;
		}
	};

	public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The video size is known only after prepare, so the preview waits for a positive
			// width and height; a zero size leaves the controls and the preview untouched.
			mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
					if (height > 0 && width > 0) {
						controlsContainer.setVisibility(View.VISIBLE);
						previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						previewView.setAdjustViewBounds(true);
						showPreview();
					}
				}
			});

			// The caller's listener runs after the size listener is attached, so callers hook in
			// here instead of replacing preparedListener on the VideoView.
			if (CustomVideoView.this.userPreparedListener != null) {
				CustomVideoView.this.userPreparedListener.onPrepared(mp);
			}
		}
	};

	private OnClickListener playClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			videoView.start();
			controlsContainer.setVisibility(View.GONE);
			previewView.setVisibility(View.GONE);
		}
	};

	MediaPlayer.OnPreparedListener userPreparedListener;

	/**
	 * Read only when the video size arrives, so set it before the video is prepared.
	 */
	public void setPreviewBitmap(Bitmap bitmap) {
		this.previewBitmap = bitmap;
	}

	public void setPreviewResource(int previewResource) {
		this.previewResource = previewResource;
	}

	public void setUri(String uri) {
		this.videoView.setVideoURI(Uri.parse(uri));
	}

	public final void pause() {
		videoView.pause();
		updateControls();
	}

	/**
	 * Stops playback without touching the controls or the preview.
	 */
	public final void stop() {
		videoView.stopPlayback();
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.userPreparedListener = listener;
	}
}
