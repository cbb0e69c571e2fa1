/*
 * Opens the job details screen for a tapped row of the company page's job list, passing that job's
 * id as the "JobId" extra.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 企业主页职位点击：打开职位详情（位置0为列表头部）
 */
final class CompanyItemClickListener implements AdapterView.OnItemClickListener {

	final CompanyActivity activity;

	CompanyItemClickListener(CompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			Intent intent = new Intent(activity, DetailsActivity.class);
			// List positions run one ahead of the jobs list, so position 3 reads jobs.get(2).
			intent.putExtra("JobId", activity.jobs.get(position - 1).getJobId());
			activity.startActivity(intent);
		}
	}
}
