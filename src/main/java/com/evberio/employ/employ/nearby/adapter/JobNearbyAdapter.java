/*
 * Lists nearby JobNearbyInfo items in a plain BaseAdapter, inflating a job row only when no
 * recycled view is given and caching its child views in the inner ViewHolder stored as the row
 * tag. getView copies salary, names and distance, toggles part-time, recommend and auth markers
 * from flags equal to 1, loads the first image's thumbnail through a shared CachedAQuery, extracts
 * the location from the map address and sets the footmark icon and text colors. release clears the
 * loader and recycles the default bitmap, after which getView must not run.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.ImageUrlInfo;
import com.evberio.employ.entity.net.JobNearbyInfo;

import java.util.List;

/**
 * 附近零工adapter
 * 
 * 
 */
public final class JobNearbyAdapter extends BaseAdapter {
	/**
	 * May be null, in which case getCount reports no rows; getJob expects a valid position in a
	 * non-null list.
	 */
	private List<JobNearbyInfo> jobs;
	private LayoutInflater inflater;
	private boolean showFootmark;
	private Context context;
	private Bitmap defaultBitmap;
	private CachedAQuery loader;
	private float density;

	public JobNearbyAdapter(List<JobNearbyInfo> jobs, Context context) {
		this.jobs = jobs;
		inflater = LayoutInflater.from(context);
		this.loader = new CachedAQuery(context);
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.zp_default_company);
		// Read once here from the cached preferences, so a later change to the flag only takes
		// effect in a new adapter.
		showFootmark = PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").getBoolean(context, "auto_login");
	}

	@Override
	public int getCount() {
		if (jobs != null) {
			return jobs.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int pos) {
		return getJob(pos);
	}

	private JobNearbyInfo getJob(int pos) {
		return jobs.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Row ids are positions, so an id follows the slot rather than the job when the list
		// changes.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		JobNearbyInfo job = null;
		ViewHolder holder = null;
		job = getJob(pos);
		// A null convertView means no row is recycled: inflate one, look up its children once and
		// store the holder as the tag so later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.job_normal_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.normal_image);
			holder.companyName = (TextView) convertView.findViewById(R.id.normal_comname_txt);
			holder.jobName = (TextView) convertView.findViewById(R.id.normal_jobname_txt);
			holder.salary = (TextView) convertView.findViewById(R.id.normal_salary_txt);
			holder.rootView = convertView.findViewById(R.id.normal_part_time);
			holder.recommendIcon = (ImageView) convertView.findViewById(R.id.normal_recomm_image);
			holder.authIcon = (ImageView) convertView.findViewById(R.id.normal_auth_image);
			holder.distance = (TextView) convertView.findViewById(R.id.normal_distanse_txt);
			holder.location = (TextView) convertView.findViewById(R.id.normal_location_txt);
			holder.footIcon = (ImageView) convertView.findViewById(R.id.normal_foot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.salary.setText(job.getSalary());
		holder.companyName.setText(job.getCompanyName());
		holder.jobName.setText(job.getJobName());
		holder.distance.setText("距离 " + job.getDistance());
		if (job.getIsPartTime() == 1) {
			holder.rootView.setVisibility(View.VISIBLE);
		} else {
			holder.rootView.setVisibility(View.GONE);
		}
		if (job.getRecommendStatus() == 1) {
			holder.recommendIcon.setVisibility(View.VISIBLE);
		} else {
			holder.recommendIcon.setVisibility(View.GONE);
		}
		if (job.getCompanyAuth() == 1) {
			holder.authIcon.setVisibility(View.VISIBLE);
		} else {
			holder.authIcon.setVisibility(View.GONE);
		}
		ImageView imageView = holder.image;
		
		// Only the first image is used, loaded at width 150; a missing list, an empty list or an
		// empty thumbnail URL all set the default bitmap, so a recycled row never keeps another
		// job's picture.
		if(job.getImageList() != null && job.getImageList().size() > 0 ) {
				if (!StringUtils2.isEmpty(job.getImageList().get(0).getHeadThumbUrl())) {
					loader.id(imageView).loadImage(job.getImageList().get(0).getHeadThumbUrl(),
							true, 150, R.drawable.zp_default_company, defaultBitmap,
							MediaTypes.mediaTypes[0]);
				} else {
					loader.id(imageView).image(defaultBitmap);
				}
		}else {
			loader.id(holder.image).image(defaultBitmap);
		}
		
		// Cleared first because the row may be recycled; an address such as "X@#Y" then shows "Y".
		holder.location.setText("");
		if (!TextUtils.isEmpty(job.getMapAddress())) {
			// An empty address, or one that splits into a single part such as "A@#", leaves the
			// location text empty.
			if (job.getMapAddress().contains("@#")) {
				String[] strs = job.getMapAddress().split("@#");
				if (strs.length > 1) {
					holder.location.setText(strs[1]);
				}
			} else {
				holder.location.setText("");
			}
		}
		
		// Footmarks show only when the preference flag is on and the job is marked with 1; that
		// branch leaves the text colors as the reused view had them, while the other branch resets
		// all five colors and hides the icon with INVISIBLE so it keeps its space.
		if (showFootmark && job.getIsfootmark() == 1) {
			holder.footIcon.setVisibility(View.VISIBLE);
		}
		else {
			holder.jobName.setTextColor(context.getResources().getColor(R.color.zp_black));
			holder.companyName.setTextColor(context.getResources().getColor(R.color.zp_text_gray));
			holder.salary.setTextColor(context.getResources().getColor(R.color.zp_orange));
			holder.distance.setTextColor(context.getResources().getColor(R.color.zp_job_locantion_text));
			holder.location.setTextColor(context.getResources().getColor(R.color.zp_job_locantion_text));
			holder.footIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

	/**
	 * One per inflated row, holding the child views found once in getView.
	 */
	final class ViewHolder {
		ImageView image;
		TextView companyName;
		TextView jobName;
		TextView salary;
		View rootView;
		ImageView recommendIcon;
		ImageView authIcon;
		TextView distance;
		TextView location;
		ImageView footIcon;
	}

	public final void release() {
		if (loader != null) {
			loader.clear();
			loader = null;
		}
		if (!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
		}
	}
}
