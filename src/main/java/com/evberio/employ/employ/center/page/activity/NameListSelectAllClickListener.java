/*
 * Toggles selection of every loaded applicant in NameListActivity, using loadEnabled as the flag
 * that says whether the next click selects or clears.
 */
package com.evberio.employ.employ.center.page.activity;

import android.view.View;

import com.evberio.employ.R;

/**全部选择
 * @ClassName: NameListSelectAllClickListener
 * @Description: TODO(全部选择)
 */
final class NameListSelectAllClickListener implements View.OnClickListener {

    final NameListActivity activity;

    NameListSelectAllClickListener(NameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < activity.applicants.size(); i++) {
            if (activity.loadEnabled) {
                activity.applicants.get(i).setSelect(true);
            } else {
                activity.applicants.get(i).setSelect(false);
            }
        }
        // The flag flips after use. With 12 rows and loadEnabled true, all 12 become selected and
        // selectedCount is 12; the next click clears them and sets the count to 0.
        if (activity.loadEnabled) {
            activity.selectedCount = activity.applicants.size();
            activity.loadEnabled = false;
        } else {
            activity.loadEnabled = true;
            activity.selectedCount = 0;
        }
        activity.actionBar.setRightText(activity.getString(R.string.name_list_yes_select) + activity.selectedCount + "/" + activity.totalCount);
        activity.applicantAdapter.notifyDataSetChanged();
    }
}
