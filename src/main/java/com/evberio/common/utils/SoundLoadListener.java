/*
 * Plays each sample as soon as SoundPool reports its load complete, whatever the status value, so
 * a newly loaded sound is heard once without a separate play call.
 */
package com.evberio.common.utils;

import android.media.SoundPool;

/**
 * 加载完成后的事件监听
 * 
 *
 */
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final SoundEffectPlayer owner;

	SoundLoadListener(SoundEffectPlayer soundEffectPlayer) {
		this.owner = soundEffectPlayer;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// 播放：1.0表示左声道音量，1.0表示右声道音量，0表示优先级，0表示不循环输出（-1表示循环输出），1.0表示速率
		soundPool.play(sampleId, 1, 1, 0, 0, 1);
	}
}
