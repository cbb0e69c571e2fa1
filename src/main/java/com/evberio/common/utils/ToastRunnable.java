/*
 * Shows a short toast from a string resource, and first cancels the toast held in ToastUtils'
 * shared field so that only the newest one stays on screen.
 */
package com.evberio.common.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
  private final int messageRes;
  private final Activity activity;

  ToastRunnable(Activity activity, int messageRes) {
    this.activity = activity;
    this.messageRes = messageRes;
  }

  @Override
  public final void run() {
    try {
      if (ToastUtils.toast != null) {
        ToastUtils.toast.cancel();
        // The field is cleared before makeText, so it stays null if creating the new toast throws.
        ToastUtils.toast = null;
      }
      ToastUtils.toast = Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT);
      ToastUtils.toast.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
