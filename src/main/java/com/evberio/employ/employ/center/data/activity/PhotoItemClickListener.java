/*
 * Item click handler for the company photo grid. When canAddImage is set, cell 0 opens the gallery
 * picker with request code 1000 and a computed photo limit, and every other cell opens the viewer.
 * Without canAddImage, each cell opens the viewer at its own position.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.picture.imageloager.GalleryActivity;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    PhotoItemClickListener(CompanyInformationActivity companyInfoActivity) {
    	activity = companyInfoActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // When adding is allowed, cell 0 is the add button and photos start at 1, hence position - 1
        // below.
        if (position == 0 && activity.canAddImage) {
            Intent intent = new Intent();
            intent.setClass(activity, GalleryActivity.class);
            intent.putExtra("type", 2);
            // The picker limit is 8 while fewer than 42 images exist, otherwise 50 minus the
            // count; for example, 45 images allow 5 and 50 images allow 0.
            if (activity.imageCount < 42)
                intent.putExtra("size", 8);
            else
                intent.putExtra("size", 50 - activity.imageCount);
            // If the temp directory lookup throws, the trace is printed and the picker starts
            // without a path extra.
            try {
                intent.putExtra("path", CacheDirectory.getInstance(activity).getTempDir(MediaTypes.mediaTypes[0]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivityForResult(intent, 1000);
        } else if (activity.canAddImage){
            activity.showImageViewer(position - 1);
        } else if (!activity.canAddImage){
            activity.showImageViewer(position);
        }
    }

	final CompanyInformationActivity activity;
}
