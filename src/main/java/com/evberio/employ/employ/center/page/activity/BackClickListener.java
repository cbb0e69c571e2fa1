/*
 * Handles the details screen's back button: if any of its updated, deleteChanged or timeChanged
 * flags is set, it returns result code 11, then closes.
 */
package com.evberio.employ.employ.center.page.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WorkerDetailsActivity activity;

    BackClickListener(WorkerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.updated || this.activity.deleteChanged || this.activity.timeChanged) {
            this.activity.setResult(11);
        }
        this.activity.finish();
    }
}
