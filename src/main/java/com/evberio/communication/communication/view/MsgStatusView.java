/*
 * Shows the delivery state of a sent message. States are a spinning loading icon, a failed icon
 * with the click listener, or a text badge for delivered and read. setStatus stores the code and
 * redraws. The listener given to setOnClickListener goes only to the status image: refreshStatus
 * clears it and reattaches it only for the failed state, while setOnClickListener attaches it for
 * any non-zero status.
 */
package com.evberio.communication.communication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.communication.R;

public class MsgStatusView extends LinearLayout {
	/**
	 * Defaults to 0, so init shows the sending state.
	 */
	private int status;
	private ImageView statusImage;
	private TextView statusText;
	private Animation animation;
	private OnClickListener listener;

	public MsgStatusView(Context context) {
		super(context);
		init();
	}

	public MsgStatusView(Context context, AttributeSet set) {
		super(context, set);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.commu_chat_msg_status_view, this);
		statusImage = (ImageView) v.findViewById(R.id.commu_msg_status_img);
		animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.commu_send_state_anim);
		statusText = (TextView) v.findViewById(R.id.commu_msg_status_txt);
		// A new view starts with the loading animation running, because status is still 0.
		refreshStatus();
	}

	// 4: failed, 1 and 2: delivered, 3: read, otherwise still sending
	private void refreshStatus() {
		// Cleared first so that only the failed branch leaves a listener on the image.
		statusImage.setOnClickListener(null);
		if (4 == status) {
			statusText.setVisibility(View.GONE);
			// Stops the loading animation before the same image view is reused for the failed
			// icon.
			hideStatusImage();
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.common_status_failed);
			statusImage.setOnClickListener(listener);
		} else if (1 == status || 2 == status) {
			hideStatusImage();
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.commu_msg_statu_delived);
			statusText
					.setBackgroundResource(R.drawable.commu_chat_msg_statu_delived);
		} else if (3 == status) {
			hideStatusImage();
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.commu_msg_statu_read);
			statusText
					.setBackgroundResource(R.drawable.commu_chat_msg_statu_read);
		} else {
			statusText.setVisibility(View.GONE);
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.commu_chat_msg_status_loading);
			statusImage.setAnimation(animation);
			animation.start();
		}
	}

	private void hideStatusImage() {
		statusImage.setVisibility(View.GONE);
		animation.cancel();
		statusImage.clearAnimation();
	}

	@Override
	public void setVisibility(int visibility) {
		// Hiding stops the animation; becoming visible again does not restart it until setStatus
		// redraws.
		if (visibility != View.VISIBLE) {
			hideStatusImage();
		}
		super.setVisibility(visibility);
	}

	public void setStatus(int status) {
		this.status = status;
		refreshStatus();
	}

	@Override
	public void setOnClickListener(final OnClickListener listener) {
		this.listener = listener;
		// Sets the listener on the status image only, never on the layout itself.
		if (status != 0) {
			statusImage.setOnClickListener(listener);
		}
	}
}
