/*
 * Wires each loaded plugin task back into the chat screen that owns this listener. Map tasks get
 * the screen's map callback. Picture tasks get the current chat id, the chat type and the picture
 * callback, so the pictures they return go to this conversation. Items whose task is null, or is
 * neither of the two types, are left untouched.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.common.marketapplition.AppMapTask;
import com.evberio.communication.common.marketapplition.AppPicTask;
import com.evberio.communication.common.marketapplition.ApplicationItem;
import com.evberio.communication.common.marketapplition.ApplicationManager;

import java.util.Map;
import java.util.Set;

/**
 * 监听加载地图插件结果
 * 
 * 
 */
final class AppLoadListener implements ApplicationManager.OnFinishLoad{

	final ChatBaseActivity activity;
	
	AppLoadListener(ChatBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFinish(Map<String, ApplicationItem> maps){
		Set<String> keys = maps.keySet();
		for (String key : keys) {
			ApplicationItem item = maps.get(key);
			if(item.getApplicationTask() != null){
				if(item.getApplicationTask() instanceof AppMapTask){
					((AppMapTask)item.getApplicationTask()).setCallback(activity.mapCallback);
				} else if(item.getApplicationTask() instanceof AppPicTask){
					AppPicTask pictask = (AppPicTask)item.getApplicationTask();
					// chatObjectId is a number turned into its decimal text, e.g. 42 becomes "42".
					pictask.setChatObjId(String.valueOf(activity.chatObjectId));
					pictask.setChatType(activity.chatType);
					pictask.setCallback(activity.picCallback);
				}
			}
		}
	}

}
