/*
 * Caches screen data in one ORMLite table as Gson JSON, with one row per type code. saveCache
 * serializes any object and writes it under a type. getSelfWork, getNearWork and getNearPerson
 * each read the row for a fixed type constant and deserialize it into their own class, so data
 * must be saved under the constant that matches the class its getter expects. Every method opens
 * the Dao first, then logs and swallows exceptions, so the getters return null on a miss or a
 * failure.
 */
package com.evberio.employ.dao;

import android.util.Log;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evberio.common.database.DatabaseManager;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;
import com.evberio.employ.entity.table.NearZpBean;

/**
 * 附近招聘/找人dao数据缓存类
 */
public class NearZpCache {
	private String tag = NearZpCache.class.getSimpleName();
	private Dao<NearZpBean, Integer> dao;

	/**
	 * Fetches the Dao again when none is held yet or when its connection source has closed, so a
	 * call made after the connection closes gets a fresh Dao.
	 */
	private void openDao() throws Exception {
		if (dao == null || !dao.getConnectionSource().isOpen()) {
			dao = DatabaseManager.getInstance().getHelper().getDao(NearZpBean.class);
		}
	}

	/**
	 * 
	 * 方法<br>
	 * 作用：按类型保存页面数据，已存在则更新。<br>
	 */
	public void saveCache(Object data, int type) {
		try {
			openDao();
			Gson gson = new Gson();
			String json = gson.toJson(data);
			NearZpBean bean = new NearZpBean();
			bean.data1 = json;
			bean.type = type;
			// Milliseconds since the epoch, rewritten on every save.
			bean.updateTime = System.currentTimeMillis();

			QueryBuilder<NearZpBean, Integer> builder = dao.queryBuilder();
			builder.setWhere(builder.where().eq(NearZpBean.TYPE, type));
			PreparedQuery<NearZpBean> query = builder.prepare();
			// Upsert: if a row of this type already exists, its id goes onto the new bean so that
			// update overwrites it; otherwise a new row is created. Saving type 2 twice leaves one
			// row that holds the second payload.
			NearZpBean traceUser = dao.queryForFirst(query);
			if (traceUser == null) {
				dao.create(bean);
			}
			else {
				bean.id = traceUser.id;
				dao.update(bean);
			}
		}
		catch (Exception e) {
			// Failures are logged at info level and dropped, and the caller gets no sign that
			// nothing was stored.
			Log.i(tag, "操作用户dao出现异常", e);
		}
	}

	/**
	 * 
	 * 方法<br>
	 * 作用：获取我的工作页面数据。<br>
	 */
	public JobListInfo getSelfWork() {
		try {
			openDao();
			QueryBuilder<NearZpBean, Integer> builder = dao.queryBuilder();
			builder.setWhere(builder.where().eq(NearZpBean.TYPE, NearZpBean.SELF_WORK));
			PreparedQuery<NearZpBean> query = builder.prepare();
			NearZpBean traceUser = dao.queryForFirst(query);
			if (traceUser != null) {
				Gson gson = new Gson();
				// Gson returns null for a stored literal null; malformed JSON throws and ends in
				// the catch below, which also yields null.
				JobListInfo bean = gson.fromJson(traceUser.data1, JobListInfo.class);
				return bean;
			}
		}
		catch (Exception e) {
			Log.i(tag, "获取用户dao出现异常", e);
		}
		return null;
	}

	/**
	 * 
	 * 方法<br>
	 * 作用：获取附近招聘页面数据。<br>
	 */
	public JobNearbyListInfo getNearWork() {
		try {
			openDao();
			QueryBuilder<NearZpBean, Integer> builder = dao.queryBuilder();
			builder.setWhere(builder.where().eq(NearZpBean.TYPE, NearZpBean.NEAR_WORK));
			PreparedQuery<NearZpBean> query = builder.prepare();
			NearZpBean traceUser = dao.queryForFirst(query);
			if (traceUser != null) {
				Gson gson = new Gson();
				JobNearbyListInfo bean = gson.fromJson(traceUser.data1, JobNearbyListInfo.class);
				return bean;
			}
		}
		catch (Exception e) {
			Log.i(tag, "获取用户dao出现异常", e);
		}
		return null;
	}

	/**
	 * 
	 * 方法<br>
	 * 作用：获取附近找人页面数据。<br>
	 */
	public PeopleNearbyListInfo getNearPerson() {
		try {
			openDao();
			QueryBuilder<NearZpBean, Integer> builder = dao.queryBuilder();
			builder.setWhere(builder.where().eq(NearZpBean.TYPE, NearZpBean.NEAR_PERSON));
			PreparedQuery<NearZpBean> query = builder.prepare();
			NearZpBean traceUser = dao.queryForFirst(query);
			if (traceUser != null) {
				Gson gson = new Gson();
				PeopleNearbyListInfo bean = gson.fromJson(traceUser.data1, PeopleNearbyListInfo.class);
				return bean;
			}
		}
		catch (Exception e) {
			Log.i(tag, "获取用户dao出现异常", e);
		}
		return null;
	}
}
