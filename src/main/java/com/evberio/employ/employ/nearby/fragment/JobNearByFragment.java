/*
 * Shows a pull-to-refresh list of nearby jobs, fetched page by page around a stored or freshly
 * located position. A footer pull starts LocationHelper and resets page and cutCount, and
 * onLocationResult then stores any new coordinates and calls loadJobs. A header pull asks for the
 * next page at the current position. Each request carries a new JobNearByCallback, which reads and
 * writes page, cutCount, jobs, adapter and refreshing directly, so those fields are
 * package-visible.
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
import com.evberio.common.utils.PrefsStore;
import com.evberio.employ.R;
import com.evberio.employ.biz.NearbyApi;
import com.evberio.employ.biz.SearchRepository;
import com.evberio.employ.employ.nearby.adapter.JobNearbyAdapter;
import com.evberio.employ.entity.net.JobNearbyInfo;

import java.util.ArrayList;
import java.util.List;

public class JobNearByFragment extends Fragment implements
		HeaderRefreshListener, FooterRefreshListener, LocationCallback {

	PullToRefreshView refreshView;
	ListView listView;
	JobNearbyAdapter adapter;

	private NearbyApi nearbyApi;

	List<JobNearbyInfo> jobs;

	private LocationHelper locationHelper;
	private double latitude;
	private double longitude;
	
	/**
	 * One-based page to request; JobNearByCallback decrements it when a page comes back empty or
	 * fails.
	 */
	int page = 1;
	/**
	 * Value copied from each response and sent with the next request; reset to 0 on a fresh
	 * search.
	 */
	int cutCount = 0;

	private int pendingLoad = 0;
	
	/**
	 * Set to 1 by either pull and cleared by the callback after it plays the refresh sound.
	 */
	int refreshing = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zp_job_nearby_fragment,
				container, false);
		nearbyApi = new SearchRepository(getActivity());
		jobs = new ArrayList<JobNearbyInfo>();
		
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.unlogin_pull_refresh_view);
		listView = (ListView) view
				.findViewById(R.id.unlogin_jobnearby_listview);
		
		// Starts from the last coordinates saved by onLocationResult, or 500.0F when none were
		// saved.
		this.latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS")
				.getFloatWithDefault(this.getActivity(),
						"_latitude", 500.0F);
		this.longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS")
				.getFloatWithDefault(this.getActivity(),
						"_longitude", 500.0F);

		// No request is sent here; the dialog is dismissed by JobNearByCallback once the first
		// load started by a pull or updateLocation returns.
		DialogUtil.showLoading(this.getActivity(), R.string.nearby_loading);
		
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		listView.setOnItemClickListener(new JobNearByItemClickListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public final void onHeaderRefresh() {
		// Advances before loading, so from page 1 a header pull requests page 2; the callback
		// steps back on an empty or failed reply.
		page = page + 1;
		refreshing = 1;
		loadJobs();
	}

	@Override
	public final void onFooterRefresh() {
		// A new helper is created on each footer pull; onDestroy stops only the latest one.
		locationHelper = new LocationHelper(this.getActivity());
		locationHelper.setCallback(this);
		locationHelper.startLocating();
		// These resets take effect for the request sent from onLocationResult once a location
		// arrives.
		page = 1;
		refreshing = 1;
		cutCount = 0;
	}

	private void loadJobs() {
		// The seven zero arguments are passed unchanged on every call.
		nearbyApi.getNearbyJobs(page, longitude, latitude, 0, 0, 0, 0, 0, 0, 0, cutCount, new JobNearByCallback(this, getActivity()));
	}
	
	/**
	 * Sets the position from outside the fragment and loads the current page without locating.
	 */
	public final void updateLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		loadJobs();
	}

	@Override
	public final void onLocationResult(int status, String country,
			String province, String city, double lat, double lon) {
		// Only status 1 replaces the coordinates; any other status loads with the previous ones.
		if (status == 1) {
			this.latitude = lat;
			this.longitude = lon;
		// Saved as Float through the string form so onCreateView can read them back on the next
		// creation.
		PrefsBeanUtils.saveValue(this.getActivity(),
				"SHARE_PREF_INFOS", "_latitude",
				Float.valueOf(String.valueOf(latitude)));
		PrefsBeanUtils.saveValue(this.getActivity(),
				"SHARE_PREF_INFOS", "_longitude",
				Float.valueOf(String.valueOf(longitude)));
		}
		loadJobs();
	}
	
	@Override
	public void onDestroy() {
		if (locationHelper != null) {
			locationHelper.stopLocating();
		}
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}
}
