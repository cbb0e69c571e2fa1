/*
 * Shows an image with a progress bar and a separate background image, loaded either from a local
 * file path or through a cached loader. The child views and the image's starting layout width and
 * height are read once at inflation. adjustSize later resizes the image to a content aspect ratio
 * based on those starting sizes. The progress bar is hidden before every load, and on the paths
 * that use a loader it is handed to the loader as its progress view.
 */
package com.evberio.communication.communication.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.androidquery.AbstractAQuery;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.R;

import java.io.File;

/**
 * 图片异步加载视图。
 *
 */
public class ImageLoadingView extends RelativeLayout {

	private ProgressBar progressBar;

	private ImageView image;

	/** 图片宽度和高度。 */
	private int width, height;

	private ImageView background;

	private int[] padding;

	private View content;

	/** 预设图片。 */
	private Bitmap preset;

	/** 从本地加载的图片文件。 */
	private File imageFile = null;

	public ImageLoadingView(Context context) {
		super(context);
		init();
	}

	public ImageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ImageLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		RelativeLayout ret = (RelativeLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.common_image_loading_view, this);

		image = (ImageView) ret.findViewById(R.id.commu_load_img_view);
		progressBar = (ProgressBar) ret.findViewById(R.id.commu_load_img_progress);
		background = (ImageView) ret.findViewById(R.id.commu_load_img_bg);

		content = ret.findViewById(R.id.commu_load_content);
		padding = new int[4];
		padding[0] = content.getPaddingLeft();
		padding[1] = content.getPaddingTop();
		padding[2] = content.getPaddingRight();
		padding[3] = content.getPaddingBottom();

		width = image.getLayoutParams().width;
		height = image.getLayoutParams().height;
	}

	public final void loadImage(AbstractAQuery<?> aQuery, String url) throws Exception {
		if (progressBar.getVisibility() != RelativeLayout.GONE) {
			progressBar.setVisibility(RelativeLayout.GONE);
		}

		// There are three cases. An empty url shows the default preset drawable. A path to an
		// existing file is decoded through AQuery at the image's current layout width, with memory
		// and file caching. A missing file shows the default image.
		if (StringUtils2.isEmpty(url)) {
			aQuery.id(image).image(R.drawable.common_default_preset);
		} else {
			File f = new File(url);
			if (f.exists()) {
				imageFile = f;
				com.androidquery.callback.BitmapAjaxCallback options = new com.androidquery.callback.BitmapAjaxCallback();
				// The preset bitmap is shown while loading, and the default image is the fallback
				// if decoding fails.
				options.preset(preset).fallback(R.drawable.common_deafault_img).memCache(true)
						.fileCache(true);
				aQuery.id(image)
						.progress(progressBar)
						.image(f, true, image.getLayoutParams().width,
								options);
			} else {
				aQuery.id(image).image(R.drawable.common_deafault_img);
			}
		}
	}

	public final void loadCachedImage(CachedAQuery aQuery, String url,
			CacheType.Cache cache, CacheType.SubCache subCache, String name ) {

		if (progressBar.getVisibility() != RelativeLayout.GONE) {
			progressBar.setVisibility(RelativeLayout.GONE);
		}

		// Both null and empty urls log an error and show the default image instead of loading
		// anything.
		if (url != null && !"".equals(url)) {
			aQuery.id(image)
					.progress(progressBar)
					.loadImage(url, image.getLayoutParams().width,
							R.drawable.common_deafault_img, preset, cache,
							subCache, name);
		} else {
			Log.e("ImageLoadingView", "image url is null.");
			aQuery.id(image).image(
					R.drawable.common_deafault_img);
		}
	}
	public int getImageWidth() {
		return image.getLayoutParams().width;
	}

	public void setPreset(Bitmap preset) {
		this.preset = preset;
	}

	@Override
	public void setBackgroundResource(int id) {
		// The resource is set on the inner background view rather than on this layout.
		background.setBackgroundResource(id);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding is applied to the image and the progress bar, not to this layout or the
		// background view.
		image.setPadding(left, top, right, bottom);
		progressBar.setPadding(left, top, right, bottom);
	}

	/**
	 * 按内容的长宽比调整图片视图的大小。
	 * 
	 * @param contentWidth
	 *            内容宽度。
	 * @param contentHeight
	 *            内容高度。
	 */
	public final void adjustSize(int contentWidth, int contentHeight) {
		// The method stops here only when both sizes are zero or negative. A single valid size
		// still goes on.
		if (contentWidth <= 0 && contentHeight <= 0) {
			return;
		}

		// 根据内容长宽、控件长宽计算实际显示内容较大的一边，并进一步调整。
		RelativeLayout.LayoutParams layoutParams;
		// Example with a starting box of 200 by 150: content of 400 by 300 gives wr 2.0, so the
		// image becomes 200 by 150. Content of 300 by 600 takes the other branch, where hr is 4.0,
		// giving 75 by 150. If the starting height is zero or less, neither branch runs and the
		// size is unchanged.
		if (contentWidth >= contentHeight && height > 0) {
			int w = width;
			double wr = contentWidth / (double) w;
			int h = (int) (contentHeight / wr);
			layoutParams = new RelativeLayout.LayoutParams(w, h);
			image.setLayoutParams(layoutParams);
		} else if (height > 0) {
			int h = height;
			double hr = contentHeight / (double) h;
			int w = (int) (contentWidth / hr);
			layoutParams = new RelativeLayout.LayoutParams(w, h);
			image.setLayoutParams(layoutParams);
		}
	}

	public ImageView getImageView() {
		return image;
	}

	/**
	 * Returns the last existing file given to loadImage. Empty urls and missing files do not reset
	 * it, so an earlier file may still be returned.
	 */
	public File getImageFile() {
		return imageFile;
	}
}
