/*
 * Horizontal image strip that keeps the full image list and a display list capped at seven
 * entries, and hands the display list to HorizontalImageAdapter. setImageList refills both lists
 * and hides the view when given nothing. Image taps go to JobDetailImageClickListener, which reads
 * the full list.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evberio.employ.employ.recruit.adapter.HorizontalImageAdapter;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.ArrayList;
import java.util.List;

public class JobDetailHorizontalScrollView extends RecyclerView {
    /**
     * Full list, package-visible so the click listener can send every URL, not just the displayed
     * ones.
     */
    List<ImageUrlInfo> imageList;
    private HorizontalImageAdapter adapter;
    /**
     * The same instance is handed to the adapter in initViews; it is cleared and refilled, never
     * replaced.
     */
    private List<ImageUrlInfo> displayedImages;
    private int maxDisplayCount = 7;

    public JobDetailHorizontalScrollView(Context context) {
        super(context);

        initViews();
        initListeners();
    }

    public JobDetailHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        initListeners();
    }

    public JobDetailHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        initListeners();
    }

    /**
     * displayedImages must exist before the adapter is built on it, and the adapter must exist
     * before initListeners attaches the click handler.
     */
    private void initViews() {
        imageList = new ArrayList<ImageUrlInfo>();
        displayedImages = new ArrayList<ImageUrlInfo>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);

        adapter = new HorizontalImageAdapter(getContext(), displayedImages);
        setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setClickListener(new JobDetailImageClickListener(this));
    }

    public void setImageList(List<ImageUrlInfo> list) {
        // Null or empty input only hides the view; both lists keep their previous contents.
        if(list == null || list.size() == 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);

            imageList.clear();
            displayedImages.clear();

            imageList.addAll(list);

            // Takes the first maxDisplayCount entries. For example, 10 images give 7 displayed
            // while imageList keeps all 10.
            if(imageList.size() > maxDisplayCount) {
                for(int i = 0; i < maxDisplayCount; i++) {
                    displayedImages.add(imageList.get(i));
                }
            } else {
                displayedImages.addAll(imageList);
            }
            // setReminderPosition also notifies the adapter of the new list.
            adapter.setReminderPosition(maxDisplayCount);
        }
    }

    public final void refresh() {
        adapter.release();
    }
}
