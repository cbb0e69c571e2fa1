/*
 * Binds applicant rows: name, a date header for the sign-up day, avatar, age and gender badge, an
 * education/hometown/experience line, and a selection checkbox. The date header is hidden when a
 * row's sign-up day is under one day from the row above, measured by millisBetweenDays with the
 * shared calendar. Checkbox clicks go to the owner's CheckListener, and row clicks open the résumé
 * through ResumeClickListener. release drops the image loader, after which convert must not run.
 */
package com.evberio.employ.employ.center.page.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evberio.common.adapter.BaseListAdapter;
import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.LeftImgText;
import com.evberio.common.view.RoundImageView;
import com.evberio.employ.R;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.entity.net.UserApplyInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ApplyListAdapter extends BaseListAdapter {

    public interface CheckListener {
        void onCheckChanged(int position, boolean isChecked);
    }

	public ApplyListAdapter(Context context, List<UserApplyInfo> itemList, CheckListener listener){
		super(context, itemList, R.layout.name_list_adapter_child_item);
		this.imageLoader = new CachedAQuery(context);
        this.checkListener = listener;
	}
	private CachedAQuery imageLoader;
    CheckListener checkListener;
	@Override
	public final void convert(ViewHolder holder, Object item) {
        UserApplyInfo info = (UserApplyInfo)item;
        TextView timeText = (TextView) holder.findView(R.id.name_list_item_date);
        TextView nameText = (TextView) holder.findView(R.id.name_adapter_textview);
        RoundImageView iconImg = (RoundImageView) holder.findView(R.id.name_list_icon_img);
        CheckBox checkBox = (CheckBox)holder.findView(R.id.name_child_checkbox);
        LeftImgText sexAge = (LeftImgText)holder.findView(R.id.name_adapte_sex);
        TextView recordText = (TextView)holder.findView(R.id.name_list_record_text);
        
        nameText.setText(info.getRealName()); //设置姓名

        if (info.getSignUpTime() > 0) {// 设置日期
            timeText.setText(DateUtils.formatDate(info.getSignUpTime(), new SimpleDateFormat("yyyy年MM月dd日"))+"投递");
            timeText.setVisibility(View.VISIBLE);
        }else{
            timeText.setVisibility(View.GONE);
        }

        // 与上一条同一天投递时不再显示日期
        if(info.getSignUpTime() <= 0){
            timeText.setVisibility(View.GONE);
        }else if(holder.getPosition()>0){
            Date preDate = new Date(((UserApplyInfo) items.get(holder.getPosition() - 1)).getSignUpTime());
            Date curDate = new Date(info.getSignUpTime());
            if (millisBetweenDays(curDate, preDate)<(1*24*60*60*1000l)) {
                timeText.setVisibility(View.GONE);
            }else{
                timeText.setVisibility(View.VISIBLE);
            }
        }else{
            timeText.setVisibility(View.VISIBLE);
        }
        
        //设置头像
        if(!TextUtils.isEmpty(info.getHeadThumbUrl())){
            // When shouldDelay is true, the image view is cleared rather than loaded, so a reused
            // row does not keep the previous avatar.
            if(imageLoader.shouldDelay(holder.getPosition(),holder.getItemView(), holder.getParent(), info.getHeadThumbUrl())){
                imageLoader.id(iconImg).clear();
            } else {
                imageLoader.id(iconImg).loadTempImage(info.getHeadThumbUrl(),MediaTypes.mediaTypes[0]);
            }
        } else {// 设置默认图片
            imageLoader.id(iconImg).image(R.drawable.commu_default_head);
        }

        sexAge.setText(String.valueOf(info.getAge()));
        // Gender 2 gets the female badge, any other positive value gets the male badge, and 0 or
        // below hides the badge.
        if(info.getGender() > 0){
            if(2 == info.getGender()){
            	sexAge.setBackgroundResource(R.drawable.zp_female_bg);
                sexAge.setImageResource(R.drawable.zp_female_icon);
            }
            else{
            	sexAge.setBackgroundResource(R.drawable.zp_male_bg);
                sexAge.setImageResource(R.drawable.zp_male_icon);
            }
            sexAge.setVisibility(View.VISIBLE);
        }else{
            sexAge.setVisibility(View.GONE);
        }

        // Parts after the first are joined with "/". With no education, hometown "A" and 3 years,
        // the text starts with a slash: "/A/经验3年".
        String recordStr = "";
        if(!StringUtils2.isEmpty(info.getEducation())){
            recordStr = info.getEducation();
        }
        if(!StringUtils2.isEmpty(info.getHometown())){
        	recordStr += "/"+info.getHometown();
        }
        if(info.getYears() > 0){
        	recordStr += "/经验"+info.getYears()+"年";
        }
        recordText.setText(recordStr);
        if(info.isSelect()){
        	checkBox.setChecked(true);
        }else{
        	checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new CheckBoxClickListener(this, holder, checkBox));
		holder.findView(R.id.name_list_linear).setOnClickListener(new ResumeClickListener(this, info));
	}
    /**
     * Shared by every millisBetweenDays call and overwritten on each one.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Drops the time of day by formatting each date as yyyy-MM-dd and parsing it back in the
     * default time zone, then returns day2's midnight minus day1's. A parse failure returns 0,
     * which the caller treats as the same day.
     */
    private long millisBetweenDays(Date day1,Date day2) {
        long ret = 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = formatter.parse(formatter.format(day1));
            Date date2 = formatter.parse(formatter.format(day2));

            calendar.setTime(date1);
            long startInMillis = calendar.getTimeInMillis();

            calendar.setTime(date2);
            long endInMillis = calendar.getTimeInMillis();

            ret = endInMillis - startInMillis;

        } catch (Exception e) {

        }
        return ret;
    }

	public final void release() {
        if(imageLoader != null){
            imageLoader.clear();
            imageLoader = null;
        }

	}
}
