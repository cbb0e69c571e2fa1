/*
 * Appends the next page of nearby people to PeopleNearByFragment's list after a header pull. It
 * plays the refresh sound once per pull and finishes the footer indicator. Then, on code 1 with a
 * body, it adds the values and notifies the adapter; any other outcome shows err as a toast.
 */
package com.evberio.employ.employ.nearby.fragment;

import android.content.Context;

import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

final class PeopleNearByLoadCallback extends ResultCallback {

	final PeopleNearByFragment fragment;
	
	PeopleNearByLoadCallback(PeopleNearByFragment fragment, Context context) {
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
		// Only the footer indicator is finished here, and the loading dialog is left as it is.
		fragment.refreshView.finishFooterRefresh();
		if (errCode == 1) {
			if (peopleNearbyListInfo != null) {
				// New rows go after the existing ones, so pages stay in the order they were
				// requested.
				fragment.peopleList.addAll(peopleNearbyListInfo.getValues());
				fragment.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(fragment.getActivity(), err);
			}
		} else {
			ToastUtils.showToast(fragment.getActivity(), err);
		}
	}

}
