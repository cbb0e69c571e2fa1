/*
 * Lists the user's footmarks page by page, pageSize 10 per request. The footmarks list is shared
 * with the adapter, and the request callbacks are given this activity. pageIndex is reset to 1 on
 * the first load and on pull-down, and raised by one on pull-up. totalPages starts at 0 and is
 * only read here. detailMode decides whether a tap opens job details or toggles selection for
 * batch delete.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.biz.FootmarkApi;
import com.evberio.employ.biz.FootmarkApiImpl;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.employ.home.adapter.FootmarkAdapter;
import com.evberio.employ.employ.nearby.activity.DetailsActivity;
import com.evberio.employ.entity.net.FootmarkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的足迹页面
 */

public class FootprintActivity extends SessionActivity implements View.OnClickListener,
        PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener,
        FootmarkAdapter.OnItemClickListener {

    PullToRefreshView refreshView;
    private ListView listView;
    FootmarkApi footmarkService;
    List<FootmarkInfo> footmarks;
    FootmarkAdapter adapter;
    ActionbarView actionBar;
    TextView deleteButton; // 批量删除

    int pageIndex = 1;
    private int pageSize = 10;
    int totalPages = 0;
    /**
     * Not read or written anywhere in this class.
     */
    ArrayList<Long> selectedIds = new ArrayList<Long>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.footprint_activity);

        actionBar = (ActionbarView) findViewById(R.id.number_reset_actionbar);
        actionBar.setTitle("我的足迹");
        actionBar.setRightText("编辑");

        actionBar.setOnRightClick(new FootprintEditClickListener(this));

        footmarkService = new FootmarkApiImpl(this);
        footmarks = new ArrayList<FootmarkInfo>();

        refreshView = (PullToRefreshView) findViewById(R.id.footprint_refresh_view);
        listView = (ListView) findViewById(R.id.footprint_listview);
        deleteButton = (TextView) findViewById(R.id.foot_activity_del);
        deleteButton.setVisibility(View.GONE);

        adapter = new FootmarkAdapter(footmarks, this, this);
        listView.setAdapter(adapter);

        // The loading dialog is shown before the first request, which uses the reload callback
        // rather than the pull-down refresh callback.
        DialogUtil.showLoading(this, R.string.nearby_loading);
        loadFootmarks();

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        deleteButton.setOnClickListener(new FootmarkBatchClickListener(this));
    }

    /**
     * pageIndex is raised before the request is sent. Example: totalPages 3 and pageIndex 3 gives
     * 3 < 4, so the footer closes with the no-more toast. pageIndex 2 gives 3 < 3, which is false,
     * so page 3 is requested. While totalPages is still 0, every pull-up takes the no-more branch.
     */
    @Override
    public final void onFooterRefresh() {
        // Load more code
        if (totalPages < pageIndex + 1) {
            refreshView.finishFooterRefresh();
            ToastUtils.showToast(this, "没有更多记录");
        } else {
            this.pageIndex++;
            footmarkService.getFootmarks(pageIndex, pageSize, new FootprintLoadMoreCallback(this, this));
        }

    }

    /**
     * Pull-down always goes back to page 1, using a callback separate from loadFootmarks.
     */
    @Override
    public final void onHeaderRefresh() {
        // Refresh code
        this.pageIndex = 1;
        footmarkService.getFootmarks(pageIndex, pageSize, new FootprintRefreshCallback(this, this));
    }

    public final void loadFootmarks() {
        // 首次重新加载数据
        this.pageIndex = 1;
        footmarkService.getFootmarks(pageIndex, pageSize, new FootprintReloadCallback(this, this));
    }

    @Override
    protected void onDestroy() {
        // adapter is null only if onCreate did not reach its creation, so release is skipped then.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /*****
     * List点击事件
     *****/

    boolean detailMode = true;

    @Override
    public final void onItemClick(int position) {
        // When detailMode is false, taps toggle selection, and selectedCount is then recounted
        // from the list.
        if (!detailMode) {
            if (footmarks.get(position).isSelect()) {
                footmarks.get(position).setSelect(false);
            } else {
                footmarks.get(position).setSelect(true);
            }

            selectedCount = 0;
            for (FootmarkInfo info : footmarks) {
                if (info.isSelect()) {
                    selectedCount++;
                }
            }

            // 批量删除按钮状态改变
            if (selectedCount > 0) {
                deleteButton.setTextColor(getResources().getColor(R.color.zp_orange));
            } else {
                deleteButton.setTextColor(getResources().getColor(R.color.company_address_bg));
            }

            // Redraws the rows so the changed selection state shows.
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, DetailsActivity.class);
            // Passes the tapped footmark's job id under the key "JobId".
            intent.putExtra("JobId", footmarks.get(position).getJobId());
            startActivity(intent);
        }
    }

    /**
     * The number of currently selected footmarks. It is recomputed from the list on each toggle.
     */
    private int selectedCount = 0;

}
