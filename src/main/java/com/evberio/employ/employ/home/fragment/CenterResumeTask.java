/*
 * Runnable that calls the center fragment's onResume directly each time it runs, outside the
 * normal lifecycle.
 */
package com.evberio.employ.employ.home.fragment;

final class CenterResumeTask implements Runnable {

    CenterResumeTask(CenterFragment centerFragment) {
        this.centerFragment = centerFragment;
    }

    @Override
    public final void run() {
        centerFragment.onResume();
    }

    final CenterFragment centerFragment;
}
