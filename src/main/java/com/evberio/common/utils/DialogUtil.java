/*
 * Keeps at most one loading dialog and one confirm dialog in static fields, and each new one
 * dismisses the one before. The two loading methods differ only in whether a touch outside cancels
 * the dialog. showAlert shows a titled message with the cancel button hidden, and
 * showAlertWithListener attaches a confirm callback. Each method that builds or dismisses a dialog
 * catches and prints its own exceptions.
 */
package com.evberio.common.utils;

import android.content.Context;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.LoadingDialog;

public final class DialogUtil {

  private static LoadingDialog loadingDialog;
  private static ConfirmDialog alertDialog;

  /**
   * 显示进度提示框
   */
  public static void showLoading(Context ctx, int strId) {
    if (ctx == null) {
      return;
    }
    try {
      // dismissLoading sets the field to null, so the check below always builds a new
      // LoadingDialog instead of reusing one.
      dismissLoading();

      if (loadingDialog == null) {
        loadingDialog = LoadingDialog.show(ctx);
      }

      ctx.getResources().getString(strId);
      // This overload lets a touch outside cancel the dialog; the overload without a string id
      // does not, and disableLoadingCancel can turn cancelling off afterwards.
      loadingDialog.setCanceledOnTouchOutside(true);
      loadingDialog.getInstance();
      loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void disableLoadingCancel() {
    if (loadingDialog != null) {
      loadingDialog.setCanceledOnTouchOutside(false);
    }
  }

  public static LoadingDialog getLoadingDialog() {
    return loadingDialog;
  }

  /**
   * 显示进度提示框
   */
  public static void showLoading(Context ctx) {
    if (ctx == null) {
      return;
    }
    try {
      dismissLoading();
      if (loadingDialog == null) {
        loadingDialog = LoadingDialog.show(ctx);
      }

      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.getInstance();
      loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void dismissLoading() {
    try {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
      // Cleared even when there was nothing to dismiss, so getLoadingDialog returns null after any
      // dismissLoading that does not throw.
      loadingDialog = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void showAlert(final Context ctx, String title, String content) {
    try {
      if (alertDialog != null) {
        alertDialog.dismiss();
        alertDialog = null;
      }
      alertDialog = new ConfirmDialog(ctx);

      alertDialog.setTitleText(title);

      alertDialog.setContentText(content);

      alertDialog.setConfirmListener((ConfirmDialog.DialogCallback) null);

      alertDialog.hideCancelButton();

      alertDialog.setOnDismissListener(null);

      alertDialog.setOnDismissListener(null);

      alertDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns null when ctx is null or when building the dialog throws after the previous one was
   * cleared; the caller configures and shows the result.
   */
  public static ConfirmDialog newAlertDialog(Context ctx) {

    if (ctx == null) {
      return null;
    }
    try {
      if (alertDialog != null) {
        alertDialog.dismiss();
        alertDialog = null;
      }
      alertDialog = new ConfirmDialog(ctx);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return alertDialog;
  }

  public static void showAlertWithListener(final Context ctx, String title, String content,
      ConfirmDialog.DialogCallback confirmClick) {
    if (ctx == null) {
      return;
    }
    try {
      if (alertDialog != null) {
        alertDialog.dismiss();
        alertDialog = null;
      }
      alertDialog = new ConfirmDialog(ctx);

      alertDialog.setTitleText(title);

      alertDialog.setContentText(content);

      // The callback runs on confirm. Unlike showAlert, this method does not hide the cancel
      // button.
      alertDialog.setConfirmListener(confirmClick);
      alertDialog.clearCancelListener();
      alertDialog.setOnDismissListener(null);
      alertDialog.setOnDismissListener(null);

      alertDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
