/*
 * Shows a company's review page: a header with the company's overall and per-category scores,
 * above a pull-to-refresh list of user ratings fetched in pages of 10. onCreate builds the header,
 * wires the listeners and requests page 1. Pulling down calls refresh, and both refresh and
 * loadMore go through loadData with the current page. companyInfo, ratingList, page and totalPages
 * are package-visible fields that drive these calls, and bindCompanyInfo copies companyInfo into
 * the header. On back, passRatingsToJobDetail hands the score, the count and up to two ratings to
 * JobDetailActivity through its static fields.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.view.RatingView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.employ.recruit.adapter.CommentAdapter;
import com.evberio.employ.entity.net.CompanyCommentInfo;
import com.evberio.employ.entity.net.RatingFromUserInfo;
import com.evberio.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业点评界面
 * 
 */
public class CompanyDianPinActivity extends TrackActivity {
	
	private ActionbarView actionBar;
	PullToRefreshListView refreshListView;
	
	private ListView listView;

	CommentAdapter adapter;
	
	private Handler handler;
	
	TextView companyNameText;
	RatingView companyRatingBar;
	TextView descText;
	
	TextView totalScoreText;
	RatingView salaryRatingBar;
	RatingView environmentRatingBar;
	RatingView roomRatingBar;
	RatingView welfareRatingBar;
	
	TextView salaryText;
	TextView environmentText;
	TextView roomText;
	TextView welfareText;
	
	/**
	 * Stays 0 when the launching intent has no "companyId" extra; the -1 default below is never
	 * used because hasExtra is checked first.
	 */
	private long companyId;
	
	CompanyCommentInfo companyInfo;
	
	boolean isLoading = false;
	
	/**
	 * The adapter is built on this same list object, and passRatingsToJobDetail may hand this very
	 * object to JobDetailActivity.
	 */
	List<RatingFromUserInfo> ratingList = new ArrayList<RatingFromUserInfo>();
	
	/**
	 * 1-based page number sent with each request; onCreate, onNewIntent and refresh reset it to 1,
	 * and none of the methods in this class advance it.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Starts at 0, which loadMore treats as not yet known, so it still loads.
	 */
	int totalPages;
	
	private EmployBiz companyService;
	
	private View overlayView;
	
	/**
	 * Number of leading ratings passed to JobDetailActivity on back.
	 */
	private int maxSavedRatings = 2;
	
