/*
 * Map screen that shows one location from a chat. It sets its layout and a title bar with a back
 * button. Then, when the intent has both longitude and latitude, it passes them with the building
 * and address extras to showLocation.
 */
package com.evberio.communication.communication.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evberio.common.map.activity.MapActivity;
import com.evberio.common.view.ActionbarView;
import com.evberio.communication.R;

/**
 * 查看聊天中的位置
 * 
 * 
 */
public class PositionActivity extends MapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commu_chat_position_activity);
        ActionbarView action = (ActionbarView) findViewById(R.id.commu_map_actionbar);
        action.showBackButton();
        action.setTitle(R.string.commu_chat_position);

        Intent intent = getIntent();
        // Both keys are checked first, so the -1 defaults are never used. Without them
        // showLocation is not called.
        if (intent != null && intent.hasExtra("longitude") && intent.hasExtra("latitude")) {
            showLocation(intent.getDoubleExtra("longitude", -1), intent.getDoubleExtra("latitude", -1),
                    intent.getStringExtra("building"), intent.getStringExtra("address"));
        }
    }

    @Override
    public final int getMapViewId() {
        return R.id.commu_position_map_view;
    }

}
