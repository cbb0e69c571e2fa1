/*
 * Binds PeopleNearbyInfo items to contact rows: avatar, work status, name, distance with a
 * relative time, an age badge styled by gender, an education and hometown line, years of
 * experience and job. Avatars load through a CachedAQuery unless shouldDelay asks to postpone, and
 * each row's container gets a click listener that opens the login screen. release clears the
 * loader and recycles the default head bitmap.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.PeopleNearbyInfo;

import java.util.List;

public final class PeopleNearbyAdapter extends BaseListAdapter {
	private Bitmap defaultBitmap;
	private CachedAQuery loader;

	public PeopleNearbyAdapter(Context context, List<PeopleNearbyInfo> data) {
		super(context, data, R.layout.contact_listview_item);
		this.loader = new CachedAQuery(context);
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.commu_default_head);
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		PeopleNearbyInfo workerRegistration = (PeopleNearbyInfo) obj;

		TextView peopleNearbyName = (TextView) holder.findView(R.id.contact_registration_name);
		TextView peopleNearbyAddress = (TextView) holder.findView(R.id.contact_registration_address);
		RoundImageView peopleNearbyIcon = (RoundImageView) holder
				.findView(R.id.contact_registration_icon);
		LeftImgText relativeSex = (LeftImgText) holder.findView(R.id.contact_registration_relative_sex);
		TextView peopleNearbyText = (TextView) holder.findView(R.id.contact_registration_text);
		TextView registrationJob = (TextView) holder.findView(R.id.contact_registration_job);
		TextView peopleNearbyjob = (TextView) holder.findView(R.id.contact_registration_job_company);
				
		TextView type = (TextView) holder.findView(R.id.contact_registration_type);

		// 用户头像
		if (!TextUtils.isEmpty(workerRegistration.getHeadThumbUrl())) {
			String url = workerRegistration.getHeadThumbUrl();
			// When shouldDelay returns true the view is cleared instead of loaded, so a reused row
			// does not show the avatar of its previous item.
			if (!loader.shouldDelay(holder.getPosition(), holder.getItemView(), holder.getParent(), url)) {
				loader.id(peopleNearbyIcon).loadImage(
						workerRegistration.getHeadThumbUrl(), true,
						ImageSizeUtil.getDisplayWidth(peopleNearbyIcon),
						R.drawable.commu_default_head, defaultBitmap, MediaTypes.mediaTypes[0]);
			}
			else {
				loader.id(peopleNearbyIcon).clear();
			}
		} else {
			// With no URL, the loader sets the default head and forgets the URL of an earlier load.
			loader.id(peopleNearbyIcon).image(R.drawable.commu_default_head);
		}

		type.setText(workerRegistration.getWorkStatus());
		peopleNearbyName.setText(workerRegistration.getRealName());
		String EranbyDistance = workerRegistration.getDistance();

		long time = workerRegistration.getBeforeTime();
		// A time of 0 or less appends nothing; otherwise the relative time follows the distance
		// after a space.
		if (time > 0) {
			EranbyDistance += " " + TimeFormatter.formatRelative(String.valueOf(time));
		}

		peopleNearbyAddress.setText(EranbyDistance);

		relativeSex.setText(String.valueOf(workerRegistration.getAge()));
		// Gender 2 picks the female style; every other value, including 0, falls to the male
		// style.
		if (2 == workerRegistration.getGender()) {
			relativeSex.setBackgroundResource(R.drawable.zp_female_bg);
			relativeSex.setImageResource(R.drawable.zp_female_icon);
		} else {
			relativeSex.setBackgroundResource(R.drawable.zp_male_bg);
			relativeSex.setImageResource(R.drawable.zp_male_icon);
		}
		
		// Joins education and hometown with a slash: both present gives "A/B", only a hometown
		// gives "/B", and neither gives an empty line.
		StringBuffer text = new StringBuffer();
		String education = workerRegistration.getEducation();
		if (!StringUtils2.isEmpty(education)) {
			text.append(education);
		}
		String hometown = workerRegistration.getHometown();
		if (!StringUtils2.isEmpty(hometown)) {
			text.append("/" + hometown);
		}
		
		peopleNearbyText.setText(text.toString());


		// Years of 0 or less hide the experience text, while 3 shows "经验3年".
		if( workerRegistration.getYears() > 0 )
		{
			peopleNearbyjob.setText("经验" + workerRegistration.getYears()+"年");
			peopleNearbyjob.setVisibility(View.VISIBLE);
		}
		else {
			peopleNearbyjob.setVisibility(View.GONE);
		}
		if (!StringUtils2.isEmpty(workerRegistration.getJob())) {
			registrationJob.setText(workerRegistration.getJob());
			registrationJob.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE keeps the job view's space in the row, unlike the GONE used for the
			// experience text.
			registrationJob.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind, and it ignores which row was clicked.
		holder.findView(R.id.contact_list_relative).setOnClickListener(new PeopleNearbyClickListener(this));
	}

	/**
	 * convert would fail on the null loader afterwards, while a second call only checks the bitmap
	 * again.
	 */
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
