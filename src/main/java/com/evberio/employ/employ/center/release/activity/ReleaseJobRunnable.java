/*
 * Runnable posted on ReleaseJobActivity's downloadHandler that starts the next image upload
 * through ReleaseJobActivity.uploadNextImage.
 */
package com.evberio.employ.employ.center.release.activity;

final class ReleaseJobRunnable implements Runnable {

    final ReleaseJobActivity activity;

    ReleaseJobRunnable(ReleaseJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ReleaseJobActivity.uploadNextImage(activity);
    }
}
