/*
 * Handles taps on chat rows for the activity it holds. A tap on a failed message's status opens a
 * resend confirmation, a delete request removes the message from storage and then from the
 * adapter, and reading another user's voice message marks it read. Each path works directly on the
 * activity's messageDao, messagePrefix, chatObjectId and adapter.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.R;
import com.evberio.common.utils.DialogUtil;
import com.evberio.communication.communication.adapter.ChatMsgAdapter;
import com.evberio.communication.communication.view.MessageView;
import com.evberio.communication.entity.table.ChatMessageBean;

final class ChatItemClickListener implements ChatMsgAdapter.OnItemViewClickListener {

    final ChatUiActivity activity;

    ChatItemClickListener(ChatUiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClickFialMessageStatus(ChatMessageBean messageBean) {
        // A null bean shows no dialog. The resend itself only happens later, in
        // ResendDialogListener, once the user confirms.
        if (messageBean != null) {
            String resendtitle = activity.getResources().getString(R.string.commu_chat_msg_resend_title);
            String resendMsg = activity.getResources().getString(R.string.commu_chat_msg_resend_msg);

            DialogUtil.showAlertWithListener(activity, resendtitle, resendMsg,
                    new ResendDialogListener(this, messageBean));
        }
    }

    @Override
    public final void onDeleteMessageView(ChatMessageBean messageBean, MessageView<?, ?> view) {
        if (messageBean != null) {
            try {
                // The stored row is deleted before the adapter entry. If the DAO throws, the list
                // keeps showing a message that is still in storage instead of hiding it.
                activity.messageDao.deleteMessage(activity.messagePrefix,
                        String.valueOf(activity.chatObjectId), messageBean.packetId);
                activity.adapter.delete(messageBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onVoiceMsgRead(ChatMessageBean chatMsg) {
        // Only messages whose sender differs from currentUserId are marked. The numeric sender id
        // is turned into a string first because currentUserId is compared as a string.
        try {
            /*如果不是自己发送的*/
            if (chatMsg != null && !String.valueOf(chatMsg.from).equals(activity.currentUserId)) {
                /*设置为已读*/
                chatMsg.isRead = 1;
                /*修改数据*/
                activity.messageDao.updateMessage(activity.messagePrefix, String.valueOf(activity.chatObjectId), chatMsg);
                /*获取滑动条的Y*/
                int scrollY = activity.msgListView.getScrollY();
                /*刷新界面*/
                activity.adapter.updateMessage(chatMsg);
                /*刷新滑动条的位置*/
                activity.msgListView.scrollTo(activity.msgListView.getScrollX(), scrollY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
