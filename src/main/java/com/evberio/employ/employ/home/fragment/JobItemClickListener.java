package com.evberio.employ.employ.home.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.employ.recruit.activity.JobDetailActivity;
import com.evberio.employ.entity.net.JobInfo;

final class JobItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    JobItemClickListener(EmploymentFragment employmentFragment) {
        super();
        this.employmentFragment = employmentFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the header, so row position maps to jobs index position - 1. For example, row 3 opens
        // jobs.get(2).
        if (position != 0) //监听头部
            JobDetailActivity.start(employmentFragment, employmentFragment.jobs.get(position - 1).getJobId());
    }

    final EmploymentFragment employmentFragment;
}
