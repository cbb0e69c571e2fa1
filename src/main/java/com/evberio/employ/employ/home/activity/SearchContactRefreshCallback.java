/*
 * Shows the first page of a contact search. On every outcome the header spinner stops and the
 * right button returns to cancel mode. Success replaces the contact list; failure toasts the
 * message and keeps the old list.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class SearchContactRefreshCallback extends ResultCallback {
    final SearchContactActivity activity;

    SearchContactRefreshCallback(SearchContactActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int action, String msg, Object data) {
        UserApplyListInfo info = (UserApplyListInfo) data;
        activity.refreshView.finishHeaderRefresh();
        activity.cancelMode = true;
        activity.rightButton.setText(R.string.employ_dialog_cancel);
        if (action == 1) {
            // Clearing comes before the null check, so a success with no data leaves the list
            // empty.
            activity.contacts.clear();
            if (info != null) {
                activity.contacts.addAll(info.getValues());
            }
            activity.contactAdapter.notifyDataSetChanged();
        }
        else {
            ToastUtils.showToast(activity, msg);
        }
    }
}
