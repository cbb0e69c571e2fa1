/*
 * Supplies per-platform share content for a job link. OnekeyShare calls onShare for the chosen
 * platform, for example through ShareDialogHelper.setShareCallback. The branch whose platform name
 * matches then sets the title, text, image and link from string resources and ShareImages. A
 * platform that matches no branch leaves paramsToShare with whatever values it already had.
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

public final class JobShareCustomizer implements ShareContentCustomizeCallback {

    private Activity activity;
    private String url;

    /**
     * 自定义的第三方分享
     * 
     * @param url
     *            分享的链接
     */
    public JobShareCustomizer(String url, Activity activity) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // QQ takes the link through setTitleUrl and gets the small logo.
        if (platform.getName().equals(QQ.NAME)) {
            paramsToShare.setTitle(activity.getString(R.string.job_share_common_title));
            paramsToShare.setText(activity.getString(R.string.job_share_common_content));
            paramsToShare.setImageUrl(ShareImages.smallLogoUrl);
            paramsToShare.setTitleUrl(url);
        } else if (platform.getName().equals(QZone.NAME)) {
            // QZone uses its own title and content strings and the larger share picture.
            paramsToShare.setTitle(activity.getString(R.string.job_share_qzone_title));
            paramsToShare.setText(activity.getString(R.string.job_share_qzone_content));
            paramsToShare.setImageUrl(ShareImages.sharePicUrl);
            paramsToShare.setTitleUrl(url);
        } else if (platform.getName().equals(Wechat.NAME)) {
            paramsToShare.setTitle(activity.getString(R.string.job_share_common_title));
            paramsToShare.setText(activity.getString(R.string.job_share_common_content));
            paramsToShare.setUrl(url);
            paramsToShare.setImageUrl(ShareImages.logoUrl);
            // On WeChat the link goes through setUrl, and SHARE_WEBPAGE makes it a web page share
            // rather than plain text.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        } else if (platform.getName().equals(ShortMessage.NAME)) {
            // A text message carries only text, so the url is appended directly after the content,
            // with no separator.
            paramsToShare.setText(activity.getString(R.string.job_share_common_content) + url);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            // Moments gets a title but no text body.
            paramsToShare.setImageUrl(ShareImages.logoUrl);
            paramsToShare.setTitle(activity.getString(R.string.job_share_WechatMoments_title));
            paramsToShare.setUrl(url);
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
        }
    }

}
