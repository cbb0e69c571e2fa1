/*
 * Replaces PeopleNearByFragment's list with the first page after a location-driven load. Whatever
 * the result, it plays the refresh sound if a pull is pending, finishes the header indicator and
 * dismisses the loading dialog shown in onActivityCreated.
 */
package com.evberio.employ.employ.nearby.fragment;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

final class PeopleNearByRefreshCallback extends ResultCallback {
	
	final PeopleNearByFragment fragment;

	PeopleNearByRefreshCallback(PeopleNearByFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public final void onError(int errCode, String err, Object obj) {
		PeopleNearbyListInfo peopleNearbyListInfo = (PeopleNearbyListInfo) obj;
		
		if(fragment.refreshing == 1){
			SoundEffectPlayer.getInstance(fragment.getActivity()).play(R.raw.ref_success);
			fragment.refreshing = 0;
		}
		fragment.refreshView.finishHeaderRefresh();
		DialogUtil.dismissLoading();
		if (errCode == 1) {
			if (peopleNearbyListInfo != null) {
				// Clearing first keeps rows from earlier pages from staying behind the new first
				// page.
				fragment.peopleList.clear();
				fragment.peopleList.addAll(peopleNearbyListInfo.getValues());
				fragment.adapter.notifyDataSetChanged();
			} else {
				// Code 1 without a body is handled like a failure and only shows err.
				ToastUtils.showToast(fragment.getActivity(), err);
			}
		} else {
			ToastUtils.showToast(fragment.getActivity(), err);
		}
	}

}
