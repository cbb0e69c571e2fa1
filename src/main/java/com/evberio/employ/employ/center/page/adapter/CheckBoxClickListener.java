package com.evberio.employ.employ.center.page.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.evberio.common.adapter.ViewHolder;

/**
 * Reports a checkbox click to the adapter's CheckListener. The position is read from the holder at
 * click time, and isChecked already reflects the toggle that CompoundButton performs before it
 * calls the click listener.
 */
final class CheckBoxClickListener implements View.OnClickListener {

    CheckBoxClickListener(ApplyListAdapter nameListAdapter, ViewHolder holder, CheckBox checkBox) {
        adapter = nameListAdapter;
        this.holder = holder;
        this.checkBox = checkBox;
    }

    final ApplyListAdapter adapter;
    private final ViewHolder holder;
    private final CheckBox checkBox;

    @Override
    public final void onClick(View v) {
        adapter.checkListener.onCheckChanged(holder.getPosition(), checkBox.isChecked());
    }

}
