/*
 * Supplies per-platform share content for video sharing, always pointing to one fixed share page.
 * It follows the same platform branching as JobShareCustomizer, with video strings and the app
 * logo. A platform that matches no branch keeps the values already on paramsToShare.
 */
package com.evberio.employ.common.app;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evberio.employ.R;

public final class VideoShareCustomizer implements ShareContentCustomizeCallback {

    private Activity activity;

    public VideoShareCustomizer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // The link is fixed here, so every video share points to the same page whatever the caller
        // holds.
        String url = "http://www.jobshare.example/share";
        // QQ and QZone get identical title, text, logo and title link.
        if (platform.getName().equals(QQ.NAME)) {
            paramsToShare.setTitle(activity.getString(R.string.video_share_title));
            paramsToShare.setText(activity.getString(R.string.video_share_content));
            paramsToShare.setImageUrl(ShareImages.logoUrl);
            paramsToShare.setTitleUrl(url);
        } else if (platform.getName().equals(QZone.NAME)) {
            paramsToShare.setTitle(activity.getString(R.string.video_share_title));
            paramsToShare.setText(activity.getString(R.string.video_share_content));
            paramsToShare.setImageUrl(ShareImages.logoUrl);
            paramsToShare.setTitleUrl(url);
        } else if (platform.getName().equals(Wechat.NAME)) {
            paramsToShare.setTitle(activity.getString(R.string.video_share_title));
            paramsToShare.setText(activity.getString(R.string.video_share_content));
            paramsToShare.setUrl(url);
            paramsToShare.setImageUrl(ShareImages.logoUrl);
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        } else if (platform.getName().equals(ShortMessage.NAME)) {
            // The text-message branch uses its own short-message string, with the url appended
            // directly after it.
            paramsToShare.setText(activity.getString(R.string.video_share_short_message) + url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            paramsToShare.setImageUrl(ShareImages.logoUrl);
            // Moments uses the content string as its title and sets no text.
            paramsToShare.setTitle(activity.getString(R.string.video_share_content));
            paramsToShare.setUrl(url);
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
    }
}
