/*
 * Wraps one SharedPreferences file with typed put and get methods; every call opens the file by
 * prefsName in MODE_PRIVATE. Each put commits synchronously and returns whether the write
 * succeeded. InstanceCache hands out one store per name, so PrefsBeanUtils and other callers share
 * instances.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于SharedPreferences对象存储属性值类
 *
 */
public class PrefsStore {
	
	/**
	 * File name used by every method; it stays "common" when the constructor gets a null or empty
	 * name.
	 */
	public String prefsName="common";//标识
	
	public PrefsStore(String tName){
		// Because of this fallback, getInstance(null) and getInstance("") create two cached
		// instances that both use the same "common" file.
		if(!StringUtils2.isEmpty(tName)){
			this.prefsName=tName;
		}
	}

	public final boolean putString(Context context, String key, String value) {
		// The preferences object is fetched on each call rather than held, so the store keeps no
		// Context and each call must pass one.
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit blocks until the write is stored and returns false on failure; PrefsBeanUtils
		// ignores the result.
		return editor.commit();
	}

	public final String getString(Context context, String key) {
		// Returns null for a missing key.
		return getStringWithDefault(context, key, null);
	}
	
	public final String getStringWithDefault(Context context, String key,String defValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return settings.getString(key, defValue);
	}
	
	public final boolean putInt(Context context, String key, int value){
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		return editor.commit();
	}
	
	public final int getIntWithDefault(Context context, String key,int defValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return settings.getInt(key, defValue);
	}
	
	public final boolean putLong(Context context, String key, long value){
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		return editor.commit();
	}
	
	public final long getLongWithDefault(Context context, String key,long defValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return settings.getLong(key,defValue);
	}
	
	public final boolean putFloat(Context context, String key, float value){
		SharedPreferences settings = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public final float getFloatWithDefault(Context context, String key,float defValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		return settings.getFloat(key, defValue);
	}

	public final boolean putBoolean(Context context, String key, boolean value){
		SharedPreferences settings = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public final boolean getBoolean(Context context, String key) {
		// Returns false for a missing key.
		return getBooleanWithDefault(context, key, false);
	}
	
	public final boolean getBooleanWithDefault(Context context, String key,boolean defValue) {
		SharedPreferences settings = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
		return settings.getBoolean(key, defValue);
	}
	
 
	/**
	 * 按名称缓存实例
	 *
	 */
	public static final class InstanceCache{

        /**
         * The map is package-visible and non-final, so each method below checks it for null.
         */
        static Map<String, PrefsStore> instances = new HashMap<String, PrefsStore>();

		/**
		 * All three methods lock on the InstanceCache class, so lookups, inserts and removals
		 * never interleave. The inner lock on PrefsStore.class runs inside that lock.
		 */
		public static synchronized PrefsStore getInstance(String tName){
			if(instances==null){
				instances = new HashMap<String, PrefsStore>();
			}
			PrefsStore prefs = instances.get(tName);
			if(prefs==null){
				synchronized(PrefsStore.class){
					prefs = instances.get(tName);
					if(prefs==null){
						prefs = new PrefsStore(tName);
						instances.put(tName, prefs);
					}
				}
			}
			return prefs;
		}
		/**
		 * Removing drops only the cache entry. Stored preferences are untouched, and callers
		 * holding the old instance keep working on the same file.
		 */
		public  static synchronized void remove(String tName){
			if(instances!=null){
				instances.remove(tName);
			}
		}
        public  static synchronized void clear(){
            if(instances!=null){
                instances.clear();
            }
        }
    }

}
