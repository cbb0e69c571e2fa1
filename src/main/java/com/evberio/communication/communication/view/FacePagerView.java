/*
 * Shows emoji as pages of seven-column grids and writes the chosen emoji into a bound EditText.
 * Construction starts an asynchronous emoji load through EmojiManager. Clicks do nothing until
 * setEditText has bound an edit box.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evberio.communication.communication.adapter.BasePagerAdapter;
import com.evberio.communication.communication.adapter.FacePageAdapter;
import com.evberio.communication.communication.emoji.EmojiItem;
import com.evberio.communication.communication.emoji.EmojiManager;

public class FacePagerView extends BasePagerView<EmojiItem> {

	EditText editText;

	private TextWatcher textWatcher = new FaceTextWatcher(this);

	public FacePagerView(Context context) {
		super(context);
		init();
	}

	public FacePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public FacePagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		columnCount = 7;
		EmojiManager.getInstance().asyncLoad(new EmojiLoadCallback(this));
	}

	/**
	 * 绑定消息编辑框，否则表情无法选入到编辑框中。
	 */
	public void setEditText(EditText editText) {
		this.editText = editText;
		// Removing the watcher before adding it keeps repeated calls from registering it twice on
		// the same box.
		this.editText.removeTextChangedListener(textWatcher);
		this.editText.addTextChangedListener(textWatcher);
	}

	@Override
	protected Class<? extends BasePagerAdapter<EmojiItem>> getAdapterType() {
		return FacePageAdapter.class;
	}

	@Override
	protected final void onItemClick(int pagePosition, int itemPosition) {
		if (editText == null) {
			return;
		}

		EmojiItem emojiItem = pages.get(pagePosition).get(itemPosition);
		// This check runs before the delete check, so the last cell also needs a non-null code to
		// act.
		if (emojiItem == null || emojiItem.getCode() == null) {
			return;
		}

		int position = editText.getSelectionStart();
		// The last cell of every page acts as delete. Other cells insert their code at the
		// selection start, before any selected text rather than replacing it.
		if (itemPosition == pages.get(pagePosition).size() - 1) {
			EmojiManager.getInstance().deleteEmoji(editText);
		} else {
			editText.getEditableText().insert(position, emojiItem.getCode());
		}
	}

}
