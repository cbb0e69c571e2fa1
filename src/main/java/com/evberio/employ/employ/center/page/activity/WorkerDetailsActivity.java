/*
 * Shows one of the publisher's own jobs and lets them view its sign-ups, refresh, repeat, edit or
 * delete it. onCreate binds the views, reads stored coordinates and the job id, and requests the
 * detail. JobDetailCallback stores the result in jobDetail and calls fillData to render it. The
 * action buttons call jobService.publishJob with different operation values, and the small
 * callback classes in this package set the deleteChanged, timeChanged and updated flags. When the
 * user leaves by back press or the action bar, any set flag makes the screen return result code
 * 11. Edits come back through onActivityResult and are rendered again.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.communication.communication.activity.PositionActivity;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.employ.center.release.activity.ReleaseJobActivity;
import com.evberio.employ.employ.nearby.adapter.DetailsImageAdapter;
import com.evberio.employ.employ.nearby.adapter.ImageGridAdapter;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位(个人中心)详情
 */
public class WorkerDetailsActivity extends SessionActivity implements View.OnClickListener {
    private ScrollView scrollView;
    private TextView numText;
    private ActionbarView actionBar;
    private TextView nameText;
    private TextView salaryText;
    private MyGridView workerGrid;
    private LinearLayout welfareLayout;
    private TextView introText;
    private TextView companyIntroText;
    private TextView browseText;
    private TextView shareText;
    private TextView signUpText;
    /**
     * These two labels are package-visible so that TimeUpdateCallback can rewrite them after a
     * repeat action.
     */
    TextView publishTimeText;
    TextView expireTimeText;
    private TextView registrationLabel;
    private View companyNumLine;
    private TextView companyPropertyText;
    private TextView companyNumText;
    private LinearLayout noticeLayout;
    private LinearLayout refreshLayout;
    private LinearLayout repeatLayout;
    private LinearLayout updateLayout;
    private LinearLayout deleteLayout;
    private TextView registrationText;
    private TextView companyNameText;
    private MyGridView imageGrid;
    private RelativeLayout mapLayout;
    private TextView addressText;
    private TextView distanceText;
    private TextView yearText;
    private TextView educationText;
    private TextView sexText;
    private TextView phoneText;
    private TextView contactText;
    /**
     * Both adapters are created in fillData only when there is data to show, and onDestroy
     * releases whichever of them exists.
     */
    private DetailsImageAdapter signUpAdapter;
    private ImageGridAdapter imageAdapter;


    /**
     * Rebuilt from the comma-separated welfare string on every fillWelfares call.
     */
    private List<Welfare> welfareList = new ArrayList<Welfare>();
    /**
     * Created once in onCreate and reused, so fillWelfares must clear it before adding tags again.
     */
    private FlowLayout welfareFlowLayout;// 福利流布局

