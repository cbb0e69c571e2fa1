/*
 * Keeps link navigation inside the WebView and sets the action bar title from the page once it
 * finishes loading.
 */
package com.evberio.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evberio.common.view.ActionbarView;

/**
 * 浏览器监听事件
 */
final class TitleWebViewClient extends WebViewClient {
	final WebViewActivity activity;
	/** 标题栏 **/
	private final ActionbarView actionbar;

	TitleWebViewClient(WebViewActivity activity, ActionbarView actionbar) {
		this.activity = activity;
		this.actionbar = actionbar;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load the link itself instead of passing it to another
		// app.
		return false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		actionbar.setTitle(view.getTitle());
	}
}
