/*
 * Reruns the center fragment's onResume whenever a request reply arrives, whatever its status,
 * message or data.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Context;

import com.evberio.employ.common.callback.ResultCallback;

final class CenterResumeCallback extends ResultCallback {

    CenterResumeCallback(CenterFragment centerFragment, Context context) {
        super(context);
        this.centerFragment = centerFragment;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        // onResume is called directly here, outside the lifecycle, once per reply.
        centerFragment.onResume();
    }

    final CenterFragment centerFragment;
}
