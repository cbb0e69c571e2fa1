/*
 * Handles taps on the proof-image grid. While adding is allowed, the first cell opens the gallery
 * picker and every other cell opens the image viewer with its index shifted past that cell; when
 * the grid is full, positions map straight to images.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.picture.imageloager.GalleryActivity;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {
  final ProveConpanyActivity activity;

  ImageItemClickListener(ProveConpanyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // when adding is allowed, position 0 is the "add image" cell
    if (position == 0 && activity.canAddMore) {
      Intent intent = new Intent();
      intent.setClass(activity, GalleryActivity.class);
      intent.putExtra("type", 2);
      // The picker is limited to the remaining slots out of eight, e.g. with 3 images shown it
      // allows 5 more.
      intent.putExtra("size", (8 - activity.imageCount));
      try {
        String mCacheFilePath = CacheDirectory.getInstance(activity).getTempDir(MediaTypes.mediaTypes[0]);
        intent.putExtra("path", mCacheFilePath);
      } catch (Exception e) {
        e.printStackTrace();
      }

      // Request code 1000 is what onActivityResult matches to start uploading the picked paths.
      activity.startActivityForResult(intent, 1000);
    } else if (activity.canAddMore) {
      // Subtracting 1 skips the add cell, so grid position 1 opens image 0.
      activity.showImageViewer(position - 1);
    } else if (!activity.canAddMore) {
      // With eight images there is no add cell, so grid position equals image index.
      activity.showImageViewer(position);
    }
  }

}
