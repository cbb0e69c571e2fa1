/*
 * When the soft keyboard shows or hides, scrolls the chat list to the last row. It then calls
 * onRecordStart on show and onRecordEnd on hide, skipping the input view once onDestroy has set it
 * to null.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.view.KeyboardLayout;

/**
 * 键盘回调
 * 
 */
final class KeyboardCallback implements KeyboardLayout.OnKeyboardListener {

    final ChatUiActivity activity;

    KeyboardCallback(ChatUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.msgListView.setSelection(activity.adapter.getCount());
        if (null != activity.sendView)
            activity.sendView.onRecordStart();
    }

    @Override
    public void onKeyboardHidden() {
        activity.msgListView.setSelection(activity.adapter.getCount());
        if (null != activity.sendView)
            activity.sendView.onRecordEnd();
    }

}
