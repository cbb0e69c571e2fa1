/*
 * Opens the company rating screen when the rating header is tapped, but only when the job has at
 * least one evaluation.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Intent;
import android.view.View;

import com.evberio.employ.employ.recruit.activity.CompanyDianPinActivity;

final class JobDetailRatingClickListener implements View.OnClickListener {
    final JobDetailRatingView ratingView;

    JobDetailRatingClickListener(JobDetailRatingView ratingView) {
        this.ratingView = ratingView;
    }

    @Override
    public final void onClick(View v) {
        if(ratingView.jobInfo != null) {
            Intent intent = new Intent();
            // 判断是否有评论和回复
            if(ratingView.jobInfo.getEvaluationCount() > 0) {
                intent.setClass(ratingView.getContext(), CompanyDianPinActivity.class);
            }
            intent.putExtra("companyId", ratingView.jobInfo.getCompanyId());
            // With no evaluations the intent never gets a component, so nothing starts and the
            // companyId extra is discarded.
            if(intent.getComponent() != null) {
                ratingView.getContext().startActivity(intent);
            }
        }
    }
}
