/*
 * Sends each file path from the picture plugin through the activity's sendFile, in list order. A
 * null or empty list does nothing.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.utils.ToastUtils;
import com.evberio.communication.common.marketapplition.AppPicTask;

import java.util.List;

/**
 * 发送图片消息
 * 
 * 
 */
final class PicCallback implements AppPicTask.Callback {

    final ChatBaseActivity activity;

    PicCallback(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(List<String> url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        // One failure stops the remaining paths. A NumberFormatException is only printed, while
        // any other error also shows a failure toast.
        try {
            for (String temp : url) {
                activity.sendFile(temp);
            }
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "图片发送失败");
        }
    }

}
