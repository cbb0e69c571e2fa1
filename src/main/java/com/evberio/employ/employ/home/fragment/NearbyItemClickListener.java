/*
 * Opens the job detail screen for a tapped nearby row, passing its JobId, and remembers the row so
 * its footprint mark can be set after the detail screen returns.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.employ.nearby.activity.DetailsActivity;
import com.evberio.employ.entity.net.JobNearbyInfo;

final class NearbyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    NearbyItemClickListener(NearbyFragment nearbyFragment) {
        super();
        this.nearbyFragment = nearbyFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(nearbyFragment.getActivity(), DetailsActivity.class);
        intent.putExtra("JobId", nearbyFragment.jobList.get(position).getJobId());
        // Started from the fragment with request code 1, so the result reaches
        // NearbyFragment.onActivityResult.
        nearbyFragment.startActivityForResult(intent, 1);
        // position indexes jobList directly, with no header offset.
        nearbyFragment.clickedPosition = position;
    }

    final NearbyFragment nearbyFragment;
}
