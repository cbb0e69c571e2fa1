/*
 * Tests the countdown that VerifyCodeTimer.start runs on a button. Robolectric's paused main
 * looper lets the test move the clock by exact seconds. The SMS form counts down 60 seconds with
 * the button disabled and restores it at zero. The mail form starts at five minutes.
 */
package com.evberio.commonzp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeTimerTest {

	@Test
	public void smsCountdownDisablesButtonForSixtySeconds() {
		Button button = new Button(Robolectric.buildActivity(Activity.class).setup().get());
		VerifyCodeTimer.start(button, true);
		assertFalse(button.isEnabled());
		assertEquals("60秒后重发", button.getText().toString());

		// 59 seconds in, one second is left and the button stays disabled.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("1秒后重发", button.getText().toString());
		assertFalse(button.isEnabled());

		// At 60 seconds in all, the button is enabled again with its starting label.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());
	}

	@Test
	public void mailCountdownShowsFiveMinutesInAHalfHourTimeZone() {
		TimeZone zone = TimeZone.getDefault();
		// Kolkata's offset from UTC has a half hour in it, which would show in the minutes if the
		// remaining time were formatted as a local clock time. The finally block restores the
		// default zone for later tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			Button button = new Button(Robolectric.buildActivity(Activity.class).setup().get());
			VerifyCodeTimer.start(button, false);
			assertEquals("5分00秒后重发", button.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
