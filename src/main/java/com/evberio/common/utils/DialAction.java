/*
 * Starts an ACTION_VIEW intent on a "tel:" URI built from the clicked value, using the context
 * given at construction.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** 拨号
 *
 */
final class DialAction implements LinkSpans.LinkAction {
    private final Context context;

    DialAction(Context context) {
        this.context = context;
    }

    @Override
    public final void perform(String value) {
        // The value is appended as is, with no encoding or validation.
        Uri telUri = Uri.parse("tel:" + value);
        Intent intent = new Intent(Intent.ACTION_VIEW, telUri);
        context.startActivity(intent);
    }
}
