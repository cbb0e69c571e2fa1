/*
 * Handles each page of applicants for NameListActivity, appending rows to applicants and advancing
 * pageIndex. Page 1 replaces the list and clears the selection count.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyInfo;
import com.evberio.employ.entity.net.UserApplyListInfo;

import java.util.List;

/**读取更多
 * @ClassName: NameListLoadCallback
 * @Description: TODO(读取更多)
 */
final class NameListLoadCallback extends ResultCallback {

    final NameListActivity activity;

    NameListLoadCallback(NameListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        UserApplyListInfo applyListInfo = (UserApplyListInfo) obj;
        // Both refresh indicators and the loading dialog are closed before the result is checked,
        // so a failed request also stops the spinners.
        activity.refreshView.finishHeaderRefresh();
        activity.refreshView.finishFooterRefresh();
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            List<UserApplyInfo> list = applyListInfo.getValues();

            // Set from the page info even when the value list is null.
            activity.totalPages = applyListInfo.getPage().getTotalPages();
            if (list != null) {
                // Example: with pageIndex 1 and 10 rows, the list becomes those 10, the title
                // reads the selected label plus "0/10", and pageIndex becomes 2. A second page of
                // 10 then gives totalCount 20 and keeps selectedCount.
                if (activity.pageIndex == 1) {
                    activity.applicants.clear();
                    activity.selectedCount = 0;
                }
                activity.applicants.addAll(list);
                activity.totalCount = activity.applicants.size();
                activity.actionBar.setRightText(activity.getString(R.string.name_list_yes_select) + activity.selectedCount + "/" + activity.totalCount);
                activity.applicantAdapter.notifyDataSetChanged();
                activity.pageIndex++;
            }
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
