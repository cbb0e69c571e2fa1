/*
 * Base for focusable, full-width popups that hold items of type T. The constructor sets up
 * outside-touch dismissal, then asks the subclass to build its views and load its data.
 */
package com.evberio.picture.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow {
	protected View contentView;
	protected Context context;
	public List<T> items;

	/**
	 * 展示调用方
	 * 
	 * @param contentView
	 * @param windowHeight
	 * @param inputItems
	 */
	public BasePopupWindow(View contentView, int windowHeight,
			List<T> inputItems) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight,
				true);

		this.contentView = contentView;
		this.context = contentView.getContext();
		// A null list leaves items null, so subclasses must check it before use.
		if (inputItems != null) {
			this.items = inputItems;
		}

		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
		setTouchInterceptor(new TouchDismissListener(this));

		// These run inside the superclass constructor, so fields that the subclass assigns in its
		// own constructor or initializers are still unset here.
		initViews();
		initData();
	}

	public final View findViewById(int id) {
		return contentView.findViewById(id);
	}

	public abstract void initViews();

	public abstract void initData();

}
