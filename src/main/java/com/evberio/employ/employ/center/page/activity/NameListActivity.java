/*
 * Lists the applicants for one job, passed as the "jobid" extra, in pages of 10; the user ticks
 * entries and sends the ticked user ids to SendMessageActivity. Pull-down reloads page 1, pull-up
 * loads the current pageIndex until totalPages is passed, and NameListLoadCallback receives each
 * page. Ticks arrive through onCheckChanged, which keeps selectedCount and the "selected n/total"
 * title text in step. A return with result code 2 reloads from page 1.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.employ.center.page.adapter.ApplyListAdapter;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 投递名单
 */
public class NameListActivity extends SessionActivity implements View.OnClickListener,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener, ApplyListAdapter.CheckListener {
    ActionbarView actionBar;
    private Button sendButton;
    private ListView listView;
    PullToRefreshView refreshView;
    private EmployBiz jobService;
    ApplyListAdapter applicantAdapter;
    int pageIndex = 1;
    private int requestType = 1;
    private int pageSize = 10;
    public long jobId;
    boolean loadEnabled = true;
    /**
     * totalCount is the denominator of the title count; selectedCount is changed only by
     * onCheckChanged.
     */
    int totalCount = 0, selectedCount = 0;
    List<UserApplyInfo> applicants = new ArrayList<UserApplyInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_list_activity);
        actionBar = (ActionbarView) findViewById(R.id.login_actionbars);
        actionBar.setTitle(getString(R.string.name_list_title));
        actionBar.setRightText(getString(R.string.name_list_all_select));
        // This second call replaces the first right text, so the bar opens showing the count 0/0.
        actionBar.setRightText(getString(R.string.name_list_yes_select)
                + selectedCount + "/" + totalCount);
        actionBar.setOnRightClick(new NameListSelectAllClickListener(this));
        sendButton = (Button) findViewById(R.id.name_list_send_button);
        sendButton.setOnClickListener(this);
        refreshView = (PullToRefreshView) findViewById(R.id.name_list_pull);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView = (ListView) findViewById(R.id.name_list_listview);
        applicantAdapter = new ApplyListAdapter(this, applicants, this);
        listView.setAdapter(applicantAdapter);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast(this, getString(R.string.parameters_error));
            finish();
        }
        // A missing extra gives job id 0.
        jobId = intent.getLongExtra("jobid", 0);
        jobService = new CompanyApiClient(this);
        DialogUtil.showLoading(this);
        loadApplicants();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.name_list_send_button) {
            StringBuffer sendUserId = new StringBuffer();
            if (selectedCount > 0) {
                for (int i = 0; i < applicants.size(); i++) {
                    if (applicants.get(i).isSelect()) {
                        // Ids are joined with a trailing comma: ticked users 5 and 9 give "5,9,".
                        sendUserId.append(applicants.get(i).getUserId() + ",");
                    }
                }
                Intent intent = new Intent(this, SendMessageActivity.class);
                intent.putExtra("isSendAll", true);
                intent.putExtra("sendJobId", jobId);
                intent.putExtra("sendUserId", sendUserId.toString());
                // onActivityResult reacts to result code 2, not to this request code.
                startActivityForResult(intent, 2);
            } else {
                ToastUtils.showToast(this, getString(R.string.name_lsst_tips));
            }
        } else {
            finish();
        }
    }

    int totalPages;

    @Override
    public final void onFooterRefresh() {
        // Example: with totalPages 2, pageIndex 3 ends with a toast, while pageIndex 2 still
        // loads.
        if (pageIndex > totalPages && totalPages > 0) {
            ToastUtils.showToast(this, getString(R.string.registration_no_num));
            refreshView.finishFooterRefresh();
        } else {
            loadApplicants();
        }
    }

    @Override
    public final void onHeaderRefresh() {
        pageIndex = 1;
        loadApplicants();
    }

    private void loadApplicants() {
        jobService.getUserApplyList(jobId, requestType,
                pageIndex, pageSize, new NameListLoadCallback(this, this));
    }

    @Override
    public final void onCheckChanged(int position, boolean isChecked) {
        // Only the entry at position changes; all other entries keep their state.
        for (int i = 0; i < applicants.size(); i++) {
            if (i == position) {
                applicants.get(position).setSelect(isChecked);
            }
        }
        // The count moves by one per change, so ticking two rows and clearing one shows
        // 1/totalCount.
        if (isChecked) {
            selectedCount += 1;
        } else {
            selectedCount -= 1;
        }
        actionBar.setRightText(getString(R.string.name_list_yes_select)
                + selectedCount + "/" + totalCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发送消息回来
        if (2 == resultCode) {
            // After messages are sent, the list reloads from page 1 behind a loading dialog.
            pageIndex = 1;
            getString(R.string.prove_company_loading);
            DialogUtil.showLoading(this);
            loadApplicants();
        }
    }

    @Override
    protected void onDestroy() {
        if (applicantAdapter != null) {
            applicantAdapter.release();
        }
        super.onDestroy();
    }
}
