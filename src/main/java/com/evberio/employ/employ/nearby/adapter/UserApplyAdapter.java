/*
 * Binds UserApplyInfo items to applicant rows: avatar, work status, name, distance with sign-up
 * time, a gender-styled age badge, education and hometown, send time, years of experience and
 * previous job. Row clicks go through UserApplyClickListener to the ItemClickListener given to the
 * constructor, which receives the holder's position. release clears the loader and recycles the
 * default head bitmap.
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
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.ImageSizeUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 应聘requester
 * 
 * 
 */
public final class UserApplyAdapter extends BaseListAdapter {
	private Bitmap defaultBitmap;
	private CachedAQuery loader;
	/**
	 * Supplied by the caller and called on each row click, so it must be non-null for clicks to
	 * work.
	 */
	ItemClickListener listener;
	public interface ItemClickListener{
		public void onItemClick(int pos);
	}
	public UserApplyAdapter(Context context, List<UserApplyInfo> data,ItemClickListener listener) {
		super(context, data, R.layout.zp_worker_listview_item);
		this.loader = new CachedAQuery(context);
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.commu_default_head);
		this.listener = listener;
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		UserApplyInfo userApply = (UserApplyInfo) obj;
		TextView userApplyName = (TextView) holder.findView(R.id.zp_registration_name);
		TextView userApplyAddress = (TextView) holder.findView(R.id.zp_registration_address);
		RoundImageView userApplyIcon = (RoundImageView) holder
				.findView(R.id.zp_registration_icon);
		LeftImgText relativeSex = (LeftImgText) holder.findView(R.id.zp_registration_relative_sex);
		TextView userApplyText = (TextView) holder.findView(R.id.zp_registration_text);
		TextView registrationJob = (TextView) holder.findView(R.id.zp_registration_job);
		TextView userApplyjob = (TextView) holder.findView(R.id.zp_registration_job_company);
		TextView signUpText = (TextView) holder.findView(R.id.zp_registration_send_text);
		TextView type = (TextView) holder.findView(R.id.zp_registration_type);
		TextView time = (TextView) holder.findView(R.id.zp_registration_time);

		// 用户头像
		loader.id(userApplyIcon).image(R.drawable.commu_default_head);
		// The default head is set before this check, so a row with no URL or with a delayed load
		// shows the default rather than a previous item's avatar.
		if (!TextUtils.isEmpty(userApply.getHeadThumbUrl())) {
			String url = userApply.getHeadThumbUrl();
			if (!loader
					.shouldDelay(holder.getPosition(), holder.getItemView(), holder.getParent(), url)) {
				loader.id(userApplyIcon).loadImage(userApply.getHeadThumbUrl(), true,
						ImageSizeUtil.getDisplayWidth(userApplyIcon), R.drawable.commu_default_head,
						defaultBitmap, MediaTypes.mediaTypes[0]);
			}
		}
		
		type.setText(userApply.getWorkStatus());
		userApplyName.setText(userApply.getRealName());
		String s = userApply.getDistance();
		long signUpTime = userApply.getSignUpTime();
		// A sign-up time of 0 or less leaves just the distance; otherwise the relative time is
		// appended after a space.
		if (signUpTime > 0) {
			s = s + " " + TimeFormatter.formatRelative(String.valueOf(signUpTime));
		}
		userApplyAddress.setText(s);

		relativeSex.setText(String.valueOf(userApply.getAge()));
		// Gender 2 picks the female badge, and any other value gets the male badge.
		if (2 == userApply.getGender()) {
			relativeSex.setBackgroundResource(R.drawable.zp_female_bg);
			relativeSex.setImageResource(R.drawable.zp_female_icon);
		} else {
			relativeSex.setBackgroundResource(R.drawable.zp_male_bg);
			relativeSex.setImageResource(R.drawable.zp_male_icon);
		}
		// Education and hometown are joined by a slash, so only a hometown "B" yields "/B".
		StringBuffer text = new StringBuffer();
		String education = userApply.getEducation();
		if (!StringUtils2.isEmpty(education)) {
			text.append(education);
		}
		String hometown = userApply.getHometown();
		if (!StringUtils2.isEmpty(hometown)) {
			text.append("/" + hometown);
		}
		
		userApplyText.setText(text.toString());
		long sendTime = userApply.getSendTime();
		// A positive send time shows "于" followed by the date as yyyy-MM-dd HH:mm together with
		// the sign-up label; 0 or less hides both.
		if (sendTime > 0) {
			String str_sendtime = "于"
					+ DateUtils.formatDate(sendTime,
							new SimpleDateFormat("yyyy-MM-dd HH:mm"));
			time.setText(str_sendtime);
			signUpText.setVisibility(View.VISIBLE);
			time.setVisibility(View.VISIBLE);
		} else {
			signUpText.setVisibility(View.GONE);
			time.setVisibility(View.GONE);
		}
		// Experience text shows only for a positive year count; for example 2 gives "经验2年".
		if( userApply.getYears() > 0 )
		{
			userApplyjob.setText("经验" + userApply.getYears()+"年");
			userApplyjob.setVisibility(View.VISIBLE);
		}
		else {
			userApplyjob.setVisibility(View.GONE);
		}
		if (!StringUtils2.isEmpty(userApply.getOldJob())) {
			registrationJob.setText(userApply.getOldJob());
			registrationJob.setVisibility(View.VISIBLE);
		}
		else {
			// Unlike the nearby-people row, an empty previous job removes the view with GONE.
			registrationJob.setVisibility(View.GONE);
		}
		// The listener keeps the holder rather than a fixed position, so the position reported is
		// read at click time.
		holder.findView(R.id.zp_worker_item_relative).setOnClickListener(new UserApplyClickListener(this, holder));
	}

	/**
	 * After this convert would fail on the null loader; a repeat call skips the loader part.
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
