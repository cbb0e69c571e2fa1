/*
 * A LinearLayout that infers keyboard visibility from changes in its own height and reports it to
 * an OnKeyboardListener. onSizeChanged treats a shrink as shown and any other change as hidden,
 * then posts the result through a Handler, so the listener is called from a later message instead
 * of during layout.
 */
package com.evberio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyboardLayout extends LinearLayout {

    /**
     * Created with the view, so it binds to the Looper of the thread that builds the view.
     */
    private KeyboardHandler  handler  = new KeyboardHandler();
    private OnKeyboardListener listener;

    @SuppressLint("NewApi")
    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int what;
        // Any change that does not shrink the height reports hidden, including the first layout
        // from height 0.
        if (h < oldh) {
            what = 2; // 鍵盤彈出
        } else {
            what = 1; // 鍵盤隱藏
        }
        Message message = new Message();
        // what is always 1; the shown or hidden state travels in arg1, 2 for shown and 1 for
        // hidden.
        message.what = 1;
        message.arg1 = what;
        handler.sendMessage(message);
    }

    private final class KeyboardHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 檢查輸入法狀態
                    // The listener is read when the message is handled, so one set or cleared in
                    // the meantime decides who is told.
                    if (msg.arg1 == 1) {
                        if (listener != null)
                            listener.onKeyboardHidden();
                    } else if (listener != null) {
                        listener.onKeyboardShown();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * @Description: 輸入法監聽回調
     */
    public static interface OnKeyboardListener {
        /** 鍵盤彈出 */
        void onKeyboardShown();

        /** 鍵盤隱藏 */
        void onKeyboardHidden();
    }
}
