/*
 * Submits the certification form. It gathers the phone, company name and contact text plus the
 * uploaded image URLs, checks each required field in turn, and calls bindAccount with a
 * SubmitCallback that keeps the sent values so it can store them on success.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.AuthUrlInfo;

import java.util.ArrayList;
import java.util.List;

final class SubmitClickListener implements View.OnClickListener {
  final ProveConpanyActivity activity;

  SubmitClickListener(ProveConpanyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    String phone = activity.phoneText.getText().toString().trim();
    // The company name is the stored authRealName set in onCreate and is not editable on this
    // form.
    String companyName = activity.nameText.getText().toString().trim();
    String contact = activity.contactText.getText().toString().trim();
    List<String> authUrlList = new ArrayList<String>();
    for (AuthUrlInfo img : activity.images) {
      authUrlList.add(img.getAuthUrl());
    }
    // This is stored on the activity before validation, so the image check below reads the freshly
    // joined value.
    activity.imageUrls = StorageUtils.join(authUrlList, ",");
    
    // Checks run in the order phone, contact, then images. The first empty one shows its hint and
    // nothing is sent.
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showToast(activity, R.string.company_information_phone_hint);
    } else if (TextUtils.isEmpty(contact)) {
      ToastUtils.showToast(activity, R.string.common_contact_input_hint);
    } else if (TextUtils.isEmpty(activity.imageUrls)) {
      ToastUtils.showToast(activity, R.string.regist_claim_apply_authimg_hint);
    } else {
      DialogUtil.showLoading(activity, R.string.prove_company_commit_loading);
      try {
        activity.proveBiz.bindAccount(companyName,
            contact,
            phone,
            activity.imageUrls,
            new SubmitCallback(this, activity, contact, phone, companyName));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

}
