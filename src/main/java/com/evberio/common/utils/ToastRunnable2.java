/*
 * Runs on the UI thread and replaces whatever toast ToastUtils last showed with a short toast for
 * the given text, so rapid calls do not queue up behind each other.
 */
package com.evberio.common.utils;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable2 implements Runnable {
    private final Activity activity;
    private final String   message;

    ToastRunnable2(Activity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    @Override
    public final void run() {
        try {
            // Cancelling the shared toast first makes the new one appear at once; any exception is
            // only printed and never reaches the caller.
            if (ToastUtils.toast != null) {
                ToastUtils.toast.cancel();
                ToastUtils.toast = null;
            }
            ToastUtils.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
            ToastUtils.toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
