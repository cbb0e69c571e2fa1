/*
 * Searches companies by name near the user's position. A search name in the launch intent triggers
 * locating first, and onLocationResult then runs the first search; later searches come from the
 * right action-bar button. SearchCompanyResultCallback handles first-page replies, replacing
 * companies and setting load-more. Footer pulls request further pages with SearchCompanyCallback.
 * The item listener, callbacks and adapter share the list, views and paging fields, which is why
 * those are package-private.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selrolio.view.pullrefresh.PullToRefreshView;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApi;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.employ.login.adapter.CompanySearchAdapter;
import com.evberio.employ.entity.net.EnterpriseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找企业
 */
public class SearchCompanyActivity extends TrackActivity implements
        View.OnClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener, LocationCallback {
    private LinearLayout backLayout;
    private ClearEditText searchEdit;
    private TextView rightBtn;
    private Button addApplyBtn;
    PullToRefreshView refreshView;
    ListView listView;
    List<EnterpriseInfo> companies;
    CompanySearchAdapter companyAdapter;
    private String searchName;
    private AccountApi companyService;
    /**
     * These stay 0 until a location fix succeeds, so a search made without a fix is sent with 0,0.
     */
    private double latitude;
    private double longitude;
    private LocationHelper locationHelper;
    /**
     * 1-based page of the last request. Every new search resets it to 1 and each footer refresh
     * advances it.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Total count reported by the last first-page reply.
     */
    int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_company_activity);
        companyService = new AccountApiClient(this);
        initView();
        initData();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.number_search_back);
        searchEdit = (ClearEditText) findViewById(R.id.number_action_edit);
        rightBtn = (TextView) findViewById(R.id.number_actionbar_right_btn);
        addApplyBtn = (Button) findViewById(R.id.number_add_apply_btn);
        refreshView = (PullToRefreshView) findViewById(R.id.search_refresh_view);
        listView = (ListView) findViewById(R.id.search_contact_listview);

        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setNoRefresh(true);
        // The list stays hidden until a search returns results.
        refreshView.setVisibility(View.GONE);

        backLayout.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        addApplyBtn.setOnClickListener(this);
    }

    private void initData() {
        companies = new ArrayList<EnterpriseInfo>();
        companyAdapter = new CompanySearchAdapter(this, companies);
        listView.setAdapter(companyAdapter);
        listView.setOnItemClickListener(new SearchCompanyItemClickListener(this));

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            ToastUtils.showToast(this, getString(R.string.parameters_error));
        }
        searchName = intent.getStringExtra("searchName");
        searchEdit.setText(searchName);
        // Places the cursor at the end of the trimmed text.
        searchEdit.setSelection(searchEdit.getText().toString().trim().length());
        if (!StringUtils2.isEmpty(searchName)) {
            DialogUtil.showLoading(this, R.string.company_serach);
            // The loading dialog can't be cancelled, so it stays up through locating until the
            // search reply dismisses it.
            DialogUtil.disableLoadingCancel();
            locationHelper = new LocationHelper(this);
            locationHelper.setCallback(this);
            locationHelper.startLocating();//开始定位
        }
    }

    @Override
    public final void onFooterRefresh() {
        // When the list holds at least pageSize rows, the next page is requested. With 7 rows, the
        // footer closes with a no-more toast instead.
        if (companies.size() >= pageSize) {
            page++;
            companyService.searchByRealName(longitude, latitude, page, pageSize, searchName,
                    new SearchCompanyCallback(this));
        } else {
            refreshView.finishFooterRefresh();
            ToastUtils.showToast(this, "没有更多记录");
        }
    }

    @Override
    public final void onHeaderRefresh() {
        // A header pull fetches nothing; the indicator is just closed.
        refreshView.finishHeaderRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.number_search_back:
                finish();
                break;
            case R.id.number_actionbar_right_btn:
                // The typed text replaces searchName, so later footer pages use the same query.
                searchName = searchEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(searchName)) {
                    ToastUtils.showToast(this, getString(R.string.number_search_company_tips));
                } else {
                    DialogUtil.showLoading(this, R.string.company_serach);
                    DialogUtil.disableLoadingCancel();
                    loadCompanies();
                }
                break;
            case R.id.number_add_apply_btn:
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a new search from page 1 with the last known coordinates; its reply replaces the list
     * instead of extending it.
     */
    private void loadCompanies() {
        page = 1;
        companyService.searchByRealName(longitude, latitude, page, pageSize, searchName,
                new SearchCompanyResultCallback(this));
    }

    @Override
    public final void onLocationResult(int errorCode, String addrUrl,
                                 String recommend, String cityId, double latitude, double longitude) {
        // Only errorCode 1 updates the coordinates. On any other code the search still runs with
        // the previous values.
        if (errorCode == 1) {
            this.latitude = latitude;
            this.longitude = longitude;
            // Saved as floats through their string form, so extra precision is lost; for example,
            // 31.2304567 becomes about 31.230457.
            PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "_latitude", Float.valueOf(String.valueOf(this.latitude)));
            PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "_longitude", Float.valueOf(String.valueOf(this.longitude)));
        }

        if (!StringUtils2.isEmpty(searchName)) {
            loadCompanies();
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // locationHelper exists only when the intent carried a non-empty search name.
        if (locationHelper != null) {
            locationHelper.stopLocating();
        }
        super.onDestroy();
    }

}
