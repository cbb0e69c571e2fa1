/*
 * Gives a tap inside a comment row the same navigation as the header click. The company rating
 * screen opens with companyId only when jobInfo is set and its evaluation count is above zero.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Intent;

import com.evberio.employ.employ.recruit.activity.CompanyDianPinActivity;
import com.evberio.employ.employ.recruit.adapter.CommentAdapter;

final class JobDetailRatingItemListener implements CommentAdapter.CommentActionListener {
    final JobDetailRatingView ratingView;

    JobDetailRatingItemListener(JobDetailRatingView ratingView) {
        this.ratingView = ratingView;
    }

    @Override
    public final void onCommentClick() {
        if(ratingView.jobInfo != null) {
            Intent intent = new Intent();
            // 判断是否有评论和回复
            if(ratingView.jobInfo.getEvaluationCount() > 0) {
                intent.setClass(ratingView.getContext(), CompanyDianPinActivity.class);
            }
            intent.putExtra("companyId", ratingView.jobInfo.getCompanyId());
            // A component is set only when the count is above zero, so this check blocks the
            // launch in every other case.
            if(intent.getComponent() != null) {
                ratingView.getContext().startActivity(intent);
            }
        }
    }
}
