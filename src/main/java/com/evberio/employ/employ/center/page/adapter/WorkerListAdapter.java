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

    /**
     * The host handles a tap on a whole row and receives the row position.
     */
    public interface WorkerItemListener {
        void onItemClick(int position);
    }

	public WorkerListAdapter(Context context, List<UserApplyInfo> itemList, WorkerItemListener listener) {
		super(context, itemList, R.layout.zp_worker_listview_item);
        this.imageLoader = new CachedAQuery(context);
        // Decoded once per adapter and passed as the fallback image to every head load.
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.commu_default_head);
        this.listener = listener;
	}
	
	private CachedAQuery imageLoader;
    private Bitmap defaultBitmap;
    WorkerItemListener listener;

	@Override
	public final void convert(ViewHolder holder, Object item) {
        UserApplyInfo info = (UserApplyInfo) item;
        TextView view1 = (TextView) holder.findView(R.id.zp_registration_name);
        TextView view2 = (TextView) holder.findView(R.id.zp_registration_address);
        RoundImageView view3 = (RoundImageView) holder.findView(R.id.zp_registration_icon);
        LeftImgText view4 = (LeftImgText) holder.findView(R.id.zp_registration_relative_sex);
        TextView view5 = (TextView) holder.findView(R.id.zp_registration_text);
        TextView view6 = (TextView) holder.findView(R.id.zp_registration_time);
        TextView view7 = (TextView) holder.findView(R.id.zp_registration_send_text);
        TextView view8 = (TextView) holder.findView(R.id.zp_registration_job);
        TextView view9 = (TextView) holder.findView(R.id.zp_registration_job_company);
        TextView view10 = (TextView) holder.findView(R.id.zp_registration_type);

        // 设置头像
        imageLoader.id(view3).image(defaultBitmap);
        if (!TextUtils.isEmpty(info.getHeadThumbUrl())) {
            // Only URLs not yet cached start a load. An empty URL leaves the default head on view3.
            if (!imageLoader.shouldDelay(holder.getPosition(), holder.getItemView(), holder.getParent(), info.getHeadThumbUrl())) {
                imageLoader.id(view3).loadImage(info.getHeadThumbUrl(), true, 0, R.drawable.commu_default_head, defaultBitmap,MediaTypes.mediaTypes[0]);
            }
         }
        
        // 类型
        view10.setText(info.getWorkStatus());
        // 设置昵称
        view1.setText(info.getRealName());
        
        // 时间和距离
        String distance = info.getDistance();
        // The relative time is added only when signUpTime is positive. Otherwise only the distance
        // shows.
        view2.setText(info.getSignUpTime() > 0
                ? distance + " " + TimeFormatter.formatRelative(String.valueOf(info.getSignUpTime()))
                : distance);
        
        view4.setText(String.valueOf(info.getAge()));
        // 设置年龄和性别
        if (2 == info.getGender()) {// 2: 女性
            view4.setBackgroundResource(R.drawable.zp_female_bg);
            view4.setImageResource(R.drawable.zp_female_icon);
        } else {// 默认男
            view4.setBackgroundResource(R.drawable.zp_male_bg);
            view4.setImageResource(R.drawable.zp_male_icon);
        }
        
        // 学历
        StringBuffer stringBuffer = new StringBuffer();
        // Experience is not joined here; it goes to view9 below.
        if (!StringUtils2.isEmpty(info.getEducation())) {
            stringBuffer.append(info.getEducation());
        }
        if (!StringUtils2.isEmpty(info.getHometown())) {
            stringBuffer.append("/" + info.getHometown());
        }
        view5.setText(stringBuffer.toString());
        
        // 设置 发送消息时间
        if (info.getSendTime() > 0) {
            view6.setText("于" + DateUtils.formatDate(info.getSendTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            // view7 and view6 are always shown or hidden together.
            view7.setVisibility(View.VISIBLE);
            view6.setVisibility(View.VISIBLE);
        } else {
            view7.setVisibility(View.GONE);
            view6.setVisibility(View.GONE);
        }
        
        // 设置经验
        if (info.getYears() > 0) {
            view9.setText("经验" + info.getYears() + "年");
            view9.setVisibility(View.VISIBLE);
        }else{
            view9.setVisibility(View.GONE);
        }
        
        // 设置原职位
        if (!StringUtils2.isEmpty(info.getOldJob())) {
            view8.setText(info.getOldJob());
            view8.setVisibility(View.VISIBLE);
        }else{
            view8.setVisibility(View.GONE);
        }
        holder.findView(R.id.zp_worker_item_relative).setOnClickListener(new WorkerClickListener(this, holder));
        
	}

	/**
	 * imageLoader is null afterwards, so convert must not run after release.
	 */
	public final void release() {
        if(imageLoader != null){
            imageLoader.clear();
            imageLoader = null;
        }
        if(!defaultBitmap.isRecycled()){
            defaultBitmap.recycle();
        }
	}
}
