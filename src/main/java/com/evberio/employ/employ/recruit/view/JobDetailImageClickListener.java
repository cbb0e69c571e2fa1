/*
 * Opens the full-screen image browser when an image in the strip is tapped. It builds the URL list
 * from every image in the strip's full list. The displayed entries are the first ones of that
 * list, so a tap on displayed index 3 opens page 3 of all images.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Intent;
import android.util.Log;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.utils.LogUtil;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.employ.recruit.adapter.HorizontalImageAdapter;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class JobDetailImageClickListener implements HorizontalImageAdapter.OnImageClickListener {
    final JobDetailHorizontalScrollView scrollView;

    JobDetailImageClickListener(JobDetailHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void onImageClick(int position) {
        // Nothing happens when the strip has no images.
        if((scrollView.imageList != null) && (!scrollView.imageList.isEmpty())) {
            try {
                // Temp directory for the first media type, passed along as the cache_file_path
                // extra.
                String cacheFilePath = CacheDirectory.getInstance(scrollView.getContext()).getTempDir(MediaTypes.mediaTypes[0]);
                ArrayList<String> headUrls = new ArrayList<String>();
                for (Iterator<ImageUrlInfo> iterator = scrollView.imageList.iterator(); iterator.hasNext();) {
                    ImageUrlInfo imageInfo = iterator.next();
                    headUrls.add(imageInfo.getHeadUrl());
                }
                Intent intent = new Intent(scrollView.getContext(), ImageBrowseActivity.class);
                intent.putStringArrayListExtra("image_urls", headUrls);
                intent.putExtra("cache_file_path", cacheFilePath);
                intent.putExtra("current_page", position);
                scrollView.getContext().startActivity(intent);
            } catch (Exception e) {
                Log.e("JobDetailImageClickListener", "Failed to open image browser", e);
                LogUtil.rotate();
            }
        }
    }
}
