/*
 * Checks that the unlock broadcast receiver starts the main service only while the app has a
 * running process. First, tearing down the main activity is expected to start the service. Then,
 * with no processes listed, the receiver must start nothing.
 */
package com.evberio.employ.biz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.employ.home.activity.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartAppReceiverTest {

	@Test
	public void broadcastStartsMainServiceOnlyWhileTheAppIsInFront() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadow = shadowOf(app);
		// the service that the Application starts, then the main screen; its broadcast as it closes reaches the receiver
		Robolectric.buildService(MainService.class).create();
		// Clearing the services started so far lets the next assertion see only the start caused
		// by the main activity's destruction.
		shadow.clearStartedServices();
		MainActivity.skipAdvertisement();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		new StartAppReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		assertNull(shadow.getNextStartedService());
	}
}
