/*
 * Starts an ACTION_VIEW intent on a "mailto:" URI built from the clicked value, using the context
 * given at construction.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** 发送邮件
 *
 */
final class MailAction implements LinkSpans.LinkAction {
    private final Context context;

    MailAction(Context context) {
        this.context = context;
    }

    @Override
    public final void perform(String value) {
        // The address is appended as is, with no encoding or validation.
        Uri emailUri = Uri.parse("mailto:" + value);
        Intent intent = new Intent(Intent.ACTION_VIEW, emailUri);
        context.startActivity(intent);
    }
}
