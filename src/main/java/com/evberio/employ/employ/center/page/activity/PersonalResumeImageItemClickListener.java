/*
 * Opens all of the resume's photos in ImageBrowseActivity, starting at the one tapped in the photo
 * grid.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.ArrayList;

/**照片
 * @ClassName: PersonalResumeImageItemClickListener
 * @Description: TODO(照片)
 */
final class PersonalResumeImageItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalResumeActivity activity;

    PersonalResumeImageItemClickListener(PersonalResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String path = CacheDirectory.getInstance(activity).getTempDir(MediaTypes.mediaTypes[0]);
            // Urls are collected in allPhotos order, so the tapped position must index allPhotos
            // for current_page to land on the tapped image. For example, tapping the third cell
            // opens page 2.
            ArrayList<String> images = new ArrayList<String>();
            for (ImageUrlInfo imageUrlInfo : activity.allPhotos) {
                images.add(imageUrlInfo.getHeadUrl());
            }
            Intent intent = new Intent(activity, ImageBrowseActivity.class);
            intent.putStringArrayListExtra("image_urls", images);
            intent.putExtra("cache_file_path", path);
            intent.putExtra("current_page", position);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
