/*
 * Opens the editor for the company phone when its row is tapped. It sends the current phone text,
 * a title and the phone type to ProveUpdateActivity, and starts it for a result that
 * ProveConpanyActivity.onActivityResult reads back.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evberio.employ.R;

final class PhoneClickListener implements View.OnClickListener {
  final ProveConpanyActivity activity;

  PhoneClickListener(ProveConpanyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    String phone = activity.phoneText.getText().toString().trim();
    Intent intent = new Intent(activity, ProveUpdateActivity.class);
    Bundle bundle = new Bundle();
    // The placeholder tip is sent as an empty string so the editor opens blank.
    if (activity.getString(R.string.prove_company_tips).equals(phone)) {
      bundle.putString(ProveConpanyActivity.EXTRA_TEXT, "");
    } else {
      bundle.putString(ProveConpanyActivity.EXTRA_TEXT, phone);
    }
    bundle.putString(ProveConpanyActivity.EXTRA_TITLE,
        activity.getString(R.string.prove_company_phones));
    // This type makes ProveUpdateActivity use a phone keypad with a 20-character limit.
    bundle.putInt(ProveConpanyActivity.EXTRA_TYPE, ProveConpanyActivity.REQUEST_EDIT_PHONE);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent, ProveConpanyActivity.REQUEST_EDIT_PHONE);
  }
}
