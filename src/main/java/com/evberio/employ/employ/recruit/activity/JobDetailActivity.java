/*
 * Shows one job's details, looked up by the id passed under jobIdKey. onCreate hides the scroll
 * view, reads the cached location, shows the loading dialog and asks jobBiz for the job.
 * bindJobDetail fills every section from jobDetail and only then makes the scroll view visible; it
 * runs again when an edited copy comes back with result 2003. The action buttons go through
 * onClick, and the updated, edited and shared flags make back return result 11. Static fields
 * carry review data in from CompanyDianPinActivity, and static helpers toggle the company and job
 * description sections.
 */
package com.evberio.employ.employ.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.commonzp.view.RatingView;
import com.evberio.communication.communication.activity.PositionActivity;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.employ.center.page.activity.NameListActivity;
import com.evberio.employ.employ.center.release.activity.ReleaseJobActivity;
import com.evberio.employ.employ.recruit.adapter.HeadImageAdapter;
import com.evberio.employ.employ.recruit.view.JobDetailBottomView;
import com.evberio.employ.employ.recruit.view.JobDetailHorizontalScrollView;
import com.evberio.employ.employ.recruit.view.JobDetailRatingView;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobDetailInfo;
import com.evberio.employ.entity.net.RatingFromUserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 职位详细信息
 * 
 */
public class JobDetailActivity extends SessionActivity implements View.OnClickListener {
	private ImageView partTimeIcon;
	private TextView salaryText;
	private RelativeLayout locationLayout;
	/**
	 * Intent extra key that start() uses to write the job id and onCreate uses to read it.
	 */
	public  static String jobIdKey = "companyJobId";
	
	ImageView companyExpandIcon;
	ImageView jobExpandIcon;
	
	private TextView ratingCountText;
	private RatingView ratingBar;
	
	private ActionbarView actionBar;
	/**
	 * Set through markEdited; together with updatedFlag and shareFlag it decides whether
	 * onBackPressed returns result 11.
	 */
	boolean editedFlag = false; 
	
	private MyGridView detailGridView;
	private List<String> signUpList;
	/**
	 * At most 12 sign-up entries are kept in signUpList after binding.
	 */
	private final int signUpLimit = 12;
	private int signUpCount = 0;
	private TextView signUpCountText;
	private RelativeLayout signUpLayout;

	private JobDetailRatingView jobRatingView;
	
	private RelativeLayout jobDesLayout;
	private LinearLayout jobDesLine;
	private LinearLayout jobDesTitleLayout;
	
	private TextView companyText;
	TextView jobDesText;
	private TextView jobNumText;
	private TextView jobNumTitleText;
	private TextView addressText;
	private TextView jobNameText;
	TextView publishTimeText;
	TextView expireTimeText;
	TextView companyDesText;
	private TextView publishTimeLabel;
	private TextView genderText;
	/**
	 * Full line count of the job description; while it is 0, expandJobDes does nothing.
	 */
	int introLines;
	boolean introExpanded;
	private JobDetailHorizontalScrollView imageScrollView;
	private List<ImageUrlInfo> imageList;
	/**
	 * Static so CompanyDianPinActivity can leave up to two ratings here; onCreate replaces a null
	 * list with an empty one but never clears an existing one.
	 */
	public static List<RatingFromUserInfo> sharedRatings;
	private HeadImageAdapter signUpAdapter;
	private FlowLayout welfareFlowLayout;
	private List<String> welfareList;
	private LinearLayout welfareLine;
	private LinearLayout welfareTitle;
	
	/**
	 * Set to 1 by CompanyDianPinActivity when it passes ratings; nothing in this class resets it.
	 */
	public static int ratingsReady;
	/**
	 * Line count the job description shrinks to in collapseJobDes.
	 */
	private final int collapsedLines = 7;
	
	/**
	 * commentScore and commentCount are written by CompanyDianPinActivity on back; bindJobDetail
	 * uses its own local count and does not read these.
	 */
	public static double commentScore;
	public static int commentCount;
	
	private LinearLayout welfareContainer;

