/*
 * Feeds a horizontal RecyclerView with thumbnails from ImageUrlInfo entries, each row holding an
 * image and a reminder badge. Each bind loads the thumbnail through CachedAQuery with a shared
 * default bitmap and attaches an ImageClickListener carrying the row position, which calls
 * clickListener. setReminderPosition can turn the badge on for one row and rebinds everything.
 * release frees the loader and the bitmap and must come after the last bind.
 */
package com.evberio.employ.employ.recruit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.List;

public final class HorizontalImageAdapter extends RecyclerView.Adapter {

	/**
	 * Stays false until setReminderPosition enables it; nothing here sets it back to false.
	 */
	private boolean showReminder;
	
	/**
	 * One-based: the row at index selectedPosition - 1 shows the badge.
	 */
	private int selectedPosition;
	
	private Context context;
	private LayoutInflater inflater;
	private List<ImageUrlInfo> images;

	private CachedAQuery aQuery;
	private Bitmap defaultImage;

	OnImageClickListener clickListener;

	public HorizontalImageAdapter(Context context, List<ImageUrlInfo> images) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.images = images;
		aQuery = new CachedAQuery(context);
		defaultImage = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zp_default_company);
	}

	@Override
	public final int getItemCount() {
		// A null list counts as empty instead of failing.
		return images != null ? images.size() : 0;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.job_detail_horizontal_item,
				parent, false);
		ImageViewHolder holder = new ImageViewHolder(view);
		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		ImageViewHolder imageHolder = (ImageViewHolder) holder;
		aQuery.id(imageHolder.image).loadImage(
								images.get(position).getHeadThumbUrl(),
								true, 150,
								R.drawable.zp_default_company,
								defaultImage,
								MediaTypes.mediaTypes[0]);

		// While showReminder is false neither branch runs, so the badge keeps whatever visibility
		// the view already had.
		if (showReminder) {
			// With 5 images, selectedPosition is 5, so only position 4, the last row, shows the
			// badge.
			if (selectedPosition == position + 1) {
				imageHolder.reminder.setVisibility(View.VISIBLE);
			} else {
				imageHolder.reminder.setVisibility(View.GONE);
			}
		}

		// A new listener is made on each bind, so the position it reports is the one from this
		// bind.
		imageHolder.itemView.setOnClickListener(new ImageClickListener(this, position));
	}

	final class ImageViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		ImageView reminder;

		public ImageViewHolder(View view) {
			super(view);
			image = (ImageView) view
					.findViewById(R.id.job_detail_horizontal_img);
			reminder = (ImageView) view
					.findViewById(R.id.job_detail_horizontal_reminder);
		}
	}

	public final void setReminderPosition(int index) {
		// selectedPosition always becomes the current item count, and index only decides whether
		// the badge turns on. With 5 items and index 3, 5 >= 3 marks the last row; with index 7,
		// showReminder stays as it was.
		selectedPosition = this.getItemCount();
		if (selectedPosition >= index) {
			showReminder = true;
		}
		notifyDataSetChanged();
	}

	public final void setClickListener(OnImageClickListener listener) {
		clickListener = listener;
	}

	public interface OnImageClickListener {
		public abstract void onImageClick(int pos);
	}

	/**
	 * Clears the loader and recycles the default bitmap shared by all rows; aQuery is nulled so a
	 * second call skips the clear.
	 */
	public final void release() {
		if (aQuery != null) {
			aQuery.clear();
			aQuery = null;
		}
		if (defaultImage != null) {
			defaultImage.recycle();
		}
	}

}
