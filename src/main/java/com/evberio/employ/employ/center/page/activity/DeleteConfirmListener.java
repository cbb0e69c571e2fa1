/*
 * Runs when the user confirms deletion: it sends publishJob for the current job id with operation
 * value 4 and every other field null or zero, and DeleteResultCallback handles the reply.
 */
package com.evberio.employ.employ.center.page.activity;

import com.evberio.common.view.ConfirmDialog;

/**
 * 确认删除回调
 */
final class DeleteConfirmListener implements ConfirmDialog.DialogCallback {
    final WorkerDetailsActivity activity;

    DeleteConfirmListener(WorkerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.jobService.publishJob(
                this.activity.companyJobId,
                null, null, 0, 0,
                0, 0, null, 0, 4, null, 0, 0, 0,
                new DeleteResultCallback(this, this.activity));
    }


}
