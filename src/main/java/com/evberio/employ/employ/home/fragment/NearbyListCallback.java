/*
 * Applies a nearby-job reply to NearbyFragment according to the refresh mode its request was
 * tagged with. Spinners are finished and the success sound is played before the status is read. On
 * status 1, the page info updates cutCount and totalPages, and jobList is replaced, cleared or
 * appended to by mode before the adapter is notified; refreshModeTop also scrolls to the top.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyInfo;
import com.evberio.employ.entity.net.JobNearbyListInfo;

import java.util.List;

final class NearbyListCallback extends ResultCallback {

    /**
     * requestType is fixed when the request is made, so each reply is applied by the mode of its
     * own request, even if another request has started since.
     */
    NearbyListCallback(NearbyFragment nearbyFragment, Context context, int requestType) {
        super(context);
        this.nearbyFragment = nearbyFragment;
        this.requestType = requestType;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        // listInfo is only read in the status-1 branch.
        JobNearbyListInfo listInfo = (JobNearbyListInfo) data;
        // Only Down and More replies finish a spinner; New and Top replies finish none.
        if (requestType == nearbyFragment.refreshModeDown)
            nearbyFragment.refreshView.finishHeaderRefresh();
        else if (requestType == nearbyFragment.refreshModeMore)
            nearbyFragment.refreshView.finishFooterRefresh();
        // loadMode is 1 after either pull, so the sound plays once per pull, even when the reply
        // fails, and the reset keeps later replies silent.
        if (nearbyFragment.loadMode == 1) {
            SoundEffectPlayer.getInstance(nearbyFragment.getActivity()).play(R.raw.ref_success);
            nearbyFragment.loadMode = 0;
        }
        if (code == 1) {
            // Both values are updated on every success, whatever the mode; with totalPages 4,
            // footer pulls keep loading until page reaches 4.
            nearbyFragment.cutCount = listInfo.getPage().getCutCount();
            nearbyFragment.totalPages = listInfo.getPage().getTotalPages();
            List<JobNearbyInfo> list = listInfo.getValues();
            // A first load that returns an empty list keeps the cached rows and shows no tip.
            if (requestType == nearbyFragment.refreshModeNew) {
                DialogUtil.dismissLoading();
                if (list != null && list.size() > 0) {
                    nearbyFragment.jobList.clear();
                    nearbyFragment.jobList.addAll(list);
                }
            } else if (requestType == nearbyFragment.refreshModeTop) {
                DialogUtil.dismissLoading();
                if (list != null && list.size() > 0) {
                    nearbyFragment.jobList.clear();
                    nearbyFragment.jobList.addAll(list);
                } else {
                    // An empty Top reply keeps the old rows and shows the tip.
                    ToastUtils.showToast(nearbyFragment.getActivity(), R.string.contact_fragment_tips);
                }
            } else if (requestType == nearbyFragment.refreshModeDown)
                if (list != null && list.size() > 0) {
                    nearbyFragment.jobList.clear();
                    nearbyFragment.jobList.addAll(list);
                } else {
                    // An empty Down reply clears the list, so no earlier rows remain on screen.
                    nearbyFragment.jobList.clear();
                    ToastUtils.showToast(nearbyFragment.getActivity(), R.string.contact_fragment_tips);
                }
            else if (requestType == nearbyFragment.refreshModeMore)
                if (list != null && list.size() > 0) {
                    // More appends: 20 rows plus a 10-row page gives 30.
                    nearbyFragment.jobList.addAll(list);
                } else {
                    // An empty later page is shown as the end of the list, and page is not stepped
                    // back.
                    ToastUtils.showToast(nearbyFragment.getActivity(), nearbyFragment.getString(R.string.company_page_over));
                }
            // One notify covers every mode, including a mode value that no branch matches.
            nearbyFragment.adapter.notifyDataSetChanged();
            if (requestType == nearbyFragment.refreshModeTop) {
                // Top replies scroll back to the first row.
                nearbyFragment.listView.setSelection(0);
                return;
            }
        } else {
            // A failed reply dismisses the dialog in every mode and leaves the list unchanged. A
            // failed further page is asked for again by the next pull.
            DialogUtil.dismissLoading();
            ToastUtils.showToast(nearbyFragment.getActivity(), message);
            if (requestType == nearbyFragment.refreshModeMore)
                nearbyFragment.page--;
        }
    }

    final NearbyFragment nearbyFragment;
    private final int requestType;
}
