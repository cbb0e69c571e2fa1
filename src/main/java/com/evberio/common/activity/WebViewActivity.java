/*
 * Shows one web page in a WebView with an action bar title and optional back and forward buttons.
 * onCreate reads the title, URL and button flag from intent extras, configures the WebView and
 * loads the URL. It then attaches TitleWebViewClient and TitleWebChromeClient, which replace the
 * initial title with the page's own. The back key steps through the WebView history before falling
 * back to the normal back action.
 */
package com.evberio.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evberio.common.R;
import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;

/**
 * 浏览器Activity
 */
public class WebViewActivity extends TrackActivity implements android.view.View.OnClickListener {
	/** 标题 **/
	private String title;
	/** url地址 **/
	private String url;
	/** WebView控件 **/
	private WebView webView;
	/** 是否显示下方的后退前进按钮 **/
	private boolean showNavButtons = false;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		Intent intent = getIntent();
		// Absent extras leave title and url null and the buttons hidden.
		if (intent.hasExtra("webview_title")) {
			title = intent.getStringExtra("webview_title");
		}
		if (intent.hasExtra("webview_url")) {
			url = intent.getStringExtra("webview_url");
		}
		if (intent.hasExtra("webview_button_show")) {
			showNavButtons = intent.getBooleanExtra("webview_button_show", false);
		}
		ActionbarView actionbar = (ActionbarView) findViewById(R.id.common_actionbar);
		actionbar.setTitle(title);
		webView = (WebView) findViewById(R.id.common_webview);
		LinearLayout bottom = (LinearLayout) findViewById(R.id.common_webview_layout);
		if (showNavButtons) {// 是否显示后退前进
			bottom.setVisibility(View.VISIBLE);
			findViewById(R.id.webview_back_btn).setOnClickListener(this);
			findViewById(R.id.webview_forward_btn).setOnClickListener(this);
		} else {
			bottom.setVisibility(View.GONE);
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setAllowFileAccess(true);
		// These two setters exist only from API 16. They stop pages loaded from file URLs from
		// reading other files or other origins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		settings.setSavePassword(false);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLightTouchEnabled(true);
		webView.setHapticFeedbackEnabled(false);
		// A null or empty URL loads nothing, leaving a blank page.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
		webView.setWebViewClient(new TitleWebViewClient(this, actionbar));
		TitleWebChromeClient webChrome = new TitleWebChromeClient(this, actionbar);
		webView.setWebChromeClient(webChrome);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page history while there is any; only on the first page does the
		// activity handle it normally.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the app process after the activity is destroyed.
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each button shows a toast instead when the WebView has no page in that direction.
		if (id == R.id.webview_back_btn) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				ToastUtils.showToast(this, "不能后退了");
			}
		}
		if (id == R.id.webview_forward_btn) {
			if (webView != null && webView.canGoForward()) {
				webView.goForward();
			} else {
				ToastUtils.showToast(this, "不能前进了");
			}
		}
	}
}
