/*
 * Shows the company's certification state from the stored login info. showProveInfo fills the
 * company name, phone, contact and a read-only image grid, and sets the badge by status: 1 shows
 * the in-progress badge with the submission date, and 2 shows the certified badge and hides the
 * release layout. When the status is not 2, onCreate also refreshes the login through
 * ProveCompanyYesCallback while a loading dialog shows.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.view.MyGridView;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.prove.adapter.ProveImageAdapter;
import com.evberio.employ.entity.net.AuthUrlInfo;
import com.evberio.employ.entity.net.LoginInfo;

import java.util.List;

public class ProveConpanyYesActivity extends SessionActivity implements View.OnClickListener {
  private TextView tipsText, companyNameText, contactText, phoneText;

  private MyGridView gridView;
  
  private ImageView proveImage;

  private ActionbarView actionbar;

  /**
   * Copied from LoginInfo in showProveInfo. It stays 0 when no login info is stored.
   */
  private int status;
  
  private LinearLayout releaseLayout;

  private LoginInfo loginInfo;

  EmployBiz proveBiz;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.prove_company_in_activity);

    actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
    actionbar.setTitle(getString(R.string.company_prove_title));
    
    // 发布职位布局
    releaseLayout = (LinearLayout) findViewById(R.id.release_job_linear);
    // 提示文字
    tipsText = (TextView) findViewById(R.id.prove_company_tips);
    // 公司全称
    companyNameText = (TextView) findViewById(R.id.prove_company_name_txt);
    // 联系人
    contactText = (TextView) findViewById(R.id.prove_company_contact_txt);
    // 公司电话
    phoneText = (TextView) findViewById(R.id.prove_company_phone_txt);
    // 九宫格
    gridView = (MyGridView) findViewById(R.id.prove_gridview);
    // 提交过认证-图标
    proveImage = (ImageView) findViewById(R.id.prove_company_prove_img);
    proveBiz = new CompanyApiClient(this);
    showProveInfo();
    // showProveInfo runs first so status is known here. Only status 2 skips the login refresh.
    if (status != 2) {
      DialogUtil.showLoading(this, R.string.prove_company_loading);
      ProveCompanyYesCallback callback = new ProveCompanyYesCallback(this, this);
      proveBiz.refreshLogin(callback);
    }
  }
  /* 展示公司认证信息 .*/
  final void showProveInfo() {
    // Reads the stored login on every call, so calling it again shows the latest saved data.
    loginInfo = UserInfoStore.getLoginInfo(this);
    if (loginInfo == null) {
      return;
    }
    status = loginInfo.getStatus();
    long authTime = loginInfo.getAuthTime();
    String authRealName = loginInfo.getAuthRealName();
    String authPhone = loginInfo.getAuthPhone();
    String authContacts = loginInfo.getAuthContacts();
    String authImgUrl = loginInfo.getAuthImgUrl();

    Gson gson = new Gson();
    // authImgUrl holds a JSON list of AuthUrlInfo in the form SubmitCallback writes with Gson, and
    // AuthUrlListType supplies the generic list type. A null result leaves the grid without an
    // adapter.
    List<AuthUrlInfo> gridViewData = gson.fromJson(authImgUrl, new AuthUrlListType(this).getType());
    if (status == 1) {
      proveImage.setBackgroundResource(R.drawable.company_prove_in_bg);
      proveImage.setVisibility(View.VISIBLE);
      // An authTime of 0 means no submission time is stored, so the tip keeps its layout text.
      if (authTime != 0) {
        String dateStr = DateUtils.formatDate(authTime, DateUtils.DATE_FORMAT);
        tipsText.setText("于" + dateStr + "日提交认证，目前正在认证中...");
      }
    } else if (status == 2) {
      proveImage.setBackgroundResource(R.drawable.company_prove_yes_bg);
      proveImage.setVisibility(View.VISIBLE);
      releaseLayout.setVisibility(View.GONE);
    }
    // Empty values leave the layout defaults in place.
    if (!TextUtils.isEmpty(authRealName)) {
      companyNameText.setText(authRealName);
    }
    if (!TextUtils.isEmpty(authPhone)) {
      phoneText.setText(authPhone);
    }
    if (!TextUtils.isEmpty(authContacts)) {
      contactText.setText(authContacts);
    }
    if (gridViewData != null && gridViewData.size() > 0) {
      // Passing false means no add cell is drawn, so the grid is view-only here.
      ProveImageAdapter adapter = new ProveImageAdapter(this, gridViewData, false);
      gridView.setAdapter(adapter);
    } 
  }

  @Override
  public void onClick(View v) {
    finish();
  }
}
