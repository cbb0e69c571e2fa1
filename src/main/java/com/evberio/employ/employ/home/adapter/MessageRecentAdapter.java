package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.common.adapter.ViewHolder;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.view.BadgeView;
import com.evberio.common.view.SlideAdapter;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.R;

import java.io.File;

/**
 * Recent conversations list. Keeps one BadgeView per holder for unread counts.
 */
public final class MessageRecentAdapter extends SlideAdapter<MessageRecentBean> {
	
	private CachedAQuery imageQuery;
	
	private String headCacheDir;

	private Bitmap defaultHead;
	
	private int padding;
	
	public MessageRecentAdapter(Context context) {
		super(context);
		
		this.context = context;
		
		this.padding = (int)this.context.getResources().getDimension(R.dimen.commu_msg_padding);

		imageQuery = new CachedAQuery(context);
		
		defaultHead = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.commu_default_head);
		
		try {
			headCacheDir = CacheDirectory.getInstance(this.context).getCacheDir(CacheType.Cache.heads, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void bindItem(ViewHolder holder, MessageRecentBean bean) {
		MessageRecentBean item = bean;
		
		if (null == item) {
			return;
		}
		
		int resId;
		// appId "3" uses the personal default head and any other value the company icon. The
		// choice applies when headUrl is empty and as the load placeholder.
		if("3".equals(item.appId)){
			resId = R.drawable.commu_default_head;
		}else{
			resId = R.drawable.commu_company;
		}

		ImageView icon = (ImageView) holder.findView(R.id.message_icon);
		
		BadgeView unReadView = (BadgeView) holder.getMessageTip();
		
		TextView name = (TextView) holder.findView(R.id.message_title);
		
		name.setText(item.title);
		
		if(2 == item.authenticated){
			holder.findView(R.id.message_vip_img).setVisibility(View.VISIBLE);
		}else{
			holder.findView(R.id.message_vip_img).setVisibility(View.GONE);
		}
		if (item.official == 1) {
			holder.findView(R.id.message_official).setVisibility(View.VISIBLE);
			name.setTextColor(context.getResources().getColor(R.color.zp_red));
		}else {
			holder.findView(R.id.message_official).setVisibility(View.GONE);
			name.setTextColor(context.getResources().getColor(R.color.zp_main_txt));
		}
		
		// Created once per holder and stored on it, so recycled rows reuse the same badge.
		if (unReadView == null) {
			unReadView = new BadgeView(context, (View) holder.findView(R.id.message_tip));
			
			unReadView.setBadgePosition(6);
			
			unReadView.setBadgeMargins(padding, padding);
			
			holder.setMessageTip(unReadView);
		}
		
		CachedAQuery ca = imageQuery.recycle(holder.getItemView());
		// sessionType 200 uses a cached "group_<sessionId>.png" in the heads directory. If that
		// file is absent, the stock group drawable is shown.
		if(200 == item.sessionType){
			String groupIconPath = headCacheDir + "/group_" + item.sessionId + ".png";
			File iconFile = new File(groupIconPath);
			if(iconFile.exists()){
				ca.id(icon).image(iconFile, true, 0, null);
			}else{
				ca.id(icon).image(R.drawable.zp_group_head);
			}
		}else{
			if (StringUtils2.isEmpty(item.headUrl)){
				ca.id(icon).image(resId);
			}else{
				ca.id(icon).loadImage(item.headUrl, 0,resId, defaultHead, CacheType.Cache.heads);
			}
		}
		
		try{
			holder.setText(R.id.message_data, item.earlyMsg);
		}catch (Exception e) {
			e.printStackTrace();
		}

		
		holder.setText(R.id.message_time, TimeFormatter.formatFriendly(item.updateTime + ""));
	
		if (item.unreadNum > 0) {
			// Counts above 99 show as "99+"; zero or less hides the badge.
			if (item.unreadNum > 99) {
				unReadView.setText("99+");
			} else {
				unReadView.setText(String.valueOf(item.unreadNum));
			}
			unReadView.refresh();
		} else {
			unReadView.hide();
		}
	}

	public final void removeItem2(int position) {
		this.removeItem(position);
	}
	
	public final int getUnreadCount() {
		// Sums unreadNum over all items; a null list gives 0.
		int count = 0;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				count += items.get(i).unreadNum;
			}
		}
		return count;
	}

	/**
	 * Afterwards imageQuery is null, so bindItem must not run again.
	 */
	public final void release() {
		if (this.imageQuery != null) {
			this.imageQuery.clear();
			this.imageQuery = null;
		}
		
		if (!defaultHead.isRecycled()) {
			defaultHead.recycle();
		}
	}
	
}
