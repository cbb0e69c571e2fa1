/*
 * Shows each JobInfo's job name in the single text view of the zp_personl_resume_item row;
 * BaseListAdapter calls convert for each item, so every element must be a JobInfo or the cast
 * fails.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.JobInfo;

import java.util.List;

public final class JobAdapter extends BaseListAdapter {

	public JobAdapter(Context context, List<JobInfo> items) {
		
		super(context, items, R.layout.zp_personl_resume_item);
	}

	@Override
	public final void convert(ViewHolder holder, Object item) {
		
		JobInfo jobInfo = (JobInfo) item;
		
		((TextView)holder.findView(R.id.personal_resume_item_text)).setText(jobInfo.getJobName());
	}

}
