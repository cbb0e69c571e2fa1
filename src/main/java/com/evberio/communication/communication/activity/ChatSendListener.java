/*
 * Turns the send panel's output into chat messages. Typed text becomes a text-type bean sent
 * through the activity, and a recorded voice file and its duration go to the activity's sendVoice.
 */
package com.evberio.communication.communication.activity;

import android.util.Log;

import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.communication.view.SendMessageView;
import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 监听信息发送
 */
final class ChatSendListener implements SendMessageView.OnSendMessageListener {

    final ChatUiActivity activity;

    ChatSendListener(ChatUiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSend(String message) {
        // Whitespace-only input, such as three spaces, trims to empty and is rejected with a
        // toast, so no bean is built.
        if (StringUtils2.isEmpty(message.trim())) {
            ToastUtils.showToast(activity, "不能发送空信息");
            return;
        }

        ChatMessageBean bean = new ChatMessageBean();
        bean.type = ChatMessageBean.MessageType.text.getValue();
        // The message XML is built from the type set on the line above, so the type must be
        // assigned before this call.
        bean.msgData = ChatMessageXml.buildMessageXml(bean.type, message);
        activity.sendMessage(bean);
    }

    @Override
    public final void onSendWithType(String path, int duration) {
        // A failed voice send is logged and the user is told by a toast.
        try {
            activity.sendVoice(path, duration);
        } catch (Exception e) {
            LogUtil.e();
            Log.e("ChatSendListener", "sendVoice failed", e);
            ToastUtils.showToast(activity, "语音发送失败");
        }
    }
}
