/*
 * Shows one job seeker's resume, fetched by user id, and lets the employer notify that person for
 * an interview or open a chat with them. onCreate reads the intent extras, builds the list header
 * and starts getVitae with a callback that receives the activity. The package-private static
 * helpers showVitaeInfo, showAuthDialog and showJobListDialog take the activity as an argument and
 * work on its fields directly. Closing by the back path, or after a notification returns result 2,
 * sets result 1, which RegistrationHomeActivity answers by reloading its list from page 1.
 */
package com.evberio.employ.employ.center.page.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.RoundImageView;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.adapter.PhotoWallAdapter;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.dao.WorkerUserDao;
import com.evberio.employ.dao.WorkerUserDaoImpl;
import com.evberio.employ.employ.center.page.adapter.ExperienceAdapter;
import com.evberio.employ.employ.chat.ChatActivity;
import com.evberio.employ.employ.home.adapter.JobAdapter;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.employ.entity.net.VitaeInfo;
import com.evberio.employ.entity.table.WorkerUserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人简历
 */
public class PersonalResumeActivity extends SessionActivity implements View.OnClickListener {

	private ActionbarView actionBar;
	private ListView resumeListView;
	private LayoutInflater inflater;
	private View headerView;
	private Button sendButton;
	RoundImageView iconImg;
	TextView nameText;
	LeftImgText sexView;
	TextView salaryText;
	TextView jobText;
	TextView expectText;
	TextView expectSalaryText;
	TextView educationText;
	TextView addressText;
	TextView phoneText;
	MyGridView photoGridView;
	PhotoWallAdapter photoWallAdapter;
	/**
	 * Resume shown on screen; showVitaeInfo reads it without a null check, so it must be set
	 * before that helper runs, while the chat branch of onClick checks it for null.
	 */
	VitaeInfo vitae;
	/**
	 * Backing list handed to experienceAdapter once; it is refilled in place so the adapter keeps
	 * the same reference.
	 */
	List<VitaeInfo.Experience> experienceList = new ArrayList<VitaeInfo.Experience>();
	ExperienceAdapter experienceAdapter;
	private EmployBiz employBiz;
	long userId;
	List<JobInfo> jobList;
	ListView jobListView;
	JobAdapter jobAdapter;
	/**
	 * Job id from the "jobid" extra, -1 when absent; passed on to SendMessageActivity as
	 * "sendJobId".
	 */
	long jobId;
	private LoginInfo loginInfo;
	/**
	 * allPhotos holds every resume image; photoUrls is the subset the grid shows, capped at eight.
	 */
	List<ImageUrlInfo> allPhotos;
	List<ImageUrlInfo> photoUrls;
	Button resumeButton;
	/**
	 * 0 means the applicant can still be notified; onActivityResult sets it to 1 after a
	 * notification returns result 2.
	 */
	int jobStatus;
	/**
	 * True when opened from RegistrationHomeActivity's applicant list, which passes "isHome" as
	 * true.
	 */
	boolean isHome = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_resume_activity);
		allPhotos = new ArrayList<ImageUrlInfo>();
		photoUrls = new ArrayList<ImageUrlInfo>();
		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.personal_resume));

		resumeListView = (ListView) findViewById(R.id.personal_resume_listview);
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.personal_resume_head_item, null);
		// The header is added before setAdapter, which older ListView versions require.
		resumeListView.addHeaderView(headerView);

		experienceAdapter = new ExperienceAdapter(this, experienceList);
		resumeListView.setAdapter(experienceAdapter);

		iconImg = (RoundImageView) headerView.findViewById(R.id.personal_resume_icon_img);
		nameText = (TextView) headerView.findViewById(R.id.personal_resume_textview);
		sexView = (LeftImgText) headerView.findViewById(R.id.personal_registration_relative_sex);
		salaryText = (TextView) headerView.findViewById(R.id.personal_resume_salary);
		jobText = (TextView) headerView.findViewById(R.id.personal_worker_txt);
		expectText = (TextView) headerView.findViewById(R.id.personal_expect_text);
		expectSalaryText = (TextView) headerView.findViewById(R.id.personal_scalar_text);
		educationText = (TextView) headerView.findViewById(R.id.personal_record_text);
		addressText = (TextView) headerView.findViewById(R.id.personal_addres_text);
		phoneText = (TextView) headerView.findViewById(R.id.personal_phone_text);
		photoGridView = (MyGridView) headerView.findViewById(R.id.photo_wall_gridview);
		sendButton = (Button) findViewById(R.id.personal_resumen_send);

		resumeButton = (Button) findViewById(R.id.personal_resume_btn);
		resumeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		iconImg.setOnClickListener(new PersonalResumeHeadClickListener(this));

		// Login info supplies the current user id for getFavoriteJobs when the interview button is
		// used outside the registration list.
		loginInfo = UserInfoStore.getLoginInfo(this);

		Intent intent = getIntent();
		if (intent == null) {
			setResult(0);
			finish();
			ToastUtils.showToast(this, getString(R.string.parameters_error));
		}
		jobStatus = intent.getIntExtra("jobstatus", 0);
		userId = intent.getLongExtra("userid", 0);
		isHome = intent.getBooleanExtra("isHome", false);
		// A missing or non-positive user id shows an error toast with the value appended and
		// closes the screen.
		if (userId <= 0) {
			ToastUtils.showToast(this, getString(R.string.parameters_error) + userId);
			finish();
		}
		jobId = intent.getLongExtra("jobid", -1l);
		employBiz = new CompanyApiClient(this);

		getString(R.string.prove_company_loading);
		DialogUtil.showLoading(this);
		// The loading dialog is shown first; the callback gets both the activity and this context.
		employBiz.getVitae(userId, new PersonalResumeLoadCallback(this, this));

		photoGridView.setOnItemClickListener(new PersonalResumeImageItemClickListener(this));
	}

	// 将简历信息显示到头部视图
	static void showVitaeInfo(PersonalResumeActivity activity) {
		// The isEmpty check further down needs getImageList to be non-null.
		activity.allPhotos = activity.vitae.getImageList();
		activity.nameText.setText(activity.vitae.getRealName());
		activity.jobText.setText(activity.vitae.getOldJob());
		activity.expectText.setText(activity.vitae.getExpectJob());
		activity.expectSalaryText.setText(activity.vitae.getExpectSalary());
		activity.educationText.setText(activity.vitae.getEducation());
		activity.addressText.setText(activity.vitae.getHometown());
		activity.phoneText.setText(activity.vitae.getMobile());
		if (!TextUtils.isEmpty(activity.vitae.getHeadThumbUrl())) {
			new CachedAQuery(activity).id(activity.iconImg).loadImage(activity.vitae.getHeadThumbUrl(),
					CacheType.Cache.heads);
		}
		// The resume status goes into the view held as salaryText.
		activity.salaryText.setText(activity.vitae.getStatus());
		activity.sexView.setText(String.valueOf(activity.vitae.getAge()));
		// Gender 2 selects the female style; any other value, including 0, gets the male style.
		if (2 == activity.vitae.getGender()) {
			activity.sexView.setBackgroundResource(R.drawable.zp_female_bg);
			activity.sexView.setImageResource(R.drawable.zp_female_icon);
		} else {
			activity.sexView.setBackgroundResource(R.drawable.zp_male_bg);
			activity.sexView.setImageResource(R.drawable.zp_male_icon);
		}
		// jobStatus 0 with isHome turns the button text white, jobStatus 0 without isHome leaves
		// the colour unchanged, and any non-zero status uses company_home_text_color.
		if (activity.jobStatus == 0) {
			if (activity.isHome) {
				activity.resumeButton.setTextColor(activity.getResources().getColor(R.color.white));
			}
		} else {
			activity.resumeButton.setTextColor(activity.getResources().getColor(
					R.color.company_home_text_color));
		}
		// Rows are replaced only when the resume has experience; a null or empty list leaves the
		// rows already shown.
		if (activity.vitae.getExperience() != null && activity.vitae.getExperience().size() > 0) {
			activity.experienceList.clear();
			activity.experienceList.addAll(activity.vitae.getExperience());
			activity.experienceAdapter.notifyDataSetChanged();
		}
		if (activity.allPhotos.isEmpty()) {
			activity.photoGridView.setVisibility(View.GONE);
		} else {
			activity.photoGridView.setVisibility(View.VISIBLE);
			// 照片墙最多显示8张
			if (activity.allPhotos.size() > 8) {
				// Example: with 11 photos, subList(0, 8) shows the first eight. subList gives a
				// view of the resume's list, not a copy.
				activity.photoUrls = activity.vitae.getImageList().subList(0, 8);
			} else {
				activity.photoUrls = activity.allPhotos;
			}
			// A new adapter is made on each call, and onDestroy releases only the most recent one.
			activity.photoWallAdapter = new PhotoWallAdapter(activity, activity.photoUrls);
			activity.photoGridView.setAdapter(activity.photoWallAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.personal_resume_btn) {
			// From the registration list, status 0 opens SendMessageActivity with request code 2
			// and any other status shows a tip. Otherwise the employer's favorite jobs are loaded
			// so one can be chosen.
			if (isHome) {
				if (jobStatus == 0) {
					Intent intent = new Intent(this, SendMessageActivity.class);
					intent.putExtra("sendJobId", jobId);
					// Sent as a String because SendMessageActivity reads it with getStringExtra.
					intent.putExtra("sendUserId", userId + "");
					intent.putExtra("isSendAll", isHome);
					startActivityForResult(intent, 2);
				} else {
					ToastUtils.showToast(this, getString(R.string.personal_resume_tips));
				}
			} else {
				getString(R.string.prove_company_loading);
				DialogUtil.showLoading(this);
				employBiz.getFavoriteJobs(loginInfo.getUserId(), new PersonalResumeJobListCallback(this, this));
			}

			// The analytics event is logged on every tap of this button, whichever branch ran.
			MobclickAgent.onEvent(this, "通知面试");
		} else if (vId == R.id.personal_resumen_send) {
			// Both branches copy the same resume fields and save the record. They differ only in
			// whether the bean comes from the local store or is newly created.
			WorkerUserDao workerUserDao = new WorkerUserDaoImpl();
			if (vitae != null) {
				WorkerUserBean userBean = workerUserDao.getUserById(vitae.getUserId());
				if (userBean == null) {
					userBean = new WorkerUserBean();
					userBean.userId = vitae.getUserId();
					userBean.age = vitae.getAge();
					userBean.appId = "3";
					userBean.realName = vitae.getRealName();
					userBean.thumbHeadUrl = vitae.getHeadThumbUrl();
					userBean.headUrl = vitae.getHeadUrl();
					userBean.mobile = vitae.getMobile();
					userBean.nickName = vitae.getNickname();
					userBean.gender = vitae.getGender();
					workerUserDao.saveUser(userBean);
				} else {
					userBean.userId = vitae.getUserId();
					userBean.age = vitae.getAge();
					userBean.appId = "3";
					userBean.realName = vitae.getRealName();
					userBean.thumbHeadUrl = vitae.getHeadThumbUrl();
					userBean.headUrl = vitae.getHeadUrl();
					userBean.mobile = vitae.getMobile();
					userBean.nickName = vitae.getNickname();
					userBean.gender = vitae.getGender();
					workerUserDao.saveUser(userBean);
				}

				Intent intent = new Intent(this, ChatActivity.class);
				// ChatActivity receives app id "2", chat type 0 and the applicant's id as a
				// String.
				intent.putExtra("EXTRA_APPID", "2");
				intent.putExtra("EXTRA_CHATTYPE", 0);
				intent.putExtra("EXTRA_CHATOBJID", userId + "");
				startActivity(intent);
			}
		} else {
			// Any other view id sets result 1 and closes the screen, so the list behind it
			// reloads.
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 marks the notification as done. On the registration path jobStatus becomes 1,
		// so a second tap only shows the tip, and result 1 makes the list reload when this screen
		// closes.
		if (2 == resultCode) {
			if (isHome) {
				jobStatus = 1;
				resumeButton.setTextColor(getResources().getColor(
						R.color.company_home_text_color));
			}
			setResult(1);
		}
	}

	// 提示企业认证的对话框
	static void showAuthDialog(PersonalResumeActivity activity) {
		// Confirming the dialog runs PersonalResumeToHomeListener.
		PersonalResumeToHomeListener listener = new PersonalResumeToHomeListener(activity);
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(activity.getString(R.string.employ_dialog_title));
		dialog.setConfirmText(R.string.employ_dialog_auth_conpamy);
		dialog.setConfirmListener(listener);
		dialog.setContentText(R.string.employ_dialog_auth_nojob);
		dialog.show();
	}

	// 选择职位的列表对话框
	static void showJobListDialog(PersonalResumeActivity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// show() comes before the window's setContentView. If the layout were set earlier, the
		// AlertDialog's own layout would replace it on first show.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.zp_personal_resume_list);
		activity.jobListView = (ListView) window.findViewById(R.id.contact_contact_listview);
		TextView titleView = (TextView) window.findViewById(R.id.contact_actionbar_right_btn);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(activity.getString(R.string.personal_resume_title));
		// jobList must already hold the loaded jobs, because JobAdapter receives that list
		// directly.
		activity.jobAdapter = new JobAdapter(activity, activity.jobList);
		activity.jobListView.setAdapter(activity.jobAdapter);
		// The selection listener receives the dialog along with the activity.
		activity.jobListView.setOnItemClickListener(new PersonalResumeJobSelectListener(activity, dialog));
	}

	@Override
	protected void onDestroy() {
		// Null when no photos were ever shown, since the adapter is created only for a non-empty
		// photo list.
		if (photoWallAdapter != null) {
			photoWallAdapter.release();
		}
		super.onDestroy();
	}

}
