/*
 * Shows nearby people in a pull-to-refresh list, ten per page, around a position from
 * LocationHelper. The adapter is built once over peopleList and afterwards only notified. A footer
 * pull locates first, resets page to 1 and loads through PeopleNearByRefreshCallback, which clears
 * and refills the list. A header pull requests the next page through PeopleNearByLoadCallback,
 * which appends. Coordinates start at 0 until located or set by updateLocation, and neither
 * callback rolls page back.
 */
package com.evberio.employ.employ.nearby.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.selrolio.view.pullrefresh.PullToRefreshView.FooterRefreshListener;
import com.selrolio.view.pullrefresh.PullToRefreshView.HeaderRefreshListener;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.NearbyApi;
import com.evberio.employ.biz.SearchRepository;
import com.evberio.employ.employ.nearby.adapter.PeopleNearbyAdapter;
import com.evberio.employ.entity.net.PeopleNearbyInfo;

import java.util.ArrayList;
import java.util.List;

public class PeopleNearByFragment extends Fragment implements
		HeaderRefreshListener, FooterRefreshListener, LocationCallback {

	PullToRefreshView refreshView;
	private ListView listView;
	PeopleNearbyAdapter adapter;

	private NearbyApi nearbyApi;

	List<PeopleNearbyInfo> peopleList;

	private LocationHelper locationHelper;
	private double latitude;
	private double longitude;
	
	private int page = 1;
	/**
	 * Fixed page size sent with every request.
	 */
	private int pageSize = 10;
	
	int refreshing = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zp_people_nearby_fragment,
				container, false);
		nearbyApi = new SearchRepository(this.getActivity());
		peopleList = new ArrayList<PeopleNearbyInfo>();
		
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.unlogin_peoplepull_refresh_view);
		listView = (ListView) view
				.findViewById(R.id.unlogin_peoplenearby_listview);

		adapter = new PeopleNearbyAdapter(this.getActivity(), peopleList);

		listView.setAdapter(adapter);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Dismissed only by PeopleNearByRefreshCallback, so the dialog stays until the first
		// footer pull or updateLocation load returns.
		DialogUtil.showLoading(this.getActivity(), R.string.nearby_loading);
		
	}

	@Override
	public final void onHeaderRefresh() {
		// Sends straight to the API with the current coordinates, without locating again; after
		// page 1 this asks for page 2 and its rows are appended.
		page = page + 1;
		refreshing = 1;
		nearbyApi.getNearbyPeople(page, pageSize, longitude, latitude, new PeopleNearByLoadCallback(this, getActivity()));
	}

	@Override
	public final void onFooterRefresh() {
		// Each footer pull builds a new helper; only the latest is stopped in onDestroy.
		locationHelper = new LocationHelper(this.getActivity());
		locationHelper.setCallback(this);
		locationHelper.startLocating();
		// Set before the location result arrives, so the loadPeople call from onLocationResult
		// asks for the first page.
		page = 1;
		refreshing = 1;
	}

	private void loadPeople() {
		// Uses the refresh callback, which replaces the list instead of appending.
		nearbyApi.getNearbyPeople(page, pageSize, longitude, latitude, new PeopleNearByRefreshCallback(this, getActivity()));
	}
	
	public final void updateLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		loadPeople();
	}

	@Override
	public final void onLocationResult(int status, String country,
			String province, String city, double lat, double lon) {
		// Status 1 takes the new position; any other status reloads with the old one.
		if (status == 1) {
			this.latitude = lat;
			this.longitude = lon;
		// Saved as Float through the string form, under the same keys the jobs screen reads at
		// startup.
		PrefsBeanUtils.saveValue(this.getActivity(),
				"SHARE_PREF_INFOS", "_latitude",
				Float.valueOf(String.valueOf(latitude)));
		PrefsBeanUtils.saveValue(this.getActivity(),
				"SHARE_PREF_INFOS", "_longitude",
				Float.valueOf(String.valueOf(longitude)));
		}
		loadPeople();
	}
	
	@Override
	public void onDestroy() {
		// Stops the latest location helper and releases the adapter before the fragment goes away.
		if (locationHelper != null) {
			locationHelper.stopLocating();
		}
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}
}
