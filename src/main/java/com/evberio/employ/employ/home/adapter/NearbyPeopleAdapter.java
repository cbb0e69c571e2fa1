/*
 * List adapter for people-nearby results, binding each PeopleNearbyInfo to a contact_listview_item
 * row. convert fills the name, distance, age badge, education and hometown line, experience and
 * job. It loads the avatar through one shared CachedAQuery, with a default head bitmap as
 * fallback. That bitmap is decoded once in the constructor. Each row gets a
 * NearbyItemClickListener, which calls back into showAuthDialog when the user lacks verification.
 * release clears the image query to null and recycles the default bitmap, so convert must not run
 * after it.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.PeopleNearbyInfo;

import java.util.List;

/**
 * 搜附近的人
 */
public final class NearbyPeopleAdapter extends BaseListAdapter {

	/**
	 * Set to null by release.
	 */
	private CachedAQuery imageQuery;
	/**
	 * Shared by every avatar load as the fallback image, and recycled in release.
	 */
	private Bitmap defaultHeadBitmap;

	public NearbyPeopleAdapter(Context context, List<PeopleNearbyInfo> list) {
		super(context, list, R.layout.contact_listview_item);
		this.imageQuery = new CachedAQuery(context);
		defaultHeadBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.commu_default_head);
	}

	@Override
	public void convert(ViewHolder holder, Object item) {
		PeopleNearbyInfo data = (PeopleNearbyInfo) item;
		// 姓名
		TextView name = (TextView) holder
				.findView(R.id.contact_registration_name);
		// 地址
		TextView address = (TextView) holder
				.findView(R.id.contact_registration_address);
		// 头像
		RoundImageView icon = (RoundImageView) holder
				.findView(R.id.contact_registration_icon);
		// 性别和年龄图标
		LeftImgText relativeSex = (LeftImgText) holder
				.findView(R.id.contact_registration_relative_sex);
		// 用来显示学历、户籍
		TextView contentTxt = (TextView) holder
				.findView(R.id.contact_registration_text);
		TextView job = (TextView) holder.findView(R.id.contact_registration_job);
		TextView jobCompany = (TextView) holder
				.findView(R.id.contact_registration_job_company);
		TextView workingCondition = (TextView) holder
				.findView(R.id.contact_registration_type);

		String headurl = data.getHeadThumbUrl();
		if (!TextUtils.isEmpty(headurl)) {
			// When shouldDelay returns true, the query bound to this icon is cleared and no load
			// starts. Otherwise the thumbnail loads with the default head as fallback.
			if (!imageQuery.shouldDelay(holder.getPosition(),
					holder.getItemView(), holder.getParent(),
					data.getHeadThumbUrl())) {
				imageQuery
						.id(icon)
						.loadImage(data.getHeadThumbUrl(), true, 150,
								R.drawable.commu_default_head, defaultHeadBitmap,
								MediaTypes.mediaTypes[0]);
			} else {
				imageQuery.id(icon).clear();
			}
		} else {
			// An empty URL shows the default head drawable without any network load.
			imageQuery.id(icon).image(R.drawable.commu_default_head);
		}

		workingCondition.setText(data.getWorkStatus());

		name.setText(data.getRealName());
		String distance = data.getDistance();
		// Only a positive beforeTime appends a space and the formatted relative time. Zero or
		// negative leaves the bare distance.
		if (data.getBeforeTime() > 0) {
			distance += " "
					+ TimeFormatter.formatRelative(data.getBeforeTime() + "");
		}
		address.setText(distance);

		// The int age is turned into text by concatenation, so the int resource overload of
		// setText is not called.
		relativeSex.setText(data.getAge() + "");

		// Only gender 2 gets the female style. Every other value, including unknown ones, gets the
		// male style.
		if (2 == data.getGender()) {
			relativeSex.setBackgroundResource(R.drawable.zp_female_bg);
			relativeSex.setImageResource(R.drawable.zp_female_icon);
		} else {
			relativeSex.setBackgroundResource(R.drawable.zp_male_bg);
			relativeSex.setImageResource(R.drawable.zp_male_icon);
		}

		// This builds "education/hometown". With only a hometown the text starts with a slash, for
		// example "/X". With neither it is empty.
		StringBuffer sb = new StringBuffer();
		if (!StringUtils2.isEmpty(data.getEducation())) {
			sb.append(data.getEducation());
		}
		if (!StringUtils2.isEmpty(data.getHometown())) {
			sb.append("/" + data.getHometown());
		}
		contentTxt.setText(sb.toString());

		// Rows are reused, so both branches set visibility; otherwise a recycled row would keep
		// the previous person's state. Three years shows "经验3年".
		if (data.getYears() > 0) {
			jobCompany.setText("经验" + data.getYears() + "年");
			jobCompany.setVisibility(View.VISIBLE);
		} else {
			jobCompany.setVisibility(View.GONE);
		}

		if (StringUtils2.isEmpty(data.getJob())) {
			job.setVisibility(View.GONE);
		} else {
			job.setText(data.getJob());
			job.setVisibility(View.VISIBLE);
		}

		// A new listener is made on each bind so it carries this row's data rather than a reused
		// row's.
		holder.findView(R.id.contact_list_relative).setOnClickListener(
				new NearbyItemClickListener(this, data));
	}

	// 显示企业认证的方法
	final void showAuthDialog(int contentString, int buttonString,
			ConfirmDialog.DialogCallback dialogCallback) {
		// The title is fixed. The body and confirm texts are string resource ids from the caller,
		// and the callback is attached to the confirm button.
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleText(context.getString(R.string.employ_dialog_title));
		dialog.setConfirmText(buttonString);
		dialog.setConfirmListener(dialogCallback);
		dialog.setContentText(contentString);
		dialog.show();
	}

	public void release() {
		if (imageQuery != null) {
			imageQuery.clear();
			imageQuery = null;
		}
		// The constructor always assigns defaultHeadBitmap, so this check only guards against
		// recycling it twice.
		if (!defaultHeadBitmap.isRecycled()) {
			defaultHeadBitmap.recycle();
		}
	}
}
