/*
 * Lets the user pick a city, either from the device's location, a hot-city grid, recent choices or
 * a full list indexed by a letter side bar, and returns it as an activity result. The full list is
 * built by flattening every province's cities from a raw resource. The grids and the list share
 * one header view inside the list. A translucent overlay added straight to the WindowManager shows
 * the touched side-bar letter. It must be removed before the activity goes away, which both
 * finishWithResult and onDestroy handle. Every pick, whether from list, grid, picker or location,
 * ends in finishWithResult, which packs the fields into a RESULT_OK intent and finishes.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.SideBar;
import com.evberio.commonzp.adapter.CityListAdapter;
import com.evberio.commonzp.data.RegionLoader;
import com.evberio.commonzp.data.TownPickerDialog;
import com.evberio.commonzp.entity.Province;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.employ.R;
import com.evberio.employ.common.cache.CityCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出各个省份和市
 */
public class ProvinceBetaActivity extends TrackActivity implements LocationCallback {
	private ActionbarView actionBar;
	ListView cityListView;
	private SideBar sideBar;
	CityListAdapter cityAdapter;
	private TextView spellToast;
	private WindowManager windowManager;
	private View headerView;
	private RelativeLayout hotCityLayout;
	private RelativeLayout historyLayout;
	private TextView historyTitle;
	private RelativeLayout locationLayout;
	private TextView selectedCityView;
	private TextView gpsView;
	private LinearLayout selectedLayout;

	/**
	 * One picker instance is reused for any city that has more than one town.
	 */
	TownPickerDialog townPicker;

	/**
	 * Recent choices from CityCache; replaced with an empty list when none are stored, so it is
	 * never null after onCreate.
	 */
	List<Province.Town> historyTowns;
	private List<Province> provinces;
	List<Province.City> hotCities;
	List<Province.City> allCities;

	/**
	 * -1 marks "no fix yet"; the same value is returned for cities picked from a list.
	 */
	float latitude = -1F;
	float longitude = -1F;
	String cityCode = "";
	String currentCityName;

