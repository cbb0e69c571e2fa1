package com.evberio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.R;

import java.util.ArrayList;

/**
 * implements of segment view 分段控件
 * 
 * 
 */
public class SegmentView extends LinearLayout {
	/**
	 * change listener implements for segment view 分段控件的改变监听器
	 * 
	 * 
	 */
	public interface OnChangeListener {
	}

	/**
	 * segment button implements for segmnet 分段控件的分段按钮
	 * 
	 * 
	 */
	final class SegmentButton extends TextView {

		/**
		 * @param context
		 */
		public SegmentButton(Context context) {
			super(context);
			// Width 0 with weight 1 makes all buttons share the row equally; height -1 is
			// MATCH_PARENT.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
			this.setGravity(Gravity.CENTER);
			// Reads the outer textSize, so buttons must be created after init has set it; TextView
			// treats this value as sp.
			this.setTextSize(textSize);
			layoutParams.weight = 1;
			this.setLayoutParams(layoutParams);
		}

	}

	/**
	 * button count 按钮的个数
	 */
	private int buttonCount;

	/**
	 * change listener 分段控件的改变监听器
	 */
	OnChangeListener changeListener;

	private DisplayMetrics displayMetrics;

	/**
	 * base id of segment button 分段控件的分段按钮的起始ID
	 */
	public static int baseId = 0x00000EF5;

	/**
	 * segment view button list 分段控件的按钮list
	 */
	private ArrayList<TextView> buttons;

	/**
	 * selected color 选中的分段按钮的颜色
	 */
	private int selectedColor;

	/**
	 * selected position 当前选择第几个button
	 */
	int position = 0;

	/**
	 * corner angle of segment view 分段控件的的角角
	 */
	private float cornerRadius;

	/**
	 * normal color of segment button 分段按钮的正常颜色
	 */
	private int normalColor;

	/**
	 * stroke width of segment button 分段按钮的边缘大小
	 */
	private float strokeWidth;

	/**
	 * text size of segment button 分段按钮的文字大小
	 */
	private float textSize;

	/**
	 * normal text color of segment button 分段按钮的正常文字颜色
	 */
	private int normalTextColor;

	/**
	 * selected text color of segment button 分段按钮选择之后的文字颜色
	 */
	private int selectedTextColor;

	/**
	 * stroke color of segment button 分段按钮的边缘颜色
	 */
	private int strokeColor;

	/**
	 * constructor of segment view 分段控件的构造函数
	 * 
	 * @param context
	 */
	public SegmentView(Context context) {
		super(context);
		this.init(context, null);
	}

