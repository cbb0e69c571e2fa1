/*
 * Reads the job description's line count into introLines; TextView reports 0 until the text has a
 * layout. More than seven lines posts the collapse step to the UI thread, so 9 lines collapse
 * while 7 do not.
 */
package com.evberio.employ.employ.recruit.activity;

/**
 * @class 行数监听线程
 */
final class JobDetailLineCountRunnable implements Runnable {
    final JobDetailActivity activity;

    JobDetailLineCountRunnable(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.introLines = activity.jobDesText.getLineCount();
        if(activity.introLines > 7) {
            activity.runOnUiThread(new JobDetailExpandRunnable(this));
        }
    }
}
