/*
 * One tick of the VerifyCodeTimer countdown, reading and writing that class's static fields and
 * reposting itself every second until the count reaches zero.
 */
package com.evberio.commonzp.data;

final class CountdownRunnable implements Runnable {
    @Override
    public final void run() {
        // Decrements first because start() already showed the starting value, so 60 shows 59 after
        // the first tick.
        VerifyCodeTimer.countdown--;

        if (VerifyCodeTimer.countdown > 0) {
            if (VerifyCodeTimer.counting) {
                VerifyCodeTimer.button.setText(VerifyCodeTimer.countdown + "秒后重发");
            } else {
                VerifyCodeTimer.button.setText(VerifyCodeTimer.formatTime(VerifyCodeTimer.countdown * 1000) + "后重发");
            }
            VerifyCodeTimer.handler.postDelayed(this, 1000);
        } else {
            VerifyCodeTimer.button.setEnabled(true);
            VerifyCodeTimer.button.setText("获取验证码");
            VerifyCodeTimer.handler.removeCallbacks(this);
        }
    }

}