	View headerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_dianpin_activity);
		
		actionBar = (ActionbarView) findViewById(R.id.dianpin_actionbar);
		actionBar.setTitle(R.string.company_comment);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.dianpin_listview);
		
		listView = refreshListView.getRefreshableView();
		
		headerView = View.inflate(this, R.layout.company_dianpin_head, null);
		companyNameText = (TextView) headerView.findViewById(R.id.dianping_company_name);
		companyRatingBar = (RatingView) headerView.findViewById(R.id.dianping_company_ratingbar);
		descText = (TextView) headerView.findViewById(R.id.dianping_desc_text);
		
		totalScoreText = (TextView) headerView.findViewById(R.id.dianping_total_score_text);
		
		salaryRatingBar = (RatingView) headerView.findViewById(R.id.dianping_salary_ratingbar);
		environmentRatingBar = (RatingView) headerView.findViewById(R.id.dianping_environment_ratingbar);
		roomRatingBar = (RatingView) headerView.findViewById(R.id.dianping_room_ratingbar);
		welfareRatingBar = (RatingView) headerView.findViewById(R.id.dianping_welfare_ratingbar);
		
		salaryText = (TextView) headerView.findViewById(R.id.dianping_salary_text);
		environmentText = (TextView) headerView.findViewById(R.id.dianping_environment_text);
		roomText = (TextView) headerView.findViewById(R.id.dianping_room_text);
		welfareText = (TextView) headerView.findViewById(R.id.dianping_welfare_text);
		
		// INVISIBLE, unlike GONE, keeps the header's space in the list while its widgets are still
		// empty.
		headerView.setVisibility(View.INVISIBLE);
		
		listView.addHeaderView(headerView);
		
		// Created on the main thread in onCreate, so runnables posted from loadMore run on the UI
		// thread.
		handler = new Handler();
		
		Intent intent = getIntent();
		if (intent.hasExtra("companyId")) {
			companyId = intent.getLongExtra("companyId", -1);
		}
		
		companyService = new CompanyApiClient(this);

		// Pulling down restarts from page 1 through refresh.
		refreshListView.setOnRefreshListener(new CompanyDianPinRefreshListener(this));
		
		refreshListView.setOnLastItemVisibleListener(new CompanyDianPinRefreshListener2(this));
		
		adapter = new CommentAdapter(this, ratingList);
		listView.setAdapter(adapter);
		page = 1;
		// The loading dialog is shown before the first request; refresh does not show it.
		DialogUtil.showLoading(this);
		loadData();
		
		actionBar.setOnLeftClick(new CompanyDianPinBackClickListener(this));
		
		listView.setOnTouchListener(new CompanyDianPinTouchListener(this));
		
	}
	
	// 显示企业点评汇总
	static void bindCompanyInfo(CompanyDianPinActivity activity) {
		// Does nothing while companyInfo is null. The description reads 共N人发表点评, where N is the
		// evaluation count, and the total text is the grade followed by 分. Each of the four
		// category scores is set both as text and on its rating bar.
		if (activity.companyInfo != null) {
			activity.companyNameText.setText(activity.companyInfo.getCompanyName());
			activity.companyRatingBar.setRating(activity.companyInfo.getEvaluationGrade());
			activity.descText.setText("共" + activity.companyInfo.getEvaluationCount() + "人发表点评");
			activity.totalScoreText.setText(activity.companyInfo.getEvaluationGrade() + "分");
			activity.salaryText.setText(activity.companyInfo.getSalaryScore() + "");
			activity.environmentText.setText(activity.companyInfo.getEnviromentScore() + "");
			activity.roomText.setText(activity.companyInfo.getRoomScore() + "");
			activity.welfareText.setText(activity.companyInfo.getWelfareScore() + "");
			activity.salaryRatingBar.setRating(activity.companyInfo.getSalaryScore());
			activity.environmentRatingBar.setRating(activity.companyInfo.getEnviromentScore());
			activity.roomRatingBar.setRating(activity.companyInfo.getRoomScore());
			activity.welfareRatingBar.setRating(activity.companyInfo.getWelfareScore());
		}
	}
	
	@Override 
	protected void onNewIntent(Intent intent) { 
		 // Reloads page 1 for the same companyId, which is read only in onCreate; the new intent's
		 // extras are not used here.
		 if (intent != null) {
			 page = 1;
			 DialogUtil.showLoading(this);
			 loadData(); 
		 }
		super.onNewIntent(intent); 
	} 
	
	public final void loadMore() {
		// Loads while page has not passed totalPages, or while totalPages is still 0. For example,
		// with totalPages 3, page 3 still loads but page 4 falls through to the toast.
		if (page <= totalPages || totalPages == 0) {
			loadData();
		} else {
			// The runnable is posted to the handler rather than run inline, then the end-of-pages
			// toast is shown.
			handler.post(new CompanyDianPinRefreshRunnable(this));
			ToastUtils.showToast(this, R.string.company_page_over);
		}
		
	}
	
	public final void refresh() {
		// Resets to the first page without showing the loading dialog.
		page = 1;
		loadData();
	}

	private void loadData() {
		// Each request sends companyId, the current page and pageSize 10; the callback receives
		// this activity as both arguments.
		companyService.getRatingInfo(companyId, page, pageSize, new CompanyDianPinRatingCallback(this, this));
	}
	
	@Override
	public void onBackPressed() {
		// Runs before super.onBackPressed so the statics are set before this activity finishes.
		passRatingsToJobDetail();
		super.onBackPressed();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Detaches overlayView from whatever parent holds it and drops the reference, so a later
		// stop does nothing here.
		if (overlayView != null) {
			((ViewGroup) overlayView.getParent()).removeView(overlayView);
			overlayView = null;
		}
	}
	
	/**
	 * Count and score are written only when companyInfo is set. The ratings and ratingsReady = 1
	 * are written only when at least one rating is loaded, so an empty list leaves any earlier
	 * values in JobDetailActivity.
	 */
	final void passRatingsToJobDetail() {
		if (companyInfo != null) {
			JobDetailActivity.commentCount = companyInfo.getEvaluationCount();
			JobDetailActivity.commentScore = companyInfo.getEvaluationGrade();
		}
		if (ratingList != null && ratingList.size() > 0) {
			// With more than maxSavedRatings entries, a new list of the first two is built; for
			// example, 5 ratings give a list holding ratings 0 and 1.
			if (ratingList.size() > maxSavedRatings) {
				List<RatingFromUserInfo> ratings = new ArrayList<RatingFromUserInfo>();
				for (int i = 0; i < maxSavedRatings; i++) {
					ratings.add(ratingList.get(i));
				}
				JobDetailActivity.sharedRatings = ratings;
			} else {
				// With two or fewer ratings the same list object is shared, so later changes to
				// ratingList are also seen through JobDetailActivity.sharedRatings.
				JobDetailActivity.sharedRatings = ratingList;
			}
			JobDetailActivity.ratingsReady = 1;
		}
	}
	
}
