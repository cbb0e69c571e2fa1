/*
 * Two-button dialog with the same layout and onCreate setup as the confirm dialog, but its buttons
 * do not dismiss it: each passes the dialog itself to its UpdateCallback, which decides whether to
 * close it. Texts and listeners are stored in fields and copied into the views once in onCreate.
 */
package com.evberio.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.utils.StringUtils2;

public final class UpdateDialog extends Dialog implements View.OnClickListener {

	private Context context;

	private Button confirmButton;
	private Button cancelButton;
	public UpdateCallback confirmListener;
	/**
	 * Has no setter; it is assigned directly through this public field.
	 */
	public UpdateCallback cancelListener;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout buttonLayout;
	private View customView;

	private int layoutId;

	private String titleText;
	private String contentText;
	/**
	 * Stays null unless setUpdateNowText is called, leaving the layout's default confirm label.
	 */
	private String confirmText;
	private String cancelText;

	public UpdateDialog(Context context) {
		super(context, R.style.common_alertDialog);
		this.context = context;
		layoutId = R.layout.common_custom_dialog;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		confirmButton = (Button) findViewById(R.id.common_confirm_btn);
		cancelButton = (Button) findViewById(R.id.common_cancel_btn);

		titleView = (TextView) findViewById(R.id.common_custome_title);
		contentView = (TextView) findViewById(R.id.common_custome_context);

		// Empty or null texts keep the layout's default labels and title.
		if (!StringUtils2.isEmpty(confirmText)) {
			confirmButton.setText(confirmText);
		}

		if (!StringUtils2.isEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		}

		if (!StringUtils2.isEmpty(titleText)) {
			titleView.setText(titleText);
		}
		buttonLayout = (LinearLayout) findViewById(R.id.common_custome_layout);
		// A custom view takes the content text's layout params and replaces the contents of the
		// common_custome_layout container; otherwise the content string is set.
		if (customView != null) {

			customView.setLayoutParams(contentView.getLayoutParams());

			buttonLayout.removeAllViews();
			buttonLayout.addView(customView);
		} else {
			contentView.setText(contentText);
		}

		// Long content scrolls inside the TextView.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setContentText(String content) {
		contentText = content;
	}

	@Override
	public void setTitle(int resId) {
		titleText = context.getResources().getString(resId);
	}

	public void setUpdateNowText() {
		// The label is read from the com.evberio.employ resources, not com.evberio.common.
		confirmText = context.getResources().getString(com.evberio.employ.R.string.common_home_update_now);
	}

	public void setConfirmListener(UpdateCallback confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_confirm_btn) {
			if (confirmListener != null) {
				// The dialog stays open; the callback gets this instance and may dismiss it.
				confirmListener.onAction(this);
			}

		} else if (v.getId() == R.id.common_cancel_btn) {
			if (cancelListener != null) {
				cancelListener.onAction(this);
			}
		}
	}

	/**
	 * Receives the dialog so the handler can dismiss it or keep it open.
	 */
	public interface UpdateCallback {
		void onAction(UpdateDialog dialog);
	}

}