	JobDetailInfo jobDetail;
	private LinearLayout noticeLayout;
	private LinearLayout refreshLayout;
	private LinearLayout repeatLayout;
	private LinearLayout updateLayout;
	private LinearLayout deleteLayout;
	EmployBiz jobBiz;
	boolean shareFlag = false;
	/**
	 * Read from the intent in onCreate, then replaced by the bound job's id in bindJobDetail.
	 */
	Long jobId;
	
	private ScrollView scrollView;

	/**
	 * Set as soon as the edit screen is launched, before any result comes back.
	 */
	boolean updatedFlag = false;
	
	private View imageListLine;
	/**
	 * Both start at 0, so onCreate always loads them from preferences.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Set in bindJobDetail; the position screen gets null if the location row is tapped before the
	 * details are bound.
	 */
	private String address;
	
	private JobDetailBottomView bottomView;
	
	private TextView distanceText;

	static void markEdited(JobDetailActivity activity) {
		activity.editedFlag = true;
	}

	static void markShared(JobDetailActivity activity) {
		activity.shareFlag = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_detail_activity);
		// Created in code rather than from the layout, and reused each time the welfare tags are
		// rebuilt.
		welfareFlowLayout = new FlowLayout(this);
		
		scrollView = (ScrollView) findViewById(R.id.new_job_detai_activity_scrollview);
		
		actionBar = (ActionbarView) findViewById(R.id.job_detail_actionbar);
		
		// 评分总布局
		jobRatingView = (JobDetailRatingView) findViewById(R.id.job_detail_ratingview);
		
		jobExpandIcon = (ImageView) findViewById(R.id.job_detail_job_in_iv);
		// 是否为兼职icon
		partTimeIcon = (ImageView) findViewById(R.id.new_jobdetail_parttime);
		
		companyExpandIcon= (ImageView) findViewById(R.id.job_detail_in_iv);
		
		//工作人数 TitleText
		jobNumTitleText = (TextView) findViewById(R.id.new_job_num_title_txt);
		
		companyText = (TextView) findViewById(R.id.new_company_textview);
		// 地址 
		addressText = (TextView) findViewById(R.id.new_jobdetail_address_txt);
		// 职位名称
		jobNameText = (TextView) findViewById(R.id.new_jobdetail_jobname_txt);
		// 工作人数
		jobNumText = (TextView) findViewById(R.id.new_job_num_txt);
		// 图片列表分隔线
		imageListLine = findViewById(R.id.job_detail_imglist_line);
		
		publishTimeLabel = (TextView) findViewById(R.id.new_jobdetail_time_txt);
		publishTimeLabel.setVisibility(View.GONE);
		
		//工作福利分隔线
		welfareLine = (LinearLayout) findViewById(R.id.new_job_detail_welfare_line);
		// 工作福利标题
		welfareTitle = (LinearLayout) findViewById(R.id.new_job_detail_welfare_title);
		// 工作福利
		welfareContainer = (LinearLayout) findViewById(R.id.new_job_welfare_layout);
		
		noticeLayout = (LinearLayout) findViewById(R.id.worker_details_notice);
		refreshLayout = (LinearLayout) findViewById(R.id.worker_details_refresh);
		repeatLayout = (LinearLayout) findViewById(R.id.worker_details_repeat);
		updateLayout = (LinearLayout) findViewById(R.id.worker_details_update);
		deleteLayout = (LinearLayout) findViewById(R.id.worker_details_del);

		locationLayout = (RelativeLayout) findViewById(R.id.new_job_location_layout);
		detailGridView = (MyGridView) findViewById(R.id.new_gridview_details);
		imageScrollView = (JobDetailHorizontalScrollView) findViewById(R.id.job_detail_img_hor);
		
		salaryText = (TextView) findViewById(R.id.new_jobdetail_salary_btn);
		genderText = (TextView) findViewById(R.id.job_detail_gender);
		publishTimeText = (TextView) findViewById(R.id.worker_job_publish_time);
		expireTimeText = (TextView) findViewById(R.id.worker_job_expire_time);
		
