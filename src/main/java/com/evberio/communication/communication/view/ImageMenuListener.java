/*
 * Handles taps in an image message's long-press menu. Delete hands the view to its delete
 * listener. Save either downloads a network URL into the group or user image cache, then saves it
 * through ImageDownloadCallback, or saves a local path directly. The dialog is dismissed after
 * every tap.
 */
package com.evberio.communication.communication.view;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;

final class ImageMenuListener implements AdapterView.OnItemClickListener {
	final ImageMsgView view;
	private final ListDialog menu;
	String savedPath = null;
	
	ImageMenuListener(ImageMsgView view, ListDialog menu) {
		this.view = view;
		this.menu = menu;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (R.string.commu_chat_delete == id && this.view.deleteListener != null) {
			this.view.deleteListener.onDeleteView(this.view);
		} else if (R.string.commu_chat_pic_save == id) {//保存图片
			// 本地图片不用下载
			try {
				if (URLUtil.isNetworkUrl(this.view.url)) {
					// Chat type 1 caches under groups; any other value caches under users.
					CacheType.SubCache type = this.view.chatType == 1 ? CacheType.SubCache.groups : CacheType.SubCache.users;
					if (this.view.imageQuery != null)
						this.view.imageQuery.downloadCachedFile(this.view.url, CacheType.Cache.images, type, this.view.ownerId, new ImageDownloadCallback(this));
				} else {
					savedPath = this.view.url;
					ImageMsgView.saveImage(this.view, savedPath);
				}
			} catch (Exception e) {
				// Only exceptions thrown while starting the save land here; they show a failure
				// toast, and the menu still closes below.
				ToastUtils.showToast(this.view.getContext(), R.string.commu_save_failed);
				e.printStackTrace();
			}
		}
		
		menu.dismiss();
	}
	
}
