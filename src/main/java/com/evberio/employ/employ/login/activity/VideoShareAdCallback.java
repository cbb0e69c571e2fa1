/*
 * Share callback for the ad video screen: each onShare call shows the share dialog held by the
 * owning VideoShareActivity.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.commonzp.activity.AdVideoActivity;

final class VideoShareAdCallback implements AdVideoActivity.ShareListener {
    final VideoShareActivity activity;

    VideoShareAdCallback(VideoShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShare() {
        activity.shareHelper.show();
    }
}