		//职位描述标题
		jobDesTitleLayout = (LinearLayout) findViewById(R.id.zhiweimiaoshu);
		//职位描述line
		jobDesLine = (LinearLayout) findViewById(R.id.new_job_detail_jobdes_line);
		// 职位描述layout
		jobDesLayout = (RelativeLayout) findViewById(R.id.new_job_detail_jobdes_layout);
		// 报名layout
		signUpLayout = (RelativeLayout) findViewById(R.id.job_detail_signup_layout);
		
		jobDesText = (TextView) findViewById(R.id.new_jobdetail_introduce_txt);
		companyDesText = (TextView) findViewById(R.id.new_job_detail_in);
		signUpCountText = (TextView) findViewById(R.id.tv_signup_count);
		distanceText = (TextView) findViewById(R.id.new_job_distance_txt);
		ratingBar = (RatingView) findViewById(R.id.new_job_rating_bar);
		ratingCountText = (TextView) findViewById(R.id.new_job_rating_count);
		// 底部View
		bottomView = (JobDetailBottomView) findViewById(R.id.job_detail_bottom);
		
		// Stays hidden until bindJobDetail has filled the views.
		scrollView.setVisibility(View.GONE);
		
		actionBar.setTitle(R.string.worker_details_introduc);
	
		// The static list outlives this instance, so only a missing list is replaced.
		if (sharedRatings == null) {
			sharedRatings = new ArrayList<RatingFromUserInfo>();
		}
		
		// On a new instance these fields are still null, so each check creates its object.
		if (signUpList == null)  {
			signUpList = new ArrayList<String>();
		}
		
		if (jobDetail == null) {
			jobDetail = new JobDetailInfo();
		}
		
