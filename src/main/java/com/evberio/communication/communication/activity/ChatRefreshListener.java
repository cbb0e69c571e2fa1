/*
 * Starts loading older messages when the list is pulled to refresh, unless a history load is
 * already running.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.utils.ForegroundUtil;
import com.evberio.view.pullrefresh.RefreshListView;

final class ChatRefreshListener implements RefreshListView.OnRefreshListener {

    final ChatUiActivity activity;

    ChatRefreshListener(ChatUiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // With an empty adapter there is no item 0, so headerOffset keeps its previous value.
        if (activity.adapter.getCount() > 0)
            activity.headerOffset = ForegroundUtil.getItemOffset(
                    0, activity.msgListView, activity.adapter);

        if (activity.historyTask == null || !activity.loading) {
            activity.historyTask = activity.new LoadHistoryTask();
            activity.historyTask.execute();
        } else {
            // A load is already running, so only the pull indicator is closed and no second task
            // starts.
            activity.msgListView.onRefreshComplete();
        }
    }
}
