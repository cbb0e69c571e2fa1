/*
 * Handles the server reply to submitting the certification. On error code 1 it saves the submitted
 * name, phone, contact and images, together with status 1 and the current time, into the user
 * store, then closes the form; any other code shows the server message.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.common.cache.UserInfoStore;

final class SubmitCallback extends ResultCallback {

  private final String contact;
  private final String phone;
  private final String realName;
  final SubmitClickListener parent;

  SubmitCallback(SubmitClickListener parent, Context context, String contact, String phone, String realName) {
    super(context);
    this.parent = parent;
    this.contact = contact;
    this.phone = phone;
    this.realName = realName;
  }

  @Override
  public final void onError(int errorCode, String errorMessage, Object rawData) {
    // The loading dialog opened by SubmitClickListener is dismissed on both outcomes.
    DialogUtil.dismissLoading();
    if (errorCode == 1) {
      // Images are stored as Gson JSON, the same format ProveConpanyYesActivity.showProveInfo
      // parses back into AuthUrlInfo.
      String saveImages = new Gson().toJson(parent.activity.images);
      UserInfoStore.saveUserData(parent.activity, "authImgUrl", saveImages);
      UserInfoStore.saveUserData(parent.activity, "authContacts", contact);
      // Status 1 is the value ProveConpanyYesActivity shows with the in-progress badge and the
      // submission date taken from authTime.
      UserInfoStore.saveUserData(parent.activity, "status", 1);
      UserInfoStore.saveUserData(parent.activity, "authPhone", phone);
      UserInfoStore.saveUserData(parent.activity, "authRealName", realName);
      UserInfoStore.saveUserData(parent.activity, "authTime", System.currentTimeMillis());
      parent.activity.finish();
    } else {
      ToastUtils.showToast(parent.activity, errorMessage);
    }
  }
}
