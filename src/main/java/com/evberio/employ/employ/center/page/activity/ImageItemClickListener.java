/*
 * Passes the tapped image cell's position to WorkerDetailsActivity.openImageBrowser, which opens
 * the browser at that page.
 */
package com.evberio.employ.employ.center.page.activity;

import android.view.View;
import android.widget.AdapterView;

final class ImageItemClickListener  implements AdapterView.OnItemClickListener {
    final WorkerDetailsActivity activity;

    ImageItemClickListener(WorkerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        this.activity.openImageBrowser(position);
    }
}
