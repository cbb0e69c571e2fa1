/*
 * Binds each work experience row to the company name and the year count followed by the
 * personal_work_year string.
 */
package com.evberio.employ.employ.center.page.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.VitaeInfo;

import java.util.List;

public final class ExperienceAdapter extends BaseListAdapter {

	public ExperienceAdapter(Context context, List<VitaeInfo.Experience> itemList){
		super(context, itemList, R.layout.personal_resume_adapter_item);
	}

	@Override
	public final void convert(ViewHolder holder, Object item) {
        VitaeInfo.Experience info = (VitaeInfo.Experience)item;
        TextView nameText = (TextView) holder.findView(R.id.personal_resu_worker);
        TextView yearsText = (TextView) holder.findView(R.id.personal_resume_years);
        
        nameText.setText(info.getCompanyName()); //设置公司名称
        // The count is joined directly to the localized unit with no space, so 3 years shows as
        // "3" followed by that string.
        yearsText.setText(info.getYears()
                + context.getString(R.string.personal_work_year));
	}
}
