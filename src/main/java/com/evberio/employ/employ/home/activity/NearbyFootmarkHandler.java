/*
 * Handler that, on any message, marks the job at activity.clickedPosition as footmarked and
 * redraws the list; onStart checks that the index is in range before sending.
 */
package com.evberio.employ.employ.home.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 职位一览界面更新
 */
final class NearbyFootmarkHandler extends Handler {

    final SearchNearbyActivity activity;

    NearbyFootmarkHandler(SearchNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.jobs.get(activity.clickedPosition).setIsfootmark(1);
        activity.nearbyAdapter.notifyDataSetChanged();
    }

}
