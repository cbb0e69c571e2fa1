/*
 * Shows the employer's company profile page: name, signature, icon, certification status and an
 * information-completeness bar, plus entry points to the company info, certification and settings
 * screens. onCreateView binds the views. onActivityCreated registers this fragment as the status
 * listener on the shared chat callback and requests fresh login info. onResume reloads the cached
 * LoginInfo and redraws through refreshView. The listener registration is undone in onDestroy, and
 * onStatusChanged either refetches login info or posts a resume task to the UI thread.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.view.ActionbarView;
import com.evberio.communication.biz.api.ChatCallback;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.biz.login.LoginResponseHandler;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.data.activity.CompanyInformationActivity;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;
import com.evberio.employ.employ.center.setting.activity.MainSetUpActivity;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.entity.net.LoginInfo;

public class CenterFragment extends Fragment implements
		com.evberio.employ.biz.login.LoginResponseHandler.StatusListener,
		View.OnClickListener {
	private ActionbarView actionbar;// 头部
	private EmployBiz companyBiz;
	private TextView companyNameText;// 公司名字
	private TextView signatureText;// 公司签名
	private ImageView companyIcon;// 公司icon
	private TextView authStatusText;// 公司认证消息
	private TextView integrityText;// 完成度文字
	private LinearLayout companyInfoLayout;// 公司信息
	private RelativeLayout attestationLayout;// 公司认证布局
	private RelativeLayout settingLayout;// 设置界面
	private ProgressBar progressBar;// 完成度
	private LoginInfo loginInfo;
	/**
	 * Certification status copied from the cached login info in onResume. refreshView and onClick
	 * treat 0, 1 and 2 as unauthenticated, authenticating and authenticated; any other value
	 * leaves the label unchanged and opens no screen.
	 */
	private int status;
	private String integrity;// 完成度
	/**
	 * Stays null until the first onActivityCreated, so the listener registration below runs only
	 * once per fragment instance.
	 */
	private ServiceLocator communicationBiz;
	/**
	 * The chat callback from the ServiceLocator, kept so onDestroy can detach this fragment from
	 * the same object it was attached to.
	 */
	ChatCallback bizListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_center_fragment, container,
				false);
		actionbar = (ActionbarView) view.findViewById(R.id.center_actionbar);
		actionbar.init();
		actionbar.setHomeImageResource(R.drawable.main_actionbar_home_center);
		actionbar.setTitle(R.string.main_center);
		companyInfoLayout = (LinearLayout) view
				.findViewById(R.id.center_company_information);
		attestationLayout = (RelativeLayout) view
				.findViewById(R.id.home_center_attestation);
		settingLayout = (RelativeLayout) view
				.findViewById(R.id.center_home_setting);

		companyIcon = (ImageView) view.findViewById(R.id.home_company_icon_img);
		companyNameText = (TextView) view
				.findViewById(R.id.home_company_textview);
		signatureText = (TextView) view.findViewById(R.id.home_sign_textview);
		progressBar = (ProgressBar) view.findViewById(R.id.home_center_pro);
		integrityText = (TextView) view
				.findViewById(R.id.home_center_company_text);
		authStatusText = (TextView) view
				.findViewById(R.id.home_center_attestation_status);
		companyInfoLayout.setOnClickListener(this);
		companyInfoLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		attestationLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (communicationBiz == null) {
			communicationBiz = ServiceLocator.getInstance();
			bizListener = communicationBiz.getChatCallback();
			// The callback is cast to LoginResponseHandler so this fragment receives
			// onStatusChanged calls; if the locator has no callback, status changes are simply not
			// delivered.
			if (bizListener != null) {
				((LoginResponseHandler) bizListener).setListener(this);
			}
		}

		// A new client is built on each onActivityCreated, and onStatusChanged relies on it
		// already existing when it refetches login info.
		companyBiz = new CompanyApiClient(getActivity());
		companyBiz.getLoginInfo(new CenterRequestCallback(this, getActivity()));

	}

	@Override
	public void onResume() {
		// Reads the locally stored login info on every resume, so changes made in the screens
		// opened from onClick show up when the user returns.
		loginInfo = UserInfoStore.getLoginInfo(getActivity());
		status = loginInfo.getStatus();
		refreshView();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Clears the listener so the long-lived callback no longer holds a reference to this
		// destroyed fragment.
		if (bizListener != null) {
			((LoginResponseHandler) bizListener).setListener(null);
		}
		super.onDestroy();
	}

	final void refreshView() {
		// Decoded on every refresh and passed as the placeholder shown while the remote icon
		// loads.
		Bitmap defBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.zp_company);
		companyNameText.setText(loginInfo.getNickname());
		integrity = loginInfo.getIntegrity();
		// An empty integrity value leaves both the text and the progress bar as they were.
		if (!TextUtils.isEmpty(integrity)) {
			integrityText.setText("完善企业信息（" + integrity + "）");
			// Takes the text before the first '%' as the progress value, e.g. "60%" gives 60; that
			// prefix must parse as an integer.
			progressBar.setProgress(Integer.parseInt(integrity.split("%")[0]));
		}
		// Without a thumbnail URL the bundled default image is set directly; otherwise the image
		// is loaded through the cache, kept in the heads bucket.
		if (TextUtils.isEmpty(loginInfo.getHeadThumbUrl()))
			companyIcon.setImageResource(R.drawable.zp_company);
		else
			new CachedAQuery(getActivity()).id(companyIcon).loadImage(
					loginInfo.getHeadThumbUrl(), defBmp, CacheType.Cache.heads);
		// 认证状态
		if (status == 0) {
			authStatusText.setText(R.string.center_home_unauthenticated);
		} else if (status == 1) {
			authStatusText.setText(R.string.center_home_authenticating);
		} else if (status == 2) {
			authStatusText.setText(R.string.center_home_authenticated);
		}

		// 签名
		String signature = loginInfo.getSignature();
		// An empty signature keeps whatever text the view already shows.
		if (!TextUtils.isEmpty(signature))
			signatureText.setText(signature);
	}

	@Override
	public final void onStatusChanged(int status) {
		// Here status is the parameter, not the field. Status 2 triggers a fresh login-info
		// request; the field itself is only updated in onResume.
		if (status == 2) {
			companyBiz.getLoginInfo(new CenterResumeCallback(this,
					getActivity()));
		} else {
			// For every other status, the resume task is posted with runOnUiThread so it runs on
			// the main thread.
			getActivity().runOnUiThread(new CenterResumeTask(this));
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.center_company_information:
			intent = new Intent(getActivity(), CompanyInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.home_center_attestation:
			// Statuses 1 and 2 both open the certified screen, while 0 opens the certification
			// form.
			if (status == 0) {
				intent = new Intent(getActivity(), ProveConpanyActivity.class);
			} else if (status == 1) {
				intent = new Intent(getActivity(), ProveConpanyYesActivity.class);
			} else if (status == 2) {
				intent = new Intent(getActivity(), ProveConpanyYesActivity.class);
			}
			if (intent != null)
				startActivity(intent);
			// The event is tracked even when the status matched no branch and no screen was
			// started.
			MainActivity.trackEvent(getActivity(), "企业认证");
			break;
		case R.id.center_home_setting:
			intent = new Intent(getActivity(), MainSetUpActivity.class);
			startActivity(intent);
			MainActivity.trackEvent(getActivity(), "企业中心设置");
			break;

		default:
			break;
		}

	}
}
