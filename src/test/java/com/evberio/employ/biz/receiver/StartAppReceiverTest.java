package com.evberio.employ.biz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evberio.employ.biz.service.MainService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartAppReceiverTest {

	@Test
	public void broadcastStartsMainServiceOnlyWhileTheAppIsInFront() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadow = shadowOf(app);
		shadow.clearStartedServices();
		new StartAppReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		assertEquals(MainService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		new StartAppReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		assertNull(shadow.getNextStartedService());
	}
}
