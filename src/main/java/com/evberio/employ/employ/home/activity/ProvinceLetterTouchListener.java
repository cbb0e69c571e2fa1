/*
 * Connects the SideBar to ProvinceBetaActivity's city list through the adapter's letter lookup.
 */
package com.evberio.employ.employ.home.activity;

import com.evberio.common.view.SideBar;

// 侧边字母条：滚动到该字母开头的第一个城市
final class ProvinceLetterTouchListener implements SideBar.OnTouchingLetterChangedListener {
    final ProvinceBetaActivity activity;

    ProvinceLetterTouchListener(ProvinceBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLetterChanged(String s) {
        // Only the first character is used, so s must not be empty.
        int position = activity.cityAdapter.findPositionByLetter(s.charAt(0));
        // -1 means no city starts with that letter, and the list does not move.
        if (position != -1) {
            // Adapter positions exclude header rows, so the header count is added: position 4 with
            // 1 header selects row 5.
            activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
        }
    }
}
