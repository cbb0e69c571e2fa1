/*
 * Applies a nearby-people list reply to the contact fragment, choosing the update by the request
 * type it was built with. That type is compared with the fragment's locateMode, refreshMode and
 * loadMoreMode values: locate and refresh replace the shared nearbyPeople list, load-more appends
 * to it, and each mode ends its own spinner or dialog. A status-1 reply with a null or empty list
 * only shows a tip.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

final class ContactListCallback extends ResultCallback {

    ContactListCallback(ContactFragment contactFragment, Context context, int requestType) {
        super(context);
        this.contactFragment = contactFragment;
        this.requestType = requestType;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        // listInfo is only read inside the status-1 branches below.
        PeopleNearbyListInfo listInfo = (PeopleNearbyListInfo) data;
        // When loadingFlag is 1, the success sound plays once for this reply, even on a failed
        // status, and the flag is reset to 0 so later replies stay silent until it is set again.
        if (contactFragment.loadingFlag == 1) {
            SoundEffectPlayer.getInstance(contactFragment.getActivity()).play(R.raw.ref_success);
            contactFragment.loadingFlag = 0;
        }
        // For any status other than 1, the server message is shown as a toast.
        if (code != 1) {
            ToastUtils.showToast(contactFragment.getActivity(), message);
        }
        if (requestType == contactFragment.locateMode) {
            // The header spinner stops before the status is checked, so it also ends on failure.
            contactFragment.refreshView.finishHeaderRefresh();
            if (code == 1) {
                if (listInfo.getValues() != null && listInfo.getValues().size() > 0) {
                    // Clearing first makes this a replacement: with 20 rows shown and a 15-item
                    // reply, the adapter then shows 15.
                    contactFragment.nearbyPeople.clear();
                    contactFragment.nearbyPeople.addAll(listInfo.getValues());
                    contactFragment.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(contactFragment.getActivity(), contactFragment.getString(R.string.company_page_over));
                }
            }
        } else if (requestType == contactFragment.refreshMode) {
            // Refresh mode ends the loading dialog, not a pull spinner.
            DialogUtil.dismissLoading();
            if (code == 1) {
                if (listInfo.getValues() != null && listInfo.getValues().size() > 0) {
                    contactFragment.nearbyPeople.clear();
                    contactFragment.nearbyPeople.addAll(listInfo.getValues());
                    contactFragment.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(contactFragment.getActivity(), contactFragment.getString(R.string.contact_fragment_tips));
                }
            }
        } else if (requestType == contactFragment.loadMoreMode) {
            // The footer spinner stops whatever the status.
            contactFragment.refreshView.finishFooterRefresh();
            if (code == 1) {
                if (listInfo.getValues() != null && listInfo.getValues().size() > 0) {
                    // Load-more appends without clearing, so 20 rows plus a 10-item page gives 30.
                    contactFragment.nearbyPeople.addAll(listInfo.getValues());
                    contactFragment.adapter.notifyDataSetChanged();
                } else {
                    // An empty later page is reported as the end of the list, and pageNo keeps its
                    // value.
                    ToastUtils.showToast(contactFragment.getActivity(), contactFragment.getString(R.string.company_page_over));
                }
            } else {
                // A failed page is asked for again by the next pull.
                contactFragment.pageNo--;
            }
        }
    }

    final ContactFragment contactFragment;
    private final int requestType;
}
