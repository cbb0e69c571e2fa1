/*
 * Routes taps on the claim-apply image grid. When adding is allowed, position 0 opens the gallery
 * picker and the other positions shift down by one before the viewer opens. Otherwise positions
 * map straight to images.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.picture.imageloager.GalleryActivity;

final class ClaimApplyItemClickListener implements AdapterView.OnItemClickListener {
    final ClaimApplyActivity activity;

    ClaimApplyItemClickListener(ClaimApplyActivity claimApplyactivity) {
        activity = claimApplyactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0 && activity.canAddImage) {
            Intent intent = new Intent();
            intent.setClass(activity, GalleryActivity.class);
            intent.putExtra("type", 2);
            // Example: with imageCount 3 the gallery receives size 5.
            intent.putExtra("size", 8 - activity.imageCount);
            try {
                // If the temp directory can't be resolved, the gallery still opens, just without a
                // path extra.
                String updatePath = CacheDirectory.getInstance(activity).getTempDir(MediaTypes.mediaTypes[0]);
                intent.putExtra("path", updatePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The picked result returns to this activity's onActivityResult under request code
            // 2000.
            activity.startActivityForResult(intent, 2000);
        } else if (activity.canAddImage) {
            activity.openImageViewer(position - 1);
        } else if (!activity.canAddImage) {
            activity.openImageViewer(position);
        }
    }
}
