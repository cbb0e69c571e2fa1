/*
 * Displays a text message with emoji spans and clickable web, phone and email links, plus an
 * optional text link for serviceName. Long press is detected by hand. A touch down posts a 1000 ms
 * TextLongPressRunnable, movement can cancel the press, and an up event after a triggered long
 * press is swallowed. The menu opens with TextMenuListener and puts a copy entry first.
 */
package com.evberio.communication.communication.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.utils.LinkSpans;
import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.communication.emoji.EmojiManager;

/**
 * View for text messsage.
 *
 */
public class TextMsgView extends MessageView {
	// Text that is turned into a link for the link action.
	private final String serviceName = "\u8fd1\u591a\u591a\u5ba2\u670d";
	TextView contentText;
	/**
	 * Cleared on up, cancel, movement out of the view, or when the menu opens.
	 */
	boolean pressing;
	/**
	 * When true at up or cancel, the event is consumed and never reaches the text view.
	 */
	boolean longPressTriggered;

	@Override
	protected final Object getContent() {
		return null;
	}

	@Override
	protected final boolean showMenuDialog() {
		// Clearing pressing here marks the press as finished once the menu is up.
		pressing = false;
		ListDialog menu = new ListDialog(getContext(), menuItems, title);
		menu.setOnItemClickListener(new TextMenuListener(this, menu));
		menu.show();
		return true;
	}

	public TextMsgView(Context context) {
		super(context);
		init();
	}

	public TextMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextMsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
	 *
	 * Do not intercept touch event on text message view.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns false so links in the child text view still receive touches.
		this.requestFocus();
		return false;
	}

	private void init() {
		// Inserted at index 0, copy is the first menu entry.
		menuItems.add(0, R.string.commu_chat_copy);
		contentText = new TextView(getContext());
		contentText.setTextAppearance(getContext(), R.style.commu_common_text);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		contentText.setLayoutParams(params);
		addView(contentText, params);
	}

	private int touchDownX;

	private final Runnable longPressTimer = new TextLongPressRunnable(this);

	/**
	 * Handle touch event to trigger on long press event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The x position at touch down is the reference for the drift check on move.
			touchDownX = (int) event.getX();
			pressing = true;
			longPressTriggered = false;
			// Starts the long-press timer anew: 1000 ms after this touch goes down.
			removeCallbacks(longPressTimer);
			postDelayed(longPressTimer, 1000);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pressing = false;
			// Returning without calling super keeps the text view from seeing this up event, so a
			// link under the finger isn't opened after a long press.
			if (longPressTriggered) {
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A move outside the view's bounds, or more than 10 px of horizontal drift, ends the
			// press. Down at x 50 and move to x 61 gives 11, so pressing is cleared. Vertical
			// drift inside the bounds is ignored.
			if (event.getX() < 0 || event.getX() > getWidth()
					|| event.getY() < 0 || event.getY() > getHeight()
					|| Math.abs(event.getX() - touchDownX) > 10) {
				pressing = false;
			}
			break;
		}
		// All events except a swallowed up or cancel are passed to the children.
		result = super.dispatchTouchEvent(event);
		return result;
	}

	/**
	 * Bind text to view.
	 */
	public final Object bindData(LinkSpans.LinkAction linkAction,
			String... bindingObj) {
		contentText.setMovementMethod(LinkMovementMethod.getInstance());

		// If the XML can't be parsed, the raw string is shown. If it parses but has no text key,
		// the result is null, which becomes an empty span.
		CharSequence text = bindingObj[0];
		try {
			text = ChatMessageXml.parseXmlToContentValues(bindingObj[0]).getAsString("text");
		} catch (Exception e) {
			e.printStackTrace();
		}

		contentText.setText(buildSpannableText(text, linkAction));
		return null;
	}

	/**
	 * Transform text to span-able text.
	 */
	private SpannableString buildSpannableText(CharSequence text,
			LinkSpans.LinkAction linkAction) {
		if (text == null) {
			return new SpannableString("");
		}
		SpannableString spannable = EmojiManager.getInstance().toSpannable(
				getContext(), text.toString());
		// If a link step throws, the emoji spans and any links added before it remain.
		try {
			LinkSpans.addWebLinks(spannable, getContext());
			LinkSpans.addPhoneLinks(spannable, getContext());
			LinkSpans.addEmailLinks(spannable, getContext());
			if (linkAction != null) {
				LinkSpans.addTextLink(serviceName, spannable, linkAction);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannable;
	}

	@Override
	public void setVisibility(int visibility) {
		// Hiding the view, whether invisible or gone, also clears its text.
		if (visibility != View.VISIBLE) {
			contentText.setText("");
		}
		super.setVisibility(visibility);
	}
}