    /**
     * Read from the "companyJobId" extra and defaults to 0 if the extra is missing. It keys the
     * detail request, every publishJob call and the sign-up screens.
     */
    long companyJobId;
    /**
     * Null until JobDetailCallback succeeds. fillData and openImageBrowser use it without a null
     * check, while the map and edit branches of onClick check it first.
     */
    JobDetailInfo jobDetail;
    /**
     * Both coordinates are stored as floats and widened to double. They fall back to 500 when not
     * stored, and they are only passed on to getJobDetail.
     */
    private double latitude;
    private double longitude;
    //职位业务对象
    EmployBiz jobService;
    /**
     * Any of these three flags being true makes both back paths return result code 11.
     * deleteChanged is set by RefreshCallback, timeChanged by a successful TimeUpdateCallback, and
     * updated as soon as the edit screen is launched.
     */
    boolean deleteChanged = false;//职位刷新标识
    boolean timeChanged = false;//发布者对该职位操作时间发生变化
    boolean updated = false;//在职详情发生了变化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.worker_details_activity);
        scrollView = (ScrollView) findViewById(R.id.worker_detai_activity_scrollview);
        // Kept hidden while the detail loads; fillData makes it visible once every section has
        // been filled.
        scrollView.setVisibility(View.GONE);
        numText = (TextView) findViewById(R.id.worker_details_num_txt);
        actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionBar.setTitle(getString(R.string.worker_details_introduc));
        salaryText = (TextView) findViewById(R.id.worker_details_salary);
        nameText = (TextView) findViewById(R.id.worker_details_name);
        workerGrid = (MyGridView) findViewById(R.id.worker_details_gridview);
        welfareLayout = (LinearLayout) findViewById(R.id.worker_details_welfare);
        introText = (TextView) findViewById(R.id.workder_details_introduction_text);
        companyIntroText = (TextView) findViewById(R.id.workder_company_introduction_text);
        browseText = (TextView) findViewById(R.id.workder_details_browse_text);
        shareText = (TextView) findViewById(R.id.workder_details_share_text);
        signUpText = (TextView) findViewById(R.id.workder_details_registration_text);
        publishTimeText = (TextView) findViewById(R.id.worker_job_publish_time);
        expireTimeText = (TextView) findViewById(R.id.worker_job_expire_time);
        registrationLabel = (TextView) findViewById(R.id.worker_Registration_text);
        companyNumLine = findViewById(R.id.details_company_num_line);
        companyPropertyText = (TextView) findViewById(R.id.details_company_property_txt);
        companyNumText = (TextView) findViewById(R.id.details_company_num_txt);

        noticeLayout = (LinearLayout) findViewById(R.id.worker_details_notice);
        refreshLayout = (LinearLayout) findViewById(R.id.worker_details_refresh);
        repeatLayout = (LinearLayout) findViewById(R.id.worker_details_repeat);
        updateLayout = (LinearLayout) findViewById(R.id.worker_details_update);
        deleteLayout = (LinearLayout) findViewById(R.id.worker_details_del);

        registrationText = (TextView) findViewById(R.id.worker_details_registration_text);
        companyNameText = (TextView) findViewById(R.id.details_company_realname_text);
        imageGrid = (MyGridView) findViewById(R.id.details_img_gridview);
        mapLayout = (RelativeLayout) findViewById(R.id.details_map_layout);
        addressText = (TextView) findViewById(R.id.details_address_text);
        distanceText = (TextView) findViewById(R.id.details_distance_text);
        yearText = (TextView) findViewById(R.id.details_year_text);
        educationText = (TextView) findViewById(R.id.details_education_text);
        sexText = (TextView) findViewById(R.id.details_sex_text);
        phoneText = (TextView) findViewById(R.id.details_phone_text);
        contactText = (TextView) findViewById(R.id.details_contact_text);

