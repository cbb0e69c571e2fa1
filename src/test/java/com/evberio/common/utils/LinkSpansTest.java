package com.evberio.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkSpansTest {

	@Test
	public void phoneAndMailLinksOpenTheirApps() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SpannableString text = new SpannableString("电话13812345678 邮箱hr@jobs.example");
		LinkSpans.addPhoneLinks(text, activity);
		LinkSpans.addEmailLinks(text, activity);

		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(2, spans.length);
		for (ClickableSpan span : spans) {
			span.onClick(null);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			String expected = text.getSpanStart(span) == 2 ? "tel:13812345678" : "mailto:hr@jobs.example";
			assertEquals(expected, intent.getData().toString());
		}
	}
}
