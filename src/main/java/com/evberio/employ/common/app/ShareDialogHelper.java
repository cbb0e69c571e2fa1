/*
 * Wraps one OnekeyShare instance, set up in the constructor as a silent dialog share with Sina
 * Weibo and WeChat Favorite hidden. The helper registers itself as the platform action listener. A
 * content customizer such as JobShareCustomizer or VideoShareCustomizer is passed to the
 * constructor or to setShareCallback and fills in per-platform content. show() then opens the
 * dialog. Errors are logged, and a missing WeChat client is also reported to the user with a
 * toast.
 */
package com.evberio.employ.common.app;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

import java.util.HashMap;

public final class ShareDialogHelper implements PlatformActionListener {
	/**
	 * 私有类名
	 */
	private String tag = getClass().getSimpleName();

	/**
	 * 上下文
	 */
	private Context context;

	// 一键分享组件
	private OnekeyShare oneKeyShare;

	/**
	 * 分享回调接口
	 */
	private ShareCallback callback;

	public ShareDialogHelper(Context context,
							 ShareContentCustomizeCallback customizeCallback) {
		this.context = context;
		// Each helper owns its own OnekeyShare, and every setting below is applied once, before
		// show() can be called.
		oneKeyShare = new OnekeyShare();

		// 设置默认社交平台的信息
		// 关闭sso授权
		oneKeyShare.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oneKeyShare.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		// 默认分享标题
		oneKeyShare.setTitle(context.getString(R.string.app_name));
		// 默认分享为静默分享
		oneKeyShare.setSilent(true);

		// 分享时隐藏sina
		oneKeyShare.addHiddenPlatform(SinaWeibo.NAME);
		// 分享时隐藏微信收藏
		oneKeyShare.addHiddenPlatform(WechatFavorite.NAME);

		oneKeyShare.setDialogMode();

		// 实现回调函数的实现类
		oneKeyShare.setCallback(this);

		// 设置分享内容自定义回调
		setShareCallback(customizeCallback);
	}

	/**
	 * 设置分享自定义回调接口
	 * 
	 * @param customizeCallback
	 */
	public void setShareCallback(
			ShareContentCustomizeCallback customizeCallback) {
		// Replaces the customizer, so one helper can be reused with different content before the
		// next show().
		oneKeyShare.setShareContentCustomizeCallback(customizeCallback);
	}

	public void show() {
		// With a null context, show() does nothing and no dialog appears.
		if (context != null) {
			oneKeyShare.show(context);
		}
	}

	@Override
	public void onComplete(Platform platform, int i,
						   HashMap<String, Object> map) {
		if (callback != null) {
			ShareCallback current = callback;
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		String strT = throwable.toString();
		// Every share error is logged, whatever the platform.
		LogUtil.e(tag, strT);

		// 微信
		if (throwable instanceof WechatClientNotExistException
				&& context != null) {
			// Only the missing WeChat client case produces a message the user can see.
			ToastUtils.showToast(context, "没有检测到微信客户端");
		}

		if (callback != null) {
			ShareCallback current = callback;
		}
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if (callback != null) {
			ShareCallback current = callback;
		}
	}

	/**
	 * 分享界面回调接口
	 */
	public static interface ShareCallback {
	}

}