        // These six views all go to this activity's onClick switch, which branches on the view id.
        mapLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        welfareFlowLayout = new FlowLayout(this);
        // The action bar's left button uses the same result-code rule as onBackPressed.
        actionBar.setOnLeftClick(new BackClickListener(this));
        latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_latitude", 500.0F);
        longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_longitude", 500.0F);

        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast(this, getString(R.string.parameters_error));
            finish();
        }
        companyJobId = intent.getLongExtra("companyJobId", 0);
        // jobService must exist before the request below, and the action buttons and
        // DeleteConfirmListener reuse it later.
        this.jobService = new CompanyApiClient(this);
        // The loading dialog is dismissed by JobDetailCallback on success and on failure alike.
        DialogUtil.showLoading(this, R.string.prove_company_loading);
        // Longitude is passed before latitude here.
        this.jobService.getJobDetail(
                this.companyJobId,
                this.longitude,
                this.latitude,
                new JobDetailCallback(this, this));

        workerGrid.setFocusable(false);
        //设置ScrollView顶部
        ScrollView scrollView = (ScrollView) findViewById(R.id.worker_detai_activity_scrollview);
        scrollView.scrollTo(0, 0);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Renders every section from jobDetail, so jobDetail must be set first. It runs after the
     * first load and again after an edit returns, so it rebuilds adapters and welfare tags instead
     * of adding to them.
     */
    final void fillData() {
        // The head count is shown only when the limit is non-empty and not "0": "5" becomes "5人",
        // and otherwise numText keeps the text it already had.
        if (!StringUtils2.isEmpty(jobDetail.getLimitNum()) && !"0".equals(jobDetail.getLimitNum())) {
            numText.setText(jobDetail.getLimitNum() + "人");
            nameText.setText(jobDetail.getJobName());
        } else {
            nameText.setText(jobDetail.getJobName());
        }
        salaryText.setText(jobDetail.getSalary());
        // Each counter is shown as its label followed by the count in brackets, so a view count of
        // 12 appears as the label plus "(12)".
        browseText.setText(getString(R.string.center_job_view) + "(" + jobDetail.getViewCount() + ")");
        shareText.setText(getString(R.string.center_job_share) + "(" + jobDetail.getShareCount() + ")");
        signUpText.setText(getString(R.string.center_job_signup) + "(" + jobDetail.getSignUpCount() + ")");
        // The publish time becomes a string for the relative formatter, and the expiry uses
        // DATE_FORMAT. TimeUpdateCallback formats both labels the same way.
        publishTimeText.setText(getString(R.string.center_job_publish) +
                TimeFormatter.formatRelative(jobDetail.getPublishTime() + ""));
        expireTimeText.setText(getString(R.string.center_job_expire) +
                DateUtils.formatDate(jobDetail.getExpireTime(), DateUtils.DATE_FORMAT));
        introText.setText(jobDetail.getJobDes());
        companyIntroText.setText(jobDetail.getCompanyDes());

        companyIntroText.setText(jobDetail.getCompanyDes());
        fillWelfares();
        //报名
        List<String> headUrlLst = jobDetail.getSignUpList();
        // Sign-up avatars are capped at the first 12, so a list of 20 shows entries 0 to 11.
        // Tapping any of them opens the full registration screen.
        if (headUrlLst != null && headUrlLst.size() > 0) {
            List<String> headUrlLstTemp = new ArrayList<String>();
            headUrlLstTemp.clear();
            if (headUrlLst.size() > 12) {
                headUrlLstTemp.addAll(headUrlLst.subList(0, 12));
            } else {
                headUrlLstTemp.addAll(headUrlLst);
            }
            signUpAdapter = new DetailsImageAdapter(this, headUrlLstTemp);
            workerGrid.setAdapter(signUpAdapter);
            workerGrid.setOnItemClickListener(new RegistrationItemClickListener(this));
            registrationText.setVisibility(View.VISIBLE);
            // This shows the full sign-up count, not the number of avatars drawn.
            registrationText.setText(" (" + jobDetail.getSignUpCount() + ")");
        } else {
            // With no sign-ups, the grid and the count are hidden and the empty-state label is
            // shown in their place.
            registrationText.setVisibility(View.GONE);
            workerGrid.setVisibility(View.GONE);
            registrationLabel.setVisibility(View.VISIBLE);
        }


        //展示图片
        List<ImageUrlInfo> data = new ArrayList<ImageUrlInfo>();

        // Job images come before company images, and at most 8 are shown. For example, 5 job and 6
        // company images show all 5 job images plus the first 3 company ones. openImageBrowser
        // builds its list in the same order, so a cell position matches the browser page.
        List<ImageUrlInfo> temp = new ArrayList<ImageUrlInfo>();
        temp.addAll(jobDetail.getJobImageList());
        temp.addAll(jobDetail.getComImageList());
        if (temp.size() > 0) {
            if (temp.size() > 8) {
                for (int i = 0; i < 8; i++) {
                    data.add(temp.get(i));
                }
            } else {
                data.addAll(temp);
            }
            // With no images at all, no adapter or click listener is attached, so the grid stays
            // empty.
            imageAdapter = new ImageGridAdapter(this, data);
            imageGrid.setAdapter(imageAdapter);
            imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
        }
        companyNameText.setText(jobDetail.getCompanyName());

        //企业性质
        String companyProperty = jobDetail.getCompanyProperty();
        // An empty company property hides both its text and the separator line next to the company
        // size.
        if (!StringUtils2.isEmpty(companyProperty)) {
            companyPropertyText.setText(companyProperty);
        } else {
            companyPropertyText.setVisibility(View.GONE);
            companyNumLine.setVisibility(View.GONE);
        }
        //企业人数
        String companyNum = jobDetail.getCompanyNum();
        if (!StringUtils2.isEmpty(companyNum)) {
            companyNumText.setText(companyNum);
        } else {
            companyNumText.setVisibility(View.GONE);
        }
        // The contact and phone labels always keep their prefix, and the value is appended only
        // when it is non-empty.
        if (!TextUtils.isEmpty(jobDetail.getCompanyUserName())) {
            contactText.setText("联系人:" + jobDetail.getCompanyUserName());
        } else {
            contactText.setText("联系人:");
        }

        if (!TextUtils.isEmpty(jobDetail.getPhone())) {
            phoneText.setText("联系电话:" + jobDetail.getPhone());
        } else {
            phoneText.setText("联系电话:");
        }

        // An empty education or years value leaves the text the layout already holds.
        if (!StringUtils2.isEmpty(jobDetail.getEducation())) {
            educationText.setText(jobDetail.getEducation());
        }
        if (!StringUtils2.isEmpty(jobDetail.getYear())) {
            yearText.setText(jobDetail.getYear());
        }

        // Gender 0, 1 and 2 map to other, male and female; any other value leaves sexText
        // unchanged.
        switch (jobDetail.getGender()) {
            case 0:
                sexText.setText(getResources().getString(R.string.employ_gender_other));//其他
                break;
            case 1:
                sexText.setText(getResources().getString(R.string.employ_gender_male));//男
                break;
            case 2:
                sexText.setText(getResources().getString(R.string.employ_gender_female));//女
                break;
        }

        distanceText.setText(jobDetail.getDistance());
        if (!StringUtils2.isEmpty(jobDetail.getAddress())) {
            // The address holds parts joined by "@#", and only the first part is shown, so "A@#B"
            // shows "A". The map action still passes the full, unsplit string.
            String[] twoAddress = jobDetail.getAddress().split("@#");
            if (twoAddress.length > 0) {
                addressText.setText(twoAddress[0]);
                addressText.setVisibility(View.VISIBLE);
            }
        }
        // The content is revealed only after every field has been filled.
        scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * 给福利标签赋值
     */
    private void fillWelfares() {
        // Tags are split on commas and trimmed, and blank ones are dropped.
        String welfareNames = jobDetail.getWelfares();
        welfareList.clear();
        if (welfareNames != null && welfareNames.length() > 0) {
            String[] welfares = welfareNames.split(",");
            for (int i = 0; i < welfares.length; i++) {
                String welfareName = welfares[i].trim();
                Welfare welfareBean = new Welfare();
                // dataId keeps the tag's original index, so "a, ,b" yields ids 0 and 2.
                welfareBean.dataId = i;
                welfareBean.name = welfareName;
                if (!TextUtils.isEmpty(welfareName)) {
                    welfareList.add(welfareBean);
                }

            }
        }
        // Both containers are cleared first so that calling fillData again does not duplicate the
        // tags, or add the flow layout to welfareLayout twice.
        welfareLayout.removeAllViewsInLayout();
        welfareFlowLayout.removeAllViewsInLayout();
        for (int i = 0; i < welfareList.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(welfareList.get(i).name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(12);
            tv.setPadding(10, 5, 10, 5);
            tv.setTextColor(getResources().getColor(R.color.zp_text_gray));
            tv.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
            welfareFlowLayout.addView(tv);
        }
        welfareLayout.addView(welfareFlowLayout);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.details_map_layout:
                // The map opens at the job's own stored coordinates and address, not the device
                // position read in onCreate.
                if (jobDetail != null) {
                    Intent intent = new Intent(this, PositionActivity.class);
                    intent.putExtra("address", jobDetail.getAddress());
                    intent.putExtra("latitude", jobDetail.getLat());
                    intent.putExtra("longitude", jobDetail.getLon());
                    startActivity(intent);
                }
                break;
            case R.id.worker_details_notice:
                // The sign-up list needs only the job id, so it works before the detail has
                // loaded.
                Intent intent = new Intent(this, NameListActivity.class);
                intent.putExtra("jobid", this.companyJobId);
                startActivity(intent);
                break;
            case R.id.worker_details_refresh://刷新
                // Refresh sends only the job id with operation value 1, and its reply sets
                // deleteChanged.
                this.jobService.publishJob(
                        this.companyJobId,
                        null, null, 0, 0,
                        0, 0, null, 0, 1, null, 0, 0, 0, new RefreshCallback(this, this));
                break;
            case R.id.worker_details_repeat://重复
                // Repeat sends operation value 2, and its reply can reset both time labels.
                this.jobService.publishJob(
                        this.companyJobId,
                        null, null, 0, 0,
                        0, 0, null, 0, 2, null, 0, 0, 0, new TimeUpdateCallback(this, this));
                break;
            case R.id.worker_details_update://修改
                if (jobDetail != null) {
                    // Editing is allowed only when getIsEdit returns 1. Otherwise a toast is shown
                    // and nothing is launched.
                    if (jobDetail.getIsEdit() == 1) {
                        Intent intent_release = new Intent(this, ReleaseJobActivity.class);
                        intent_release.putExtra("jobDetailInfo", this.jobDetail);
                        startActivityForResult(intent_release, 10);
                        // Set at launch rather than on return, so result code 11 is returned even
                        // if the edit screen comes back without changes.
                        updated = true;
                    } else {
                        ToastUtils.showToast(this, R.string.worker_details_afresh);
                    }
                }
                break;
            case R.id.worker_details_del://删除
                // Deletion first asks for confirmation; only the dialog's confirm action runs
                // DeleteConfirmListener, which sends operation value 4.
                DeleteConfirmListener listener = new DeleteConfirmListener(this);
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText(getString(R.string.employ_dialog_title));
                dialog.setConfirmText(R.string.employ_dialog_delete_btn);
                dialog.setConfirmListener(listener);
                dialog.setContentText(R.string.employ_dialog_delete_content);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2003 carrying a non-null "jobDetailInfo" replaces jobDetail and renders
        // it again. The request code is not checked.
        if (resultCode == 2003) {
            if (data != null) {
                JobDetailInfo mJobDetail = (JobDetailInfo) data.getSerializableExtra("jobDetailInfo");
                if (mJobDetail != null) {
                    jobDetail = null;
                    jobDetail = mJobDetail;
                    fillData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * current is the tapped grid position. The browser receives every image, not only the 8 shown,
     * and it uses the same job-then-company order, so positions 0 to 7 map to the same pictures.
     */
    public final void openImageBrowser(int current) {
        int size = 0;
        List<ImageUrlInfo> temp = new ArrayList<ImageUrlInfo>();
        temp.addAll(jobDetail.getJobImageList());
        temp.addAll(jobDetail.getComImageList());
        size = temp.size();
        try {
            if (size > 0) {
                // The browser gets a temp cache directory for the first entry of
                // MediaTypes.mediaTypes.
                String cacheDir = CacheDirectory.getInstance(this).getTempDir(MediaTypes.mediaTypes[0]);
                ArrayList<String> xs = new ArrayList<String>();
                for (ImageUrlInfo infoUrls : temp) {
                    xs.add(infoUrls.getHeadUrl());
                }
                Intent intent = new Intent(this, ImageBrowseActivity.class);
                intent.putStringArrayListExtra("image_urls", xs);
                intent.putExtra("cache_file_path", cacheDir);
                intent.putExtra("current_page", current);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while building or starting the browser is only logged, and the user sees
            // nothing.
            LogUtil.e(WorkerDetailsActivity.class.getSimpleName(), "预览图片出现异常：" + e);
        }
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before the activity finishes, which super.onBackPressed does, or
        // the caller would not receive code 11.
        if (updated || deleteChanged || timeChanged) {
            setResult(11);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The adapters exist only if fillData ran with sign-ups or images, hence the null checks.
        if (signUpAdapter != null) {
            signUpAdapter.release();
        }
        if (imageAdapter != null) {
            imageAdapter.release();
        }
        super.onDestroy();
    }
}
