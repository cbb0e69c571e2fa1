/*
 * Shows the unread message count on the main badge: 5 shows "5" and 150 shows "99+". The badge is
 * hidden for a count of zero or below.
 */
package com.evberio.employ.employ.home.activity;

import com.evberio.employ.employ.home.fragment.MessageFragment;

final class MainUnreadListener implements MessageFragment.UnreadCountListener {
    final MainActivity activity;

    MainUnreadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final  void onCountChanged(int count) {
        if (count > 0) {
            activity.badgeView.refresh();
            if (count > 99) {
                activity.badgeView.setText("99+");
            }
            else {
                activity.badgeView.setText(String.valueOf(count));
            }
        }
        else {
            activity.badgeView.hide();
        }
    }
}
