/*
 * ListView that measures to its full content height instead of scrolling, so it can sit inside
 * another scrolling layout. It also has a helper that sets its layout height to the summed row
 * heights.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class JobDetailRatingListView extends ListView {

    public JobDetailRatingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JobDetailRatingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobDetailRatingListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits, and
        // AT_MOST lets the list grow to show every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public final void fitHeightToContent() {
        ListAdapter listAdapter = getAdapter();
        if(listAdapter != null) {
            int totalHeight = 0;
            for(int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, this);
                // measure(0, 0) passes UNSPECIFIED width and height, so each row reports its
                // natural size.
                listItem.measure(0, 0);

                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            // The height is the rows plus the dividers between them; for example, 3 rows of 100px
            // with a 2px divider give 304px. Layout params must already be set.
            params.height = totalHeight + (getDividerHeight() * (listAdapter.getCount() - 1));
            setLayoutParams(params);
        }
    }
}
