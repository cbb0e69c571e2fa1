/*
 * Watches the face layout's edit text and, when the text holds emoji codes, has the emoji manager
 * render them in place. A counter keeps that rendering from running again inside itself.
 */
package com.evberio.communication.communication.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.evberio.communication.communication.emoji.EmojiManager;

/**
 * Listener for the edit text of the face layout; applies emojis when the text
 * contains them.
 *
 */
final class FaceTextWatcher implements TextWatcher {
	final FacePagerView owner;
	private int guardCount;

	FaceTextWatcher(FacePagerView owner) {
		this.owner = owner;
		// A value of 1 means the watcher is idle. While emojis are being applied it is 2.
		guardCount = 1;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (guardCount == 1
				&& EmojiManager.getInstance().containsEmoji(owner.editText.getText()
						.toString())) {
			// If applyEmojis edits the text, the nested afterTextChanged call sees 2 and returns,
			// so the rendering can't recurse. It is reset to 1 afterwards.
			guardCount++;
			EmojiManager.getInstance().applyEmojis(owner.editText);
			guardCount = 1;
		}
	}
}
