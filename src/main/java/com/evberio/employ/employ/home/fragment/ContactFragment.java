/*
 * Lists people near the user with optional filters, pull-down refresh and pull-up paging. The list
 * first shows cached results from NearZpCache. A pull-down resets to page 1 and starts locating.
 * onLocationResult stores or restores the coordinates and loads in locate mode, while a pull-up
 * increments pageNo and loads in load-more mode. Confirming the filter dialog resets to page 1 and
 * reloads with a loading dialog. Every request goes through loadPeople, which maps the filter
 * indexes to request values and hands the mode to ContactListCallback.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.employ.R;
import com.evberio.employ.biz.NearbySearchApi;
import com.evberio.employ.biz.NearbySearchRepository;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.home.activity.SearchContactActivity;
import com.evberio.employ.employ.home.adapter.NearbyPeopleAdapter;
import com.evberio.employ.employ.home.view.ContactSearchDialog;
import com.evberio.employ.entity.net.PeopleNearbyInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人列表界面，支持条件筛选、下拉刷新和上拉加载更多
 */

public class ContactFragment extends Fragment implements View.OnClickListener,
		com.selrolio.view.pullrefresh.PullToRefreshView.HeaderRefreshListener,
		com.selrolio.view.pullrefresh.PullToRefreshView.FooterRefreshListener,
		LocationCallback, ContactSearchDialog.FilterListener {
	PullToRefreshView refreshView;// 下拉刷新
	private ListView listView;// 联系人列表
	NearbyPeopleAdapter adapter;// 适配器
	/**
	 * The same list instance is given to the adapter in onCreateView, so it must be changed in
	 * place rather than replaced afterwards.
	 */
	List<PeopleNearbyInfo> nearbyPeople = new ArrayList();// 数据集，传递给适配器
	private double latitude;// 纬度
	private double longitude;// 经度
	private LocationHelper locator;
	private NearbySearchApi peopleBiz;// 附近的人查询
	/**
	 * These tables are indexed by experienceFilter, and -1 means no bound. Index 0 gives no limit at
	 * all, index 2 gives 2 to 5, and index 4 gives 10 with no upper bound.
	 */
	private final int[] yearMinValues = new int[] { -1, 0, 2, 5, 10 };
	private final int[] yearMaxValues = new int[] { -1, 2, 5, 10, -1 };
	/**
	 * Maps the distance choice index to the kilometres sent in the request, so index 2 sends 3.
	 */
	private final int[] distanceValues = new int[] { 0, 1, 3, 5 };
	/**
	 * Indexed by ageFilter minus one, so choice 1 gives 18 to 21 and choice 5 gives 35 with no
	 * upper bound (-1).
	 */
	private final int[] ageMinValues = new int[] { 18, 22, 25, 30, 35 };
	private final int[] ageMaxValues = new int[] { 21, 25, 30, 35, -1 };
	int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Every filter is -1 until the dialog sets it, and loadPeople sends -1 unchanged for an unset
	 * filter.
	 */
	public int distanceFilter = -1;
	public int genderFilter = -1;
	public int onlineFilter = -1;
	public int workStatusFilter = -1;
	public int jobFilter = -1;
	public int experienceFilter = -1;
	public int ageFilter = -1;
	public int educationFilter = -1;
	public int workCityFilter = -1;
	/**
	 * Request types passed to ContactListCallback, identifying a filter reload, a
	 * location-triggered reload or a next-page load.
	 */
	int refreshMode = 1;
	int locateMode = 2;
	int loadMoreMode = 3;
	int loadingFlag = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_contact_fragment, container,
				false);

		TextView action_edit_right = (TextView) view
				.findViewById(R.id.contact_fragment_right_text);
		RelativeLayout action_edit = (RelativeLayout) view
				.findViewById(R.id.contact_fragment_action_edit);
		action_edit.setOnClickListener(this);
		action_edit_right.setOnClickListener(this);
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.contact_fragment_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.home_contact_listview);
		nearbyPeople = new ArrayList();
		// Fills the list from the cached result before any network request, so the screen is not
		// empty on first display.
		NearZpCache cache = new NearZpCache();
		PeopleNearbyListInfo nearbyZp = cache.getNearPerson();
		if (nearbyZp != null) {
			List<PeopleNearbyInfo> list = nearbyZp.getValues();
			if (list != null && list.size() > 0) {
				nearbyPeople.clear();
				nearbyPeople.addAll(list);
			}
		}
		adapter = new NearbyPeopleAdapter(getActivity(), nearbyPeople);
		listView.setAdapter(adapter);
		peopleBiz = new NearbySearchRepository(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		if (locator != null)
			locator.stopLocating();
		if (adapter != null)
			adapter.release();
		super.onDestroy();
	}

	private void loadPeople(int requestType) {
		// Unset filters keep -1, so both bounds of an unset range are sent as -1.
		int yearMin = experienceFilter, yearMax = experienceFilter;
		int ageMin = ageFilter, ageMax = ageFilter;
		int distance = distanceFilter;
		if (experienceFilter >= 0) {
			yearMin = yearMinValues[experienceFilter];
			yearMax = yearMaxValues[experienceFilter];
		}
		if (ageFilter >= 0) {
			// The index is shifted down by one; onFilterConfirmed turns 0 into 1, so the smallest
			// index used here is 0. For example, ageFilter 3 gives 25 to 30.
			ageMin = ageMinValues[ageFilter - 1];
			ageMax = ageMaxValues[ageFilter - 1];
		}
		if (distanceFilter >= 0)
			distance = distanceValues[distanceFilter];
		peopleBiz.searchPeople(distance, longitude, latitude, genderFilter,
				onlineFilter, workStatusFilter, jobFilter, yearMin,
				yearMax, ageMin, ageMax, educationFilter, workCityFilter,
				pageNo, pageSize, new ContactListCallback(this, getActivity(),
						requestType));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.contact_fragment_right_text:

			Intent intent = new Intent(getActivity(), ContactSearchDialog.class);
			startActivity(intent);
			// The filter listener is a static hook on the dialog class, and it is set after the
			// dialog activity is started so the confirmed values come back to this fragment.
			ContactSearchDialog.setFilterListener(this);
			MainActivity.trackEvent(getActivity(), "附件工人筛选");
			break;

		case R.id.contact_fragment_action_edit:
			getActivity().startActivity(
					new Intent(getActivity(), SearchContactActivity.class));
			MainActivity.trackEvent(getActivity(), "附件工人搜索");
			break;
		}

	}

	private void requestList() {
		FragmentActivity activity = getActivity();
		getString(R.string.prove_company_loading);
		// The loading dialog is shown only for filter and setLocation reloads; pull-to-refresh
		// paths load without it.
		DialogUtil.showLoading(activity);
		loadPeople(refreshMode);
	}

	public final void scrollToTop() {
		if (listView != null) {
			listView.setSelection(0);
		}
	}

	@Override
	public final void onHeaderRefresh() {
		pageNo = 1;
		loadingFlag = 1;
		// A new helper is created on every pull-down, and onDestroy stops only the latest one. The
		// request is sent later, from onLocationResult.
		locator = new LocationHelper(getActivity());
		locator.setCallback(this);
		locator.startLocating();
	}

	@Override
	public final void onFooterRefresh() {
		// pageNo advances before the request, so the callback sees the page being fetched.
		pageNo++;
		loadingFlag = 1;
		loadPeople(loadMoreMode);
	}

	@Override
	public final void onFilterConfirmed(int[] values) {
		// Positions 0 to 8 map to the filters in order. A shorter array leaves the remaining
		// filters unchanged, and entries past 8 are ignored.
		for (int i = 0; i < values.length; i++) {
			if (i == 0) {
				distanceFilter = values[0];
			} else if (i == 1) {
				genderFilter = values[1];
			} else if (i == 2) {
				onlineFilter = values[2];
			} else if (i == 3) {
				workStatusFilter = values[3];
			} else if (i == 4) {
				jobFilter = values[4];
			} else if (i == 5) {
				experienceFilter = values[5];
			} else if (i == 6) {

				ageFilter = values[6];
				// Age choice 0 is treated as 1, so loadPeople's index ageFilter - 1 never becomes
				// negative.
				if (ageFilter == 0)
					ageFilter = 1;
			} else if (i == 7) {
				educationFilter = values[7];
			} else if (i == 8) {
				workCityFilter = values[8];
			}

		}
		pageNo = 1;
		requestList();
	}

	/**
	 * Lets callers supply coordinates directly and reload from the first page with the loading
	 * dialog.
	 */
	public final void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		pageNo = 1;
		requestList();
	}

	@Override
	public final void onLocationResult(int status, String address,
			String city, String road, double latitude, double longitude) {
		// On a successful fix (status 1), the coordinates are saved as floats so a later failed
		// fix can reuse them.
		if (status == 1) {
			this.latitude = latitude;
			this.longitude = longitude;
			PrefsBeanUtils.saveValue(getActivity(), "SHARE_PREF_INFOS",
					"_latitude", Float.valueOf(String.valueOf(this.latitude)));
			PrefsBeanUtils.saveValue(getActivity(), "SHARE_PREF_INFOS",
					"_longitude", Float.valueOf(String.valueOf(this.longitude)));
		} else {
			// 否则使用上次保存的坐标
			this.latitude = PrefsStore.InstanceCache
					.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(
							getActivity(), "_latitude", 500.0f);
			this.longitude = PrefsStore.InstanceCache
					.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(
							getActivity(), "_longitude", 500.0f);
		}
		loadPeople(locateMode);
	}
}
