/*
 * Handles a request reply for the center fragment by refreshing its view when the status code is
 * 1.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Context;

import com.evberio.employ.common.callback.ResultCallback;

final class CenterRequestCallback extends ResultCallback {

    CenterRequestCallback(CenterFragment centerFragment, Context context) {
        super(context);
        this.centerFragment = centerFragment;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        // Any other status leaves the view as it is; the message and data are not read.
        if (code == 1)
            centerFragment.refreshView();
    }

    final CenterFragment centerFragment;
}
