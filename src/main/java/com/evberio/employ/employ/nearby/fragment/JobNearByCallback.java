/*
 * Handles the reply to a nearby-jobs request for JobNearByFragment by writing straight into the
 * fragment's package-visible fields. It finishes both pull-refresh indicators and copies the
 * server's cutCount back for the next request. On code 1 it either replaces the list and builds a
 * fresh adapter (page 1) or appends and notifies. An empty result or any other code rolls page
 * back by one, so the next pull asks for the same page again.
 */
package com.evberio.employ.employ.nearby.fragment;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.employ.nearby.adapter.JobNearbyAdapter;
import com.evberio.employ.entity.net.JobNearbyInfo;
import com.evberio.employ.entity.net.JobNearbyListInfo;

import java.util.List;

final class JobNearByCallback extends ResultCallback {

	final JobNearByFragment fragment;
	
	JobNearByCallback(JobNearByFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onError(int errCode, String err, Object obj) {
		JobNearbyListInfo jobNearbyListInfo = (JobNearbyListInfo) obj;
		// refreshing is 1 only while a pull started by the fragment is waiting; clearing it here
		// means the sound plays once per pull.
		if(fragment.refreshing == 1){
			SoundEffectPlayer.getInstance(fragment.getActivity()).play(R.raw.ref_success);
			fragment.refreshing = 0;
		}
		try {
			DialogUtil.dismissLoading();

			fragment.refreshView.finishFooterRefresh();
			fragment.refreshView.finishHeaderRefresh();
			// This runs before errCode is checked, so a missing body or page throws here, and the
			// catch below then skips the list update and the page rollback.
			fragment.cutCount = jobNearbyListInfo.getPage().getCutCount();
			if (errCode == 1) {
				List<JobNearbyInfo> joblist = jobNearbyListInfo.getValues();
				if (joblist != null && joblist.size() > 0) {
					// Page 1 means a fresh search started by onFooterRefresh, so old rows are
					// dropped and a new adapter is set; later pages only append.
					if (fragment.page == 1) {
						fragment.jobs.clear();
						fragment.jobs.addAll(joblist);
						fragment.adapter = new JobNearbyAdapter(fragment.jobs, fragment.getActivity());
						fragment.listView.setAdapter(fragment.adapter);
					} else {
						fragment.jobs.addAll(joblist);
						fragment.adapter.notifyDataSetChanged();
					}
				} else {
					// For example, an empty page 3 steps page back to 2, so the next header pull
					// requests 3 again.
					fragment.page = fragment.page - 1;
					ToastUtils.showToast(fragment.getActivity(), R.string.company_page_over);
				}
			} else {
				fragment.page = fragment.page - 1;
				ToastUtils.showToast(fragment.getActivity(), err);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
