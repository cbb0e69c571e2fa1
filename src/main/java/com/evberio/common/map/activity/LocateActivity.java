/*
 * Base screen for picking a location. After the layout is set, it starts a location fix,
 * reverse-geocodes it and lists nearby POIs in pages of five; a footer pull loads the next page.
 * The helper listener classes in this package share its package-private fields, which hold the
 * current coordinates, address parts and search state, and the getters expose the current pick.
 * Subclasses supply a layout with the expected view ids and may register a LocateCallback for
 * success and failure.
 */
package com.evberio.common.map.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.R;
import com.evberio.common.map.poi.PoiAdapter;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;

import java.util.List;

/**
 * 地图定位选址界面
 * 
 */
public abstract class LocateActivity extends MapActivity {
	/**
	 * Zero-based page of the current POI query. Each new search resets it, loadNextPage raises it,
	 * and PoiSearchListener rolls it back when a page fails.
	 */
	protected int pageIndex = 0;

	public interface LocateCallback {
		public void onLocateSuccess();

		public void onLocateFailure();
	}

	private GeocodeSearch geocodeSearch;
	String searchCity, adCode, formatAddress, building, province, city,
			district;
	View selectedView;
	double longitude, latitude;
	ListView listView;
	LinearLayout noticeView;
	PoiAdapter adapter;
	PullToRefreshView refreshView;
	PoiResult poiResult;
	PoiSearch.Query poiQuery;
	PoiSearch poiSearch;
	List<PoiItem> poiItems;
	LocateCallback callback;
	/**
	 * Set when a footer pull starts a page load, and cleared when the POI result arrives.
	 */
	boolean refreshing = false;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Wiring happens only when the layout contains the locate content view.
		// super.setContentView has already created the location manager that startLocation uses.
		// The geocoder must exist before the first fix triggers reverseGeocode.
		if (findViewById(R.id.locate_map_cotent) != null) {
			// 初始化搜索类
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(geocodeListener);
			listView = (ListView) findViewById(R.id.common_map_locate_list);
			noticeView = (LinearLayout) findViewById(R.id.common_map_notice);
			refreshView = (PullToRefreshView) findViewById(R.id.common_map_locate_pullRefresh);
			refreshView.setOnFooterRefreshListener(refreshListener);
			adapter = new PoiAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ItemClickListener(this));
			startLocation();
			// Resolves to MapActivity.setMapListener because the argument is a MapListener, so
			// location timeouts reach LocationListener.
			setMapListener(locationListener);
		}
	}

	@Override
	public final int getMapViewId() {
		return R.id.locate_map;
	}

	public final void searchAddress(String address) {
		if (StringUtils2.isEmpty(address)) {
			ToastUtils.showToast(this, R.string.common_map_search_empty);
			return;
		}
		pageIndex = 0;
		// adCode scopes the search as the geocode query's city. The result arrives in
		// GeocodeListener.onGeocodeSearched, which also dismisses the loading dialog.
		GeocodeQuery query = new GeocodeQuery(address, adCode);
		geocodeSearch.getFromLocationNameAsyn(query);
		getString(R.string.common_map_loading);
		DialogUtil.showLoading(this);
	}

	public final void reverseGeocode(double lat, double lon) {
		LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
		// 获取位置描述逆向地理编码查询
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,
				"autonavi");
		// Asks for an address within 500 m of the point, in AMap coordinates; onRegeocodeSearched
		// handles the answer.
		geocodeSearch.getFromLocationAsyn(query);
	}

	/** 以当前经度和给定纬度为中心，准备周边POI搜索 */
	final void initPoiSearch(String city, double lat) {
		LatLonPoint latLonPoint = new LatLonPoint(lat, longitude);
		pageIndex = 0;
		poiQuery = new PoiSearch.Query("",
				"120000|120100|120200|120201|120202|120203|120203|120301|120302|120303|120304|170000",
				city);
		// Five results per page, limited to a 2000 m circle around the given latitude and the
		// current longitude field.
		poiQuery.setPageSize(5);
		poiQuery.setPageNum(pageIndex);
		poiQuery.setLimitDiscount(false);
		poiQuery.setLimitGroupbuy(false);
		poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setOnPoiSearchListener(poiListener);
		poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000, true));
	}

	public final void searchPoi() {
		if (poiSearch != null) {
			poiSearch.searchPOIAsyn();
		}
	}

	public final void loadNextPage() {
		if (poiQuery != null && poiSearch != null && poiResult != null) {
			// Advances only while pages remain. With 3 pages and pageIndex 1 it loads page 2; at
			// pageIndex 2 it shows the no-result toast and closes the footer.
			if (poiResult.getPageCount() - 1 > pageIndex) {
				pageIndex++;
				poiQuery.setPageNum(pageIndex);
				poiSearch.searchPOIAsyn();
			} else {
				ToastUtils.showToast(this, R.string.common_map_no_result);
				refreshView.finishFooterRefresh();
			}
		}
	}

	/** 监听定位成功后，对地图做出的操作 */
	private MapListener locationListener = new LocationListener(this);

	public final void setMapListener(LocateCallback callback) {
		this.callback = callback;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final String getFormatAddress() {
		return formatAddress;
	}

	public final String getBuilding() {
		return building;
	}

	public final String getProvince() {
		return province;
	}

	public final String getCity() {
		return city;
	}

	public final String getDistrict() {
		return district;
	}

	public final String getAdCode() {
		return adCode;
	}

	/** 地址编码搜索监听 */
	private GeocodeSearch.OnGeocodeSearchListener geocodeListener = new GeocodeListener(
			this);

	/**
	 * Field initializers run at construction, so these listeners exist before setContentView
	 * attaches them.
	 */
	PoiSearch.OnPoiSearchListener poiListener = new PoiSearchListener(this);
	/** 列表刷新监听 */
	private PullToRefreshView.FooterRefreshListener refreshListener = new RefreshListener(this);
}
