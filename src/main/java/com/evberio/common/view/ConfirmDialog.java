/*
 * Confirm/cancel dialog whose texts, listeners and cancel visibility are stored in fields by the
 * constructors and setters, then copied into the inflated layout once in onCreate. Setters
 * therefore take effect only when called before the dialog is first shown. Either button dismisses
 * the dialog first and then runs its callback, if one is set.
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

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used by the resource-based setters to resolve string ids.
	 */
	Context context;

	private Button confirmButton;
	private Button cancelButton;
	public DialogCallback confirmListener;
	public DialogCallback cancelListener;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout buttonLayout;
	private View customView;

	int layoutId;

	private String titleText;
	private String contentText;
	private String confirmText;
	private String cancelText;
	/**
	 * 1 hides the cancel button in onCreate; any other value leaves it shown.
	 */
	private int cancelHidden;

	public ConfirmDialog(Context context) {
		super(context, R.style.common_alertDialog);
		this.context = context;
		layoutId = R.layout.common_custom_dialog;
	}
	
	public ConfirmDialog(Context context, byte flag) {
		super(context, R.style.common_alertDialog);
		// Preloads the content text from a string resource; the title and button labels keep the
		// layout's defaults.
		contentText = context.getResources().getString(com.evberio.employ.R.string.regist_dialog_content_text);
		this.context = context;
		layoutId = R.layout.common_custom_dialog;
	}
	public ConfirmDialog(Context context, String title, String content,
			DialogCallback listener) {
		// Delegates with flag 0; the cancel callback starts unset.
		this(context, title, content, listener, (byte) 0);
	}

	private ConfirmDialog(Context context, String title, String content,
			DialogCallback listener, byte flag) {
		super(context, R.style.common_alertDialog);

		this.context = context;
		layoutId = R.layout.common_custom_dialog;
		cancelListener = null;
		confirmListener = listener;
		titleText = title;
		contentText = content;
		confirmText = null;
		cancelText = null;
		setOnDismissListener(null);
	}
	/**
	 * 取消按钮默认显示; 若隐藏取消按钮, 可在onCreate函数之前调用hideCancelButton
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		confirmButton = (Button) findViewById(R.id.common_confirm_btn);
		cancelButton = (Button) findViewById(R.id.common_cancel_btn);

		titleView = (TextView) findViewById(R.id.common_custome_title);
		contentView = (TextView) findViewById(R.id.common_custome_context);

		// Empty or null texts leave the layout's default labels in place.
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
		// With a custom view, that view takes the content text's layout params and replaces
		// everything in the common_custome_layout container; otherwise the content text is shown.
		if (customView != null) {

			customView.setLayoutParams(contentView.getLayoutParams());

			buttonLayout.removeAllViews();
			buttonLayout.addView(customView);
		} else {
			contentView.setText(contentText);
		}

		// Lets long content scroll inside its TextView instead of growing the dialog.
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		if (1 == cancelHidden) {
			cancelButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏取消按钮,需要在onCreate之前调用
	 */
	public void hideCancelButton() {
		cancelHidden = 1;
	}

	public void setConfirmText(int resId) {
		confirmText = context.getResources().getString(resId);
	}

	public void setCancelText(int resId) {
		cancelText = context.getResources().getString(resId);
	}

	public void setContentText(String content) {
		contentText = content;
	}

	public void setContentText(int resId) {
		contentText = context.getResources().getString(resId);
	}

	public void setTitleText(String title) {
		titleText = title;
	}

	@Override
	public void setTitle(int resId) {
		titleText = context.getResources().getString(resId);
	}

	public void setConfirmListener(DialogCallback confirm) {
		confirmListener = confirm;
	}

	public void clearCancelListener() {
		cancelListener = null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_confirm_btn) {
			// The dialog is dismissed before the callback check, so it closes even when no
			// callback is set.
			dismiss();
			if (confirmListener != null) {
				confirmListener.onAction();
			}

		} else if (v.getId() == R.id.common_cancel_btn) {
			dismiss();
			if (cancelListener != null) {
				cancelListener.onAction();
			}
		}
	}

	/**
	 * Callback for a button press; it takes no argument, so it cannot tell which dialog fired it.
	 */
	public interface DialogCallback {
		public void onAction();
	}

}
