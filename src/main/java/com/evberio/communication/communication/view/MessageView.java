/*
 * Base class for chat message bubbles. Every subclass gets a delete menu entry, an optional dialog
 * title, and click and long-click handlers (MessageClickListener, MessageLongClickListener) wired
 * to this layout. Subclasses supply getContent and showMenuDialog. Because onInterceptTouchEvent
 * always returns true, child views never receive touches; this layout handles each one.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evberio.communication.R;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageView<Params, Result> extends LinearLayout {
	/**
	 * String resource ids for the menu, in display order; subclasses may insert entries before
	 * delete.
	 */
	protected List<Integer> menuItems = new ArrayList<Integer>();
	protected String title;
	protected OnDeleteViewListener deleteListener;

	/**
	 * Null until setOnClickViewListener is called.
	 */
	OnClickViewListener<Result> clickListener;

	/**
	 * Field initializers run before the constructor body, so both handlers exist when init
	 * registers them.
	 */
	private OnClickListener clickHandler = new MessageClickListener(this);
	private OnLongClickListener longClickHandler = new MessageLongClickListener(
			this);

	public MessageView(Context context) {
		super(context);
		init();
	}

	public MessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public MessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		menuItems.add(R.string.commu_chat_delete);
		setOnClickListener(clickHandler);
		setOnLongClickListener(longClickHandler);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each touch takes focus for this view and is withheld from children.
		requestFocus();
		return true;
	}

	public void setOnClickViewListener(OnClickViewListener<Result> listener) {
		clickListener = listener;
	}

	public void setOnHandleView(OnDeleteViewListener listener) {
		deleteListener = listener;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	protected abstract boolean showMenuDialog();

	protected abstract Result getContent();

	public interface OnDeleteViewListener {
		void onDeleteView(MessageView<?, ?> view);
	}

	public interface OnClickViewListener<T> {
		void onClickView(T content);
	}
}
