/*
 * Plays short sound resources through one process-wide SoundPool that holds one stream at a time.
 * Each resource id is loaded on first request and its sample id is cached in a static map.
 * SoundLoadListener plays a sample once its load finishes. Later requests play the cached sample,
 * optionally throttled per resource.
 */
package com.evberio.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 声音最新播放支持
 * 
 *
 */
public final class SoundEffectPlayer {

	private static final Map<Integer, SoundRecord> recordsById = Collections .synchronizedMap(new HashMap<Integer, SoundRecord>());
	// 声音池,同时只能播放一路声音
	private SoundPool soundPool;
	private SoundPool.OnLoadCompleteListener loadListener = new SoundLoadListener(this);
	private Context context;
	private static SoundEffectPlayer instance;

	private SoundEffectPlayer(Context ctx) {
		this.context = ctx;
		if (soundPool == null) {
			// 创建声音池
			soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
			// 设置声音池监听
			soundPool.setOnLoadCompleteListener(loadListener);
		}
	}

	/**
	 * Only the first call's context is kept; contexts passed to later calls are ignored.
	 */
	public static SoundEffectPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundEffectPlayer(context);
		}
		return instance;
	}

	public final void play(int soundResId) {
		playThrottled(soundResId, 0);
	}

	public final void playThrottled(int soundResId, int minIntervalMillis) {
		synchronized (this) {
			if (context == null) {
				instance = null;
				return;
			}
			SoundRecord value = recordsById.get(soundResId);
			if (value == null) {// not prepared
				synchronized (this) {
					value = recordsById.get(soundResId);// double check
					if (value == null) {
						int sampleId = this.soundPool.load(this.context,soundResId, 1);
						value = new SoundRecord();
						// The first request sets the time to now. With a positive interval the
						// check below then fails (diff about 0), so the sound is heard only
						// through the load listener.
						value.lastPlayTime = System.currentTimeMillis();
						value.sampleId = sampleId;
						recordsById.put(soundResId, value);
					}
				}
			}
			boolean needPlay = true;
			long nowPlayTime = System.currentTimeMillis();
			if (minIntervalMillis > 0) {
				long diff = nowPlayTime - value.lastPlayTime;
				// The test is strictly greater. With interval 500 and a last play at 1000, calls
				// at 1400 or 1500 are skipped without updating the time, and a call at 1501 plays.
				needPlay = diff > minIntervalMillis;
			}
			if (needPlay) {
				Log.i("SoundPoolPlay","resId=" + soundResId + ",sampleId=" + value.sampleId);
				this.soundPool.play(value.sampleId, 1, 1, 0, 0, 1);
				value.lastPlayTime = nowPlayTime;
			}
		}
	}
	
	@Override
	protected final void finalize() throws Throwable {
		recordsById.clear();
		this.soundPool.release();
		instance=null;
		super.finalize();
	}

	private final class SoundRecord {
		public long lastPlayTime;
		public int sampleId;
	}

}
