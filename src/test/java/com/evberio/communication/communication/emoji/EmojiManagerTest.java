/*
 * Loads the emoji table from the app's assets into the singleton manager, then checks
 * text-to-image conversion, code lookup and the layout of the first panel page.
 */
package com.evberio.communication.communication.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {

	@Test
	public void emojiTableFromAssetsTurnsCodesIntoImages() {
		Application app = RuntimeEnvironment.getApplication();
		EmojiManager emojis = EmojiManager.getInstance();
		emojis.loadEmojis(app);

		// Only the known code becomes an image. It starts after the two leading characters at
		// index 2 and ends at 6: a bracket, two characters, a bracket. The unknown code stays
		// plain text.
		SpannableString text = emojis.toSpannable(app, "好的[微笑][没有]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		assertEquals(2, text.getSpanStart(spans[0]));
		assertEquals(6, text.getSpanEnd(spans[0]));
		assertTrue(emojis.containsEmoji("[流泪]"));
		assertFalse(emojis.containsEmoji("[没有]"));
		// one page of the panel: 20 cells, the table's emojis first, then the delete key
		assertEquals(21, emojis.pages.get(0).size());
		assertTrue(emojis.pages.get(0).get(2).getIconId() > 0);
		assertEquals("删除", emojis.pages.get(0).get(20).getCode());
	}
}
