/*
 * Displays an image chat message inside an ImageLoadingView. loadImage parses the message XML, or
 * falls back to treating the raw text as the thumbnail URL, and fills url, thumbUrl, chat type,
 * owner id and source name. It also sizes the inner view and chooses which URL to show. showImage
 * then fetches that URL through the cache or the loader, so loadImage must run first. The
 * long-press menu puts a save entry at the top and passes choices to ImageMenuListener, and
 * saveImage hands the copy to an ImageSaveThread.
 */
package com.evberio.communication.communication.view;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.URLUtil;

import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.utils.NumberUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ListDialog;
import com.evberio.communication.R;
import com.evberio.communication.common.codec.ChatMessageXml;

import java.io.File;

public class ImageMsgView extends MessageView {
	private ImageLoadingView imageLoadingView;
	/**
	 * Full-size image URL from the message XML; can be null or empty when only the thumbnail is
	 * known.
	 */
	String url;
	private String thumbUrl;
	String ownerId;
	String sourceName;
	FileUploader imageQuery;
	/**
	 * 1 selects the groups sub-cache; any other value selects the users sub-cache.
	 */
	int chatType = 0;

	@Override
	protected final Object getContent() {
		// Prefers the full URL and falls back to thumbUrl when url is null or empty.
		return StringUtils2.isEmpty(url) ? thumbUrl : url;
	}

	public ImageMsgView(Context context) {
		super(context);
		init();
	}

	public ImageMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageMsgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 0 puts the save entry ahead of the delete entry, which MessageView's constructor
		// added before this runs.
		menuItems.add(0, R.string.commu_chat_pic_save);
		imageLoadingView = new ImageLoadingView(getContext());
		addView(imageLoadingView);
	}

	/**
	 * params are read as message XML, chat type, owner id and source name. Returns the URL to
	 * show, or null when the image view's tag already holds url or thumbUrl, meaning the image is
	 * already shown.
	 */
	public final String loadImage(CachedAQuery aq, FileUploader fileUploader,
			int align, String... params) {
		int width = 0;
		int height = 0;
		// If parsing throws before url is reassigned, url keeps the raw text, and the fallback
		// below uses the same text as thumbUrl.
		url = params[0];
		try {
			ContentValues values = ChatMessageXml.parseXmlToContentValues(params[0]);
			url = values.getAsString("url");
			thumbUrl = values.getAsString("thumburl");
			chatType = Integer.parseInt(params[1]);
			ownerId = params[2];
			// width and height stay 0 when the XML lacks them, and that is what adjustSize
			// receives.
			if (values.containsKey("width")) {
				width = NumberUtil.parseInt(values.getAsString("width"));
			}
			if (values.containsKey("height")) {
				height = NumberUtil.parseInt(values.getAsString("height"));
			}
			sourceName = params[3];
		} catch (Exception e) {
			// The remaining params are read again because the exception may have come before they
			// were set. A short params array is ignored here, which leaves earlier values in
			// place.
			try {
				thumbUrl = params[0];
				chatType = Integer.parseInt(params[1]);
				ownerId = params[2];
				sourceName = params[3];
			} catch (Exception e1) {
			}
		}
		try {
			imageLoadingView.adjustSize(width, height);
			// Cache checks run only for network URLs; a local path skips straight to alignment.
			if (URLUtil.isNetworkUrl(thumbUrl)) {
				CacheType.SubCache subCache = chatType == 1
						? CacheType.SubCache.groups : CacheType.SubCache.users;
				File file = aq.getCacheFile(thumbUrl, CacheType.Cache.images,
						subCache, ownerId);
				// tag key under which the image view keeps the url it shows
				Object tag = imageLoadingView.getImageView().getTag(
						1090453505);
				if ((!StringUtils2.isEmpty(url) && url.equals(tag))
						|| (!StringUtils2.isEmpty(thumbUrl) && thumbUrl
								.equals(tag)))
					return null;
				// When the thumbnail is not cached but the full image is, the thumbnail is
				// requested through fileUploader and thumbUrl switches to url, so showImage
				// displays the cached full image.
				boolean isThumbImageExist = null != file && file.exists();
				if (!isThumbImageExist) {
					File uploadFile = aq.getCacheFile(url,
							CacheType.Cache.images, subCache, ownerId);
					boolean isUploadImageExist = null != uploadFile
							&& uploadFile.exists();
					if (isUploadImageExist) {
						fileUploader.downloadCachedFile(thumbUrl,
								CacheType.Cache.images, subCache, ownerId, null);
						thumbUrl = url;
					}
				}
			}
			// align 0 means left; any other value means right.
			if (align == 0) {
				imageLoadingView.setGravity(Gravity.LEFT);
			} else {
				imageLoadingView.setGravity(Gravity.RIGHT);
			}
			// Kept only until detach, where it is cleared.
			this.imageQuery = fileUploader;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns thumbUrl even when an exception was caught above.
		return thumbUrl;
	}

	/**
	 * With isBig and no memory-cached bitmap for thumbUrl at the view's width, the loader is
	 * called with a null URL. Otherwise network URLs go through the sub-cache chosen by chat type
	 * and owner id, and local paths load directly.
	 */
	public final void showImage(CachedAQuery aq, boolean isBig) {
		try {
			if (isBig && com.androidquery.callback.BitmapAjaxCallback.getMemoryCached(thumbUrl, imageLoadingView.getImageWidth()) == null) {
				imageLoadingView.loadImage(aq, null);
			} else {
				if (URLUtil.isNetworkUrl(thumbUrl)) {
					CacheType.SubCache subCache = chatType == 1
							? CacheType.SubCache.groups : CacheType.SubCache.users;
					imageLoadingView.loadCachedImage(aq, thumbUrl,
							CacheType.Cache.images, subCache, ownerId);
				} else {
					imageLoadingView.loadImage(aq, thumbUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBackgroundResource(int resid) {
		// Routes the background to the inner loading view rather than to this layout.
		imageLoadingView.setBackgroundResource(resid);
	}

	public void setPreset(Bitmap bitmap) {
		imageLoadingView.setPreset(bitmap);
	}

	@Override
	protected final boolean showMenuDialog() {
		// title is whatever setTitle stored, possibly null.
		ListDialog dlg = new ListDialog(getContext(), menuItems, title);
		dlg.setOnItemClickListener(new ImageMenuListener(this, dlg));
		dlg.show();
		return true;
	}

	/**
	 * Shows a toast when the file is missing or no SD card is mounted. Otherwise the save runs on
	 * ImageSaveThread, off the UI thread.
	 */
	static void saveImage(ImageMsgView view, String path) {
		File file = new File(path);
		if (file.exists()) {
			if (StorageUtils.isSdCardMounted()) {
				new ImageSaveThread(view, file).start();
			} else {
				ToastUtils.showToast(view.getContext(), R.string.commu_no_sdcard);
			}
		} else {
			ToastUtils.showToast(view.getContext(), R.string.commu_save_failed);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		imageQuery = null;
	}
}
