/*
 * Handles the reply for one image in a sequential multi-image upload. Each reply advances
 * uploadIndex, and a successful one puts the returned URLs at the front of imageUrls. While paths
 * remain, refreshRunnable is posted to workHandler to upload the next image. After the last reply,
 * the dialog closes, the grid is redrawn, and the list is cached as JSON along with integrity.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.common.utils.DialogUtil;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.Map;

/***************************************************************
 * 描述		:企业图片列表回调
 *
 *****************************************************************/

final class ImagesUploadCallback extends ResultCallback {
    ImagesUploadCallback(CompanyInformationActivity companyInfoActivity, Context context) {
        super(context);
        activity = companyInfoActivity;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        Map imageMap = (Map) data;
        // Incremented before the checks so that a failed image still counts and the sequence moves
        // on; with 3 pending paths, the third reply makes uploadIndex 3 and ends the run.
        activity.uploadIndex++;
        if (code == 1) {
            ImageUrlInfo imageUrlInfo = new ImageUrlInfo();
            imageUrlInfo.setHeadUrl((String) imageMap.get("headUrl"));
            imageUrlInfo.setHeadThumbUrl((String) imageMap.get("headThumbUrl"));
            activity.imageUrls.add(0, imageUrlInfo);
        }
        // 还有未上传的图片时继续上传下一张
        if (activity.uploadIndex < activity.pendingPaths.size()) {
            activity.workHandler.post(activity.refreshRunnable);
        }
        if (activity.uploadIndex == activity.pendingPaths.size()) {
            DialogUtil.dismissLoading();
            activity.showImageGrid(activity.imageUrls);
            Gson gson = new Gson();
            String imageUrl = gson.toJson(activity.imageUrls);
            UserInfoStore.saveUserData(activity, "imageUrl", imageUrl);
            UserInfoStore.saveUserData(activity, "integrity", (String) imageMap.get("integrity"));
        }
    }

	final CompanyInformationActivity activity;
}
