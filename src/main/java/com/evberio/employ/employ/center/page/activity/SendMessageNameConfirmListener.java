/*
 * Confirm-dialog callback that runs SendMessageActivity.sendMessage once the user accepts the send
 * dialog opened by SendMessageNameSubmitListener.
 */
package com.evberio.employ.employ.center.page.activity;

import com.evberio.common.view.ConfirmDialog.DialogCallback;

final class SendMessageNameConfirmListener implements DialogCallback {

    final SendMessageNameSubmitListener parent;

    SendMessageNameConfirmListener(SendMessageNameSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAction() {
        parent.activity.sendMessage();
    }
}
