/*
 * Validates the single text field of ProveUpdateActivity when the save control is clicked. The
 * type given to the constructor picks the rule: a contact name or a phone number. On success it
 * returns the trimmed text under ProveConpanyActivity.EXTRA_TEXT and uses the type itself as the
 * result code, so the caller can tell which field came back. Empty or invalid input keeps the
 * screen open and shows a matching toast.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

final class ProveUpdateClickListener implements View.OnClickListener {

    final ProveUpdateActivity activity;
    private final int type;

    ProveUpdateClickListener(ProveUpdateActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // The input is trimmed first, so text made only of spaces counts as empty.
        String textStr = activity.editText.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(textStr);
        if (isEmpty) {
            if (type == ProveConpanyActivity.REQUEST_EDIT_CONTACT) {
                ToastUtils.showToast(activity, R.string.common_contact_input_hint);
            }
            if (type == ProveConpanyActivity.REQUEST_EDIT_PHONE) {
                ToastUtils.showToast(activity, R.string.company_information_phone_hint);
            }
        } else {
            Bundle data = new Bundle();
            data.putString(ProveConpanyActivity.EXTRA_TEXT, textStr);
            // The text is put on the activity's shared intent before it is checked, and setResult
            // below sends that same intent. A rejected attempt therefore stays in its extras until
            // a later click overwrites it. For any type other than the two handled here, non-empty
            // input is stored but the screen neither finishes nor shows a toast.
            activity.intent.putExtras(data);
            if (type == ProveConpanyActivity.REQUEST_EDIT_CONTACT) {
                // Accepts 2 to 10 ASCII letters, digits or CJK characters (U+4E00 to U+9FA5). For
                // example "Li" passes, while "A", a name with a space and an 11-character name all
                // fail.
                boolean isRightLength = textStr.matches("^[A-Za-z0-9\u4E00-\u9FA5]{2,10}$");
                if (isRightLength) {
                    activity.setResult(ProveConpanyActivity.REQUEST_EDIT_CONTACT, activity.intent);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, R.string.common_contact_verity_hint);
                }
            } else if (type == ProveConpanyActivity.REQUEST_EDIT_PHONE) {
                // Accepts 6 to 20 digits only, so "+8613800000000" fails because of the plus sign,
                // and "12345" fails for being too short.
                boolean isPhone = textStr.matches("^[0-9]{6,20}$");
                if (isPhone) {
                    activity.setResult(ProveConpanyActivity.REQUEST_EDIT_PHONE, activity.intent);
                    activity.finish();
                } else {
                    ToastUtils.showToast(activity, R.string.prove_update_phone);
                }
            }
        }
    }
}
