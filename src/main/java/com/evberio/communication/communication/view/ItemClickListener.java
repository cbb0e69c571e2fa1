/*
 * Forwards grid item clicks to the owning pager view, turning the pager's position into a
 * zero-based page index.
 */
package com.evberio.communication.communication.view;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final BasePagerView owner;

    ItemClickListener(BasePagerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Pager position 0 is an edge page, so real pages start at 1. Position 1 gives page 0.
        int page = owner.viewPager.getCurrentItem() - 1;
        owner.onItemClick(page, position);
    }
}
