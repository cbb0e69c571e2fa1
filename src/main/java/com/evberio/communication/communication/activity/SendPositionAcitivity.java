/*
 * Location picker screen built on the locate base activity. onCreate sets the layout and takes the
 * right-hand action text from the actiontitle extra, falling back to the send string. It then
 * wires the search button, the locate callback and the send action. Fields and helpers without
 * private access are visible to other classes in this package, such as the listeners created here.
 */
package com.evberio.communication.communication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evberio.common.map.activity.LocateActivity;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.communication.R;
import com.umeng.analytics.MobclickAgent;

/**
 * @brief 发送位置activity
 * @details 发送位置activity，继承自LocateActivity。
 * 
 * 
 */
public class SendPositionAcitivity extends LocateActivity {
    ActionbarView actionBar; /* < 标题栏 */
    EditText searchInput; /* < 搜索文本框 */
    private Button searchButton; /* < 搜索按钮 */
    private String actionTitle; /* < Action 标题 */

    /* < 搜索按钮点击callback */
    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    /* < 定位回调 */
    private LocateActivity.LocateCallback locateListener = new com.evberio.communication.communication.activity.LocateCallback(this);

    /* < 统计事件 */
    static void trackEvent(SendPositionAcitivity activity, String eventId) {
        // Records an analytics event with the given id, using the activity as context.
        MobclickAgent.onEvent(activity, eventId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commu_chat_send_position_activity);
        Intent intent = getIntent();
        if (intent != null) {
            actionTitle = intent.getStringExtra("actiontitle");
        }
        // Covers both a missing extra and an empty one, e.g. no actiontitle extra gives the send
        // string.
        if (StringUtils2.isEmpty(actionTitle)) {
            actionTitle = getString(R.string.commu_send);
        }
        actionBar = (ActionbarView) findViewById(R.id.commu_position_actionbar);
        searchInput = (EditText) findViewById(R.id.commu_position_search_txt);
        searchButton = (Button) findViewById(R.id.commu_position_search_btn);
        searchButton.setOnClickListener(searchClickListener);
        // Location results from the base activity go to the listener built above.
        setMapListener(locateListener);
        actionBar.setTitle(R.string.commu_chat_position);
        actionBar.setRightText(actionTitle);
        actionBar.showBackButton();
        actionBar.setOnRightClick(new SendPositionClickListener(this));
    }

    /* < 点击时的触感反馈 */
    void vibrate(View view) {
        // VIRTUAL_KEY asks for the standard key-press feedback. The view's own haptic setting can
        // still suppress it.
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /* < 隐藏软键盘 */
    static void hideSoftInput(SendPositionAcitivity activity, View view) {
        // The input method service is looked up by its name string. When it is null or inactive,
        // nothing is hidden. The window token comes from the given view, so any view attached to
        // this window works.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
