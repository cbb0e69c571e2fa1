/*
 * Shows the job's company comments in a full-height list with a count header. setJobInfo stores
 * the job and fills the ratingList that CommentAdapter draws from. Taps on the header or on a
 * comment go to listeners that read jobInfo to open the rating screen.
 */
package com.evberio.employ.employ.recruit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.employ.recruit.adapter.CommentAdapter;
import com.evberio.employ.entity.net.JobDetailInfo;
import com.evberio.employ.entity.net.RatingFromUserInfo;

import java.util.ArrayList;
import java.util.List;

public class JobDetailRatingView extends RelativeLayout {
    private TextView countText;
    private RelativeLayout goRatingListLayout;
    private JobDetailRatingListView listView;

    /**
     * 评论数据源
     */
    private List<RatingFromUserInfo> ratingList;
    /**
     * 评论适配器
     */
    private CommentAdapter adapter;
    /**
     * 职位信息
     */
    JobDetailInfo jobInfo;

    public JobDetailRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Order matters: the views are found first, then the adapter is set on the list, and only
        // then are the header and adapter listeners attached.
        initViews();
        initAdapter();
        bindListeners();
    }

    public JobDetailRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
        initAdapter();
        bindListeners();
    }

    public JobDetailRatingView(Context context) {
        super(context);

        initViews();
        initAdapter();
        bindListeners();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.job_detail_rating_list, this);
        goRatingListLayout = (RelativeLayout) view.findViewById(R.id.job_detail_go_rating_list);
        countText = (TextView) view.findViewById(R.id.jobdetail_rating_title_count);
        listView = (JobDetailRatingListView) view.findViewById(R.id.job_detail_rating_list);
    }

    private void initAdapter() {
        ratingList = new ArrayList<RatingFromUserInfo>();
        adapter = new CommentAdapter(getContext(), ratingList);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        goRatingListLayout.setOnClickListener(new JobDetailRatingClickListener(this));
        adapter.setActionListener(new JobDetailRatingItemListener(this));
    }

    /**
     * 获取评论列表
     */
    private void getRatingList() {
        // Rows are replaced only when comments exist. Otherwise the view is hidden and the old
        // rows stay in the list.
        if(jobInfo != null) {
            if((jobInfo.getCommentList() != null) && (jobInfo.getCommentList().size() > 0)) {
                ratingList.clear();
                ratingList.addAll(jobInfo.getCommentList());
                setVisibility(View.VISIBLE);
                // The header shows the evaluation count, not the number of rows; for example, 3
                // comments with a count of 12 show "(12)".
                countText.setText("(" + jobInfo.getEvaluationCount() + ")");
            } else {
                setVisibility(View.GONE);
            }

            // Runs in both branches, so the list height is recomputed from whatever rows are now
            // held.
            adapter.notifyDataSetChanged();
            listView.fitHeightToContent();
        }
    }

    public void setJobInfo(JobDetailInfo jobInfo) {
        // A null job is ignored, leaving the previous job and its rows in place.
        if(jobInfo != null) {
            this.jobInfo = jobInfo;
            getRatingList();
        }
    }
}
