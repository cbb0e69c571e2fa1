/*
 * Job detail screen. onCreate reads the stored location, binds the views and hides the scroll
 * content. When a "JobId" extra is present, it shows a loading dialog and asks the EmployBiz
 * client for the job detail through a JobDetailCallback. bindData copies the loaded jobDetail into
 * the views, caps sign-ups at 12 and images at 8, and reveals the content. openImageBrowser and
 * showShareDialog are static helpers that act on a passed activity. finish reports through the
 * result whether bindData ran, and onDestroy releases the two adapters.
 */
package com.evberio.employ.employ.nearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.biz.NearbyApi;
import com.evberio.employ.biz.SearchRepository;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.app.JobShareCustomizer;
import com.evberio.employ.common.app.ShareDialogHelper;
import com.evberio.employ.employ.nearby.adapter.DetailsImageAdapter;
import com.evberio.employ.employ.nearby.adapter.ImageGridAdapter;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends SessionActivity implements
        View.OnClickListener {

    /**
     * Created at the end of onCreate; showShareDialog swaps in a new share callback before each
     * show.
     */
    ShareDialogHelper shareHelper;

    private MyGridView signUpGrid;

    private MyGridView imageGrid;

    private TextView publishTimeText;

    private TextView jobNameText;

    private TextView salaryText;

    private TextView jobIntroText;

    private TextView companyIntroText;

    private TextView registrationText;

    private TextView numText;

    private LinearLayout welfareLayout;

    private FlowLayout welfareFlowLayout;

    private List<Welfare> welfares = new ArrayList<Welfare>();

    private TextView companyPropertyText;

    private TextView companyNumText;

    private TextView contactText;

    private TextView phoneText;

    private TextView sexText;

    private TextView educationText;

    private TextView yearText;

    private RelativeLayout mapLayout;

    private View companyNumLine;

    private View jobDetailsLine;

    private double latitude;

    private double longitude;

    private ImageView authImage;

    private TextView companyNameText;

    private TextView addressText;

    private TextView distanceText;

    private ScrollView scrollView;

    private TextView workerRegistrationText;

    private DetailsImageAdapter signUpAdapter;

    private ImageGridAdapter imageAdapter;

    private EmployBiz jobService;

    /**
     * Taken from the "JobId" extra; it stays 0 when the extra is missing, and then no detail
     * request is sent.
     */
    long jobId;

    /**
     * Must be assigned before bindData or openImageBrowser runs, since both read it without a null
     * check.
     */
    JobDetailInfo jobDetail;

    private ActionbarView actionbar;

    NearbyApi footMarkBiz;

    /**
     * Set true only at the end of bindData and returned as "isFootMark" from finish.
     */
    private boolean footMarked = false;

    /**
     * @see com.evberio.employ.common.activity.SessionActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        // Both coordinates come from the "SHARE_PREF_INFOS" store as floats widened to double,
        // with 500.0f passed as the default.
        latitude = ((PrefsStore.InstanceCache) null).getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_latitude", 500.0f);
        longitude = ((PrefsStore.InstanceCache) null).getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_longitude", 500.0f);

        scrollView = (ScrollView) findViewById(R.id.details_scrollview);
        // Content stays hidden until bindData has filled it and made it visible.
        scrollView.setVisibility(View.GONE);
        numText = (TextView) findViewById(R.id.detail_num_txt);
        actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionbar.setTitle(getString(R.string.worker_details_introduc));
        companyNameText = (TextView) findViewById(R.id.detail_company_nickname_text);
        authImage = (ImageView) findViewById(R.id.detail_uthentication_img);
        distanceText = (TextView) findViewById(R.id.detail_distance_text);
        addressText = (TextView) findViewById(R.id.detail_address_text);
        jobDetailsLine = findViewById(R.id.job_details_line);
        publishTimeText = (TextView) findViewById(R.id.detail_publish_time_text);
        jobNameText = (TextView) findViewById(R.id.detail_job_name);
        salaryText = (TextView) findViewById(R.id.detail_job_salary);
        welfareLayout = (LinearLayout) findViewById(R.id.detail_activity_welfare);
        jobIntroText = (TextView) findViewById(R.id.detail_job_introduction_text);
        companyIntroText = (TextView) findViewById(R.id.detail_company_introduction_text);
        signUpGrid = (MyGridView) findViewById(R.id.company_signup_gridview);
        registrationText = (TextView) findViewById(R.id.detail_Registration_text);
        workerRegistrationText = (TextView) findViewById(R.id.worker_details_registration_text);
        companyPropertyText = (TextView) findViewById(R.id.detail_company_property);
        companyNumText = (TextView) findViewById(R.id.detail_company_num_txt);
        companyNumLine = findViewById(R.id.detail_company_num_line);
        contactText = (TextView) findViewById(R.id.details_contact_text);
        phoneText = (TextView) findViewById(R.id.details_phone_text);
        sexText = (TextView) findViewById(R.id.details_sex_text);
        educationText = (TextView) findViewById(R.id.details_education_text);
        yearText = (TextView) findViewById(R.id.details_year_text);
        mapLayout = (RelativeLayout) findViewById(R.id.details_map_layout);
        imageGrid = (MyGridView) findViewById(R.id.new_detail_img_gridview);

        welfareFlowLayout = new FlowLayout(this);

        actionbar.setRightText(R.string.employ_share_str);
        actionbar.setOnRightClick(new ShareClickListener(this));

        jobService = new CompanyApiClient(this);

        footMarkBiz = new SearchRepository(this);
        Intent intent = getIntent();
        if (intent.hasExtra("JobId")) {
            jobId = intent.getLongExtra("JobId", 0);
            DialogUtil.showLoading(this, R.string.prove_company_loading);
            LogUtil.clear();
            // Argument order is longitude, then latitude.
            jobService.getJobDetail(jobId, longitude, latitude,
                    new JobDetailCallback(this, this));
        }

        signUpGrid.setFocusable(false);
        // This local looks up the same view as the scrollView field; it scrolls that view to the
        // top at start.
        ScrollView scrollView = (ScrollView) findViewById(R.id.details_scrollview);
        scrollView.scrollTo(0, 0);

        shareHelper = new ShareDialogHelper(this, null);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fills every view from jobDetail. Revealing the content and setting footMarked are the last
     * steps, so an exception partway leaves the screen hidden and footMarked false.
     */
    @SuppressWarnings("deprecation") protected final void bindData()   {
        companyNameText.setText(jobDetail.getCompanyName());
        distanceText.setText(jobDetail.getDistance());
        // The same "@#" rule as the company screen, except that an address of just "@#" leaves the
        // address view untouched and hidden as laid out.
        if (!StringUtils2.isEmpty(jobDetail.getAddress())) {
            String[] card = jobDetail.getAddress().split("@#");

            if (card.length > 0) {
                addressText.setText(card[0]);
                addressText.setVisibility(View.VISIBLE);
            }
        }

        // The publish time is turned into a string by concatenation before it is formatted as
        // relative time.
        publishTimeText.setText(getString(R.string.center_job_publish)
                + TimeFormatter.formatRelative(jobDetail.getPublishTime() + ""));
        // The count shows only when limitNum is non-empty and not "0", so "3" shows "3人" and "0"
        // leaves numText as laid out. The job name is set either way.
        if (!StringUtils2.isEmpty(jobDetail.getLimitNum())
                && !"0".equals(jobDetail.getLimitNum())) {
            numText.setText(jobDetail.getLimitNum() + "人");
            jobNameText.setText(jobDetail.getJobName());
        } else {
            jobNameText.setText(jobDetail.getJobName());
        }

        jobIntroText.setText(jobDetail.getJobDes());
        companyIntroText.setText(jobDetail.getCompanyDes());
        salaryText.setText(jobDetail.getSalary());
        if (!TextUtils.isEmpty(jobDetail.getWelfares())) {
            bindWelfares();
        }

        // Only auth status 2 reveals the badge; any other value leaves it as laid out.
        if (jobDetail.getAuthStatus() == 2) {
            authImage.setVisibility(View.VISIBLE);
        }

        List<String> signUpList = jobDetail.getSignUpList();
        if (signUpList != null && signUpList.size() > 0) {
            List<String> nSignUps = new ArrayList<String>();
            nSignUps.clear();
            // At most 12 avatars are shown. With 20 sign-ups the grid shows the first 12, while
            // the count in parentheses still uses getSignUpCount, for example " (20)".
            if (signUpList.size() > 12) {
                nSignUps.addAll(signUpList.subList(0, 12));
            } else {
                nSignUps.addAll(signUpList);
            }

            signUpAdapter = new DetailsImageAdapter(this, nSignUps);
            signUpGrid.setAdapter(signUpAdapter);
            signUpGrid.setOnItemClickListener(new JobApplyClickListener(this));
            workerRegistrationText.setVisibility(View.VISIBLE);
            workerRegistrationText.setText(" (" + jobDetail.getSignUpCount()
                    + ")");
        } else {
            // With no sign-ups, the grid and its count are hidden and registrationText shows
            // instead.
            workerRegistrationText.setVisibility(View.GONE);
            signUpGrid.setVisibility(View.GONE);
            registrationText.setVisibility(View.VISIBLE);
        }

        // Job images come first, then company images, capped at 8. For example, 5 job and 6
        // company images show all 5 job images and the first 3 company ones. openImageBrowser
        // builds the same order without the cap, so a grid position is the same index in the
        // browser.
        List<ImageUrlInfo> images = new ArrayList<ImageUrlInfo>();
        images.addAll(jobDetail.getJobImageList());
        images.addAll(jobDetail.getComImageList());
        List<ImageUrlInfo> nimages = new ArrayList<ImageUrlInfo>();

        if (images.size() > 8) {
            nimages.addAll(images.subList(0, 8));
        } else {
            nimages.addAll(images);
        }

        imageAdapter = new ImageGridAdapter(this, nimages);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new DetailsItemClickListener(this));

        String property = jobDetail.getCompanyProperty();
        if (!StringUtils2.isEmpty(property)) {
            companyPropertyText.setText(property);
        } else {
            // A missing property hides both the property text and companyNumLine.
            companyPropertyText.setVisibility(View.GONE);
            companyNumLine.setVisibility(View.GONE);
        }
        String companyNum = jobDetail.getCompanyNum();
        if (!StringUtils2.isEmpty(companyNum)) {
            companyNumText.setText(companyNum);
        } else {
            companyNumText.setVisibility(View.GONE);
        }

        // Contact and phone labels always show; when the field is missing, nothing follows the
        // colon.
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

        if (!StringUtils2.isEmpty(jobDetail.getEducation())) {
            educationText.setText(jobDetail.getEducation());
        }

        if (!StringUtils2.isEmpty(jobDetail.getYear())) {
            yearText.setText(jobDetail.getYear());
        }

        // Gender 0, 1 and 2 map to the other, male and female strings; any other value leaves
        // sexText unchanged.
        switch (jobDetail.getGender()) {
            case 0:
                sexText.setText(getResources().getString(
                        R.string.employ_gender_other));
                break;
            case 1:
                sexText.setText(getResources().getString(
                        R.string.employ_gender_male));
                break;
            case 2:
                sexText.setText(getResources().getString(
                        R.string.employ_gender_female));
                break;
        }

        mapLayout.setOnClickListener(new MapPositionClickListener(this));
        scrollView.setVisibility(View.VISIBLE);

        // Marks that the detail was shown; finish passes this flag back to the caller.
        footMarked = true;
    }

    /**
     * 打开图片浏览，显示职位与企业的全部图片
     */
    static void openImageBrowser(DetailsActivity activity, int position) {
        // Rebuilds the full image list in grid order and passes each entry's getHeadUrl to the
        // browser, with position as the starting page. With no images nothing opens, and any
        // exception is only logged.
        List<ImageUrlInfo> images = new ArrayList<ImageUrlInfo>();
        images.addAll(activity.jobDetail.getJobImageList());
        images.addAll(activity.jobDetail.getComImageList());
        int size = images.size();
        try {
            if (size > 0) {
                String cachePath = CacheDirectory.getInstance(activity)
                        .getTempDir(MediaTypes.mediaTypes[0]);
                ArrayList<String> imageUrls = new ArrayList<String>();
                for (ImageUrlInfo info : images) {
                    imageUrls.add(info.getHeadUrl());
                }
                Intent intent = new Intent(activity, ImageBrowseActivity.class);
                intent.putStringArrayListExtra("image_urls", imageUrls);
                intent.putExtra("cache_file_path", cachePath);
                intent.putExtra("current_page", position);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e(DetailsActivity.class.getSimpleName(), "预览图片出现异常：" + e);
        }
    }

    /**
     * Splits on commas like the company screen, but trims each piece, so whitespace-only entries
     * are dropped: " Meals , ,Bonus" gives "Meals" with dataId 0 and "Bonus" with dataId 2.
     */
    @SuppressWarnings("deprecation") private void bindWelfares() {
        String statement = jobDetail.getWelfares();
        welfares.clear();
        if (statement != null && statement.length() > 0) {
            String[] splitWelfares = statement.split(",");
            for (int i = 0; i < splitWelfares.length; i++) {
                String welfare = splitWelfares[i].trim();
                Welfare model = new Welfare();
                model.dataId = i;
                model.name = welfare;
                if (!TextUtils.isEmpty(welfare)) {
                    welfares.add(model);
                }
            }
        }
        // Both containers are emptied before rebuilding so the flow layout can be re-added without
        // already having a parent.
        welfareLayout.removeAllViewsInLayout();
        welfareFlowLayout.removeAllViewsInLayout();
        for (int i = 0; i < welfares.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(welfares.get(i).name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setPadding(10, 5, 10, 5);
            textView.setTextColor(getResources()
                    .getColor(R.color.zp_text_gray));
            textView.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
            welfareFlowLayout.addView(textView);
        }
        welfareLayout.addView(welfareFlowLayout);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // No view id is handled; every click falls to default and does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * 弹出分享框
     */
    static void showShareDialog(DetailsActivity activity, String content) {
        // A new JobShareCustomizer built from content replaces the helper's share callback before
        // each show.
        JobShareCustomizer shareContent = new JobShareCustomizer(content, activity);
        activity.shareHelper.setShareCallback(shareContent);
        activity.shareHelper.show();
    }

    /**
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // Every finish sets RESULT_OK, so only the "isFootMark" extra tells the caller whether the
        // details were bound.
        Intent intent = new Intent();
        intent.putExtra("isFootMark", footMarked);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The adapters exist only after bindData has run, hence the null checks.
        if (signUpAdapter != null)   {
            signUpAdapter.release();
        }
        if (imageAdapter != null)  {
            imageAdapter.release();
        }
        super.onDestroy();
    }
}
