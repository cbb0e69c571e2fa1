/*
 * Shows a voice message whose width grows with its duration and whose icon animates while it
 * plays. bindData uses the file when it exists locally, or starts a cached download. It then sets
 * the sender side and restores the animation if the shared player is on this file. Width uses
 * minPlayStepPx and pxPerSecond, which are static and shared by every instance. While
 * minPlayStepPx is 0, sizing is posted to a VoiceLayoutRunnable. getContent starts or stops
 * playback on the shared player through a VoiceStateListener.
 */
package com.evberio.communication.communication.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.utils.AudioPlayer;
import com.evberio.common.utils.NumberUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.codec.ChatMessageXml;

import java.io.File;

/**
 * Playable voice message view.
 *
 */
public class VoiceMsgView extends MessageView {
	/**
	 * Voice message play listener.
	 *
	 */
	public interface VoiceListener {
		public void onStop(String filePath);

		public void onStart(String filePath);
	}

	/**
	 * Base width from resources, added to every computed width.
	 */
	int minWidth;

	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView durationText;
	/**
	 * Null until the local file is known. While a download is pending it stays null, so getContent
	 * doesn't play.
	 */
	String filePath;
	/** The download of the message bound last; an earlier one that ends later is ignored. */
	VoiceDownloadCallback download;
	private AudioPlayer audioPlayer;
	private AudioManager audioManager;
	private int padding = 0;
	private LinearLayout contentLayout;
	private String durationSeconds;
	boolean fromSelf;
	private boolean playing;
	private AnimationDrawable playAnimation;
	VoiceListener listener;

	/**
	 * 0 means not yet measured, and applyPadding then defers sizing to a posted runnable.
	 */
	static int minPlayStepPx = 0;
	static double pxPerSecond = 0;

	/**
	 * Playback listener.
	 *
	 */
	private AudioPlayer.PlaybackListener playListener = new VoiceStateListener(this);

