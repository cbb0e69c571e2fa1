/*
 * Opens a gallery picker that allows up to PIC_NUM images and returns the selected paths through a
 * listener. setChatType and setChatObjId should be called before doTask, because they pick the
 * cache folder that is passed to the picker as its save path. If that folder can't be resolved,
 * the error is logged and the picker is not opened.
 */
package com.evberio.communication.common.marketapplition;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.utils.LogUtil;
import com.evberio.communication.communication.activity.AppTaskActivity;
import com.evberio.picture.imageloager.GalleryActivity;

import java.util.List;

/**
 * 图片任务
 */

public class AppPicTask implements ApplicationTask {
	public static interface Callback {
		void onCallback(List<String> paths);
	}

	private Callback callback;
	/**
	 * Public and mutable, so changing it affects every later doTask call on any instance.
	 */
	public static int PIC_NUM = 9;

	private int chatType;
	private String chatObjId;

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public void setChatObjId(String chatObjId) {
		this.chatObjId = chatObjId;
	}

	@Override
	public void doTask(AppTaskActivity activity, ContentValues values) {
		Intent intent = new Intent(activity, GalleryActivity.class); // GalleryActivity
		intent.putExtra("type", 2);
		intent.putExtra("size", PIC_NUM);
		String path = "";
		try {
			// A chatType of 1 selects the groups subfolder; any other value, including the default
			// 0, selects users.
			path = CacheDirectory.getInstance(activity).getCacheDir(
					CacheType.Cache.images,
					1 == chatType ? CacheType.SubCache.groups : CacheType.SubCache.users,
					chatObjId);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			return;
		}
		LogUtil.i("SAVE_PATH = " + path);
		intent.putExtra("path", path);
		activity.startActivityForResult(intent, values.getAsInteger(
				"requestCode").intValue());
	}

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result that carries data is forwarded; cancelled picks are dropped
		// without calling the listener.
		if (Activity.RESULT_OK == resultCode && data != null) {
			List<String> paths = data.getStringArrayListExtra("path");
			if (callback != null)
				callback.onCallback(paths);
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