	LocationHelper locator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zp_province_filter2_activity);
		// The loading dialog stays up until the first location result dismisses it.
		DialogUtil.showLoading(this);
		if (townPicker == null) {
			townPicker = new TownPickerDialog();
		}

		hotCities = RegionLoader.loadHotCities(this);
		provinces = RegionLoader.loadRegionsFromResource(this, R.raw.groupcity);
		allCities = new ArrayList<Province.City>();
		// Concatenates the cities of each province in resource order into the single list the
		// adapter shows.
		for (Province province : provinces) {
			allCities.addAll(province.cities);
		}

		historyTowns = CityCache.getFilterCityHistory(this);

		this.actionBar = (ActionbarView) this.findViewById(R.id.actionbar_provinces);
		actionBar.setTitle(R.string.zp_province_filter_title1);

		this.cityListView = (ListView) this.findViewById(R.id.zp_province_filter2_lv);
		this.headerView = View.inflate(this, R.layout.zp_province_filter2_head, null);
		this.cityListView.addHeaderView(headerView);
		this.hotCityLayout = (RelativeLayout) this.headerView.findViewById(R.id.zp_province_filter2_hotcity_rl);
		// Clears old children so repeated inflation cannot stack a second grid.
		this.hotCityLayout.removeAllViews();
		this.hotCityLayout.addView(createHotCityView());
		this.historyTitle = (TextView) headerView.findViewById(R.id.zp_province_filter2_history_title);
		this.historyLayout = (RelativeLayout) headerView.findViewById(R.id.zp_province_filter2_history);
		// The history title and grid show only when there is history; otherwise they keep whatever
		// visibility the layout gives them.
		if (historyTowns != null && historyTowns.size() > 0) {
			historyTitle.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
			historyLayout.removeAllViews();
			historyLayout.addView(createHistoryView());
		} else {
			this.historyTowns = new ArrayList<Province.Town>();
		}
		// 下面是选择定位后的层、选中的化的GPS
		locationLayout = (RelativeLayout) headerView.findViewById(R.id.zp_province_filter2_getLocation_rl);
		selectedLayout = (LinearLayout) headerView.findViewById(R.id.zp_province_filter2_selected_ll);
		selectedCityView = (TextView) headerView.findViewById(R.id.zp_province_filter2_selected_city);
		gpsView = (TextView) headerView.findViewById(R.id.zp_province_filter2_gps);
		// Not clickable until a location fix fills in the selected city.
		selectedLayout.setClickable(false);

		cityAdapter = new CityListAdapter(this, allCities);
		this.cityListView.setAdapter(cityAdapter);
		this.sideBar = (SideBar) this.findViewById(R.id.zp_province_filter2_sb);
		this.windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		this.spellToast = (TextView) View.inflate(this, R.layout.zp_province_filter2_spelltoast, null);
		// Wraps its content, cannot take focus or touches, and is translucent, so the letter
		// overlay never blocks the list below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT
		);

		// Failure to attach is logged and ignored; the side bar still gets the view, but nothing
		// is displayed.
		try {
			this.windowManager.addView(this.spellToast, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.sideBar.setTextView(this.spellToast);

		locator = new LocationHelper(this);
		locator.setCallback(this);
		locator.startLocating();

		sideBar.setOnTouchingLetterChangedListener(new ProvinceLetterTouchListener(this));
		cityAdapter.setListener(new ProvinceSelectListener(this));
		//选择定位
		locationLayout.setOnClickListener(new ProvinceLocateClickListener(this));
		// 选择gps
		selectedLayout.setOnClickListener(new ProvinceSearchClickListener(this));
	}

	/**
	 * Builds one cell per hot city. Each cell's tag is its index in hotCities, which the click
	 * listener uses to find the city.
	 */
	private FlowLayout createHotCityView() {
		final FlowLayout flowLayout = new FlowLayout(this, 4);

		flowLayout.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.zp_province_fitler_item_space));
		int vspace = StorageUtils.dip2px(this, 15);
		flowLayout.setVerticalSpacing(vspace);
		flowLayout.removeAllViews();
		RelativeLayout appview = null;
		for (int index = 0; index < hotCities.size(); index++) {
			appview = (RelativeLayout) View.inflate(this, R.layout.zp_province_filter2_history_item, null);
			((TextView) appview.findViewById(R.id.zp_province_filter2_history_item))
					.setText(hotCities.get(index).getName());
			appview.setTag(Integer.valueOf(index));
			appview.setOnClickListener(new ProvinceCityClickListener(this));
			flowLayout.addView(appview);
		}

		return flowLayout;
	}

	/**
	 * @return 历史搜索
	 */
	private FlowLayout createHistoryView() {
		final FlowLayout flowLayout = new FlowLayout(this, 4);

		flowLayout.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.zp_province_fitler_item_space));
		int vspace = StorageUtils.dip2px(this, 15);
		flowLayout.setVerticalSpacing(vspace);
		flowLayout.removeAllViews();
		RelativeLayout appview = null;
		// Each stored town name must contain "@#", and only the part after the first "@#" is
		// shown; for example "x@#Beijing" shows "Beijing". The tag is the index into historyTowns.
		for (int index = 0; index < historyTowns.size(); index++) {
			appview = (RelativeLayout) View.inflate(this, R.layout.zp_province_filter2_history_item, null);
			((TextView) appview.findViewById(R.id.zp_province_filter2_history_item))
					.setText(historyTowns.get(index).getName().split("@#")[1]);
			appview.setTag(Integer.valueOf(index));
			appview.setOnClickListener(new ProvinceTownClickListener(this));
			flowLayout.addView(appview);
		}

		return flowLayout;
	}

	// 选中城市：有多个区县时弹出选择框，否则直接返回结果
	static void selectCity(ProvinceBetaActivity activity, Integer position, List list) {
		Province.City city = (Province.City) list.get(position);
		List<Province.Town> towns = city.towns;
		if (towns != null && towns.size() > 1) {
			activity.townPicker.show(activity, city, towns);
			activity.townPicker.setListener(new ProvinceCityPickListener(activity, city));
		} else {
			activity.cityCode = String.valueOf(city.getDataId());
			activity.finishWithResult(-1.0F, -1.0F, city.getName(), city.getName(), activity.cityCode, city.getDataId());
		}
	}

	@Override
	protected void onDestroy() {
		if (locator != null) {
			locator.stopLocating();
		}
		// getParent is non-null only while the overlay is still attached, so a view already
		// removed by finishWithResult or never added is skipped.
		if (spellToast.getParent() != null) {
			this.windowManager.removeView(spellToast);
		}
		super.onDestroy();
	}

	/**
	 * Static entry point that lets the listener classes trigger the private finish path.
	 */
	static void returnResult(ProvinceBetaActivity activity, float lon, float lat, String cityName, String joinName, String cityCode, int cityId) {
		activity.finishWithResult(lon, lat, cityName, joinName, cityCode, cityId);
	}

	/**
	 * Callers read the joined name under the key "jointName", not "joinName". The overlay is
	 * removed here because finish() alone does not detach a view added directly to the
	 * WindowManager.
	 */
	private void finishWithResult(float lon, float lat, String cityName, String joinName, String cityCode, int cityId) {
		Intent data = new Intent();
		data.putExtra("lon", lon);
		data.putExtra("lat", lat);
		data.putExtra("cityName", cityName);
		data.putExtra("jointName", joinName);
		data.putExtra("cityCode", cityCode);
		data.putExtra("cityId", cityId);
		this.setResult(RESULT_OK, data);
		this.windowManager.removeView(spellToast);
		this.finish();
	}

	/**
	 *  定位结果-回调
	 */
	@Override
	public final void onLocationResult(int errType, String cityCode, String cityName, String detailAddress, double latitude, double longitude) {
		// Dismissed on every result, success or failure, so the loading dialog from onCreate never
		// stays up.
		DialogUtil.dismissLoading();
		if (errType == 1) {
			this.currentCityName = cityName;
			this.longitude = (float) latitude;
			this.latitude = (float) longitude;
			this.cityCode = cityCode;
			// Shows the city name followed by the detail address and makes the row clickable. The
			// separate locate row is hidden because a fix already exists.
			selectedCityView.setText(new StringBuilder(String.valueOf(currentCityName)).append(detailAddress).toString());
			selectedCityView.setTextColor(getResources().getColor(R.color.zp_black));
			gpsView.setVisibility(View.VISIBLE);
			selectedLayout.setClickable(true);
			selectedCityView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zp_main_click_selector));
			gpsView.setBackgroundDrawable(getResources().getDrawable(R.drawable.zp_main_click_selector));
			locationLayout.setVisibility(View.GONE);
			// The parameter coordinates are also cached as floats under SHARE_TEMP_INFOS.
			PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").putFloat(this, "lon", (float) longitude);
			PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").putFloat(this, "lat", (float) latitude);
		} else {
			// On failure the selected row becomes unclickable and shows the no-location text, and
			// the locate row reappears so the user can try again.
			gpsView.setVisibility(View.INVISIBLE);
			selectedLayout.setClickable(false);
			ToastUtils.showToast(this, "无法获取GPS定位");
			selectedCityView.setText(getString(R.string.zp_province_filter_no_location));
			selectedCityView.setBackgroundColor(getResources().getColor(R.color.white));
			gpsView.setBackgroundColor(getResources().getColor(R.color.white));
			selectedCityView.setTextColor(getResources().getColor(R.color.zp_province_filter2_selected));
			locationLayout.setVisibility(View.VISIBLE);
		}
	}
}
