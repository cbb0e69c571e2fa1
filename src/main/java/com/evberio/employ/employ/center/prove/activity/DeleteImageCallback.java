/*
 * Handles the server reply to deleting a remote image in the viewer. Error code 1 is the success
 * case: the path is recorded as deleted, its page is dropped, and the viewer closes once no image
 * URLs are left. The server message is shown as a toast on every reply.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

final class DeleteImageCallback extends ResultCallback {

  private final String imagePath;
  
  final ImageDeleteCallback parent;
  
  private final int position;

  DeleteImageCallback(ImageDeleteCallback parent, Context context,
      String imagePath, int position) {
    super(context);
    this.parent = parent;
    this.imagePath = imagePath;
    this.position = position;
  }
  
  @Override
  public final void onError(int errorCode, String errorMessage, Object rawData) {
    if (errorCode == 1) {
      parent.owner.deletedImages.add(imagePath);
      if (parent.owner.imageUrls.size() > 0) {
        parent.owner.onPageRemoved(position);
      }
      
      // This is checked after the page removal, so removing the last image closes the viewer, and
      // finish() then returns deletedImages to the caller.
      if (parent.owner.imageUrls.size() <= 0) {
        parent.owner.finish();
      }
    }
    ToastUtils.showToast(parent.owner, errorMessage);
  }
}
