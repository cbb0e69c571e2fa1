/*
 * Company home page that puts a header (name, avatar, up to three photos, welfare tags, address,
 * distance) above a paged list of the company's jobs. A pull-down refresh first asks
 * LocationHelper for a position, saves it to preferences, then requests page 1, while a pull-up
 * increments page and requests the next one. Every request goes through EmployBiz.getNearbyJobs
 * with a CompanyInfoCallback given this activity. showCompanyInfo is static and takes the
 * activity, and it fills the header from the companyInfo field, which has to be set before it
 * runs.
 */
package com.evberio.employ.employ.nearby.activity;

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
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.RoundImageView;
import com.evberio.commonzp.entity.Welfare;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.commonzp.view.SoundPlayView;
import com.evberio.communication.communication.activity.PositionActivity;
import com.evberio.employ.R;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.nearby.adapter.JobItemAdapter;
import com.evberio.employ.entity.net.CompanyInfo;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobInfo;

import java.util.ArrayList;
import java.util.List;

public class CompanyActivity extends SessionActivity implements View.OnClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener, LocationCallback, SoundPlayView.OnSoundPlayListener {

	private ActionbarView actionBar;

	/**
	 * The adapter is built over the jobs list field itself, so that list has to be changed in
	 * place for the ListView to see new items.
	 */
	JobItemAdapter adapter;

	// listview的头部布局
	private View headerView;

	private LayoutInflater inflater;

	CachedAQuery imageLoader;

	// 当前位置信息
	private double latitude, longitude;

	// 公司id
	private long companyId;
	
	/** 公司信息 */
	CompanyInfo companyInfo;
	
	/** 公司要闻列表 */
	List<JobInfo> jobs = new ArrayList<JobInfo>();
	
	/** 福利 */
	private List<Welfare> welfares = new ArrayList<Welfare>();
	
	// 当前页数
	int page = 1;
	
	/** 当前过滤类型*/
	private int filterType = 0;	
	
	// 公司要闻列表
	ListView listView;
	
	TextView addressText;

	/**
	 * Decoded once in onCreate, passed to every photo load as the fallback bitmap, and recycled in
	 * onDestroy.
	 */
	private Bitmap defaultBitmap;

	TextView nameText, descriptionText, distanceText;

	ImageView addImage, imageOne, imageTwo;

	private LinearLayout addressLayout, addLayout;

	// 企业头像
	RoundImageView headImage;
	
	/**
	 * gridLayout is the container on screen and flowLayout is its single child holding the welfare
	 * tags; setWelfares rebuilds both.
	 */
	private LinearLayout gridLayout;
	private FlowLayout flowLayout;

	// 企业主页图片
	LinearLayout imageLayout;
	// 下拉刷新
	PullToRefreshView refreshView;
	
	// 定位辅助类
	private LocationHelper locationHelper;

	// 公司业务
	private EmployBiz companyBiz;

