/*
 * Title bar inflated from common_actionbar_view. The constructor looks up the parts and gives the
 * left area a back listener by default. init and setHomeImageResource remove that handler and
 * showBackButton restores it. The remaining setters fill the title and the right-hand text button.
 */
package com.evberio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.R;

/**
 * 标题栏：左侧返回/首页图标，中间标题，右侧文字按钮
 */
public class ActionbarView extends RelativeLayout {

	private View backLayout;

	private View backButton;

	private ImageView homeImage;

	private TextView titleText;

	private View rightLayout;

	private TextView rightText;

	public ActionbarView(Context context) {
		this(context, null);
	}

	public ActionbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_actionbar_view, this, true);
		backLayout = findViewById(R.id.common_actionbar_back_layout);
		backButton = findViewById(R.id.common_actionbar_back_imgbtn);
		homeImage = (ImageView) findViewById(R.id.common_actionbar_home_imgbtn);
		titleText = (TextView) findViewById(R.id.common_actionbar_title_txt);
		rightLayout = findViewById(R.id.common_actionbar_right_layout);
		rightText = (TextView) findViewById(R.id.common_actionbar_right_text);
		// Applied only when no background came from the XML attributes, so a styled background is
		// kept.
		if (getBackground() == null) {
			setBackgroundResource(R.color.common_actionbar_bg_color);
		}
		// 默认显示返回按钮，点击关闭所在Activity
		backLayout.setOnClickListener(new ActionbarBackListener(this));
	}

	/** 首页样式：无返回按钮，右侧清空 */
	public void init() {
		backButton.setVisibility(View.GONE);
		// setOnClickListener, even with null, leaves the view clickable, so clickable is also
		// turned off explicitly to stop pressed feedback.
		backLayout.setOnClickListener(null);
		backLayout.setClickable(false);
		reset();
	}

	/** 清空标题和右侧按钮 */
	public void reset() {
		titleText.setText("");
		rightText.setText("");
		rightLayout.setVisibility(View.GONE);
		rightLayout.setOnClickListener(null);
	}

	/** 内容改变后重新布局 */
	public void refresh() {
		// requestLayout re-measures for changed content, and invalidate redraws it.
		requestLayout();
		invalidate();
	}

	public void showBackButton() {
		// Installs a fresh back listener; setOnClickListener also makes the area clickable again
		// after init or setHomeImageResource.
		homeImage.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new ActionbarBackListener(this));
	}

	/** 首页图标：代替返回按钮，点击不关闭页面 */
	public void setHomeImageResource(int resId) {
		backButton.setVisibility(View.GONE);
		backLayout.setOnClickListener(null);
		backLayout.setClickable(false);
		homeImage.setImageResource(resId);
		homeImage.setVisibility(View.VISIBLE);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	public void setRightText(String text) {
		rightText.setText(text);
		// The right area becomes visible even when the text is empty; only reset hides it again.
		rightLayout.setVisibility(View.VISIBLE);
	}

	public void setRightText(int resId) {
		setRightText(getContext().getString(resId));
	}

	public void setRightEnable(boolean enable) {
		// Both views are disabled so the text can show its disabled state; a disabled layout
		// ignores clicks without its listener being removed.
		rightLayout.setEnabled(enable);
		rightText.setEnabled(enable);
	}

	public void setOnRightClick(View.OnClickListener listener) {
		rightLayout.setOnClickListener(listener);
	}

	public void setOnLeftClick(View.OnClickListener listener) {
		// Replaces the default back handler; a later showBackButton puts a back listener back.
		backLayout.setOnClickListener(listener);
	}
}
