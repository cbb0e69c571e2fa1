/*
 * Runnable that calls ClaimApplyActivity.uploadCurrentImage for its activity, so that upload step
 * can be posted to a handler.
 */
package com.evberio.employ.employ.login.activity;

final class ClaimApplyUpdater implements Runnable {
    final ClaimApplyActivity activity;

    ClaimApplyUpdater(ClaimApplyActivity claimApplyactivity) {
        activity = claimApplyactivity;
    }

    @Override
    public final void run() {
        ClaimApplyActivity.uploadCurrentImage(activity);
    }
}
