/*
 * Runs one verification-code resend countdown on a button through static state that
 * CountdownRunnable reads and updates each second. start() sets the button and duration and posts
 * the first tick; cancel() drops the pending tick.
 */
package com.evberio.commonzp.data;

import android.os.Handler;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class VerifyCodeTimer {

    static Button button;

    /**
     * Handler() binds to the Looper of the thread that first loads this class.
     */
    static Handler handler = new Handler();
    static int countdown = 0;
    static boolean counting = false;

    private static Runnable ticker = new CountdownRunnable();

    public static final void start(Button btn, boolean sms) {
        button = btn;
        counting = sms;

        // SMS counts 60 seconds shown as plain seconds; otherwise it counts 300 seconds shown as
        // minutes and seconds, so 300000 ms formats as 5分00秒.
        if (sms) {
            countdown = 60;

            button.setText(countdown + "秒后重发");
        } else {
            countdown = 300;

            button.setText(formatTime(countdown * 1000) + "后重发");
        }

        handler.postDelayed(ticker, 1000);
        button.setEnabled(false);
    }

    // 将毫秒数格式化为“m分ss秒”
    static String formatTime(int time) {
        if (time >= 0) {
            SimpleDateFormat format = new SimpleDateFormat("m分ss秒");
            // UTC keeps any time zone offset out of the formatted minutes.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.format(Integer.valueOf(time));
        }
        return "";
    }

    public static final void cancel() {
        if (ticker != null) {
            // Only removes the pending tick; the button keeps its disabled state and current text.
            handler.removeCallbacks(ticker);
        }
    }

}
