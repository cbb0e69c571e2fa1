/*
 * Shows short toasts through four showToast overloads that share one static Toast, so each new
 * message cancels the previous one. Activity callers are posted through runOnUiThread, with
 * ToastRunnable2 for text and ToastRunnable for resource ids. Other contexts build and show the
 * toast directly on the calling thread. Null contexts and empty strings are ignored.
 */
package com.evberio.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 * 
 */
public final class ToastUtils {
	/**
	 * Shared with ToastRunnable2 and holds the last shown toast so the next call can cancel it.
	 */
	static Toast toast = null;

	/**
	 * 在主线程中提示信息。
	 * 
	 * @param activity
	 * @param message
	 */
	public static void showToast(final Activity activity, final String message) {
		if (activity == null || StringUtils2.isEmpty(message)) {
			return;
		}
		ToastRunnable2 runnable = new ToastRunnable2(activity, message);
		activity.runOnUiThread(runnable);
	}

	/**
	 * 在主线程中提示信息。
	 * 
	 * @param activity
	 * @param message
	 */
	public static void showToast(Activity activity, int message) {
		if (activity == null) {
			return;
		}
		ToastRunnable runnable = new ToastRunnable(activity, message);
		activity.runOnUiThread(runnable);
	}

	/**
	 * 提示信息。
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, int message) {
		if (context == null) {
			return;
		}
		try {
			if (context instanceof Activity) {
				// An Activity context is handed to the Activity overload, so the toast is posted
				// to the UI thread instead of being shown on this thread.
				showToast((Activity) context, message);
			} else {
				if (toast != null) {
					toast.cancel();
					toast = null;
				}
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提示信息。只有在主线程中调用有效。
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context, String message) {
		if (context == null || StringUtils2.isEmpty(message)) {
			return;
		}
		try {
			if (context instanceof Activity) {
				showToast((Activity) context, message);
			} else {
				// Same cancel-then-replace step as in ToastRunnable2, done here directly because
				// there is no Activity to post through.
				if (toast != null) {
					toast.cancel();
					toast = null;
				}
				toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
