/*
 * Tracks a touch gesture on the rating list in the activity's shared isLoading flag. The flag is
 * set on press and cleared on release when the adapter has rows.
 */
package com.evberio.employ.employ.recruit.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * @class 评价列表-触摸监听器
 */
final class CompanyDianPinTouchListener implements View.OnTouchListener {
    final CompanyDianPinActivity activity;

    CompanyDianPinTouchListener(CompanyDianPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Skipped only when the list exists and is empty; a null list still goes through the
        // switch.
        if((activity.ratingList == null) || (activity.ratingList.size() != 0)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.isLoading = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if(activity.adapter.getCount() > 0) {
                        if(activity.isLoading) {
                            activity.isLoading = false;
                        }
                    }
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
