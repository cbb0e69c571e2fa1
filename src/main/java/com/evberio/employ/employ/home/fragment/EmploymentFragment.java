/*
 * Shows the signed-in company's own profile as a list header (logo, name, description, address, up
 * to three photos, welfare tags) above a pull-to-refresh list of job items. onActivityCreated
 * fills both from NearZpCache.getSelfWork, and onResume then copies the editable profile fields
 * from the stored LoginInfo onto companyInfo and redraws the header through updateCompanyView.
 * Pulling down starts a fresh location fix whose result triggers loadJobs, and pulling up calls
 * loadJobs again unless page has passed totalPages. The fields page, totalPages and jobs have
 * package access, and within this class page is only ever reset to 1, never advanced.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.employ.center.page.activity.CompanyHomeActivity;
import com.evberio.employ.employ.center.release.activity.ReleaseJobActivity;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.nearby.activity.CompanyDetailsActivity;
import com.evberio.employ.employ.nearby.adapter.JobItemAdapter;
import com.evberio.employ.entity.net.CompanyInfo;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.net.LoginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, footer-refresh, header-refresh and location listener, so all of those
 * callbacks share the fields below.
 */
public class EmploymentFragment extends Fragment implements View.OnClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener,
		LocationCallback {
	
	/**
	 * Captured in onCreateView and used as the Context for every later call, so it must be set
	 * before onActivityCreated runs.
	 */
	FragmentActivity activity;
	
	PullToRefreshView	  refreshView;
	
	private  ListView	             listView;
	
	private ActionbarView       actionBar;
	
	private EmployBiz 		   jobService;
	
	private CachedAQuery	  imageQuery;
	
	JobItemAdapter     adapter;
	
	/**
	 * The adapter is built on this same list, so clearing it, refilling it and calling
	 * notifyDataSetChanged is how the rows change.
	 */
	List<JobInfo> jobs = new ArrayList<JobInfo>();
	
	private LoginInfo loginInfo;
	
	/**
	 * One-based page number passed to getNearbyJobs. A header refresh or a matching activity
	 * result sets it back to 1.
	 */
	int	page = 1;
	
	private int pageSize = 10;
	
	/**
	 * Passed unchanged to every getNearbyJobs call.
	 */
	private int queryType = 1;
	
	/**
	 * Stays null until a cached page supplies it. onResume and the click handlers check it before
	 * use, and updateCompanyView requires it to be non-null.
	 */
	CompanyInfo companyInfo;
	
	private LayoutInflater inflater;
	
	private View headerView;
	
	private TextView  addressText;
	
	private TextView  descText;
	
	private RoundImageView logoImage;
	
	private TextView nameText;
	
	private LinearLayout addressLinear;
	
	private LinearLayout imageLayout;
	
	private ImageView addImage;
	
	private ImageView imageOne;
	
	private ImageView imageTwo;

	private LinearLayout addLinear;
	
	//职位总页数
	int totalPages;
	private LocationHelper locator;
	/**
	 * Defaults to 500.0 when no location is stored, which lies outside any valid latitude or
	 * longitude.
	 */
	private double latitude;
	private double longitude;
	private View welfareLine;
	private LinearLayout welfareContainer;
	private FlowLayout welfareFlow;
	private List<Welfare> welfares=new ArrayList<Welfare>();
	// 是否认证
	private int authStatus;
	// 完整度
	private String integrity;
	
	private int imageCount;
	
	private List<ImageUrlInfo> imageUrls;
	
	/**
	 * Decoded in onActivityCreated, used as the placeholder for the header photos, and recycled in
	 * onDestroyView.
	 */
	private Bitmap defaultBitmap; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.company_home_activity, container,false);
		this.activity=getActivity();
		
		//标题栏
		actionBar=(ActionbarView) rootView.findViewById(R.id.login_actionbar);
		actionBar.init();
		actionBar.setHomeImageResource(R.drawable.main_tab_nearjob_unfocus);
		actionBar.setTitle(R.string.main_nearby);
		//添加发布招聘
		actionBar.setRightText(R.string.center_home_release_send);
		actionBar.setOnRightClick(new EmploymentClickListener(this));
		
		listView=(ListView) rootView.findViewById(R.id.company_home_listview);
		this.inflater=LayoutInflater.from(activity);
		//headerview
		headerView=this.inflater.inflate(R.layout.company_home_header,null);
		// The header is added here and the adapter is only set in onActivityCreated. Older
		// ListView versions reject addHeaderView after setAdapter.
		listView.addHeaderView(headerView);
		
		addImage=(ImageView) headerView.findViewById(R.id.release_company_add_img);
		imageOne=(ImageView) headerView.findViewById(R.id.release_company_img_one);
		imageTwo=(ImageView) headerView.findViewById(R.id.release_company_img_two);
		welfareLine=headerView.findViewById(R.id.company_home_welfare_line);
		addLinear=(LinearLayout) headerView.findViewById(R.id.company_home_add_linear);
		addressLinear=(LinearLayout) headerView.findViewById(R.id.company_home_addres_linear);
		addressText=(TextView) headerView.findViewById(R.id.company_home_addres_text);
		nameText=(TextView) headerView.findViewById(R.id.company_page_name);
		logoImage=(RoundImageView) headerView.findViewById(R.id.company_page_roundimage);
		descText=(TextView) headerView.findViewById(R.id.bewrite_page_text);
		imageLayout=(LinearLayout) headerView.findViewById(R.id.release_company_img_layout);
		
		logoImage.setOnClickListener(this);
		addImage.setOnClickListener(this);
		imageOne.setOnClickListener(this);
		imageTwo.setOnClickListener(this);
		addLinear.setOnClickListener(this);
		addressLinear.setOnClickListener(this);
		
		//下拉刷新
		refreshView=(PullToRefreshView) rootView.findViewById(R.id.company_page_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		// Load-more stays off until cached jobs or company data arrive in onActivityCreated or
		// updateCompanyView.
		refreshView.setNoLoadMore(true);
		//ListView的Item的点击监听器
		listView.setOnItemClickListener(new JobItemClickListener(this));
		
		welfareContainer =(LinearLayout) rootView.findViewById(R.id.company_home_gridview);
		// Created once and reused. loadWelfares detaches it and re-adds it on every call.
		welfareFlow=new FlowLayout(activity);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Status and integrity are cached here for the release-job checks.
		loginInfo=UserInfoStore.getLoginInfo(activity);
		authStatus = loginInfo.getStatus();
		integrity = loginInfo.getIntegrity();
		
		// Coordinates are stored as floats under the keys that onLocationResult writes.
		latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(
				activity, "_latitude", 500.0f);
		longitude =PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(
				activity, "_longitude", 500.0f);
		
		jobService=new CompanyApiClient(activity);
		//自定义异步加载
		imageQuery=new CachedAQuery(activity);
		
		defaultBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.zp_default_company);
		
		// The adapter wraps the shared jobs list itself rather than a copy.
		adapter=new JobItemAdapter(activity, jobs);
        listView.setAdapter(adapter);
		
        // The cache is read synchronously. If it returns null, the header and list stay empty
        // until a refresh loads data.
        NearZpCache nearZpCache=new NearZpCache();
        JobListInfo listPage=nearZpCache.getSelfWork();
		if(listPage!=null){
			companyInfo=null;
			companyInfo = listPage.getValues().getCompanyInfo();
			if(null != companyInfo){
				updateCompanyView();
			}
			//职位信息列表
			List<JobInfo> jobList = listPage.getValues().getJobInfo();
			// An empty or missing cached list leaves the current jobs untouched instead of
			// clearing them.
			if(jobList!=null&&jobList.size()>0){
				jobs.clear();
				jobs.addAll(jobList);
				adapter.notifyDataSetChanged();
			}
			
			// An empty job list turns load-more off and a non-empty one turns it on, whether or
			// not the cache had jobs.
			if(jobs.size()<=0){
				refreshView.setNoLoadMore(true);
			}else{
				refreshView.setNoLoadMore(false);
			}
		}
	}
	/**
	 * Changes to the profile are overlaid only once companyInfo exists, so the first resume
	 * depends on the cache having supplied it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//刷新显示动态改变的企业信息
		loginInfo=UserInfoStore.getLoginInfo(activity);
		if(loginInfo != null && companyInfo != null) {
			authStatus = loginInfo.getStatus();
			integrity = loginInfo.getIntegrity();
			if(!TextUtils.isEmpty(loginInfo.getImageUrl())){
				Gson gson=new Gson();
				// The Type from ImageUrlListType tells Gson to parse the stored JSON string into a
				// list of ImageUrlInfo.
				List<ImageUrlInfo> images=gson.fromJson(loginInfo.getImageUrl(),new ImageUrlListType(this).getType());
				// An empty parsed list keeps the previous images rather than clearing them.
				if(images!=null&&images.size()>0){
					companyInfo.setImageList(images);
				}
			}
			
			companyInfo.setAddress(loginInfo.getAddress());
			companyInfo.setHeadThumbUrl(loginInfo.getHeadThumbUrl());
			companyInfo.setNickname(loginInfo.getNickname());
			companyInfo.setSignature(loginInfo.getSignature());
			companyInfo.setLat(loginInfo.getLat());
			companyInfo.setLon(loginInfo.getLon());
			String welfareName=loginInfo.getWelfareName();
			String welfareExt=loginInfo.getWelfareExt();
			// Joins both welfare strings with a comma. For example, name "A,B" and ext "C" give
			// "A,B,C", an empty name with ext "C" gives "C", and both empty give "".
			StringBuffer sb=new StringBuffer();
			if(!TextUtils.isEmpty(welfareName)){
				sb.append(welfareName);
			}
			if(!TextUtils.isEmpty(welfareExt)&&TextUtils.isEmpty(welfareName)){
				sb.append(welfareExt);
			}
			else if(!TextUtils.isEmpty(welfareExt)){
				sb.append(",").append(welfareExt);
			}
			companyInfo.setWelfares(sb.toString());
			updateCompanyView();
		}
	}	
    
    /**
     * Redraws the whole header from companyInfo, which must be non-null, and re-enables load-more
     * every time.
     */
    final void updateCompanyView() {
    	refreshView.setNoLoadMore(false);
    	
    	imageUrls=new ArrayList<ImageUrlInfo>();
    	imageUrls.clear();
		if(null != companyInfo.getImageList() && companyInfo.getImageList().size()>0) {
			imageUrls.addAll(companyInfo.getImageList());
		}
		
		imageCount = imageUrls.size();
		// Photo slots fill in order addImage, imageOne, imageTwo. One photo shows the first slot,
		// exactly two show the first two, and three or more show all three while later photos are
		// ignored.
		if(1 == imageCount) {
			imageLayout.setVisibility(View.VISIBLE);
			addImage.setVisibility(View.VISIBLE);
			imageOne.setVisibility(View.GONE);
			imageTwo.setVisibility(View.GONE);
			
			loadImage(addImage, imageUrls.get(0).getHeadThumbUrl());
		} else if(2 <= imageCount && 3>imageCount) {
			imageLayout.setVisibility(View.VISIBLE);
			imageOne.setVisibility(View.VISIBLE);
			addImage.setVisibility(View.VISIBLE);
			imageTwo.setVisibility(View.GONE);
			
			loadImage(addImage, imageUrls.get(0).getHeadThumbUrl());
			loadImage(imageOne, imageUrls.get(1).getHeadThumbUrl());
		} else if (3<=imageCount){
			imageLayout.setVisibility(View.VISIBLE);
			imageOne.setVisibility(View.VISIBLE);
			imageTwo.setVisibility(View.VISIBLE);
			
			loadImage(addImage, imageUrls.get(0).getHeadThumbUrl());
			loadImage(imageOne, imageUrls.get(1).getHeadThumbUrl());
			loadImage(imageTwo, imageUrls.get(2).getHeadThumbUrl());
		} else if( 0 == imageCount) {
			// With no photos the row is hidden, but the old images remain in the hidden views.
			imageLayout.setVisibility(View.GONE);
		}
		
		nameText.setText(companyInfo.getNickname());
		// An empty signature leaves whatever description text was already shown.
		if(!TextUtils.isEmpty(companyInfo.getSignature())) {
			descText.setText(companyInfo.getSignature());
		}
		
		if(!StringUtils2.isEmpty(companyInfo.getAddress())) {
			// Only the part before the first "@#" is displayed, so "Street 5@#extra" shows "Street
			// 5". An address of just "@#" splits to an empty array and hides the row, while an
			// empty address leaves the row unchanged.
			String[] strings = companyInfo.getAddress().split("@#");
			if(strings.length > 0) {
				addressText.setText(strings[0]);
				addressLinear.setVisibility(View.VISIBLE);
			}else{
				addressText.setText("");
				addressLinear.setVisibility(View.GONE);
			}
		}
		
		
		imageQuery.id(logoImage).loadImage(companyInfo.getHeadThumbUrl(),MediaTypes.mediaTypes[0]);

			//福利
		if (!TextUtils.isEmpty(companyInfo.getWelfares())) {
			loadWelfares(companyInfo.getWelfares());
			welfareLine.setVisibility(View.VISIBLE);
			welfareContainer.setVisibility(View.VISIBLE);
		}else{
			welfareLine.setVisibility(View.GONE);
			welfareContainer.setVisibility(View.GONE);
		}
    }
    /**
     * Every header photo uses the same default drawable and bitmap as its placeholder.
     */
    private void loadImage(ImageView show, String pic){
    	imageQuery.id(show).loadImage(pic,true,0, R.drawable.zp_default_company, defaultBitmap,MediaTypes.mediaTypes[0]);
    }
    /**
     * Splits on commas and trims each piece, dropping empty ones. dataId keeps the position in the
     * split array, so "a,,b" yields ids 0 and 2.
     */
    private void loadWelfares(String welfare){
		welfares.clear();
		if(welfare!=null&&welfare.length()>0){
			String[] strs=welfare.split(",");
			for (int i = 0; i < strs.length; i++) {
				String welfareStr=strs[i].trim();
				Welfare welfareMode=new Welfare();
				welfareMode.dataId=i;
				welfareMode.name=welfareStr;
				if(!TextUtils.isEmpty(welfareStr)){
					welfares.add(welfareMode);
				}					
			}
			
		}
		// The container is cleared first, which detaches welfareFlow, so re-adding it below does
		// not fail because the view already has a parent.
		welfareContainer.removeAllViewsInLayout();
		welfareFlow.removeAllViewsInLayout();
		for (int i = 0; i < welfares.size(); i++) {
			TextView text=new TextView(activity);
			text.setText(welfares.get(i).name);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(12f);
			text.setPadding(10, 5, 10, 5);
			text.setTextColor(getResources().getColor(R.color.zp_text_gray));
			text.setBackgroundResource(R.drawable.zp_welfare_corner_bg_text);

			welfareFlow.addView(text);
		}
		welfareContainer.addView(welfareFlow);
	}
    
	/**
	 * Uses the current page, coordinates and login user id. loginInfo must be non-null here.
	 */
	private void loadJobs(){
		jobService.getNearbyJobs(queryType,longitude,latitude,loginInfo.getUserId(),page, pageSize, new JobListCallback(this,activity));
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.company_page_roundimage:
			if(companyInfo==null){
				break;
			}
			// Passing companyInfo as an Intent extra requires it to be Serializable or Parcelable.
			Intent intent = new Intent(activity,CompanyDetailsActivity.class);
			intent.putExtra("companyInfo", companyInfo);
			startActivity(intent);
			break;
		case R.id.release_company_add_img:
			// Each photo view opens the browser at its own slot index, matching the order used in
			// updateCompanyView.
			openImageBrowser(0);
			break;
		case R.id.release_company_img_one:
			openImageBrowser(1);
			break;
		case R.id.release_company_img_two:
			openImageBrowser(2);
			break;
		case R.id.company_home_addres_linear:
			if(companyInfo!=null){
				Intent intent1=new Intent(activity,PositionActivity.class);
				intent1.putExtra("address", companyInfo.getAddress());
				intent1.putExtra("latitude", companyInfo.getLat());
				intent1.putExtra("longitude", companyInfo.getLon());
				startActivity(intent1);
			}
			break;
		case R.id.company_home_add_linear:
			onReleaseJobClick();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page 1 after the release screen started with request 1001 returns, or
		// whenever any result comes back with resultCode 11.
		if(requestCode==1001||resultCode==11){
			DialogUtil.showLoading(getActivity());
			 page = 1;
			loadJobs();
		}
	}
	
	// 上拉加载更多
	@Override
	public final void onFooterRefresh() {
		// With totalPages 3 and page 4 this shows the last-page toast. While totalPages is 0 it
		// always loads.
		if(page>totalPages&&totalPages>0){
			refreshView.finishFooterRefresh();
			ToastUtils.showToast(activity, R.string.company_job_page_over);
		}else{
			loadJobs();
		}		
	}

	// 下拉刷新：重新定位后加载第一页
	@Override
	public final void onHeaderRefresh() {
		// A new helper is created on each pull, and only the latest one is stopped in
		// onDestroyView.
		locator = new LocationHelper(activity);
		locator.setCallback(this);
		locator.startLocating();
		
		page = 1;
	}

	@Override
	public final void onLocationResult(int status, String address, String city,
			String code, double latitude, double longitude) {
		// Status 1 means a fix was obtained. Any other status reuses the previous coordinates, but
		// jobs are loaded either way.
		if (1 == status) {
			this.latitude  =  latitude;
			this.longitude = longitude;
			// Going through String and Float narrows the double to float precision, matching how
			// onActivityCreated reads it back.
			PrefsBeanUtils.saveValue(activity, "SHARE_PREF_INFOS", "_latitude",
					Float.valueOf(String.valueOf(this.latitude)));
			PrefsBeanUtils.saveValue(activity, "SHARE_PREF_INFOS", "_longitude",
					Float.valueOf(String.valueOf(this.longitude)));
		} 
		
		loadJobs();
	}
	/**
	 * Authentication status 0 prompts for verification and 1 prompts about verification in
	 * progress. Status 2 opens the release screen only when integrity is exactly "100%", so status
	 * 2 with "80%" gets the complete-profile dialog instead.
	 */
	public final void onReleaseJobClick() {
		MainActivity.trackEvent(activity, "发布招聘发布");
		
		if (authStatus == 0) {
			showDialog(R.string.employ_dialog_auth_content, R.string.employ_dialog_auth_btn,new CompanyProveStarter(this));
		} else if (authStatus == 1) {
			showDialog(R.string.employ_dialog_authing_content, R.string.employ_dialog_view_auth_btn,new CompanyProveYesStarter(this));
		} else if (authStatus == 2 && "100%".equals(integrity) ) {
			Intent intent = new Intent(activity, ReleaseJobActivity.class);
			startActivityForResult(intent,1001);
		} else {
			showDialog(R.string.employ_dialog_complete_content, R.string.employ_dialog_complete_btn,new CompanyInfoStarter(this));
		}
	}
	private void showDialog(int contentRes, int confirmRes,ConfirmDialog.DialogCallback callback){
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText(getString(R.string.employ_dialog_title));
		dialog.setConfirmText(confirmRes);
		dialog.setConfirmListener(callback);
		dialog.setContentText(contentRes);
		dialog.show();
	}
	/**
	 * Passes the full-size URLs rather than the thumbnails the header shows, opening at the tapped
	 * slot. Any exception is only logged.
	 */
	private void openImageBrowser(int currentPage){
		if(companyInfo != null){
			List<ImageUrlInfo> images = companyInfo.getImageList();
			if(images != null && images.size() >0){
				try {
					String cacheFilePath = CacheDirectory.getInstance(activity).getTempDir(MediaTypes.mediaTypes[0]);
					ArrayList<String> urls = new ArrayList<String>();
					for (ImageUrlInfo url : images) {
						urls.add(url.getHeadUrl());
					}
					Intent i = new Intent(activity,ImageBrowseActivity.class);
					i.putStringArrayListExtra("image_urls", urls);
					i.putExtra("cache_file_path", cacheFilePath);
					i.putExtra("current_page",currentPage);
					i.putExtra("delete", false);
					startActivity(i);
				} catch (Exception e) {
					LogUtil.e(CompanyHomeActivity.class.getSimpleName(), e.getMessage());
				}
			}
		}
	}
	/**
	 * The location helper and image loader are stopped first, and the placeholder bitmap is
	 * recycled before the view goes. onActivityCreated decodes a new bitmap if the view is created
	 * again.
	 */
	@Override
	public void onDestroyView() {
		if (locator != null) {
			locator.stopLocating();
		}
		if(null != imageQuery) {
			imageQuery.clear();
			imageQuery =null;
		}
		
		if(!defaultBitmap.isRecycled()){
			defaultBitmap.recycle();
		}
		
		
		super.onDestroyView();
	}
	public final void scrollToTop() {
		// Guards against calls made before onCreateView has set the list.
		if(listView != null) {
			listView.setSelection(0);
		}
	}

	/**
	 * Unlike onLocationResult, this neither stores the coordinates in preferences nor resets page
	 * before loading.
	 */
	public final void updateLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		DialogUtil.showLoading(activity);
		loadJobs();
	}
}
