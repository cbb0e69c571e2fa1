/*
 * A frame that shows one image with a progress bar, choosing between an animated GIF view, a
 * zoomable PhotoView and a failure image. loadFile and loadUrl first switch to the loading state.
 * displayFile then inspects the file: a GIF header sends it to the GIF view, other files are
 * loaded into the PhotoView through the AQuery instance, and a missing file or any exception shows
 * the fail drawable.
 */
package com.evberio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.androidquery.AbstractAQuery;
import com.ant.liao.GifView;
import com.evberio.common.R;
import com.evberio.common.aquery.FileUploader;
import com.evberio.common.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import uk.co.senab.photoview.PhotoView;

public class TouchImageView extends FrameLayout {
	private PhotoView photoView;
	private ProgressBar progressBar;
	private GifView gifView;
	private int screenWidth;
	View.OnClickListener clickListener;

	public TouchImageView(Context context) {
		super(context);
		this.initView();
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {

		// First element of the screen size; passed as the width argument when a still image is
		// loaded.
		screenWidth = StorageUtils.getScreenSize(this.getContext())[0];

		View contentView = LayoutInflater.from(getContext())
				.inflate(R.layout.common_image_touch_view, this);
		this.photoView = (PhotoView) contentView
				.findViewById(R.id.common_image);
		this.progressBar = (ProgressBar) contentView
				.findViewById(R.id.common_img_loading);
		this.gifView = (GifView) contentView.findViewById(R.id.common_img_gif);

		// Determinate range of 0 to 100 for the load progress bound through progress().
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);
	}

	/**
	 * loading image 显示正在加载的图片
	 */
	private void showLoading() {
		photoView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		gifView.setVisibility(View.GONE);
	}

	/**
	 * load image file, display loading and show image file
	 * 
	 * @param activeQuery
	 * @param imgFile
	 */
	public final void loadFile(AbstractAQuery<?> activeQuery, File imgFile) {
		showLoading();
		this.displayFile(activeQuery, imgFile);
	}

	/**
	 * display image file
	 * 
	 * @param activeQuery
	 * @param imgFile
	 */
	final void displayFile(AbstractAQuery<?> activeQuery, File imgFile) {
		try {
			boolean isGif = false;
			// A null or missing file goes to the failure branch below.
			if (imgFile != null && imgFile.exists()) {
				if (imgFile.exists()) {
					FileInputStream stream = new FileInputStream(imgFile);
					BufferedReader br = new BufferedReader(
							new InputStreamReader(stream));
					// Reads the first three characters and compares them case-insensitively with
					// gif, which matches the GIF file signature.
					char[] buffer = new char[3];
					if (br.read(buffer) != -1) {
						String header = new String(buffer);
						if ("gif".equalsIgnoreCase(header)) {
							isGif = true;
						}
					}
					br.close();
				}

				if (isGif) {
					gifView.setVisibility(View.VISIBLE);
					// Opens a fresh stream, since the one used for the header check has been
					// closed.
					gifView.setGifImage(new FileInputStream(imgFile));

					photoView.setZoomable(false);

				} else {
					// Tap handling is attached only for still images.
					this.photoView
							.setOnViewTapListener(new TapListener(this));
					activeQuery.id(photoView).progress(progressBar)
							.image(imgFile, true, screenWidth, null);
				}

			} else {
				// Wrap-content size and centered gravity keep the failure image at its own size in
				// the middle of the frame.
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				photoView.setLayoutParams(layoutParams);
				activeQuery.id(photoView).progress(progressBar)
						.image(R.drawable.common_fail_img);

				photoView.setVisibility(View.VISIBLE);

				photoView.setZoomable(false);
			}

			// Reached only when no exception was thrown; otherwise the catch block hides the
			// progress bar and shows the failure image.
			progressBar.setVisibility(View.GONE);
		} catch (Exception e) {
			// Any failure, including an I/O error while reading the header, ends in the same
			// failure state with zoom disabled.
			e.printStackTrace();
			progressBar.setVisibility(View.GONE);
			gifView.setVisibility(View.GONE);
			photoView.setImageResource(R.drawable.common_fail_img);
			photoView.setVisibility(View.VISIBLE);
			photoView.setZoomable(false);
		}
	}

	/**
	 * load image from remote
	 * 
	 * @param activeQuery
	 * @param url
	 * @param cachePictureFileName
	 */
	public final void loadUrl(FileUploader activeQuery, String url,
			String cachePictureFileName) {
		showLoading();
		// A null or empty URL skips the download and shows the failure image through
		// displayFile(null).
		if (url != null && !"".equals(url)) {
			activeQuery.getActiveQuery().progress(progressBar);
			activeQuery.downloadFile(url, cachePictureFileName,
					new LoadCallback(this, activeQuery));
		} else {
			Log.e("ImageLoadingView", "image url is null.");
			this.displayFile(activeQuery.getActiveQuery(), null);
		}
	}

	/**
	 * release resource
	 */
	public final void releaseImage() {
		photoView.cleanup();
	}

	/**
	 * Also forwarded to the GIF view and kept in a package-visible field.
	 */
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		gifView.setOnClickListener(l);
		this.clickListener = l;
	}
}
