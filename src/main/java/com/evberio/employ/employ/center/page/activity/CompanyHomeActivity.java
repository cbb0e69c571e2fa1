/*
 * Shows the signed-in company's own page: a header with avatar, name, signature, the first address
 * segment, up to three photo thumbnails and welfare tags, above a paged list of the jobs it has
 * posted. onCreate first fills the screen from the NearZpCache copy, then shows a loading dialog
 * and asks EmployBiz for page pageIndex, handing CompanyJobListCallback the result. Pull-down
 * first gets a fresh location; onLocationResult saves it and reloads. Pull-up loads the current
 * page until totalPages is passed. Returning from job release (request 1001), or with result code
 * 11, restarts at page 1. Header taps open the company detail, a map, the image browser or the
 * release flow, and the release flow is gated by authStatus and integrity.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.activity.ImageBrowseActivity;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.RoundImageView;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.communication.communication.activity.PositionActivity;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.employ.center.release.activity.ReleaseJobActivity;
import com.evberio.employ.employ.nearby.activity.CompanyDetailsActivity;
import com.evberio.employ.employ.nearby.adapter.JobItemAdapter;
import com.evberio.employ.entity.net.CompanyInfo;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.net.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公司发布职位
 */
public class CompanyHomeActivity extends SessionActivity implements
        View.OnClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener, LocationCallback {
    private RoundImageView companyAvatar;
    private TextView nameText, signatureText, addressText;
    private ListView listView;
    PullToRefreshView refreshView;
    private LinearLayout addLayout, addressLayout, gridLayout, imageLayout;
    private ImageView imageOne, imageTwo, addImage;
    private LayoutInflater inflater;
    private View headerView;
    private EmployBiz jobService;
    /**
     * Backing list shared with jobAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same list object.
     */
    List<JobInfo> jobs = new ArrayList<JobInfo>();
    JobItemAdapter jobAdapter;
    private FlowLayout welfareLayout;
    private int authStatus;
    CompanyInfo companyInfo;
    /**
     * Coordinates sent with every job request; seeded from saved preferences in onCreate and
     * replaced only after a successful fix in onLocationResult.
     */
    private double latitude, longitude;
    /**
     * Profile completeness from the login info; the release screen opens only when this equals
     * "100%" and authStatus is 2.
     */
    private String integrity;
    private int pageSize = 10;
    /**
     * 1-based page requested by loadJobs; reset to 1 by pull-down and by the returns handled in
     * onActivityResult.
     */
    int pageIndex = 1;
    private Bitmap defaultBitmap;
    private List<Welfare> welfareList = new ArrayList<Welfare>();
    private List<ImageUrlInfo> imageUrls;
    /**
     * Number of company photos, which decides how many of the three header thumbnail slots are
     * shown.
     */
    private int imageCount;
    private CachedAQuery imageQuery;
    private LoginInfo loginInfo;
    private ActionbarView actionBar;
    /**
     * Fixed value 1 passed as the first argument of every getNearbyJobs call.
     */
    private int requestType = 1;
    private LocationHelper locationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_home_activity);
        actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionBar.setTitle(R.string.center_home_company);
        actionBar.setRightText(R.string.center_home_release_send);
        actionBar.setOnRightClick(new CompanyHomeClickListener(this));
        listView = (ListView) findViewById(R.id.company_home_listview);
        inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.company_home_header, null);
        // The header is added before setAdapter below, which older ListView versions require.
        listView.addHeaderView(headerView);
        addImage = (ImageView) headerView.findViewById(R.id.release_company_add_img);
        imageOne = (ImageView) headerView.findViewById(R.id.release_company_img_one);
        imageTwo = (ImageView) headerView.findViewById(R.id.release_company_img_two);
        addLayout = (LinearLayout) headerView.findViewById(R.id.company_home_add_linear);

        addressLayout = (LinearLayout) headerView.findViewById(R.id.company_home_addres_linear);
        addressText = (TextView) headerView.findViewById(R.id.company_home_addres_text);
        nameText = (TextView) headerView.findViewById(R.id.company_page_name);
        companyAvatar = (RoundImageView) headerView.findViewById(R.id.company_page_roundimage);
        signatureText = (TextView) headerView.findViewById(R.id.bewrite_page_text);
        imageLayout = (LinearLayout) headerView.findViewById(R.id.release_company_img_layout);
        companyAvatar.setOnClickListener(this);
        addImage.setOnClickListener(this);
        imageOne.setOnClickListener(this);
        imageTwo.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        refreshView = (PullToRefreshView) findViewById(R.id.company_page_view);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Load-more stays off until cached jobs or company info switch it on.
        refreshView.setNoLoadMore(true);
        listView.setOnItemClickListener(new CompanyJobItemClickListener(this));
        gridLayout = (LinearLayout) findViewById(R.id.company_home_gridview);
        welfareLayout = new FlowLayout(CompanyHomeActivity.this);
        loginInfo = UserInfoStore.getLoginInfo(CompanyHomeActivity.this);
        authStatus = loginInfo.getStatus();
        integrity = loginInfo.getIntegrity();
        // Both reads fall back to 500 when nothing is stored; onLocationResult writes the same
        // keys as floats.
        latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(CompanyHomeActivity.this, "_latitude", 500.0F);
        longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(CompanyHomeActivity.this, "_longitude", 500.0F);
        jobService = new CompanyApiClient(CompanyHomeActivity.this);
        imageQuery = new CachedAQuery(this);
        // Placeholder bitmap handed to every thumbnail load in loadImage and recycled in
        // onDestroy.
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zp_default_company);
        jobAdapter = new JobItemAdapter(CompanyHomeActivity.this, jobs);
        listView.setAdapter(jobAdapter);
        // The cached list is shown at once so the page is not empty while the network request
        // below runs; the fresh result replaces it through the callback.
        JobListInfo preJobs = new NearZpCache().getSelfWork();
        if (preJobs != null) {
            companyInfo = null;
            companyInfo = preJobs.getValues().getCompanyInfo();
            if (companyInfo != null) {
                showCompanyInfo();
            }
            List<JobInfo> jobPages = preJobs.getValues().getJobInfo();
            if (jobPages != null && jobPages.size() > 0) {
                jobs.clear();
                jobs.addAll(jobPages);
                jobAdapter.notifyDataSetChanged();
            }
            // This runs after showCompanyInfo, which turns load-more on, so an empty cached job
            // list switches it back off.
            if (jobs.size() <= 0) {
                refreshView.setNoLoadMore(true);
            } else {
                refreshView.setNoLoadMore(false);
            }
        }
        DialogUtil.showLoading(this);
        loadJobs();
    }

    /**
     * 显示公司信息
     */
    final void showCompanyInfo() {
        // companyInfo must be non-null here, because every step below dereferences it.
        refreshView.setNoLoadMore(false);
        imageUrls = new ArrayList<>();
        imageUrls.clear();
        if (companyInfo.getImageList() != null && companyInfo.getImageList().size() > 0) {
            imageUrls.addAll(companyInfo.getImageList());
        }
        // Slots fill in the order addImage, imageOne, imageTwo: 2 photos show the first two slots
        // and hide imageTwo, 5 photos show only the first three, and 0 hides the whole row.
        imageCount = imageUrls.size();
        imageLayout.setVisibility(View.VISIBLE);
        if (imageCount == 1) {
            addImage.setVisibility(View.VISIBLE);
            imageOne.setVisibility(View.GONE);
            imageTwo.setVisibility(View.GONE);
            loadImage(addImage, imageUrls.get(0).getHeadThumbUrl());
        } else if (imageCount >= 2 && imageCount < 3) {
            imageOne.setVisibility(View.VISIBLE);
            addImage.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.GONE);
            loadImage(addImage, imageUrls.get(0).getHeadThumbUrl());
            loadImage(imageOne, imageUrls.get(1).getHeadThumbUrl());
        } else if (imageCount >= 3) {
            imageOne.setVisibility(View.VISIBLE);
            imageTwo.setVisibility(View.VISIBLE);
            loadImage(addImage, imageUrls.get(0).getHeadThumbUrl());
            loadImage(imageOne, imageUrls.get(1).getHeadThumbUrl());
            loadImage(imageTwo, imageUrls.get(2).getHeadThumbUrl());
        } else if (imageCount == 0) {
            imageLayout.setVisibility(View.GONE);
        }
        nameText.setText(companyInfo.getNickname());
        // An empty signature leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(companyInfo.getSignature())) {
            signatureText.setText(companyInfo.getSignature());
        }
        if (!StringUtils2.isEmpty(companyInfo.getAddress())) {
            // Only the part before the first "@#" is shown: "A@#B" shows "A", while an address of
            // just "@#" splits to an empty array and clears the text.
            String[] str = companyInfo.getAddress().split("@#");
            if (str.length > 0) {
                addressText.setText(str[0]);
            } else {
                addressText.setText("");
            }
        }
        // The avatar is loaded without the placeholder bitmap that the photo slots use.
        imageQuery.id(companyAvatar).loadImage(
                companyInfo.getHeadThumbUrl(), MediaTypes.mediaTypes[0]);
        if (!TextUtils.isEmpty(companyInfo.getWelfares())) {
            showWelfares(companyInfo.getWelfares());
        }
    }

    private void loadImage(ImageView imageView, String url) {
        // Every header thumbnail falls back to zp_default_company, both as a resource and as the
        // preset defaultBitmap.
        imageQuery.id(imageView).loadImage(url, true, 0,
                R.drawable.zp_default_company, defaultBitmap, MediaTypes.mediaTypes[0]);
    }

    /*
     * 显示福利待遇
     */
    private void showWelfares(String welfaresString) {
        Welfare welfare;
        // dataId keeps the index from the raw split, so blank entries leave gaps: "a, ,b" yields
        // tags a and b with ids 0 and 2.
        welfareList.clear();
        if (welfaresString != null && welfaresString.length() > 0) {
            String[] str = welfaresString.split(",");
            for (int i = 0; i < str.length; i++) {
                String welfareName = str[i].trim();
                welfare = new Welfare();
                welfare.dataId = i;
                welfare.name = welfareName;
                if (!TextUtils.isEmpty(welfareName)) {
                    welfareList.add(welfare);
                }
            }
        }
        // Both containers are emptied before rebuilding so repeated calls do not stack tags;
        // welfareLayout is then re-added to gridLayout, which was just cleared.
        gridLayout.removeAllViewsInLayout();
        welfareLayout.removeAllViewsInLayout();
        for (int j = 0; j < welfareList.size(); j++) {
            TextView textName = new TextView(this);
            textName.setText(welfareList.get(j).name);
            textName.setGravity(Gravity.CENTER);
            textName.setTextSize(12);
            textName.setPadding(10, 5, 10, 5);
            textName.setTextColor(getResources().getColor(R.color.zp_text_gray));
            textName.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
            welfareLayout.addView(textName);
        }
        gridLayout.addView(welfareLayout);
    }

    private void loadJobs() {
        // Each request sends the current coordinates, the user id, pageIndex and pageSize; the
        // callback gets this activity so it can update the list and paging state.
        jobService.getNearbyJobs(requestType, longitude, latitude, loginInfo.getUserId(),
                pageIndex, pageSize, new CompanyJobListCallback(CompanyHomeActivity.this, this));
    }

    @Override
    public void onClick(View v) {
        // Thumbnail indices 0, 1 and 2 match the slots filled by showCompanyInfo, so the browser
        // opens on the tapped photo.
        switch (v.getId()) {
            case R.id.company_page_roundimage:
                if (companyInfo == null) {
                    break;
                }
                Intent intent2 = new Intent(this, CompanyDetailsActivity.class);
                intent2.putExtra("companyInfo", companyInfo);
                startActivity(intent2);
                break;
            case R.id.release_company_add_img:
                previewImages(0);
                break;
            case R.id.release_company_img_one:
                previewImages(1);
                break;
            case R.id.release_company_img_two:
                previewImages(2);
                break;
            case R.id.company_home_addres_linear:
                if (companyInfo != null) {
                    Intent intent = new Intent(this, PositionActivity.class);
                    // The raw address, including any "@#" parts, goes to the map screen together
                    // with the company's own coordinates.
                    intent.putExtra("address", companyInfo.getAddress());
                    intent.putExtra("latitude", companyInfo.getLat());
                    intent.putExtra("longitude", companyInfo.getLon());
                    startActivity(intent);
                }
                break;
            case R.id.company_home_add_linear:
                onReleaseClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code from onReleaseClick, so any return from releasing a job reloads
        // page 1; other returns reload only when the result code is 11.
        if (requestCode == 1001) {
            pageIndex = 1;
            loadJobs();
        } else if (resultCode == 11) {
            pageIndex = 1;
            loadJobs();
        }
    }

    /**
     * While this is 0, onFooterRefresh() never stops paging.
     */
    int totalPages;

    @Override
    public final void onFooterRefresh() {
        // Example: with totalPages 3, pageIndex 4 stops with a toast, while pageIndex 3 still
        // loads.
        if (pageIndex > totalPages && totalPages > 0) {
            refreshView.finishFooterRefresh();
            ToastUtils.showToast(this, R.string.company_job_page_over);
        } else {
            loadJobs();
        }
    }

    @Override
    public final void onHeaderRefresh() {
        // 得到位置后刷新
        locationHelper = new LocationHelper(this);
        // The list is not reloaded here; onLocationResult starts the reload once a location result
        // arrives, and pageIndex is reset to 1 for it.
        locationHelper.setCallback(this);
        locationHelper.startLocating();
        pageIndex = 1;
    }

    /**
     * 获取定位信息后回调
     *
     * @param status
     * @param addressResult
     * @param cityResult
     * @param areaResult
     * @param latitude
     * @param longitude
     */
    @Override
    public final void onLocationResult(int status, String addressResult,
                                       String cityResult, String areaResult,
                                       double latitude, double longitude) {
        // On failure the previous coordinates stay in use; the list is reloaded either way.
        if (status == 1) {
            this.latitude = latitude;
            this.longitude = longitude;
            // The double goes through a string to a float, the type onCreate reads back, so the
            // saved value keeps only float precision.
            PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS",
                    "_latitude", Float.valueOf(String.valueOf(this.latitude)));
            PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS",
                    "_longitude", Float.valueOf(String.valueOf(this.longitude)));
        }
        // 请求列表数据
        loadJobs();
    }

    /**
     * 发布职位
     */
    public final void onReleaseClick() {
        MobclickAgent.onEvent(this, "发布招聘发布");
        // authStatus is read once in onCreate, so this branch reflects the status when the screen
        // opened: 0 asks for verification, 1 shows that verification is pending, 2 with integrity
        // "100%" opens ReleaseJobActivity, and 2 with any other integrity, or any other status,
        // asks the user to complete the profile.
        if (authStatus == 0) {
            showDialog(R.string.employ_dialog_auth_content,
                    R.string.employ_dialog_auth_btn,
                    new CompanyHomeToProveListener(CompanyHomeActivity.this));
        } else if (authStatus == 1) {
            showDialog(R.string.employ_dialog_authing_content,
                    R.string.employ_dialog_view_auth_btn,
                    new CompanyHomeToProveYesListener(CompanyHomeActivity.this));
        } else if (authStatus == 2 && "100%".equals(integrity)) {
            Intent intent = new Intent(CompanyHomeActivity.this,
                    ReleaseJobActivity.class);
            // Request code 1001 makes onActivityResult reload page 1 on return.
            startActivityForResult(intent, 1001);
        } else {
            showDialog(R.string.employ_dialog_complete_content,
                    R.string.employ_dialog_complete_btn,
                    new CompanyHomeToInfoListener(CompanyHomeActivity.this));
        }
    }

    private void showDialog(int content, int btn,
                            ConfirmDialog.DialogCallback listener) {
        // Every prompt shares the same title and differs only in content, button text and confirm
        // action.
        ConfirmDialog dialog = new ConfirmDialog(CompanyHomeActivity.this);
        dialog.setTitleText(getString(R.string.employ_dialog_title));
        dialog.setConfirmText(btn);
        dialog.setConfirmListener(listener);
        dialog.setContentText(content);
        dialog.show();
    }

    private void previewImages(int index) {
        // The browser gets the full-size URLs from getHeadUrl rather than the thumbnails, starts
        // at index, and has delete set to false, so images can only be viewed.
        if (companyInfo != null) {
            List<ImageUrlInfo> imgUrl = companyInfo.getImageList();
            if (imgUrl != null && imgUrl.size() > 0) {
                try {
                    String cacheFilePath = CacheDirectory.getInstance(this).getTempDir(MediaTypes.mediaTypes[0]);
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (ImageUrlInfo imageUrlInfo : imgUrl) {
                        imgList.add(imageUrlInfo.getHeadUrl());
                    }
                    Intent intent = new Intent(CompanyHomeActivity.this, ImageBrowseActivity.class);
                    intent.putStringArrayListExtra("image_urls", imgList);
                    intent.putExtra("cache_file_path", cacheFilePath);
                    intent.putExtra("current_page", index);
                    intent.putExtra("delete", false);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(CompanyHomeActivity.class.getSimpleName(), "预览图片出现异常：" + e);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        // The query is cleared before the placeholder bitmap it hands out is recycled.
        if (imageQuery != null) {
            imageQuery.clear();
            imageQuery = null;
        }
        if (!defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
        }
        super.onDestroy();
    }
}
