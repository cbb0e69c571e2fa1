/*
 * Fills job list rows from JobInfo items with an expiry marker, a publish time whose leading
 * digits are drawn larger, salary, job name and the view, share and sign-up counts. The publish
 * time is formatted by TimeFormatter and then sized by inspecting the resulting text.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.JobInfo;

import java.util.Date;
import java.util.List;

/**
 * 职位列表
 * 
 */
public final class JobItemAdapter extends BaseListAdapter {
	/**
	 * Set to true both here and in the constructor; when true the count texts are filled,
	 * otherwise the share layout is hidden.
	 */
	private boolean showActions = true;

	public JobItemAdapter(Context context, List<JobInfo> DataList) {
		super(context, DataList, R.layout.company_adapter_item);
		showActions = true;
	}

	@Override
	public final void convert(ViewHolder holder, Object obj) {
		JobInfo jobInfo = (JobInfo) obj;
		TextView companryadaptertime = (TextView) holder.findView(R.id.companry_adapter_time_text);
		TextView salaryTv = (TextView) holder.findView(R.id.company_adapter_salary);
		TextView positionTv = (TextView) holder.findView(R.id.company_adapter_position);
		TextView locationText = (TextView) holder.findView(R.id.company_details_browse_text);
		TextView hasShareText = (TextView) holder.findView(R.id.company_details_share_text);
		TextView praiseText = (TextView) holder.findView(R.id.company_details_praise_text);
		TextView registrationText = (TextView) holder.findView(R.id.company_details_registration_text);
		TextView overdue = (TextView) holder.findView(R.id.company_adapter_overdue);
		LinearLayout sharelayout = (LinearLayout) holder.findView(R.id.company_linear_item_share);

		Long overdueLong = jobInfo.getExpireTime();
		String string = TimeFormatter.formatShortDate(jobInfo.getPublishTime() +"");
		Date date = new Date(System.currentTimeMillis());
		long currentTime = date.getTime();

		// The overdue marker shows once the expire time is not after the current time, so an
		// expire time equal to now counts as overdue.
		if (overdueLong > currentTime) {
			overdue.setVisibility(View.GONE);
		} else {
			overdue.setVisibility(View.VISIBLE);
		}

		// Text containing 月 gets its first two characters at 18dp over a 10sp base, as does
		// five-character text with 小时 or 分钟; for example "12分钟前" has length 5, so "12" is
		// enlarged.
		if (string.contains("月") || (((string.contains("小时"))&&(string.length() == 5)))
				|| (((string.contains("分钟"))) &&(string.length() == 5))) {
			companryadaptertime.setTextSize(10);
			SpannableString spannableString = new SpannableString(string);
			spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			companryadaptertime.setText(spannableString);
		} else if (string.contains("小时") && string.length() == 4
				|| string.contains("分钟") && string.length() == 4){
			// Four-character text such as "3小时前" has a one-digit number, so only its first
			// character is enlarged.
			companryadaptertime.setTextSize(10);
			SpannableString spannableString = new SpannableString(string);
			spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			companryadaptertime.setText(spannableString);
		}else {
			// Any other text is drawn whole at 18sp.
			companryadaptertime.setTextSize(18);
			companryadaptertime.setText(string);
		}


		
		salaryTv.setText(jobInfo.getSalary());
		positionTv.setText(jobInfo.getJobName());

		if(showActions) {
			sharelayout.setVisibility(View.VISIBLE);
			// The counts go to views whose ids do not match them: the browse view shows views, the
			// praise view shows sign-ups and the registration view shows the ding count.
			locationText.setText("已浏览(" + jobInfo.getViewCount() + ")");
			hasShareText.setText("已分享(" + jobInfo.getShareCount() + ")");
			registrationText.setText("已顶(" + jobInfo.getDingCount() + ")");
			praiseText.setText("已报名(" + jobInfo.getSignUpCount() + ")");
		}else {
			sharelayout.setVisibility(View.GONE);
		}
		// Hidden after every bind, so the ding count set above never becomes visible.
		registrationText.setVisibility(View.GONE);
	}

}
