/*
 * Runs when LocationHelper's 9-second timeout elapses: it reports failure through the helper's
 * callback and stops the helper only when no reverse geocode is pending.
 */
package com.evberio.common.map.c;

final class TimeoutTask implements Runnable {

  final LocationHelper helper;

  TimeoutTask(LocationHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void run() {
    if (helper.callback != null) {
      helper.callback.onLocationResult(0, "", "", "", 500, 500);
    }
    if (helper.searching == false) {
      helper.stopLocating();
    }
  }
}
