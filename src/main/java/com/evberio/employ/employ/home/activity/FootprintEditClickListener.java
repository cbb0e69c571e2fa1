/*
 * Toggles the footmark list between detail mode and edit mode on each tap, with
 * activity.detailMode as the switch. Entering edit mode shows the delete button, flags every
 * footmark for delete display, relabels the action 取消 and turns off refresh and load-more. Leaving
 * edit mode undoes all of this.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

import com.evberio.employ.R;

final class FootprintEditClickListener implements View.OnClickListener {
    final FootprintActivity activity;

    FootprintEditClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.detailMode) {
            activity.deleteButton.setVisibility(View.VISIBLE);
            for (int i = 0; i < activity.footmarks.size(); i++) {
                activity.footmarks.get(i).setDel(true);
            }
            activity.adapter.notifyDataSetChanged();
            activity.detailMode = false;
            activity.actionBar.setRightText("取消");
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.company_address_bg));
            // Refresh and load-more stay off while editing, so the list cannot be replaced while
            // items are being picked.
            activity.refreshView.setNoRefresh(true);
            activity.refreshView.setNoLoadMore(true);
        }
        else {
            activity.deleteButton.setVisibility(View.GONE);
            for (int i = 0; i < activity.footmarks.size(); i++) {
                activity.footmarks.get(i).setDel(false);
                // Cancelling also discards any picks made while in edit mode.
                activity.footmarks.get(i).setSelect(false);
            }
            activity.actionBar.setRightText("编辑");
            activity.adapter.notifyDataSetChanged();
            activity.detailMode = true;
            activity.refreshView.setNoRefresh(false);
            activity.refreshView.setNoLoadMore(false);
        }
    }
}
