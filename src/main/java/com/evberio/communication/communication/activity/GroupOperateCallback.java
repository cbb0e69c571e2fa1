/*
 * Maps a group status string to GroupOperateType. On a delete it shows a toast and closes the chat
 * screen. Every other type is ignored.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.utils.ToastUtils;
import com.evberio.communication.R;
import com.evberio.communication.biz.xmpp.GroupOperateType;
import com.evberio.xmpp.receipt.StatusListener;

/**
 * 群组状态
 * 
 */
final class GroupOperateCallback implements StatusListener {

	final ChatBaseActivity activity;
	
	GroupOperateCallback(ChatBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onStatus(String result) {
        // A string that names no constant makes valueOf throw IllegalArgumentException, which is
        // not caught here.
        GroupOperateType type = GroupOperateType.valueOf(result);
        // 群组已删除
        if (GroupOperateType.delete == type) {
            ToastUtils.showToast(activity, R.string.commu_chat_group_deleted);
            activity.finish();
        }
	}

}
