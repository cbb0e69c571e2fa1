/*
 * Result of the hot work-type request made in onCreate. On resultType 1, the comma-separated names
 * replace activity.hotWorkTypes, are cached under "search_worker" for the next launch, and the tag
 * chips are rebuilt. Any other result only shows the message.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.TypeName;

final class WorkTypeCallback extends ResultCallback {

	final SearchNearbyActivity activity;

	WorkTypeCallback(SearchNearbyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int resultType, String message, Object data) {
		TypeName typeNames = (TypeName) data;
		if (resultType == 1) {
			String workTypeNames = typeNames.getWorkTypeName();
			// An empty name string returns early, keeping the cached or default tags already
			// shown.
			if (StringUtils2.isEmpty(workTypeNames)) {
				return;
			}
			String strs[] = workTypeNames.split(",");
			activity.hotWorkTypes.clear();
			for (int i = 0; i < strs.length; i++) {
				if (!StringUtils2.isEmpty(strs[i])) {
					activity.hotWorkTypes.add(strs[i]);
				}
			}
			activity.prefs.putString(activity,
					"search_worker", workTypeNames);
			activity.refreshHotTags();
		} else {
			ToastUtils.showToast(activity, message);
		}
	}

}