	@Override
	protected final Object getContent() {
		// Tapping while playing releases the player. Otherwise it plays the known file, saving the
		// current music volume first.
		if (playing) {
			audioPlayer.release();
			audioPlayer.setListener(playListener);
		} else if (filePath != null) {
			audioPlayer.setSavedVolume(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			audioPlayer.play(filePath, playListener);
		}
		return null;
	}

	public VoiceMsgView(Context context) {
		super(context);
		initViews(context);
	}

	public VoiceMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public VoiceMsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		padding = (int) context.getResources().getDimension(
				R.dimen.commu_msg_padding);
		minWidth = (int) context.getResources().getDimension(
				R.dimen.commu_msg_voice_minwidth);
		// One player is shared across views, which is why bindData compares its current path with
		// this view's file.
		audioPlayer = AudioPlayer.getInstance(CommunicationApplication.getInstance());
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.commu_chat_msg_voice_view, this);
		leftIcon = (ImageView) contentLayout
				.findViewById(R.id.commu_voice_left_img);
		rightIcon = (ImageView) contentLayout
				.findViewById(R.id.commu_voice_right_img);
		durationText = (TextView) contentLayout
				.findViewById(R.id.commu_voice_text);
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
	}

	private void applyPadding() {
		durationText.setPadding(padding, 0, padding, 0);
		// Until the shared sizes are set, sizing waits for the posted runnable.
		if (minPlayStepPx == 0) {
			post(new VoiceLayoutRunnable(this));
		} else {
			updateWidth();
		}
	}

	final void updateWidth() {
		// The last character is dropped before parsing. For 2 s or less the extra width is 0. For
		// 3 to 9 s it is (s - 2) x pxPerSecond. For 10 to 60 s it is 7 + floor(s / 10) units: 25
		// gives 9, and 60 gives 13. Above 60 it is minPlayStepPx.
		if (!StringUtils2.isEmpty(durationSeconds)) {
			// Drop the trailing unit character before parsing.
			int playSeconds = NumberUtil.parseInt(durationSeconds
					.substring(0, durationSeconds.length() - 1));
			int width = 0;
			if (playSeconds > 2) {
				if (playSeconds > 60) {
					width = minPlayStepPx;
				} else if (playSeconds < 10) {
					width = calcWidth(playSeconds);
				} else {
					int wi = calcWidth(9);
					int left = (int) Math.floor(playSeconds / 10.0);
					width = (int) (left * pxPerSecond + wi);
				}
			}
			// minWidth is added on top, so a short clip is exactly minWidth wide.
			setLayoutParams(new LinearLayout.LayoutParams(
					width + minWidth, LayoutParams.WRAP_CONTENT));
		}
	}

	public final Object bindData(FileUploader aQuery, int direction,
			String... bindingObj) {
		// Resetting first keeps a recycled view from playing its previous message's file.
		filePath = null;
		download = null;
		// The raw payload stays as the duration text unless parsing gets through to the text key.
		durationSeconds = bindingObj[0];
		try {
			String url = ChatMessageXml.parseXmlToContentValues(bindingObj[0]).getAsString("url");
			int chatType = Integer.parseInt(bindingObj[1]);
			String id = bindingObj[2];
			CacheType.SubCache subCache;
			if (chatType == 1) {
				subCache = CacheType.SubCache.groups;
			} else {
				subCache = CacheType.SubCache.users;
			}
			// A url that exists as a local file is used directly. Otherwise it is downloaded into
			// the records cache under groups for chat type 1 and users otherwise, keyed by id.
			if (new File(url).exists()) {
				filePath = url;
			} else {
				aQuery.downloadCachedFile(
						url, CacheType.Cache.records,
						subCache, id, download = new VoiceDownloadCallback(this));
			}

			durationSeconds = ChatMessageXml.parseXmlToContentValues(bindingObj[0]).getAsString("text");
		} catch (Exception e) {
			e.printStackTrace();
		}

		durationText.setText("");
		// Set before init or startPlayAnimation, because both pick the icon by fromSelf. Other
		// direction values keep the previous side and skip the layout switch below.
		if (direction == 0 || direction == 1) {
			fromSelf = direction == 0;
		}
		// If the shared player is on this file, the playing animation resumes. Otherwise the idle
		// icon is shown.
		if (!StringUtils2.isEmpty(filePath)
				&& filePath.equals(audioPlayer.getCurrentPath())) {
			startPlayAnimation();
		} else {
			init();
		}

		switch (direction) {
		case 0:
			// Direction 0 puts the icon and text on the left with the from-text color. Direction 1
			// mirrors this on the right with the send-text color.
			try {
				fromSelf = true;
				durationText
						.setText(durationSeconds);
				durationText.setGravity(Gravity.LEFT);
				contentLayout.setGravity(Gravity.LEFT);
				rightIcon.setVisibility(View.GONE);
				leftIcon.setVisibility(View.VISIBLE);
				applyPadding();
			} catch (Exception e) {
				e.printStackTrace();
			}
			durationText.setTextColor(getResources().getColor(
					R.color.commu_from_text));
			break;
		case 1:
			try {
				fromSelf = false;
				durationText
						.setText(durationSeconds);
				durationText.setGravity(Gravity.RIGHT);
				contentLayout.setGravity(Gravity.RIGHT);
				leftIcon.setVisibility(View.GONE);
				rightIcon.setVisibility(View.VISIBLE);
				applyPadding();
			} catch (Exception e) {
				e.printStackTrace();
			}
			durationText.setTextColor(getResources().getColor(
					R.color.commu_send_text));
			break;
		}

		return null;
	}

	public final void init() {
		// Returns the view to idle: the animation stops, the side's static icon is shown and
		// playing is cleared.
		if (playAnimation != null) {
			playAnimation.stop();
		}
		if (fromSelf) {
			leftIcon.setImageResource(R.drawable.commu_chatfrom_voice_playing_n);
		} else {
			rightIcon.setImageResource(R.drawable.commu_chatto_voice_playing_n);
		}
		playing = false;
		playAnimation = null;
	}

	/**
	 * Start play voice animation.
	 */
	public final void startPlayAnimation() {
		// Registers this view's listener with the shared player so its callbacks reach this view.
		// The playing drawables must be AnimationDrawables, or the cast throws.
		audioPlayer.setListener(playListener);
		if (fromSelf) {
			leftIcon.setImageResource(R.drawable.commu_chatfrom_voice_palying);
			playAnimation = (AnimationDrawable) leftIcon.getDrawable();
		} else {
			rightIcon.setImageResource(R.drawable.commu_chatto_voice_palying);
			playAnimation = (AnimationDrawable) rightIcon.getDrawable();
		}
		playAnimation.start();
		playing = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releasing on detach stops the shared player and returns the icon to idle.
		audioPlayer.release();
		init();
		super.onDetachedFromWindow();
	}

	/**
	 * Uses seconds beyond 2, truncated. With pxPerSecond 12.5, 5 s gives 37.
	 */
	private static int calcWidth(int seconds) {
		return (int) ((seconds - 2) * pxPerSecond);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setOnVoiceListener(VoiceListener listener) {
		this.listener = listener;
	}

	/**
	 * Rewrite set visibility behavior.
	 */
	@Override
	public void setVisibility(int visibility) {
		// Making the view visible stops the animation and forgets the file, so a tap does nothing
		// until it is bound again.
		if (visibility == View.VISIBLE) {
			if (playAnimation != null) {
				playAnimation.stop();
			}
			filePath = null;
		}
		super.setVisibility(visibility);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.evberio.communication.communication.view.MessageView#showMenuDialog()
	 */
	@Override
	protected final boolean showMenuDialog() {
		// The menu is built from the inherited menuItems and title, with a VoiceMenuListener.
		ListDialog menu = new ListDialog(getContext(), menuItems, title);
		menu.setOnItemClickListener(new VoiceMenuListener(this, menu));
		menu.show();
		return true;
	}
}
