/*
 * Result of a contact search in SearchContactActivity, following the same steps as the nearby job
 * search. Whatever the outcome, the keyword is first moved to the front of recentKeywords, which
 * is capped at maxHistory entries. On resultType 1 with data, the contacts list is replaced. A
 * non-empty result shows the list; an empty one shows a toast and falls back to the recent list if
 * it has entries.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class SearchContactCallback extends ResultCallback {

	final SearchContactActivity activity;

	SearchContactCallback(SearchContactActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int resultType, String message, Object data) {
		UserApplyListInfo applyListInfo = (UserApplyListInfo) data;
		DialogUtil.dismissLoading();
		activity.cancelMode = true;
		activity.rightButton
				.setText(R.string.employ_dialog_cancel);
		// Removes an earlier copy of the keyword so that re-adding it at index 0 does not
		// duplicate it.
		for (int i = 0; i < activity.recentKeywords.size(); i++) {
			if (activity.recentKeywords.get(i).equals(activity.keyword))
				activity.recentKeywords.remove(i);
		}
		// With maxHistory 5 and 5 stored keywords, the last one is dropped so the list is still 5
		// long after the insert.
		if (activity.recentKeywords.size() == activity.maxHistory)
			activity.recentKeywords.remove(activity.maxHistory - 1);
		activity.recentKeywords.add(0, activity.keyword);
		activity.recentAdapter.notifyDataSetChanged();
		if (resultType == 1) {
			if (applyListInfo != null) {
				activity.contacts.clear();
				if (applyListInfo.getValues().size() > 0) {
					activity.contacts.addAll(applyListInfo.getValues());
					activity.contactAdapter.notifyDataSetChanged();
					activity.contactListView.setVisibility(View.VISIBLE);
					activity.refreshView.setVisibility(View.VISIBLE);
					activity.recentTitle.setVisibility(View.GONE);
					activity.recentListView.setVisibility(View.GONE);
				} else {
					ToastUtils.showToast(activity,
							"没有关于 “" + activity.keyword + "” 的工人");
					activity.contactListView.setVisibility(View.GONE);
					activity.refreshView.setVisibility(View.GONE);
					if (activity.recentKeywords.size() > 0) {
						activity.recentTitle.setVisibility(View.VISIBLE);
						activity.recentListView.setVisibility(View.VISIBLE);
					} else {
						activity.recentTitle.setVisibility(View.GONE);
						activity.recentListView.setVisibility(View.GONE);
					}
				}
			} else {
				ToastUtils.showToast(activity, message);
			}
		} else {
			ToastUtils.showToast(activity, message);
		}
	}

}
