/*
 * List adapter that shows each BaseData item's name in the text view of the zp_personl_resume_item
 * row layout.
 */
package com.evberio.employ.employ.center.release.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.commonzp.entity.BaseData;
import com.evberio.employ.R;

import java.util.List;

public final class ResumeItemAdapter extends BaseListAdapter {

    public ResumeItemAdapter(Context context, List<BaseData> data) {
        super(context, data, R.layout.zp_personl_resume_item);
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        // Each item must be a BaseData, or the cast throws ClassCastException.
        BaseData baseData = (BaseData) item;
        TextView textView = (TextView) holder.findView(R.id.personal_resume_item_text);
        textView.setText(baseData.getName());
    }
}
