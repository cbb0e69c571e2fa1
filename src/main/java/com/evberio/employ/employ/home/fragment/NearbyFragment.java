/*
 * Shows nearby jobs in a pull-to-refresh list, starting from cached results and then loading from
 * the server with the last saved coordinates. Every request goes through loadNearbyJobs, which
 * sends the page, location, filters and cutCount with a NearbyListCallback tagged by a refresh
 * mode; that callback fills jobList, totalPages and cutCount. A header pull relocates first and
 * requests page 1 from onLocationResult, while a footer pull advances page up to totalPages.
 * Opening a job records clickedPosition, and a RESULT_OK result sets isFootMark, which a delayed
 * handler message on resume applies to that row.
 */
package com.evberio.employ.employ.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.NearbyApi;
import com.evberio.employ.biz.SearchRepository;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.employ.home.activity.FootprintActivity;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.home.activity.ProvinceBetaActivity;
import com.evberio.employ.employ.home.activity.SearchNearbyActivity;
import com.evberio.employ.employ.nearby.adapter.JobNearbyAdapter;
import com.evberio.employ.entity.net.JobNearbyInfo;
import com.evberio.employ.entity.net.JobNearbyListInfo;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends Fragment
        implements android.view.View.OnClickListener,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener, LocationCallback {

    private LocationHelper locationHelper;
    /**
     * Passed to the search screen; stays null until a successful location result arrives while
     * neither filter is set.
     */
    private String searchLocation;
    private RelativeLayout searchLayout;
    private RelativeLayout cityFilterLayout;
    private LinearLayout footmarkLayout;
    private NearbyApi nearbyBiz;
    private TextView titleText;
    /**
     * NearbyListCallback clears and refills this list in place, then notifies the adapter.
     */
    List<JobNearbyInfo> jobList;
    JobNearbyAdapter adapter;
    private String cityName;
    /**
     * Latitude and longitude start from the saved preferences, -1 when none were stored, and each
     * successful fix replaces them.
     */
    private double latitude;
    private double longitude;
    /**
     * -1 means no city or category filter; until onActivityCreated sets them, both hold 0.
     */
    private int cityFilterFlag;
    private int categoryFilterFlag;
    private int distanceFilter;
    private int salaryFilter;
    private int educationFilter;
    private int experienceFilter;
    private int sortFilter;
    /**
     * Page to request, starting at 1. Footer pulls raise it, a header pull resets it to 1, and the
     * callback steps it back after a failed footer page.
     */
    int page;
    ListView listView;
    PullToRefreshView refreshView;
    private LinearLayout homeLayout;
    /**
     * Taken from the last successful reply's page info and sent back with the next request; a
     * header pull resets it to 0.
     */
    int cutCount;
    /**
     * Page count from the last successful reply. It is 0 until then, so a footer pull before any
     * reply (page 1 >= 0) only shows the no-more toast.
     */
    int totalPages;

    /**
     * Mode codes 1 to 4 tag each request so the callback knows how to apply its reply;
     * clickedPosition -1 means no row has been opened yet.
     */
    public NearbyFragment() {
        jobList = new ArrayList<>();
        page = 1;
        totalPages = 0;
        cutCount = 0;
        refreshModeNew = 1;
        refreshModeTop = 2;
        refreshModeDown = 3;
        refreshModeMore = 4;
        loadMode = 0;
        clickedPosition = -1;

        isFootMark = false;

        handler = new NearbyHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_nearby_fragment, container, false);
        // With no saved location both reads return -1, and those values go out with the first
        // request until a fix replaces them.
        latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(getActivity(), "_latitude", -1F);
        longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(getActivity(), "_longitude", -1F);
        cityFilterLayout = (RelativeLayout) view.findViewById(R.id.actionbar_filter_city);
        titleText = (TextView) view.findViewById(R.id.actionbar_title_txt);
        searchLayout = (RelativeLayout) view.findViewById(R.id.nearby_search_edit);
        footmarkLayout = (LinearLayout) view.findViewById(R.id.home_nearby_right_linear);
        searchLayout.setOnClickListener(this);
        footmarkLayout.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.nearby_listview);
        nearbyBiz = new SearchRepository(getActivity());
        //获取缓存数据
        JobNearbyListInfo jobCache = new NearZpCache().getNearWork();
        if (jobCache != null) {
            jobList.addAll(jobCache.getValues());
        }
        adapter = new JobNearbyAdapter(jobList, getActivity());
        listView.setAdapter(adapter);
        refreshView = (PullToRefreshView) view.findViewById(R.id.nearby_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        homeLayout = (LinearLayout) view.findViewById(R.id.home_view);
        homeLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Both filters start at -1, so a later location result may set the title and search
        // location.
        categoryFilterFlag = -1;
        cityFilterFlag = -1;
        cityFilterLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new NearbyItemClickListener(this));
        // NearbyListCallback dismisses this dialog when the refreshModeNew reply arrives, whether
        // it succeeds or fails.
        DialogUtil.showLoading(getActivity(), R.string.nearby_loading);
        loadNearbyJobs(refreshModeNew);
    }


    /**
     * 判断当前是否是第一次请求or下拉刷新
     */
    int refreshModeNew;
    /**
     * A refreshModeTop reply also scrolls the list back to its first row.
     */
    int refreshModeTop;
    /**
     * refreshModeDown tags the request sent after a location result, and its reply finishes the
     * header spinner.
     */
    int refreshModeDown;
    /**
     * refreshModeMore tags footer pulls; on a failed reply the callback steps page back by one.
     */
    int refreshModeMore;
    /**
     * loadMode 1 makes the next reply play the success sound once; the callback resets it to 0.
     */
    int loadMode;


    @Override
    public void onDestroy() {
        // locationHelper is only created by a header pull, so it may still be null here.
        if (locationHelper != null)
            locationHelper.stopLocating();
        if (adapter != null)
            adapter.release();
        super.onDestroy();
    }

    /**
     * i is the refresh mode handed to the callback; the current page, coordinates, all filters and
     * cutCount go with every request.
     */
    private void loadNearbyJobs(int i) {
        nearbyBiz.getNearbyJobs(page, longitude, latitude, distanceFilter, salaryFilter,
                educationFilter, experienceFilter, categoryFilterFlag, cityFilterFlag,
                sortFilter, cutCount, new NearbyListCallback(this, getActivity(), i));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 上拉加载下一页
    @Override
    public final void onFooterRefresh() {
        // With page 3 and totalPages 3 no request is made; with page 2, page becomes 3 before the
        // request.
        if (page >= totalPages) {
            refreshView.finishFooterRefresh();
            ToastUtils.showToast(getActivity(), R.string.no_more);
        } else {
            page = 1 + page;
            loadMode = 1;
            loadNearbyJobs(refreshModeMore);
        }
    }

    // 下拉刷新：重新定位，定位结果回来后再请求第一页
    @Override
    public final void onHeaderRefresh() {
        // A new helper is made on each header pull, and the request itself goes out from
        // onLocationResult.
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setCallback(this);
        locationHelper.startLocating();
        // page and cutCount are reset before the fix, so the request that follows it asks for page
        // 1 from the start.
        page = 1;
        cutCount = 0;
        loadMode = 1;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.nearby_search_edit) {
            Intent intent2 = new Intent(getActivity(), SearchNearbyActivity.class);
            intent2.putExtra("search_location", searchLocation);
            startActivity(intent2);
            MainActivity.trackEvent(getActivity(), "工作搜索");
        } else if (i == R.id.actionbar_filter_city) {
            Intent intent1 = new Intent(getActivity(), ProvinceBetaActivity.class);
            // Started through the activity with request code 255, so the result goes to the
            // activity's onActivityResult and not to this fragment's.
            getActivity().startActivityForResult(intent1, 255);
            MainActivity.trackEvent(getActivity(), "筛选城市");
        } else if (i == R.id.home_nearby_right_linear) {
            Intent intent = new Intent(getActivity(), FootprintActivity.class);
            getActivity().startActivity(intent);
            MainActivity.trackEvent(getActivity(), "足迹");
        }
    }

    @Override
    public final void onLocationResult(int status, String adCode, String locatedCityName, String provinceName,
                                       double lat, double lon) {
        // Status 1 is a usable fix; on any other status the old coordinates stay and the request
        // below still goes out.
        if (status == 1) {
            latitude = lat;
            longitude = lon;
            // The coordinates become floats by way of their string form, matching the float reads
            // in onCreateView.
            PrefsBeanUtils.saveValue(getActivity(), "SHARE_PREF_INFOS", "_latitude",
                    Float.valueOf(Double.toString(latitude)));
            PrefsBeanUtils.saveValue(getActivity(), "SHARE_PREF_INFOS", "_longitude",
                    Float.valueOf(Double.toString(longitude)));
            PrefsBeanUtils.saveValue(getActivity(), "SHARE_PREF_INFOS", "curr_cityname", locatedCityName);
            PrefsBeanUtils.saveValue(getActivity(), "SHARE_PREF_INFOS", "curr_citycode", adCode);
            // The title follows the located city only while neither a city nor a category filter
            // is set.
            if (-1 == categoryFilterFlag && -1 == cityFilterFlag) {
                cityName = locatedCityName;
                if (titleText != null) {
                    titleText.setText(cityName);
                    // searchLocation receives adCode, the same value saved as curr_citycode, not the
                    // city name.
                    searchLocation = adCode;
                }
            }
        }
        // The request goes out whatever the status, so the callback always finishes the header
        // spinner this pull started.
        loadNearbyJobs(refreshModeDown);
    }

    /**
     * Delivers the delayed footprint refresh posted by onResume.
     */
    Handler handler;
    /**
     * Row index last opened by NearbyItemClickListener, or -1 before any row is opened.
     */
    int clickedPosition;

    public final void refreshFootmarkStatus() {
        // The index is checked against the current size because jobList may have been refilled
        // since the click; a stored 7 is skipped once the list has only 5 rows.
        if (clickedPosition != -1 && clickedPosition < jobList.size() && isFootMark) {
            jobList.get(clickedPosition).setIsfootmark(1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stays true until a later RESULT_OK result carries false, so each resume reapplies the mark
     * to clickedPosition.
     */
    private boolean isFootMark;

    @Override
    public void onResume() {
        super.onResume();
        Message message = new Message();
        // The refresh waits 300 ms; the message is empty because the handler only calls
        // refreshFootmarkStatus.
        handler.sendMessageDelayed(message, 300L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results change isFootMark, and requestCode is not checked.
        if (resultCode == Activity.RESULT_OK) {
            isFootMark = data.getBooleanExtra("isFootMark", false);
        }
    }
}
