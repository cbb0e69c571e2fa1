/*
 * Runs the resend that the user confirmed in the dialog and picks the send path from the stored
 * message's type.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.communication.entity.table.ChatMessageBean;

final class ResendDialogListener implements ConfirmDialog.DialogCallback {

    final ChatItemClickListener outer;

    /**
     * This is the message the dialog was opened for. Its type field chooses the branch in
     * onAction.
     */
    private final ChatMessageBean bean;

    ResendDialogListener(ChatItemClickListener outer, ChatMessageBean bean) {
        super();
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public final void onAction() {
        try {
            // Pictures and voice notes go through xmppService with the activity's sendCallback and
            // reuse the same bean. Every other type, such as text, goes back through
            // activity.sendMessage.
            if (ChatMessageBean.MessageType.picture.getValue() == bean.type) {
                outer.activity.xmppService.sendPicture(outer.activity.aQuery, null,
                        outer.activity.chatType, String.valueOf(outer.activity.chatObjectId),
                        bean, outer.activity.sendCallback);
            } else if (ChatMessageBean.MessageType.voice.getValue() == bean.type){
                outer.activity.xmppService.sendVoice(outer.activity.aQuery, null, null,
                        outer.activity.chatType, String.valueOf(outer.activity.chatObjectId),
                        bean, outer.activity.sendCallback);
            } else {
                outer.activity.sendMessage(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
