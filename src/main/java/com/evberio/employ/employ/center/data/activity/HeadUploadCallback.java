/*
 * Handles the reply to a logo upload. It dismisses the loading dialog on every reply. On code 1 it
 * caches the returned headUrl, headThumbUrl and integrity values and loads the thumbnail into the
 * activity's logo image; on any other code it shows the server message as a toast.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

import java.util.Map;

/***************************************************************
 * 描述		:头像上传回调
 *
 *****************************************************************/

final class HeadUploadCallback extends ResultCallback {
    HeadUploadCallback(CompanyInformationActivity companyInfoActivity, Context context) {
        super(context);
        activity = companyInfoActivity;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        // The reply data is read as a Map holding string values under those three keys.
        Map headMap = (Map) data;
        DialogUtil.dismissLoading();
        if (code == 1) {//成功
            UserInfoStore.saveUserData(activity, "headUrl", (String) headMap.get("headUrl"));
            UserInfoStore.saveUserData(activity, "headThumbUrl", (String) headMap.get("headThumbUrl"));
            UserInfoStore.saveUserData(activity, "integrity", (String) headMap.get("integrity"));
            CachedAQuery cachedaquery = activity.aQuery.id(activity.logoImage);
            // Passes the zp_company drawable, the activity's defaultBitmap and the heads cache
            // type to CachedAQuery's loadImage for the thumbnail URL.
            cachedaquery.loadImage((String) headMap.get("headThumbUrl"), 0, R.drawable.zp_company, activity.defaultBitmap, CacheType.Cache.heads);
        } else {
            ToastUtils.showToast(activity, message);
        }

    }


    final CompanyInformationActivity activity;
}
