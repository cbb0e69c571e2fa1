/*
 * Handles the reply for one image upload in the sequential chain. It advances uploadIndex, appends
 * the returned URL and thumbnail to images on error code 1, and then either posts the next upload
 * or, after the last file, dismisses the loading dialog and redraws the grid.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.AuthUrlInfo;

import java.util.Map;

final class UploadCallback extends ResultCallback {
  final ProveConpanyActivity activity;

  UploadCallback(ProveConpanyActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public final void onError(int errorCode, String errorMessage, Object rawData) {
    @SuppressWarnings("unchecked")
    Map<String, String> rawResult = (Map<String, String>) rawData;
    // The index advances before the success check, so a failed upload still moves on to the next
    // file.
    activity.uploadIndex ++;
    if (errorCode == 1) {
      AuthUrlInfo urls = new AuthUrlInfo();
      urls.setAuthUrl(rawResult.get("headUrl"));
      urls.setAuthThumbUrl(rawResult.get("headThumbUrl"));
      activity.images.add(urls);
    }
    // upload the next pending image, or refresh the grid once all are done
    if (activity.uploadIndex < activity.pendingPaths.size()) {
      activity.uploadHandler.post(activity.uploadRunnable);
    }
    
    // With 3 pending paths, the replies at indexes 1 and 2 post the next upload, and the reply at
    // 3 ends the chain.
    if (activity.uploadIndex == activity.pendingPaths.size()) {
      DialogUtil.dismissLoading();
      activity.refreshGrid(activity.images);
    }
  }
}
