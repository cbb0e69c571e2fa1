/*
 * Shows the share dialog for a job link on a bare activity and clicks the entry whose label equals
 * a platform name. It then checks either the share intent that gets started or the toast shown
 * when that platform's app is not installed.
 */
package com.evberio.employ.common.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.evberio.employ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogHelperTest {

	private Activity shareJob(String platform) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ShareDialogHelper(activity, new JobShareCustomizer("http://jobs.example/job/7", activity)).show();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Every entry equal to the name is clicked, so the label must match exactly; if none
		// matches, nothing is clicked.
		for (int i = 0; i < dialog.getListView().getCount(); i++) {
			if (platform.equals(dialog.getListView().getItemAtPosition(i))) {
				shadowOf(dialog).clickOnItem(i);
			}
		}
		return activity;
	}

	@Test
	public void sharesTheJobLinkToQq() {
		Activity activity = shareJob("QQ");
		// The started intent wraps the actual send intent in its EXTRA_INTENT extra, as a chooser
		// does. Its text is the content string, a space, then the link.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.job_share_common_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.job_share_common_content) + " http://jobs.example/job/7",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tellsTheUserWhenWechatIsMissing() {
		Activity activity = shareJob("Wechat");
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("没有检测到微信客户端", ShadowToast.getTextOfLatestToast());
	}
}
