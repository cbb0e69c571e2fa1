package com.evberio.employ.employ.center.page.adapter;

import android.view.View;

import com.evberio.common.adapter.ViewHolder;

/**
 * Forwards a row click to the adapter's WorkerItemListener. The position is read from the holder
 * at click time, so a reused row view reports the row it currently shows.
 */
final class WorkerClickListener implements View.OnClickListener {

    WorkerClickListener(WorkerListAdapter workerListAdapter, ViewHolder holder) {
        adapter = workerListAdapter;
        this.holder = holder;
    }

    final WorkerListAdapter adapter;
    private final ViewHolder holder;

    @Override
    public final void onClick(View v) {
        adapter.listener.onItemClick(holder.getPosition());
    }
}
