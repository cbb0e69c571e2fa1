/*
 * Screen for searching jobs near the user's stored location by keyword. The search box, the
 * recent-search list and the hot-tag chips all lead to search(), which asks biz.searchJobs for
 * page 1. Pull-down and pull-up reuse the same request for page 1 or for the next page, and each
 * result goes to its own callback class in this package. Those helper classes read and write this
 * activity's package-private fields directly: jobs backs nearbyAdapter, recentSearches backs
 * recentAdapter, and isCancelMode tracks what the right button does. Recent searches and hot tags
 * are read from PrefsStore at creation and written back on destroy or after a fetch.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.commonzp.view.FlowLayout;
import com.evberio.employ.R;
import com.evberio.employ.biz.NearbySearchApi;
import com.evberio.employ.biz.NearbySearchRepository;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.employ.home.adapter.JobNearbyAdapter;
import com.evberio.employ.employ.home.adapter.SearchNearbyAdapter;
import com.evberio.employ.entity.net.JobNearbyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * File discription: used for search companys or positions nearby
 */
public class SearchNearbyActivity extends SessionActivity implements
        View.OnClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    /**
     * 刷新/加载更多
     */
    PullToRefreshView refreshView;

    /**
     * 职位列表
     */
    ListView contactListView;

    /**
     * 职位列表适配器
     */
    JobNearbyAdapter nearbyAdapter;

    /**
     * 历史搜索列表适配器
     */
    SearchNearbyAdapter recentAdapter;

    /**
     * 历史搜索标题
     */
    TextView recentTitleText;

    /**
     * 历史搜索列表
     */
    ListView recentListView;

    /**
     * 搜索信息输入框
     */
    ClearEditText searchEdit;

    /**
     * 右侧取消或者搜索按钮
     */
    TextView rightButton;

    /**
     * 搜索关键字
     */
    String keyword;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 排序类型
     */
    private int filterType = 1;
    /**
     * Chip layout for the hot work types; refreshHotTags fills it and places it inside
     * nearbyContainer.
     */
    private FlowLayout hotTagLayout;

    /**
     * 热门职业容器
     */
    LinearLayout nearbyContainer;

    /**
     * 当前page
     */
    int pageIndex = 1;

    /**
     * 每页大小
     */
    private int pageSize = 10;
    /**
     * 热门职业文本
     */
    TextView nearbyText;

    /**
     * 数据接口
     */
    private NearbySearchApi biz;

    /**
     * 历史搜索结果集合
     */
    List<String> recentSearches = new ArrayList<String>();

    /**
     * 搜索结果集合
     */
    List<JobNearbyInfo> jobs;

    /**
     * 热门类型集合
     */
    List<String> hotWorkTypes;

    /**
     * 配置信息存贮
     */
    PrefsStore prefs;

    /**
     * 取消或者搜索
     */
    boolean isCancelMode = true;

    /**
     * 最多保留历史记录数
     */
    int maxRecentSize = 5;

    /**
     * 总页数
     */
    int totalPages = 0;

    /**
     * 检索区域
     */
    private String searchLocation;

    /**
     * 当前点击的条目索引
     */
    int clickedPosition = -1;
    /**
     * Set from the "isFootMark" extra that DetailsActivity returns; onStart only marks the clicked
     * row when it is true.
     */
    private boolean footmarkChanged = false;

    /**
     * Reads the location and saved lists, binds the views and opens in the recent and hot-tag view
     * with results hidden. It then wires the listeners and starts the hot work-type fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_nearby_activity);
        // Coordinates come from shared prefs as floats, -1 when never stored, and are passed
        // unchanged to every searchJobs call.
        latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS")
                .getFloatWithDefault(this, "_latitude", -1f);
        longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS")
                .getFloatWithDefault(this, "_longitude", -1f);

        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast(this, getString(R.string.parameters_error));
            finish();
        }
        // Area string from the launching intent, sent with every search; it is null if the extra
        // was not set.
        searchLocation = intent.getStringExtra("search_location");
        Log.i("dev", searchLocation + "==-=-");
        // 初始化配置信息存贮
        prefs = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS");
        // Recent searches are persisted as one comma-joined string, the format onDestroy writes.
        String searchNearbyr = prefs
                .getString(this, "screening_nearby");
        hotWorkTypes = new ArrayList<String>();
        String temp = prefs.getString(this, "search_worker");
        // With no cached hot types, a single default tag is shown until WorkTypeCallback replaces
        // it.
        if (StringUtils2.isEmpty(temp)) {
            hotWorkTypes.add("普工");
        } else {
            // Empty pieces are dropped, so "a,,b," yields two tags, a and b.
            String strs[] = temp.split(",");
            for (int i = 0; i < strs.length; i++) {
                if (!StringUtils2.isEmpty(strs[i])) {
                    hotWorkTypes.add(strs[i]);
                }
            }
        }
        if (!StringUtils2.isEmpty(searchNearbyr)) {
            String strs[] = searchNearbyr.split(",");
            for (int i = 0; i < strs.length; i++) {
                if (!StringUtils2.isEmpty(strs[i])) {
                    recentSearches.add(strs[i]);
                }
            }
        }

        // 初始化业务类
        biz = new NearbySearchRepository(this);
        jobs = new ArrayList<JobNearbyInfo>();

        // 获取界面控件
        refreshView = (PullToRefreshView) findViewById(R.id.contact_refresh_view);
        contactListView = (ListView) findViewById(R.id.contact_contact_listview);
        recentTitleText = (TextView) findViewById(R.id.contact_recently_text);
        recentListView = (ListView) findViewById(R.id.contact_recently_listview);
        searchEdit = (ClearEditText) findViewById(R.id.contact_action_edit);
        rightButton = (TextView) findViewById(R.id.contact_actionbar_right_btn);
        nearbyContainer = (LinearLayout) findViewById(R.id.company_nearby_gridview);
        nearbyText = (TextView) findViewById(R.id.company_nearby_textview);
        hotTagLayout = new FlowLayout(SearchNearbyActivity.this, 3);
        hotTagLayout.setHorizontalSpacing(30);
        hotTagLayout.setVerticalSpacing(16);

        // 绑定事件
        rightButton.setOnClickListener(this);
        // isCancelMode starts true, so the button opens as cancel until SearchTextWatcher sees
        // text.
        if (isCancelMode) {
            rightButton.setText(R.string.employ_dialog_cancel);
        } else {
            rightButton.setText(R.string.search_contact_text);
        }

        nearbyAdapter = new JobNearbyAdapter(jobs, this);
        contactListView.setAdapter(nearbyAdapter);
        // Start state: results hidden and hot tags shown; the recent list is then shown only when
        // history exists.
        contactListView.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        recentTitleText.setVisibility(View.VISIBLE);
        recentListView.setVisibility(View.VISIBLE);
        nearbyContainer.setVisibility(View.VISIBLE);
        nearbyText.setVisibility(View.VISIBLE);

        if (recentSearches.size() > 0) {
            recentTitleText.setVisibility(View.VISIBLE);
            recentListView.setVisibility(View.VISIBLE);
        } else {
            recentTitleText.setVisibility(View.GONE);
            recentListView.setVisibility(View.GONE);
        }
        recentAdapter = new SearchNearbyAdapter(this, recentSearches);
        recentListView.setAdapter(recentAdapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        recentListView.setOnItemClickListener(new RecentSearchItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        contactListView.setOnItemClickListener(new NearbyJobItemClickListener(this));
        // 请求热门类型，并且缓存到本地
        refreshHotTags();
        biz.findHotWorkTypes(new WorkTypeCallback(this, SearchNearbyActivity.this));

        // keyListener is set by a field initializer, so it already exists when onCreate runs.
        searchEdit.setOnKeyListener(keyListener);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.setOnClickListener(new SearchEditClickListener(this));
    }

    /**
     * 加载更多
     */
    @Override
    public final void onFooterRefresh() {
        // Stops when there is no next page. With totalPages 3 and pageIndex 3, 3 < 4, so nothing
        // is requested; with pageIndex 2 it steps to 3. The step happens before the request, and
        // NearbyLoadMoreCallback steps back on an empty page or a failure.
        if (totalPages < pageIndex + 1) {
            refreshView.finishFooterRefresh();
            ToastUtils.showToast(SearchNearbyActivity.this, "没有更多记录");
        } else {
            pageIndex++;
            biz.searchJobs(longitude, latitude, filterType, keyword, pageIndex,
                    pageSize, searchLocation,
                    new NearbyLoadMoreCallback(this, SearchNearbyActivity.this));
        }
    }

    /**
     * 刷新
     */
    @Override
    public final void onHeaderRefresh() {
        // Reloads page 1 for the current keyword; NearbyRefreshCallback then replaces the whole
        // list.
        pageIndex = 1;
        biz.searchJobs(longitude, latitude, filterType, keyword, pageIndex,
                pageSize, searchLocation,
                new NearbyRefreshCallback(this, SearchNearbyActivity.this));
    }

    /**
     * 查询
     */
    public final void search() {
        // Paging restarts at page 1, and the box stays unfocusable until SearchEditClickListener
        // restores focus on a tap.
        pageIndex = 1;
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        // The loading dialog is dismissed by NearbySearchCallback.
        DialogUtil.showLoading(this, R.string.nearby_loading);
        biz.searchJobs(longitude, latitude, filterType, keyword, pageIndex,
                pageSize, searchLocation,
                new NearbySearchCallback(this, SearchNearbyActivity.this));
    }

    /**
     * Releases both adapters, then saves recentSearches joined by commas with the trailing comma
     * cut, so [a, b] is saved as "a,b" and an empty list as an empty string.
     */
    @Override
    protected void onDestroy() {
        if (recentAdapter != null) {
            recentAdapter.releaseActivity();
        }
        if (nearbyAdapter != null) {
            nearbyAdapter.release();
        }
        super.onDestroy();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < recentSearches.size(); i++) {
            buffer.append(recentSearches.get(i) + ",");
        }
        String history = buffer.toString();
        if (!StringUtils2.isEmpty(history.toString())) {
            history = history.subSequence(0, history.length() - 1).toString();
        }
        prefs.putString(this, "screening_nearby", history);
    }

    @Override
    public void onClick(View v) {
        // In cancel mode the button hides the keyboard and closes the screen. In search mode it
        // searches the trimmed text, or shows a tip when that text is blank.
        if (v.getId() == R.id.contact_actionbar_right_btn) {
            if (isCancelMode) {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                finish();
            } else {
                keyword = searchEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(keyword)) {
                    ToastUtils.showToast(this, R.string.search_contact_tips);
                } else {
                    search();
                }
            }
        }
    }

    private View.OnKeyListener keyListener = new SearchKeyListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no repeat finishes the screen, and the event still goes on to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新热门搜索
     */
    final void refreshHotTags() {
        // Rebuilds every chip from hotWorkTypes; each chip's tag holds its text, which
        // HotTagClickListener reads as the keyword.
        hotTagLayout.removeAllViews();
        for (int i = 0; i < hotWorkTypes.size(); i++) {
            RelativeLayout itemView = (RelativeLayout) View.inflate(this,
                    R.layout.zp_search_job_hot_item, null);
            TextView tagTextView = (TextView) itemView
                    .findViewById(R.id.search_job_hot_item_tv);
            tagTextView.setText(hotWorkTypes.get(i));
            tagTextView.setTag(hotWorkTypes.get(i));
            tagTextView.setOnClickListener(new HotTagClickListener(this));
            hotTagLayout.addView(itemView);
        }
        // The container holds only the flow layout, so any earlier content is removed first.
        nearbyContainer.removeAllViews();
        nearbyContainer.addView(hotTagLayout);
    }

    /**
     * 删除搜索记录
     */
    public final void removeRecent(int position) {
        // position must be a valid index into recentSearches; the adapter is refreshed so the row
        // disappears.
        recentSearches.remove(position);
        recentAdapter.notifyDataSetChanged();
    }

    /**
     * 职位一览界面更新
     */
    Handler handler = new NearbyFootmarkHandler(this);

    @Override
    protected void onStart() {
        super.onStart();
        // The row is updated only when one was tapped, is still in range and the details screen
        // reported a footmark change. The update goes through the handler after a 300 ms delay.
        if (clickedPosition != -1 && clickedPosition < jobs.size()
                && footmarkChanged) {
            Message message = new Message();
            handler.sendMessageDelayed(message, 300);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any RESULT_OK reply, whatever its request code, sets footmarkChanged from its
        // "isFootMark" extra, which defaults to false.
        if (resultCode == RESULT_OK) {
            footmarkChanged = intent.getBooleanExtra("isFootMark", false);
        }
    }
}