	/** 企业是否认证 */
	private ImageView authImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_home_activity);

		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.center_home_company));
		listView = (ListView) findViewById(R.id.company_home_listview);
		inflater = LayoutInflater.from(this);
		headerView = inflater.inflate(R.layout.company_home_header, null);
		// The header is added before setAdapter further down, and it takes the list's first row,
		// so item positions include it.
		listView.addHeaderView(headerView);
		addImage = (ImageView) headerView.findViewById(R.id.release_company_add_img);
		addImage.setVisibility(View.GONE);
		imageOne = (ImageView) headerView.findViewById(R.id.release_company_img_one);
		imageTwo = (ImageView) headerView.findViewById(R.id.release_company_img_two);
		addLayout = (LinearLayout) headerView.findViewById(R.id.company_home_add_linear);
		addLayout.setVisibility(View.GONE);
		headerView.findViewById(R.id.company_home_item).setVisibility(View.VISIBLE);
		addressLayout = (LinearLayout) headerView.findViewById(R.id.company_home_addres_linear);
		imageLayout = (LinearLayout) headerView.findViewById(R.id.release_company_img_layout);
		addressText = (TextView) headerView.findViewById(R.id.company_home_addres_text);
		nameText = (TextView) headerView.findViewById(R.id.company_page_name);
		headImage = (RoundImageView) headerView.findViewById(R.id.company_page_roundimage);
		descriptionText = (TextView) headerView.findViewById(R.id.bewrite_page_text);
		authImage = (ImageView) headerView.findViewById(R.id.company_page_auth_img);
		distanceText = (TextView) headerView.findViewById(R.id.company_distance_text);
		addImage.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);

		refreshView = (PullToRefreshView) findViewById(R.id.company_page_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.startHeaderRefresh();
		
		listView.setOnItemClickListener(new CompanyItemClickListener(this));
		adapter = new JobItemAdapter(this, jobs);
		listView.setAdapter(adapter);
		
		gridLayout = (LinearLayout) findViewById(R.id.company_home_gridview);
		flowLayout = new FlowLayout(this);

		imageLoader = new CachedAQuery(this);
		// Coordinates are stored as floats. When nothing has been saved, both read as 500.0, and
		// that value is sent if a request goes out before a location result arrives.
		latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(CompanyActivity.this, "_latitude", 500.0F);
		longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(CompanyActivity.this, "_longitude", 500.0F);
		companyBiz = new CompanyApiClient(this);
		
		Intent intent = getIntent();
		// Without a companyId extra no request starts here and companyId stays 0.
		if (intent.hasExtra("companyId")) {
			companyId = intent.getLongExtra("companyId", 0);
			DialogUtil.showLoading(this, R.string.nearby_loading);
			loadCompanyInfo();
		}

		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zp_default_company);
	}

	/** 显示企业信息 */
	static void showCompanyInfo(CompanyActivity activity) {
		// Ends the refresh animation first, whether this was a pull-down, a pull-up or the initial
		// load.
		activity.refreshView.onRefreshComplete();
		List<ImageUrlInfo> imageList = new ArrayList<ImageUrlInfo>();
		imageList.clear();
		imageList.addAll(activity.companyInfo.getImageList());
		int size = imageList.size();
		activity.imageLayout.setVisibility(View.VISIBLE);
		// Photo slots by count: 0 hides the row, 1 fills addImage, 2 also fills imageOne, and 3 or
		// more fill all three; with five photos only the first three thumbnails appear, and the
		// rest are reachable only in the browser.
		if (size == 0) {
			activity.imageLayout.setVisibility(View.GONE);
		}
		if (size == 1) {
			activity.addImage.setVisibility(View.VISIBLE);
			activity.loadImage(activity.addImage, imageList.get(0).getHeadThumbUrl());
		} else if (size == 2) {
			activity.addImage.setVisibility(View.VISIBLE);
			activity.imageOne.setVisibility(View.VISIBLE);
			activity.loadImage(activity.addImage, imageList.get(0).getHeadThumbUrl());
			activity.loadImage(activity.imageOne, imageList.get(1).getHeadThumbUrl());
		} else if (size > 2) {
			activity.addImage.setVisibility(View.VISIBLE);
			activity.imageOne.setVisibility(View.VISIBLE);
			activity.imageTwo.setVisibility(View.VISIBLE);
			activity.loadImage(activity.addImage, imageList.get(0).getHeadThumbUrl());
			activity.loadImage(activity.imageOne, imageList.get(1).getHeadThumbUrl());
			activity.loadImage(activity.imageTwo, imageList.get(2).getHeadThumbUrl());
		}
		// Welfares arrive as one comma-separated string that setWelfares splits into tags.
		if (!TextUtils.isEmpty(activity.companyInfo.getWelfares())) {
			activity.setWelfares(activity.companyInfo.getWelfares());
		}
		activity.nameText.setText(activity.companyInfo.getNickname());
		if (TextUtils.isEmpty(activity.companyInfo.getHeadThumbUrl())) {
			activity.imageLoader.id(activity.headImage).image(R.drawable.zp_company);
		} else {
			// A non-empty avatar URL is cached under the first entry of
			// EmployApplication.cachePaths, the same location used for the photos.
			activity.imageLoader.id(activity.headImage).loadImage(activity.companyInfo.getHeadThumbUrl(), EmployApplication.cachePaths[0]);
		}
		if (!TextUtils.isEmpty(activity.companyInfo.getSignature())) {
			activity.descriptionText.setText(activity.companyInfo.getSignature());
		}
		if (!StringUtils2.isEmpty(activity.companyInfo.getAddress())) {
			// 地址以"@#"分隔，只显示第一段
			String[] addressParts = activity.companyInfo.getAddress().split("@#");
			// The length check matters because a value of just "@#" splits into an empty array;
			// "A@#B" yields ["A", "B"] and shows "A".
			if (addressParts.length > 0) {
				activity.addressText.setText(addressParts[0]);
				activity.addressText.setVisibility(View.VISIBLE);
			}
		}
		// The distance value is appended as-is after the label text, with no formatting or unit
		// added here.
		activity.distanceText.setText(activity.getString(R.string.company_address_distance) + activity.companyInfo.getDistance());
	}

	/**
	 * 加载网络图片 
	 */
	private void loadImage(ImageView imageView, String path) {
		// Each photo load passes the URL together with the default company drawable and the shared
		// defaultBitmap, and caches under the first cache path.
		imageLoader.id(imageView).loadImage(path, true, 0, R.drawable.zp_default_company, defaultBitmap, EmployApplication.cachePaths[0]);
	}
	
	/**
	 * 设置福利 
	 */
	private void setWelfares(String welfare) {
		// Clearing first keeps repeated refreshes from stacking duplicate tags.
		welfares.clear();
		if (welfare != null && welfare.length() > 0) {// 描述
			String[] welfareArray = welfare.split(",");
			for (int position = 0; position < welfareArray.length; position++) {
				String name = welfareArray[position];
				Welfare wf = new Welfare();
				// dataId is the position in the split array, counting skipped empty entries:
				// "a,,b" keeps "a" with id 0 and "b" with id 2.
				wf.dataId = position;
				wf.name = name;
				if (!TextUtils.isEmpty(name)) {
					welfares.add(wf);
				}
			}
		}
		// Both containers are emptied before re-adding: this detaches flowLayout from gridLayout,
		// so the addView below does not fail on a child that already has a parent.
		gridLayout.removeAllViewsInLayout();
		flowLayout.removeAllViewsInLayout();
		for (int i = 0; i < welfares.size(); i++) {
			TextView textView = new TextView(this);
			textView.setText(welfares.get(i).name);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(12);
			textView.setPadding(10, 5, 10, 5);
			textView.setTextColor(getResources().getColor(R.color.zp_text_gray));
			textView.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);
			flowLayout.addView(textView);
		}
		gridLayout.addView(flowLayout);
	}
	
	/** 获取企业信息 */
	private void loadCompanyInfo() {
		// Sends the current filterType, the stored coordinates, companyId, the current page and a
		// page size of 10.
		companyBiz.getNearbyJobs(filterType, longitude, latitude, companyId, page, 10, new CompanyInfoCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		// Clicks do nothing until the first response has filled companyInfo.
		if (companyInfo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.company_page_roundimage:
			Intent intent1 = new Intent(CompanyActivity.this, CompanyDetailsActivity.class);
			intent1.putExtra("companyInfo", companyInfo);
			startActivity(intent1);
			break;
		case R.id.release_company_add_img:
			openImageBrowser(0);
			break;
		case R.id.release_company_img_one:
			openImageBrowser(1);
			break;
		case R.id.release_company_img_two:
			openImageBrowser(2);
			break;
		case R.id.company_home_addres_linear:
			// The map screen gets the full stored address string, including any "@#" parts,
			// together with the company's own coordinates.
			Intent intent = new Intent(CompanyActivity.this, PositionActivity.class);
			intent.putExtra("address", companyInfo.getAddress());
			intent.putExtra("latitude", companyInfo.getLat());
			intent.putExtra("longitude", companyInfo.getLon());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 查看企业图片 
	 */
	private void openImageBrowser(int columnIndex) {
		// The browser gets full-size URLs from getHeadUrl, while the header shows thumbnails;
		// columnIndex 0 to 2 picks the starting page to match the tapped slot.
		List<ImageUrlInfo> imageUrlList = companyInfo.getImageList();
		if (imageUrlList != null && imageUrlList.size() > 0) {
			try {
			String imagePath = CacheDirectory.getInstance(this).getTempDir(EmployApplication.cachePaths[0]);

				ArrayList<String> imageUrl = new ArrayList<String>();
				for (ImageUrlInfo imageInfo : imageUrlList) {
					imageUrl.add(imageInfo.getHeadUrl());
				}
				Intent intent = new Intent(this, ImageBrowseActivity.class);
				intent.putStringArrayListExtra("image_urls", imageUrl);
				intent.putExtra("cache_file_path", imagePath);
				intent.putExtra("current_page", columnIndex);
				startActivity(intent);
			} catch (Exception e) {
				// Any failure while building the intent is only logged, and no screen opens.
				LogUtil.e(CompanyActivity.class.getSimpleName(), "预览图片出现异常：" + e);
			}
		}
	}

	@Override
	public final void onFooterRefresh() {
		// 加载更多
		page++;
		// page has already moved on when this request goes out, so the callback sees the next page
		// number.
		loadCompanyInfo();
		
	}

	@Override
	public final void onHeaderRefresh() {
		// 刷新时定位,然后在定位返回时刷新数据
		locationHelper = new LocationHelper(this);
		locationHelper.setCallback(this);
		locationHelper.startLocating();
		// page goes back to 1 right away, so the load that onLocationResult triggers fetches the
		// first page.
		page = 1;
	}

	@Override
	public final void onLocationResult(int locationState, String locatCity, String locatDistrict, String detailAddress, double latitude, double longitude) {
		// Only state 1 replaces the coordinates; any other state reloads with the last known ones.
		if (locationState == 1) {
			this.latitude = latitude;
			this.longitude = longitude;
			// The doubles are narrowed to float for storage, matching the getFloatWithDefault
			// reads in onCreate.
			PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "_latitude", Float.valueOf(String.valueOf(this.latitude)));
			PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "_longitude", Float.valueOf(String.valueOf(this.longitude)));
		}
		loadCompanyInfo();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops any location request started by a pull-down refresh before the activity is torn
		// down.
		if (locationHelper != null) {
			locationHelper.stopLocating();
		}
		if (imageLoader != null) {
			imageLoader.clear();
			imageLoader = null;
		}
		
		// The recycled check keeps the shared fallback bitmap from being recycled twice.
		if (!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
		super.onDestroy();
	}

}
