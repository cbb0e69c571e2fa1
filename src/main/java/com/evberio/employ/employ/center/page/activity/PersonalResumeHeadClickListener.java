/*
 * Opens the resume's head photo in ImageBrowseActivity when PersonalResumeActivity's vitae has
 * one. An empty url makes the click do nothing.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.employ.common.app.MediaTypes;

/**头像
 * @ClassName: PersonalResumeHeadClickListener
 * @Description: TODO(头像点击)
 */
final class PersonalResumeHeadClickListener implements View.OnClickListener {

    final PersonalResumeActivity activity;

    PersonalResumeHeadClickListener(PersonalResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.vitae.getHeadUrl())) {
            try {
                // The temp directory for the first entry of MediaTypes.mediaTypes goes to the
                // browser as its cache path, along with the single url.
                String path = CacheDirectory.getInstance(activity).getTempDir(MediaTypes.mediaTypes[0]);
                Intent intent = new Intent(activity, ImageBrowseActivity.class);
                intent.putExtra("image_urls", activity.vitae.getHeadUrl());
                intent.putExtra("cache_file_path", path);
                intent.putExtra("delete", false);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