	/**
	 * constructor of segment view 分段控件的构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context, attrs);
	}

	/**
	 * constructor of segment view 分段控件的构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defaultStyle
	 */
	@SuppressLint("NewApi")
	public SegmentView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		this.init(context, attrs);
	}

	/**
	 * init method of segment view 分段控件的初始化方法
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		this.displayMetrics = new DisplayMetrics();
		this.displayMetrics.setTo(context.getResources().getDisplayMetrics());
		if (attrs == null) {
			this.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		}

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.segment);

		setOrientation(HORIZONTAL);
		this.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
		buttons = new ArrayList<TextView>();
		int defaultColor = this.getResources().getColor(android.R.color.white);
		this.strokeColor = typedArray.getColor(3, Color.parseColor("#006699"));
		this.normalColor = typedArray.getColor(4, defaultColor);
		this.selectedColor = typedArray.getColor(5, Color.parseColor("#006699"));
		// Text colors default to the opposite background colors, so the selected button shows
		// normalColor text on selectedColor and the others the reverse.
		this.normalTextColor = typedArray.getColor(6, selectedColor);
		this.selectedTextColor = typedArray.getColor(7, normalColor);
		// Defaults are raw pixels: 1px stroke and 5px corners.
		this.strokeWidth = typedArray.getDimension(2, 1);
		this.cornerRadius = typedArray.getDimension(0, 5);
		// Pixels are divided by density and rounded, e.g. 32px at density 2 gives 16.5.
		this.textSize = (typedArray.getDimension(1, 16) / this.displayMetrics.density) + 0.5f;
		CharSequence[] chars = null;
		try {
			chars = typedArray.getTextArray(8);
		} catch (Exception e) {

			e.printStackTrace();
		}

		// If the attribute is missing entirely, this yields a single button with null text.
		if (chars == null) {
			try {
				chars = new CharSequence[1];
				chars[0] = typedArray.getText(8);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// chars already holds the values, so recycling before setText is fine.
		typedArray.recycle();
		this.setText(chars);
		this.refreshButtons();

	}

	/**
	 * set change listener for segment view 设置分段控件的改变监听器
	 * 
	 * @param listener
	 */
	public void setOnChangeListener(OnChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * setting segment buttons' text 设置分段按钮的文字
	 * 
	 * @param charsequences
	 */
	public void setText(CharSequence[] charsequences) {
		// Null or empty input is ignored. Otherwise the new buttons replace the existing ones.
		if (charsequences == null || charsequences.length == 0) {
			return;
		}
		this.buttons.clear();
		this.removeAllViews();
		this.buttonCount = charsequences.length;
		SegmentButton segmentButton = null;
		for (int i = 0; i < this.buttonCount; i++) {
			segmentButton = new SegmentButton(this.getContext());
			this.buttons.add(segmentButton);
			// IDs are baseId + index; baseId is static, so every SegmentView reuses the same IDs.
			segmentButton.setId(SegmentView.baseId + i);
			segmentButton.setOnClickListener(new SegmentClickListener(this, segmentButton));
			segmentButton.setText(charsequences[i]);
			this.addView(segmentButton);
		}
	}

	/**
	 * setting segment button count 设置分段控件的按钮个数
	 * 
	 * @param buttonCount
	 */
	public void setButtonCount(int buttonCount) {
		// Only sets placeholder buttons; backgrounds are not styled until refreshButtons runs.
		String[] names = new String[buttonCount];
		for (int i = 0; i < buttonCount; i++) {
			names[i] = "Button" + i;
		}

		this.setText(names);
	}

	/**
	 * refresh segment buttons' background 刷新分段按钮的背景
	 */
	public final void refreshButtons() {
		// Radii run in pairs, top-left, top-right, bottom-right, bottom-left: radii1 rounds the
		// left end for the first button, radii2 the right end for the last.
		float[] radii1 = { this.cornerRadius, this.cornerRadius, 0, 0, 0, 0, this.cornerRadius, this.cornerRadius };
		float[] radii2 = { 0, 0, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, 0, 0 };

		GradientDrawable drawable = null;
		for (int i = 0; i < this.buttonCount; i++) {
			drawable = new GradientDrawable();
			drawable.setColor(this.normalColor);
			// The selected button is filled and stroked with selectedColor; a middle one keeps
			// square corners.
			if (i == this.position) {
				drawable.setStroke((int) this.strokeWidth, this.selectedColor);
				this.buttons.get(i).setTextColor(this.selectedTextColor);
				drawable.setColor(this.selectedColor);
				if (i == 0) {
					drawable.setCornerRadii(radii1);
				} else if (i == (this.buttonCount - 1)) {
					drawable.setCornerRadii(radii2);
				} else {
					this.buttons.get(i).setBackgroundDrawable(drawable);
					continue;
				}

			} else {
				drawable.setStroke((int) this.strokeWidth, this.strokeColor);
				this.buttons.get(i).setTextColor(this.normalTextColor);

				if (i == 0) {
					drawable.setCornerRadii(radii1);
				} else if (i == (this.buttonCount - 1)) {
					drawable.setCornerRadii(radii2);
				}

			}
			this.buttons.get(i).setBackgroundDrawable(drawable);
		}

	}

	/**
	 * getting selected position 获取当前选择第几个button
	 * 
	 * @return
	 */
	public int getPosition() {
		return this.position;
	}

	/**
	 * setting current selected position 设置当前选择第几个button
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		// Not range-checked; a position matching no button leaves every button unselected.
		this.position = position;
		this.refreshButtons();
		if (this.changeListener != null) {
			OnChangeListener listener = this.changeListener;
			int selected = this.position;
		}
	}

}
