/*
 * Text span that passes the string it was built with to a LinkSpans.LinkAction when tapped, such
 * as the dial, mail and website actions here.
 */
package com.evberio.common.utils;

import android.text.style.ClickableSpan;
import android.view.View;

final class ActionClickableSpan extends ClickableSpan {
    private final LinkSpans.LinkAction action;
    private final String value;

    ActionClickableSpan(LinkSpans.LinkAction action, String value) {
        this.action = action;
        this.value = value;
    }

    /**
     * 触发事件监听
     */
    @Override
    public final void onClick(View widget) {
        // A span built without an action does nothing when tapped and does not throw.
        if (null != action) {
            action.perform(value);
        }
    }
}
