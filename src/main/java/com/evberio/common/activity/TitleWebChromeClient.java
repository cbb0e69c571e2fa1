/*
 * Copies each page title the WebView reports into the action bar, so the title changes as soon as
 * WebView delivers it.
 */
package com.evberio.common.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evberio.common.view.ActionbarView;

/**
 * title监听器
 */
final class TitleWebChromeClient extends WebChromeClient {
	final WebViewActivity activity;
	/** 标题栏 **/
	private final ActionbarView actionbar;

	TitleWebChromeClient(WebViewActivity activity, ActionbarView actionbar) {
		this.activity = activity;
		this.actionbar = actionbar;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		actionbar.setTitle(title);
	}
}
