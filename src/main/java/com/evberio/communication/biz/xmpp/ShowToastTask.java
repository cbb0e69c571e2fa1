/*
 * Posted to the UI thread by UploadResultTask when an upload reports failure; shows the upload's
 * error message as a toast through the sender's context.
 */
package com.evberio.communication.biz.xmpp;

import com.evberio.common.utils.ToastUtils;

final class ShowToastTask implements Runnable {
  final UploadResultTask parent;
  private final String message;
  
  ShowToastTask(UploadResultTask uploadResultTask, String str)
  {
    this.parent = uploadResultTask;
    this.message = str;
  }
  
  @Override
  public final void run()
  {
    ToastUtils.showToast(this.parent.owner.owner.context, this.message);
  }
}
