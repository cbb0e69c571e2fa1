/*
 * Returns the chosen location to the calling screen. It logs the click, vibrates the button, packs
 * the coordinates and address parts into an Intent and then finishes the screen.
 */
package com.evberio.communication.communication.activity;

import android.content.Intent;
import android.view.View;

final class SendPositionClickListener implements View.OnClickListener {

    final SendPositionAcitivity activity;

    SendPositionClickListener(SendPositionAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SendPositionAcitivity.trackEvent(activity, "位置发送按钮");

        activity.vibrate(v);

        /*设置传递出去的数据*/
        Intent intent = new Intent();
        intent.putExtra("longitude", activity.getLongitude());
        intent.putExtra("latitude", activity.getLatitude());
        intent.putExtra("address", activity.getFormatAddress());
        intent.putExtra("building", activity.getBuilding());
        intent.putExtra("province", activity.getProvince());
        intent.putExtra("city", activity.getCity());
        intent.putExtra("district", activity.getDistrict());
        intent.putExtra("adCode", activity.getAdCode());
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller has to
        // check for 1 before it reads these extras.
        activity.setResult(1, intent);

        activity.finish();
    }
}
