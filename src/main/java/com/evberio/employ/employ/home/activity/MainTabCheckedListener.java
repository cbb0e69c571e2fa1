/*
 * Keeps one main tab checked. Checking a different tab records it and calls selectTab with its id.
 * Unchecking the current tab calls refreshTab and checks that tab again.
 */
package com.evberio.employ.employ.home.activity;

import android.widget.CompoundButton;

final class MainTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && activity.checkedTab != buttonView) {
            activity.checkedTab = buttonView;
            activity.selectTab(buttonView.getId());
        }
        else if (!isChecked && activity.checkedTab == buttonView ) {
            activity.refreshTab(buttonView.getId());
            // Checking it again fires this listener with isChecked true and the same button. That
            // matches neither branch, so no loop follows.
            buttonView.setChecked(true);
        }
    }
}
