/*
 * Opens the clicked value in the app's WebViewActivity, passing it as the "webview_url" extra.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.activity.WebViewActivity;

/** 打开网页
 *
 */
final class WebsiteAction implements LinkSpans.LinkAction {
    private final Context context;

    WebsiteAction(Context context) {
        this.context = context;
    }

    @Override
    public final void perform(String value) {
        if (!value.startsWith("http")) {
            value = "http://" + value;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", value);
        context.startActivity(intent);
    }
}
