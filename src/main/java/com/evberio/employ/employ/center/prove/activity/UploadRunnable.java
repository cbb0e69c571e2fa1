/*
 * Uploads the pending file at uploadIndex for the logged-in user through fetchIntegrity, with
 * UploadCallback handling the reply; it runs on the upload thread and is posted again by that
 * callback until all files are sent.
 */
package com.evberio.employ.employ.center.prove.activity;

final class UploadRunnable implements Runnable {

  final ProveConpanyActivity activity;

  UploadRunnable(ProveConpanyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      activity.proveBiz.fetchIntegrity(
          activity.loginInfo.getUserId(), 
          activity.pendingPaths.get(activity.uploadIndex),
          5,
          new UploadCallback(activity, activity));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
