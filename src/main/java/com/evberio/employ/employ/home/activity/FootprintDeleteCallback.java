/*
 * Finishes a batch delete of footmarks. When action is 1 it plays a sound, shows a confirmation
 * toast and drops the deleted jobs' footmarks from the local list; for any other action it toasts
 * the server message. Either way it then leaves edit mode and calls loadFootmarks.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.view.View;

import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

final class FootprintDeleteCallback extends ResultCallback {
    final FootmarkBatchClickListener panel;

    FootprintDeleteCallback(FootmarkBatchClickListener panel, Context context) {
        super(context);
        this.panel = panel;
    }

    @Override
    public final void onError(int action, String msg, Object data) {
        if (action == 1) {
            SoundEffectPlayer.getInstance(panel.activity).play(R.raw.recycle);
            ToastUtils.showToast(panel.activity, "删除成功");
            // Drop every footmark whose job was among the deleted ids
            for (int i = 0; i < panel.activity.selectedIds.size(); i++) {
                for (int j = 0; j < panel.activity.footmarks.size(); j++) {
                    if (panel.activity.footmarks.get(j).getJobId() == panel.activity.selectedIds.get(i)) {
                        // j-- cancels the loop's j++, so the item that shifted into slot j is
                        // checked as well; with job ids [5,5,7] and 5 selected, both 5s are
                        // removed.
                        panel.activity.footmarks.remove(j--);
                    }
                }
            }
        }
        else {
            ToastUtils.showToast(panel.activity, msg);
        }
        // The reset runs after both outcomes: it clears each remaining item's del flag, restores
        // detail mode and the 编辑 label, and turns refresh and load-more back on.
        panel.activity.deleteButton.setVisibility(View.GONE);
        for (int i = 0; i < panel.activity.footmarks.size(); i++) {
            panel.activity.footmarks.get(i).setDel(false);
        }
        panel.activity.adapter.notifyDataSetChanged();
        panel.activity.detailMode = true;
        panel.activity.actionBar.setRightText("编辑");
        panel.activity.refreshView.setNoRefresh(false);
        panel.activity.refreshView.setNoLoadMore(false);
        panel.activity.loadFootmarks();
    }
}
