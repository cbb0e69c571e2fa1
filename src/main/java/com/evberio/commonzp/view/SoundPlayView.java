/*
 * Voice playback widget inflated from zp_sound_view. It keeps the playing image, its animation,
 * the idle view, the play button and a playing flag. resetPlayState puts all of these back to the
 * idle look: image hidden, idle view shown, play background restored and the flag cleared.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evberio.commonzp.R;

/**
 * 语音播放控件：点击播放按钮播放或停止语音，播放时显示动画
 */
public class SoundPlayView extends LinearLayout {
	ImageView playingImage;
	AnimationDrawable playAnimation;
	View idleView;
	View playButton;
	boolean playing;

	public SoundPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.zp_sound_view, this, true);
		playingImage = (ImageView) findViewById(R.id.common_sound_viewp_lay_img);
		idleView = findViewById(R.id.common_sound_view_voice_msg);
		playButton = findViewById(R.id.common_sound_view_relative);
	}

	/** 恢复为未播放状态 */
	static void resetPlayState(SoundPlayView view) {
		// playAnimation may not have been assigned yet; the null check lets a reset run before any
		// playback.
		if (view.playAnimation != null) {
			view.playAnimation.stop();
		}
		view.playingImage.setVisibility(View.GONE);
		view.idleView.setVisibility(View.VISIBLE);
		view.playButton.setBackgroundResource(R.drawable.common_sound_play);
		view.playing = false;
	}

	public interface OnSoundPlayListener {
	}
}
