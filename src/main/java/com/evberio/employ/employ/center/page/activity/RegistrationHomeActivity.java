/*
 * Lists the applicants for one job, five per page, with pull-to-refresh. onCreate requests page 1,
 * a footer pull increments pageIndex and requests the next page, and a header pull resets to page
 * 1 and clears the rows. Tapping a row opens PersonalResumeActivity with request code 1, and
 * result 1 clears the list and reloads page 1. updateApplyList replaces the rows in place so the
 * adapter keeps its list.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.employ.center.page.adapter.WorkerListAdapter;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：报名界面
 */
public class RegistrationHomeActivity extends SessionActivity implements View.OnClickListener,
		PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener,
		WorkerListAdapter.WorkerItemListener {

	private ActionbarView actionBar;
	private ListView listView;
	PullToRefreshView refreshView;
	/**
	 * The list is reassigned in onCreate before the adapter is built; the adapter holds that
	 * instance, so later changes go through updateApplyList.
	 */
	List<UserApplyInfo> applyList = new ArrayList<UserApplyInfo>();
	WorkerListAdapter workerAdapter;
	/**
	 * One-based page number. Example: after two footer pulls it is 3.
	 */
	int pageIndex = 1;
	private long jobId;
	private EmployBiz employBiz;
	/**
	 * A fixed status filter of 0, sent with every request.
	 */
	private int applyStatus = 0;
	private int pageSize = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration_activity);
		actionBar = (ActionbarView) findViewById(R.id.login_actionbar);
		actionBar.setTitle(getString(R.string.worker_details_registration));

		refreshView = (PullToRefreshView) findViewById(R.id.company_registra_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		listView = (ListView) findViewById(R.id.registration_listview);
		applyList = new ArrayList<UserApplyInfo>();
		workerAdapter = new WorkerListAdapter(this, applyList, this);
		listView.setAdapter(workerAdapter);

		Intent intent = getIntent();
		if (intent == null) {
			ToastUtils.showToast(this, getString(R.string.parameters_error));
			finish();
		}

		// jobId defaults to 0 when the extra is missing.
		jobId = intent.getLongExtra("jobid", 0);

		employBiz = new CompanyApiClient(this);

		getString(R.string.prove_company_loading);
		DialogUtil.showLoading(this);
		employBiz.getUserApplyList(jobId, applyStatus, pageIndex, pageSize, new RegistrationHomeListCallback(this, this));

	}

	@Override
	public void onClick(View v) {
		finish();
	}

	// 加载下一页
	@Override
	public final void onFooterRefresh() {
		// The page number rises before the request, so a failed load still leaves it advanced.
		pageIndex++;
		employBiz.getUserApplyList(jobId, applyStatus, pageIndex, pageSize, new RegistrationHomeLoadMoreCallback(this, this));
	}

	// 从第一页重新加载
	@Override
	public final void onHeaderRefresh() {
		// A refresh starts again from page 1, and the rows already loaded are cleared first.
		pageIndex = 1;
		updateApplyList(this, new ArrayList<UserApplyInfo>());
		employBiz.getUserApplyList(jobId, applyStatus, pageIndex, pageSize, new RegistrationHomeRefreshCallback(this, this));
	}

	@Override
	public final void onItemClick(int position) {
		Intent intent = new Intent(this, PersonalResumeActivity.class);
		// position indexes applyList directly. The extras use the keys PersonalResumeActivity
		// reads.
		intent.putExtra("userid", applyList.get(position).getUserId());
		intent.putExtra("jobid", jobId);
		intent.putExtra("isHome", true);
		intent.putExtra("jobstatus", applyList.get(position).getZstatus());
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 comes from the resume screen's back path or after an interview message was
		// sent.
		if (1 == resultCode) {
			pageIndex = 1;
			updateApplyList(this, new ArrayList<UserApplyInfo>());
			getString(R.string.prove_company_loading);
			DialogUtil.showLoading(this);
			employBiz.getUserApplyList(jobId, applyStatus, pageIndex, pageSize,
					new RegistrationHomeReloadCallback(this, this));
		}
	}

	// 用新数据替换报名列表
	static void updateApplyList(RegistrationHomeActivity activity, List<UserApplyInfo> list) {
		// Clearing and refilling keeps the adapter's reference. The argument must not be applyList
		// itself, since clear would empty it before addAll.
		activity.applyList.clear();
		activity.applyList.addAll(list);
		activity.workerAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (workerAdapter != null) {
			workerAdapter.release();
		}
		super.onDestroy();
	}

}
