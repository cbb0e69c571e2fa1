package com.evberio.employ.employ.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.employ.recruit.activity.JobDetailActivity;
import com.evberio.employ.entity.net.JobInfo;

final class JobItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    JobItemClickListener(EmploymentFragment employmentfragment) {
        super();
        employmentFragment = employmentfragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Row 0 is the header, so row i maps to jobs index i - 1. For example, row 3 opens
        // jobs.get(2).
        if (i != 0) //监听头部
            JobDetailActivity.start(employmentFragment, ((JobInfo) employmentFragment.jobs.get(i - 1)).getJobId());
    }

    final EmploymentFragment employmentFragment;
}
