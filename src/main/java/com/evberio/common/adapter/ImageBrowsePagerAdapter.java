/*
 * Pages through images given as network URLs or local file paths, showing each in a
 * TouchImageView, with one empty page before the first image and one after the last. Network
 * images load through a FileUploader that shares this adapter's CachedAQuery, and local files load
 * through that query directly. A tap on any image reaches the listener set with
 * setOnImageClickListener.
 */
package com.evberio.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.view.TouchImageView;

import java.io.File;
import java.util.List;

/**
 * 用于图片浏览的viewPager适配器
 * 
 * */
public class ImageBrowsePagerAdapter extends PagerAdapter {

	protected List<String>	imagePaths;
	protected Context		context;
	private FileUploader	fileQuery;
	private CachedAQuery	cacheQuery;
	private String			cacheId;

	public ImageBrowsePagerAdapter(Context context, String cacheId, List<String> imagePaths) {
		super();
		this.context = context;
		this.imagePaths = imagePaths;
		this.cacheId = cacheId;
		cacheQuery = new CachedAQuery(this.context);
		fileQuery = new FileUploader(cacheQuery);
	}

	/**
	 * Every page is rebuilt afterwards because getItemPosition always reports POSITION_NONE.
	 */
	public final void removeItem(int position) {
		imagePaths.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Two extra pages pad the ends: with three paths the count is 5, pages 1 to 3 show paths 0
		// to 2, and pages 0 and 4 are blank.
		return imagePaths.size() + 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof TouchImageView) {
			TouchImageView imageView = (TouchImageView) object;
			imageView.releaseImage();
		}
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View ret = null;
		// Page p shows imagePaths[p - 1]; the two padding pages get a plain empty View.
		if (position == 0 || position == imagePaths.size() + 1) {
			ret = new View(context);
			container.addView(ret, 0);
		} else {
			final TouchImageView imageView = new TouchImageView(context);
			// Any path that is not an http or https URL is treated as a local file path.
			if (URLUtil.isNetworkUrl(imagePaths.get(position - 1))) {
				imageView.loadUrl(fileQuery, imagePaths.get(position - 1), cacheId);
			} else {
				File imageFile = new File(imagePaths.get(position - 1));
				imageView.loadFile(cacheQuery, imageFile);
			}
			imageView.setOnClickListener(new ImageClickListener(this, imageView, position));
			container.addView(imageView, 0);
			ret = imageView;
		}
		return ret;
	}

	/**
	 * Read at click time by ImageClickListener, so a listener set after pages exist still receives
	 * taps; null means taps are ignored.
	 */
	OnImageClickListener	clickListener;

	public final void setOnImageClickListener(OnImageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface OnImageClickListener {
		void onImageClick();
	}

}
