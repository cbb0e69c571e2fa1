/*
 * Binds worker rows: avatar, work status, name, distance with relative sign-up time, age and
 * gender badge, education and hometown, message send time, years of experience and previous job. A
 * default head bitmap is decoded once in the constructor and shared by every row until release
 * recycles it. Each bind draws that bitmap first and only then may start a URL load. Row clicks
 * reach the owner's WorkerItemListener through WorkerClickListener. After release, convert must
 * not run, because it uses both the image loader and the bitmap.
 */
package com.evberio.employ.employ.center.page.adapter;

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
 * @ClassName: WorkerListAdapter
 */
public final class WorkerListAdapter extends BaseListAdapter {

    public interface WorkerItemListener {
        void onItemClick(int position);
    }

	public WorkerListAdapter(Context context, List<UserApplyInfo> itemList, WorkerItemListener listener) {
		super(context, itemList, R.layout.zp_worker_listview_item);
        this.imageLoader = new CachedAQuery(context);
        // Decoded once here rather than per row, so all rows point at this one bitmap.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.commu_default_head);
        this.listener = listener;
	}
	
	private CachedAQuery imageLoader;
    private Bitmap defaultBitmap;
    WorkerItemListener listener;

	@Override
	public final void convert(ViewHolder holder, Object item) {
        UserApplyInfo info = (UserApplyInfo) item;
        TextView nameText = (TextView) holder.findView(R.id.zp_registration_name);
        TextView distanceTimeText = (TextView) holder.findView(R.id.zp_registration_address);
        RoundImageView headImage = (RoundImageView) holder.findView(R.id.zp_registration_icon);
        LeftImgText sexAgeView = (LeftImgText) holder.findView(R.id.zp_registration_relative_sex);
        TextView educationText = (TextView) holder.findView(R.id.zp_registration_text);
        TextView sendTimeText = (TextView) holder.findView(R.id.zp_registration_time);
        TextView sendLabelText = (TextView) holder.findView(R.id.zp_registration_send_text);
        TextView oldJobText = (TextView) holder.findView(R.id.zp_registration_job);
        TextView experienceText = (TextView) holder.findView(R.id.zp_registration_job_company);
        TextView workStatusText = (TextView) holder.findView(R.id.zp_registration_type);

        // 设置头像
        imageLoader.id(headImage).image(defaultBitmap);
        // The default head has just been set on this view, so a reused row does not keep the last
        // row's avatar while a new load is pending or skipped.
        if (!TextUtils.isEmpty(info.getHeadThumbUrl())) {
            // Only URLs not yet cached start a load. An empty URL leaves the default head on headImage.
            if (!imageLoader.shouldDelay(holder.getPosition(), holder.getItemView(), holder.getParent(), info.getHeadThumbUrl())) {
                imageLoader.id(headImage).loadImage(info.getHeadThumbUrl(), true, 0, R.drawable.commu_default_head, defaultBitmap,MediaTypes.mediaTypes[0]);
            }
         }
        
        // 类型
        workStatusText.setText(info.getWorkStatus());
        // 设置昵称
        nameText.setText(info.getRealName());
        
        // 时间和距离
        String distance = info.getDistance();
        // Without a sign-up time, only the distance shows. Otherwise the relative time follows
        // after one space: distance "1km" gives "1km " plus the formatted time.
        distanceTimeText.setText(info.getSignUpTime() > 0
                ? distance + " " + TimeFormatter.formatRelative(String.valueOf(info.getSignUpTime()))
                : distance);
        
        // Unlike ApplyListAdapter, the badge here is always visible: gender 2 is female, and any
        // other value, including 0, gets the male badge.
        sexAgeView.setText(String.valueOf(info.getAge()));
        // 设置年龄和性别
        if (2 == info.getGender()) {// 2: 女性
            sexAgeView.setBackgroundResource(R.drawable.zp_female_bg);
            sexAgeView.setImageResource(R.drawable.zp_female_icon);
        } else {// 默认男
            sexAgeView.setBackgroundResource(R.drawable.zp_male_bg);
            sexAgeView.setImageResource(R.drawable.zp_male_icon);
        }
        
        // 学历
        StringBuffer stringBuffer = new StringBuffer();
        // Experience is not joined here; it goes to experienceText below.
        if (!StringUtils2.isEmpty(info.getEducation())) {
            stringBuffer.append(info.getEducation());
        }
        // With no education, the text starts with the slash: hometown "A" alone gives "/A".
        if (!StringUtils2.isEmpty(info.getHometown())) {
            stringBuffer.append("/" + info.getHometown());
        }
        educationText.setText(stringBuffer.toString());
        
        // 设置 发送消息时间
        if (info.getSendTime() > 0) {
            // The send time is absolute, "yyyy-MM-dd HH:mm" after the "于" prefix, unlike the
            // relative sign-up time above.
            sendTimeText.setText("于" + DateUtils.formatDate(info.getSendTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            // sendLabelText and sendTimeText are always shown or hidden together.
            sendLabelText.setVisibility(View.VISIBLE);
            sendTimeText.setVisibility(View.VISIBLE);
        } else {
            sendLabelText.setVisibility(View.GONE);
            sendTimeText.setVisibility(View.GONE);
        }
        
        // 设置经验
        if (info.getYears() > 0) {
            experienceText.setText("经验" + info.getYears() + "年");
            experienceText.setVisibility(View.VISIBLE);
        }else{
            // Zero or negative years hide the line rather than showing "经验0年".
            experienceText.setVisibility(View.GONE);
        }
        
        // 设置原职位
        if (!StringUtils2.isEmpty(info.getOldJob())) {
            oldJobText.setText(info.getOldJob());
            oldJobText.setVisibility(View.VISIBLE);
        }else{
            oldJobText.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one a reused view carried.
        holder.findView(R.id.zp_worker_item_relative).setOnClickListener(new WorkerClickListener(this, holder));
        
	}

	public final void release() {
        if(imageLoader != null){
            imageLoader.clear();
            imageLoader = null;
        }
        // release can run twice: on the second call imageLoader is already null and the bitmap
        // already recycled, so nothing happens.
        if(!defaultBitmap.isRecycled()){
            defaultBitmap.recycle();
        }
	}
}
