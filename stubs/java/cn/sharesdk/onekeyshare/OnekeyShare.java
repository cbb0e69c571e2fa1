/*
 * Stand-in for ShareSDK's OnekeyShare (not rebuilt; the share service is not rebuilt): a dialog lists
 * the platforms not hidden; the chosen one gets the default content, changed by the customize
 * callback, and Android's share sheet (SMS: the messaging app) takes it on. WeChat's platforms need
 * the WeChat app, else the listener gets WechatClientNotExistException.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
	private static final String[] PLATFORMS = { Wechat.NAME, WechatMoments.NAME, WechatFavorite.NAME, QQ.NAME,
			QZone.NAME, SinaWeibo.NAME, ShortMessage.NAME };
	private final List<String> hidden = new ArrayList<String>();
	private String title;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	/**
	 * Empty here; in ShareSDK's OnekeyShare this turns off single sign-on through the platform's
	 * own app when authorizing.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Ignored here, as are setNotification and setDialogMode; in ShareSDK's OnekeyShare these
	 * choose sharing straight away without the edit page, a notification while sharing, and an
	 * edit page shown as a dialog.
	 */
	public void setSilent(boolean silent) {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void setDialogMode() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(final Context context) {
		final List<String> names = new ArrayList<String>();
		for (String name : PLATFORMS) {
			if (!hidden.contains(name)) {
				names.add(name);
			}
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, new Platform(names.get(which)));
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							callback.onCancel(null, Platform.ACTION_SHARE);
						}
					}
				}).show();
	}

	private void share(Context context, Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		String name = platform.getName();
		String link = params.url != null ? params.url : params.titleUrl;
		String text = params.text == null ? "" : params.text;
		Intent intent;
		if (ShortMessage.NAME.equals(name)) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
		} else {
			intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, params.title)
					.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + " " + link);
			if (name.startsWith("Wechat")) {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				} catch (PackageManager.NameNotFoundException e) {
					if (callback != null) {
						callback.onError(platform, Platform.ACTION_SHARE, new WechatClientNotExistException());
					}
					return;
				}
				intent.setPackage("com.tencent.mm");
			} else {
				intent = Intent.createChooser(intent, name);
			}
		}
		try {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			// Reports completion as soon as the share sheet or WeChat is started, not when the
			// share itself succeeds, as ShareSDK reports it.
			if (callback != null) {
				callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
			}
		} catch (ActivityNotFoundException e) {
			if (callback != null) {
				callback.onError(platform, Platform.ACTION_SHARE, e);
			}
		}
	}
}