		if (jobBiz == null) {
			jobBiz = new CompanyApiClient(this);
		}

		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is missing; start() never launches with an id of 0 or
			// less.
			jobId = intent.getLongExtra(jobIdKey, 0);
			//图片集
			if (imageList == null) {
				imageList = new ArrayList<ImageUrlInfo>();
			}
			if (signUpAdapter == null) {
				signUpAdapter = new HeadImageAdapter(this, signUpList);
				detailGridView.setAdapter(signUpAdapter);
			}
			// Coordinates are stored as floats and widened to double; 500.0F is passed when no
			// value was saved.
			if (longitude == 0 || latitude == 0) {
				latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_latitude", 500.0F);
				longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_longitude", 500.0F);
			}
			// 加载信息
			DialogUtil.showLoading(this);
			// The loading dialog is already showing; the callback receives this activity as both
			// arguments.
			jobBiz.getJobDetail(jobId, longitude, latitude, new JobDetailInfoCallback(this, this));
		}
		
		
		
		noticeLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		
		companyExpandIcon.setOnClickListener(new JobDetailExpandClickListener(this));
		jobExpandIcon.setOnClickListener(new JobDetailToggleClickListener(this));
		detailGridView.setOnItemClickListener(new JobDetailRegistrationItemClickListener(this));
		actionBar.setOnLeftClick(new JobDetailBackClickListener(this));
		
		// Keeps the sign-up grid from taking focus inside the scroll view.
		detailGridView.setFocusable(false);
		scrollView.smoothScrollTo(0, 0);
	}


	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches by view id; each case matches a view given this listener in onCreate.
		switch (v.getId()) {
		case R.id.worker_details_notice:
			intent=new Intent(JobDetailActivity.this, NameListActivity.class);
			intent.putExtra("jobid", jobId);
			startActivity(intent);
			break;
		case R.id.worker_details_refresh:
			// Refresh and repeat call publishJob with the same arguments except the tenth (1 here,
			// 2 for repeat) and the callback.
			jobBiz.publishJob(jobId, null, null, 0, 0, 0, 0, null, 0, 1, null, 0, 0, 0, new JobDetailErrorCallback(this, this));
			break;
		case R.id.worker_details_repeat:
			jobBiz.publishJob(jobId, null, null, 0, 0, 0, 0, null, 0, 2, null, 0, 0, 0, new JobDetailPublishCallback(this, this));
			break;
		case R.id.worker_details_update:
			if (jobDetail != null) {
				// The edit screen opens with request code 10 only when getIsEdit() is 1; any other
				// value just shows a toast.
				if (jobDetail.getIsEdit() == 1) {
					intent=new Intent(JobDetailActivity.this, ReleaseJobActivity.class);
					intent.putExtra("jobDetailInfo", jobDetail);
					startActivityForResult(intent, 10);
					updatedFlag = true;
				} else {
					ToastUtils.showToast(this, R.string.worker_details_afresh);
				} 
			}
			break;
		case R.id.worker_details_del:
			// Only shows a confirm dialog here; confirming is handled by JobDetailConfirmListener.
			JobDetailConfirmListener confirmListener = new JobDetailConfirmListener(this);
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitleText(getString(R.string.employ_dialog_title));
			confirmDialog.setConfirmText(R.string.employ_dialog_delete_btn);
			confirmDialog.setConfirmListener(confirmListener);
			confirmDialog.setContentText(R.string.employ_dialog_delete_content);
			confirmDialog.show();
			break;
		case R.id.new_job_location_layout:
			intent = new Intent();
			intent.putExtra("address", address);
			// The coordinates come from the bound job, not from the cached user location used for
			// the request.
			intent.putExtra("latitude", jobDetail.getLat());
			intent.putExtra("longitude", jobDetail.getLon());
			intent.setClass(this, PositionActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Accepts a support Fragment or an Activity and starts this screen for result with request
	 * code 0. A null caller, an id of 0 or less, or any other caller type does nothing. The
	 * caller's class travels in the "class" extra.
	 */
	public static void start(Object obj, long id) {
		if (obj != null && id > 0) {
			Intent intent = new Intent();
			intent.putExtra("class", obj.getClass());
			intent.putExtra(JobDetailActivity.jobIdKey, id);
			if (obj instanceof Fragment) {
				Fragment fragment = (Fragment) obj;
				intent.setClass(fragment.getActivity(), JobDetailActivity.class);
				fragment.startActivityForResult(intent, 0);
			} else if (obj instanceof Activity) {
				Activity activity = (Activity) obj;
				intent.setClass(activity, JobDetailActivity.class);
				activity.startActivityForResult(intent, 0);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void addWelfareTags() {
		// Clearing welfareContainer first detaches welfareFlowLayout so it can be added again
		// below. Empty entries are skipped: "包吃,,包住" splits into three parts and yields two tags.
		// welfareList must already be set, as bindJobDetail does before calling.
		welfareContainer.removeAllViewsInLayout();
		welfareFlowLayout.removeAllViewsInLayout();
		for (int i = 0; i < welfareList.size(); i++) {
			if (!StringUtils2.isEmpty(welfareList.get(i))) {
				TextView tv = new TextView(this);
				tv.setText(welfareList.get(i));
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(12);
				tv.setPadding(10, 5, 10, 5);
				tv.setTextColor(getResources().getColor(R.color.zp_text_gray));
				tv.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
				
				welfareFlowLayout.addView(tv);
			}
		}
		welfareContainer.addView(welfareFlowLayout);
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (signUpAdapter != null) signUpAdapter.release();
		imageScrollView.refresh();
	}
	

	@Override
	public void onBackPressed() {
		// Result 11 is set when the job was updated, edited or shared; otherwise the result is
		// left unchanged.
		if (updatedFlag || editedFlag || shareFlag) {
			setResult(11);
		}
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2003 with a "jobDetailInfo" extra rebinds. The request code is not
		// checked, so any launched screen returning 2003 counts.
		if (resultCode == 2003 && data != null) {
			JobDetailInfo jobDetailInfo = (JobDetailInfo) data.getSerializableExtra("jobDetailInfo");
			if (jobDetailInfo != null) {
				jobDetail = null;
				jobDetail = jobDetailInfo;
				bindJobDetail();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	static void showCompanyDes(JobDetailActivity activity) {
		// While the company description is open the arrow points up; hideCompanyDes sets it back
		// to down.
		activity.companyDesText.setVisibility(View.VISIBLE);
		activity.companyExpandIcon.setImageResource(R.drawable.arrow_up_gray);
	}

	static void hideCompanyDes(JobDetailActivity activity) {
		activity.companyDesText.setVisibility(View.GONE);
		activity.companyExpandIcon.setImageResource(R.drawable.arrow_down_gray);
	}

	// 展开职位描述全部行
	static void expandJobDes(JobDetailActivity activity) {
		// Fixing the TextView at the full line count shows the whole description.
		if (activity.introLines != 0) {
			activity.jobDesText.setLines(activity.introLines);
			activity.jobExpandIcon.setImageResource(R.drawable.arrow_up_gray);
			activity.introExpanded = true;
		}
	}

	static void collapseJobDes(JobDetailActivity activity) {
		// The flag is cleared first, then the text is fixed at 7 lines.
		activity.introExpanded = false;
		activity.jobDesText.setLines(activity.collapsedLines);
		activity.jobExpandIcon.setImageResource(R.drawable.arrow_down_gray);
	}

	final void bindJobDetail() {
		// The address is kept for the position screen opened from onClick.
		address = jobDetail.getAddress();
		distanceText.setText("距离 " + jobDetail.getDistance());
		// The gallery list is rebuilt on every bind: job images first, then company images.
		imageList.clear();
		List<ImageUrlInfo> jobImageList = jobDetail.getJobImageList();
		List<ImageUrlInfo> comImageList = jobDetail.getComImageList();
		// Only work type 130101 shows the part-time icon.
		if (jobDetail.getWorkTypeId() == 130101) {
			partTimeIcon.setVisibility(View.VISIBLE);
		} else {
			partTimeIcon.setVisibility(View.GONE);
		}
		if (jobImageList != null) {
			imageList.addAll(jobDetail.getJobImageList());
		}
		if (comImageList != null) {
			imageList.addAll(comImageList);
		}
		
		
		if (imageList.size() > 0) {
			imageListLine.setVisibility(View.VISIBLE);
		} else {
			imageListLine.setVisibility(View.GONE);
		}
		// Both texts carry their label string; the publish time is turned into a string before
		// relative formatting.
		publishTimeText.setText(getString(R.string.center_job_publish) 
				+ TimeFormatter.formatRelative(jobDetail.getPublishTime() + ""));
		expireTimeText.setText(getString(R.string.center_job_expire) 
				+ DateUtils.formatDate(jobDetail.getExpireTime(), DateUtils.DATE_FORMAT));
		// The id is taken from the bound data, so later actions use it, including after an edit.
		jobId = jobDetail.getJobId();
		JobDetailInfo detailInfo = jobDetail;
		
		imageScrollView.setImageList(imageList);

		jobRatingView.setJobInfo(detailInfo);
		
		bottomView.setTexts(getString(R.string.center_job_view) 
					+ "(" + jobDetail.getViewCount() + ")",
				getString(R.string.center_job_share) 
					+ "(" + jobDetail.getShareCount() + ")",
				getString(R.string.center_job_signup) 
					+ "(" + jobDetail.getSignUpCount() + ")");
		
		// The full count from the server is kept, not the trimmed list size; for example, 15
		// sign-ups show "(15)" alongside 12 avatars.
		signUpCount = jobDetail.getSignUpCount();
		
		// A null list from the server keeps the previous entries.
		if (jobDetail.getSignUpList() != null) {
			signUpList.clear();
			signUpList.addAll(jobDetail.getSignUpList());
		}
		
		companyText.setText(jobDetail.getCompanyName());
		// When a distance is present, the address line reads the distance, two spaces, then the
		// address.
		if (!StringUtils2.isEmpty(jobDetail.getDistance())) {
			addressText.setText(jobDetail.getDistance() + "  " + jobDetail.getAddress());
		} else {
			addressText.setText(jobDetail.getAddress());
		}
		// Only 1 and 2 set text; any other value leaves genderText as it was.
		switch (jobDetail.getGender()) {
			// 男
			case 1 :
				genderText.setText("性别:男");
				break;
			// 女
			case 2 :
				genderText.setText("性别:女");
				break;
			default:
				break;
		}
		// This local shadows the static commentCount. A count of 0 shows the no-rating state
		// whatever the grade; otherwise the grade is followed by 分, so 4.5 gives "4.5分".
		int commentCount = jobDetail.getEvaluationCount();
		double score = jobDetail.getEvaluationGrade();
		if (commentCount == 0) {
			ratingCountText.setText(R.string.no_rating);
			ratingBar.showNoRating();
		} else {
			ratingCountText.setText(score + "分");
			ratingBar.setRating(score);
			ratingBar.showRating();
		}
		salaryText.setText(jobDetail.getSalary());
		
		companyDesText.setText(jobDetail.getCompanyDes());
		// The expand icon is only ever made visible here; an empty description on a later bind
		// does not hide it again.
		if (!StringUtils2.isEmpty(jobDetail.getCompanyDes())) {
			companyExpandIcon.setVisibility(View.VISIBLE);
		}
		
        if (StringUtils2.isEmpty(jobDetail.getJobDes())) {
            jobDesTitleLayout.setVisibility(View.GONE);
            jobDesLine.setVisibility(View.GONE);
            jobDesLayout.setVisibility(View.GONE);
        } else {
            jobDesTitleLayout.setVisibility(View.VISIBLE);
            jobDesLine.setVisibility(View.VISIBLE);
            jobDesLayout.setVisibility(View.VISIBLE);
            jobDesText.setText(jobDetail.getJobDes());
            // Posted so it runs after the TextView has been laid out with the new text.
            jobDesText.post(new JobDetailLineCountRunnable(this));
        }
		
		
		
		
		// The count and its title are hidden together when the string is empty.
		String jobNumStr = jobDetail.getCompanyNum();
		if (!StringUtils2.isEmpty(jobNumStr)) {
			jobNumText.setText(jobNumStr);
			jobNumText.setVisibility(View.VISIBLE);
			jobNumTitleText.setVisibility(View.VISIBLE);
		} else {
			jobNumText.setVisibility(View.GONE);
			jobNumTitleText.setVisibility(View.GONE);
		}
		jobNameText.setText(jobDetail.getJobName());
		if (!StringUtils2.isEmpty(jobDetail.getWelfares())) {
			// Arrays.asList gives a fixed-size view of the split array, and split drops trailing
			// empty strings.
			welfareList = Arrays.asList(jobDetail.getWelfares().split(","));
			addWelfareTags();
			welfareLine.setVisibility(View.VISIBLE);
			welfareTitle.setVisibility(View.VISIBLE);
			welfareContainer.setVisibility(View.VISIBLE);
		} else {
			welfareLine.setVisibility(View.GONE);
			welfareTitle.setVisibility(View.GONE);
			welfareContainer.setVisibility(View.GONE);
		}
		// An empty list hides the section; the adapter is notified only when there are entries.
		if(signUpList == null || signUpList.size() == 0){
			
			signUpLayout.setVisibility(View.GONE);
		}else{
			
			signUpLayout.setVisibility(View.VISIBLE);
			// Entries beyond the first 12 are removed from the same list object the adapter holds.
			if (signUpList.size() > signUpLimit) {
				signUpList.subList(signUpLimit, signUpList.size()).clear();
			}
			signUpAdapter.notifyDataSetChanged();
		}
		// A count of 0 leaves the text unchanged.
		if(signUpCount != 0){
			
			signUpCountText.setText("(" + signUpCount + ")");
		}
		
		int timeSwitch = jobDetail.getTimeSwitch();

		// timeSwitch 1 shows 今天, and any other value shows the relative publish time;
		// publishTimeLabel stays GONE from onCreate either way.
		if(1 ==timeSwitch){	
			
			publishTimeLabel.setText(getResources().getString(R.string.job_publish)+"今天");
		}else{
			publishTimeLabel.setText(getResources().getString(R.string.job_publish)+ TimeFormatter.formatRelative(jobDetail.getPublishTime() + ""));
		}
		
		
		// Shown last, after every section has been filled.
		scrollView.setVisibility(View.VISIBLE);
	}
}
