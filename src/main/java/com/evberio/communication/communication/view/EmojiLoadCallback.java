/*
 * Receives the preloaded emoji pages, stores them on the face pager and, when the list isn't null,
 * hands a UiUpdateRunnable to the activity so the pager is populated on the UI thread.
 */
package com.evberio.communication.communication.view;

import android.app.Activity;
import android.util.Log;

import com.evberio.communication.communication.emoji.EmojiItem;
import com.evberio.communication.communication.emoji.EmojiManager;

import java.util.List;

/**
 * Call back for preloading emojis.
 *
 */
final class EmojiLoadCallback implements EmojiManager.OnPagesLoad {
    final FacePagerView owner;

    EmojiLoadCallback(FacePagerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoad(List<List<EmojiItem>> emojiList) {
        // The list is stored even when null, so a failed load clears any earlier pages without
        // triggering a redraw.
        owner.pages = emojiList;
        if (owner.pages == null) {
            Log.e(FacePagerView.class.getSimpleName(), "emoji list is null.");
        } else {
            ((Activity)owner.getContext()).runOnUiThread(new UiUpdateRunnable(this));
        }
    }
}
