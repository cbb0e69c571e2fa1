/*
 * Keeps a process-wide, id-sorted map of chat application entries built from the
 * chatApplication.xml asset, and runs their tasks. loadAppData parses the asset only while the map
 * is empty. asynkLoadItems polls that same map on a background thread and reports it once it is
 * filled. getItemsForRequestCode selects entries by the requestCode in their settings, and
 * startApplicationTask passes an entry's settings to its task's doTask.
 */
package com.evberio.communication.common.marketapplition;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;

import com.evberio.communication.communication.activity.AppTaskActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * APP应用管理类
 * 
 */

public class ApplicationManager {
	private static ApplicationManager applicationManager;

	public static ApplicationManager getInstance() {
		if (null == applicationManager)
			applicationManager = new ApplicationManager();
		return applicationManager;
	}

	/**
	 * A TreeMap keeps the entries ordered by string id, so every iteration and the map given to
	 * listeners follow id order.
	 */
	Map<String, ApplicationItem> applicationItems = new TreeMap<String, ApplicationItem>();

	private ApplicationManager() {
	}

	public Map<String, ApplicationItem> getApplicationItems() {
		return applicationItems;
	}

	// 等待xml插件加载完成后回调
	public void asynkLoadItems(final OnFinishLoad load) {
		// Checks the map at roughly 0, 300, 600 and 900 ms, then stops after the fourth wait; if
		// it is still empty, the listener is never called. onFinish runs on this background
		// thread.
		new Thread() {
			@Override
			public void run() {
				int count = 0;
				do {
					try {
						if (!applicationItems.isEmpty()) {
							load.onFinish(applicationItems);
							return;
						}
						sleep(300);
						count++;
					} catch (Exception e) {
						e.printStackTrace();
						count++;
						SystemClock.sleep(300);
					}
				} while (count < 4);
			}
		}.start();
	}

	public void loadAppData(Context context) {
		try {
			// Any failure to open or parse the asset is only logged, and entries completed before
			// the failure stay in the map.
			if (applicationItems.isEmpty()) {
				InputStream in = context.getAssets().open(
						"chatApplication.xml");
				try {
					parseData(context, in);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void parseData(Context context, InputStream in)
			throws XmlPullParserException, IOException {
		if (null == in)
			return;
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser parser = factory.newPullParser();

		parser.setInput(in, "utf-8");
		int evt = parser.getEventType();
		ContentValues values = null;
		ApplicationItem applicationItem = null;
		String className;
		int icoId;
		// An application start tag begins a new item. appTask text names a class that is created
		// through its public no-argument constructor. Each data tag with a type attribute adds one
		// trimmed setting, and the application end tag stores the finished item under its id.
		while (XmlPullParser.END_DOCUMENT != evt) {
			if (XmlPullParser.START_TAG == evt) {
				if ("application".equalsIgnoreCase(parser.getName())) {
					applicationItem = new ApplicationItem();
					values = new ContentValues();
					String ico = parser.getAttributeValue(null, "icon");
					icoId = context.getResources().getIdentifier(ico,
							"drawable", context.getPackageName());
					applicationItem.setIcoId(icoId);
					applicationItem.setId(parser.getAttributeValue(null, "id"));
					applicationItem.setApplicationName(parser
							.getAttributeValue(null, "label"));
				} else if ("appTask".equalsIgnoreCase(parser.getName())) {
					className = parser.nextText();
					try{
						// A class that can't be loaded or built, or that isn't an ApplicationTask,
						// only logs the error and leaves the entry without a task.
						applicationItem.setApplicationTask((ApplicationTask) Class.forName(className).getConstructor().newInstance());
					}catch(Exception e){
						e.printStackTrace();
					}
				} else if("data".equalsIgnoreCase(parser.getName())){
					String key=parser.getAttributeValue(null,"type");
					if(null != key){
						// A type repeated within one application overwrites the earlier value.
						values.put(key, parser.nextText().trim());
					}
				}
			} else if (XmlPullParser.END_TAG == evt) {
				if ("application".equalsIgnoreCase(parser.getName())) {
					applicationItem.setValues(values);
					// An id that is already present replaces the earlier item.
					applicationItems.put(applicationItem.getId(),
							applicationItem);
					values = null;
					applicationItem = null;
				}
			}
			evt = parser.next();
		}
	}

	// 根据requestCode匹配应用
	public List<ApplicationItem> getItemsForRequestCode(int code) {
		// Entries without settings or without an integer requestCode never match; results come out
		// in id order.
		List<ApplicationItem> applications = new ArrayList<ApplicationItem>();
		for (String key : applicationItems.keySet()) {
			ApplicationItem item = applicationItems.get(key);
			if (item == null)
				continue;
			ContentValues value = item.getValues();
			if (value == null)
				continue;
			Integer requestCode = value.getAsInteger("requestCode");
			if (requestCode != null && requestCode.intValue() == code)
				applications.add(item);
		}
		return applications;
	}

	public void startApplicationTask(AppTaskActivity activity,
			ApplicationItem item) {
		// Entries without a task are ignored, so a failed appTask class leads to no action.
		if (null == item || null == item.getApplicationTask())
			return;
		startApplicationTask(activity, item.getApplicationTask(),
				item.getValues());
	}

	public void startApplicationTask(AppTaskActivity activity,
			ApplicationTask appTask, ContentValues values) {
		if (null == appTask)
			return;
		appTask.doTask(activity, values);
	}

	public static interface OnFinishLoad {
		void onFinish(Map<String, ApplicationItem> applicationItems);
	}
}
