/*
 * Pages through the images named in the intent and keeps a text indicator in step. onCreate
 * registers FileRenameReceiver, collects the URLs and wires the pager to ImagePageChangeListener,
 * PagerFinishListener and DeleteClickListener. These listeners reach back into viewPager,
 * imageUrls and indicatorView. The code treats the adapter's first and last pages as ends rather
 * than images: the image count is getCount() minus 2, and page p shows imageUrls index p - 1.
 * Subclasses supply deleteImage and then call onPageRemoved to update the pager.
 */
package com.evberio.common.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.adapter.ImageBrowsePagerAdapter;
import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.HackyViewPager;

import java.util.ArrayList;

/**
 * 图片浏览器
 */
public class ImageBrowseActivity extends TrackFragmentActivity {
	/** 文件缓存路径 **/
	private String cachePath;
	/** 图片浏览适配器 **/
	private ImageBrowsePagerAdapter pagerAdapter;
	/** viewpager **/
	protected HackyViewPager viewPager;
	/** 所有图片的url地址 **/
	public ArrayList<String> imageUrls;
	/** 文件重命名广播接收器 **/
	private BroadcastReceiver renameReceiver = new FileRenameReceiver(this);
	/** pager的图片点击监听器 **/
	private ImageBrowsePagerAdapter.OnImageClickListener pagerListener = new PagerFinishListener(this);
	/** 删除按钮的点击事件 **/
	private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	/** 删除按钮 **/
	private ImageView deleteButton;
	/** 指示器 **/
	TextView indicatorView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_image_browse_activity);
		// The receiver is registered first so that the unregister in onDestroy always has a match,
		// even when onCreate finishes early.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evberio.action_file_rename");
		// From Android 13 a receiver registered in code must say whether other apps may reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(renameReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(renameReceiver, filter);
		}
		viewPager = (HackyViewPager) findViewById(R.id.common_image_browse_viewpage);
		deleteButton = (ImageView) findViewById(R.id.common_image_delete);
		deleteButton.setOnClickListener(deleteClickListener);
		indicatorView = (TextView) findViewById(R.id.common_indicator);
		if (getIntent() != null) {
			cachePath = getIntent().getStringExtra("cache_file_path");
			try {
				imageUrls = getIntent().getStringArrayListExtra("image_urls");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (imageUrls == null || imageUrls.isEmpty()) {
					imageUrls = new ArrayList<String>();
				}
				// The same "image_urls" key is read both as a string list and as a single string,
				// so either form can be passed. The form that doesn't match comes back null.
				String url = getIntent().getStringExtra("image_urls");
				if (!StringUtils2.isEmpty(url)) {
					imageUrls.add(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no image at all the activity finishes. Otherwise the "delete" extra decides
			// whether the delete button shows.
			if (imageUrls != null && !imageUrls.isEmpty()) {
				if (getIntent().getBooleanExtra("delete", false)) {// 判断是否显示删除按钮
					deleteButton.setVisibility(View.VISIBLE);
				} else {
					deleteButton.setVisibility(View.GONE);
				}
				pagerAdapter = new ImageBrowsePagerAdapter(this, cachePath, imageUrls);
				pagerAdapter.setOnImageClickListener(pagerListener);
				int currentPage = getIntent().getIntExtra("current_page", 0);
				viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
				viewPager.setAdapter(pagerAdapter);
				// The indicator is 1-based and leaves out the two end pages. With current_page 0
				// and a count of 5, it gets 1 and 3, and the pager opens on page 1.
				String title = getString(R.string.common_viewpager_indicator, currentPage + 1, viewPager.getAdapter().getCount() - 2);
				indicatorView.setText(title);
				viewPager.setCurrentItem(currentPage + 1);
			} else {
				ImageBrowseActivity.this.finish();
			}
		}
	}

	/**
	 * 删除当前图片的动作，默认不做处理
	 */
	public void deleteImage(final int currentPage, String imageUrl) {
	}

	/**
	 * 移除页面后更新viewpager
	 */
	public final void onPageRemoved(int currentPage) {
		pagerAdapter.removeItem(currentPage);
		int currentPosition = viewPager.getCurrentItem();
		// A count of 2 or less leaves no image page, so the activity closes. An end page is
		// swapped for its inner neighbour. Otherwise the indicator shows the current page against
		// the new image count.
		if (viewPager.getAdapter().getCount() <= 2) {
			this.finish();
		} else if (currentPosition == 0) {// 当删除的是第一个图片时，viewpager跳转到下一个图片
			viewPager.setCurrentItem(currentPosition + 1);
		} else if (currentPosition == viewPager.getAdapter().getCount() - 1) {// 当删除的是最后一个图片的时,viewpager回退到前一页
			viewPager.setCurrentItem(currentPosition - 1);
		} else {
			String title = getString(R.string.common_viewpager_indicator, currentPosition, viewPager.getAdapter().getCount() - 2);
			indicatorView.setText(title);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(renameReceiver);
		super.onDestroy();
		// Once the receiver is released, the whole app process is ended, not just this activity.
		Process.killProcess(Process.myPid());
	}
}
