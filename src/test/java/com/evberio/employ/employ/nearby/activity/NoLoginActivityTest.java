/*
 * Checks that the guest welcome screen's login and register buttons start LoginActivity and
 * NumberApplyActivity, read from Robolectric's record of started intents.
 */
package com.evberio.employ.employ.nearby.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evberio.employ.R;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.employ.employ.login.activity.NumberApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoLoginActivityTest {

	@Test
	public void guestWelcomeLeadsToLoginAndRegistration() {
		NoLoginActivity activity = Robolectric.buildActivity(NoLoginActivity.class).setup().get();

		activity.findViewById(R.id.login_btn).performClick();
		// getNextStartedActivity removes the intent it returns, so the check after the register
		// tap sees only that tap's intent.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.register_btn).performClick();
		assertEquals(NumberApplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
