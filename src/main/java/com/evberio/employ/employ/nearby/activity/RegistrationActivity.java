/*
 * Paged list of the users who applied for one job, keyed by the "jobid" extra. Each request calls
 * getUserApplyList with the same jobId, offset 0 and page size 5; only pageIndex and the callback
 * that receives the page differ. replaceApplyInfos changes the shared applyInfos list in place and
 * notifies the adapter. Tapping a row opens the applicant's resume only when the login status is
 * neither 0 nor 1; otherwise a confirm dialog appears. A result code of 1 from the resume screen
 * reloads page 1.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.page.activity.PersonalResumeActivity;
import com.evberio.employ.employ.nearby.adapter.UserApplyAdapter;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends SessionActivity implements
        View.OnClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener,
        UserApplyAdapter.ItemClickListener {

    private ActionbarView actionbar;

    private EmployBiz registrationBiz;

    /**
     * The adapter holds this same list object, so rows change through clear and addAll, never by
     * reassigning the field once the adapter exists.
     */
    List<UserApplyInfo> applyInfos = new ArrayList<UserApplyInfo>();

    private ListView listView;

    PullToRefreshView refreshView;

    UserApplyAdapter adapter;

    private long jobId;

    /**
     * Counts from 1; onFooterRefresh raises it before each request, for example from 1 to 2 for
     * the second page of 5 rows.
     */
    int pageIndex = 1;

    /**
     * Never changes, so every request sends 0.
     */
    private int offset = 0;

    private int pageSize = 5;

    /**
    * @see com.evberio.employ.common.activity.SessionActivity#onCreate(android.os.Bundle)
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);

        actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
        actionbar.setTitle(getString(R.string.worker_details_registration));
        refreshView = (PullToRefreshView) findViewById(R.id.company_registra_view);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView = (ListView) findViewById(R.id.registration_listview);
        // Replaced before the adapter is built, so the adapter and this field share the new list.
        applyInfos = new ArrayList<UserApplyInfo>();
        adapter = new UserApplyAdapter(this, applyInfos, this);
        listView.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtils.showToast(this, getString(R.string.parameters_error));
            finish();
        }
        jobId = intent.getLongExtra("jobid", 0);
        registrationBiz = new CompanyApiClient(this);
        getString(R.string.prove_company_loading);
        DialogUtil.showLoading(this);
        registrationBiz.getUserApplyList(jobId, offset, pageIndex, pageSize,
                new RegistrationLoadCallback(this, this));
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Any view that uses this listener closes the screen.
        finish();
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public final void onFooterRefresh() {
        // The page number is raised first, so the request asks for the next page.
        pageIndex = pageIndex + 1;
        registrationBiz.getUserApplyList(jobId, offset, pageIndex, pageSize,
                new RegistrationMoreCallback(this, this));
    }

    /**
     * 下拉刷新第一页
     */
    @Override
    public final void onHeaderRefresh() {
        // A pull from the top always goes back to page 1, and the rows already loaded are cleared
        // first.
        pageIndex = 1;
        replaceApplyInfos(this, new ArrayList<UserApplyInfo>());
        registrationBiz.getUserApplyList(jobId, offset, pageIndex, pageSize,
                new RegistrationRefreshCallback(this, this));
    }

    @Override
    public final void onItemClick(int postion) {
        boolean canOpen = true;
        int authStatus = UserInfoStore
                .getLoginInfo(RegistrationActivity.this).getStatus();
        // Statuses 0 and 1 each block opening and show a dialog with their own text, button and
        // callback. Any other status opens the resume.
        if (authStatus == 0) {
            canOpen = false;
            int resId = R.string.employ_dialog_contacts_content;
            int dialogTextid = R.string.employ_dialog_auth_btn;
            showConfirmDialog(resId, dialogTextid, new ProveCompanyCallback(this));
        }
        else if (authStatus == 1) {
            canOpen = false;
            int resId = R.string.employ_dialog_contact_content;
            int dialogTextid = R.string.employ_dialog_view_auth_btn;
            showConfirmDialog(resId, dialogTextid, new ProveCompanyYesCallback(this));
        }
        if (canOpen) {
            // The resume screen gets the row's user id, "isHome" false and its job status, and is
            // started with request code 1.
            Intent intent = new Intent(this, PersonalResumeActivity.class);
            intent.putExtra("userid", applyInfos.get(postion)
                    .getUserId());
            intent.putExtra("isHome", false);
            intent.putExtra("jobstatus", applyInfos.get(postion)
                    .getZstatus());
            startActivityForResult(intent, 1);
        }
    }

    private void showConfirmDialog(int resId, int dialogTextid,
            ConfirmDialog.DialogCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(getString(R.string.employ_dialog_title));
        dialog.setConfirmText(dialogTextid);
        dialog.setConfirmListener(callback);
        dialog.setContentText(resId);
        dialog.show();
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks the result code, not the request code. A result of 1 resets to page 1 and
        // reloads through RegistrationFirstLoadCallback.
        if (1 == resultCode) {
            pageIndex = 1;
            getString(R.string.prove_company_loading);
            DialogUtil.showLoading(this);
            registrationBiz.getUserApplyList(jobId, offset, pageIndex, pageSize,
                    new RegistrationFirstLoadCallback(this, this));
        }
    }

    /**
     * 用新数据替换报名列表并刷新
     */
    static void replaceApplyInfos(RegistrationActivity activity, List<UserApplyInfo> list) {
        // The adapter's own list object is refilled, so notifyDataSetChanged shows the new rows.
        activity.applyInfos.clear();
        activity.applyInfos.addAll(list);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before the activity is torn down.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
