/*
 * Switches audio output according to the proximity sensor. start registers for sensor events and
 * fetches the audio and power services. onSensorChanged routes sound to the earpiece and lets the
 * wake lock turn the screen off when something is near, and returns to the speaker when it is far.
 * stop undoes this. start must run before any events arrive, because the handler uses the managers
 * it creates. Samsung devices take a separate path through setSpeakerOn.
 */
package com.evberio.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;

/**
 * 距离传感器管理工具类
 *
 */
public final class ProximityAudioSwitcher implements SensorEventListener {
    private SensorManager sensorManager = null;
    private Context context = null;
    public AudioManager audioManager = null;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private ProximityListener listener;
    /**
     * Shared by all instances and set on every proximity event: 2 after a near reading, 1 after a
     * far one.
     */
    public static int proximityState = 1;//near=2,far=1

    Sensor proximitySensor = null;

    public interface ProximityListener {
        void onNear();
    }

    public ProximityAudioSwitcher(Context context) {
        this.context = context;
    }

    /**
     * 开启距离传感器
     *
     * @param listener
     */
    public final void start(ProximityListener listener) {
        this.listener = listener;
        // 注册距离传感器事件
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_FASTEST);
        // Accelerometer events also arrive, but they fall into the default case and are ignored.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);// 加速度
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 注册声音服务
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

        // 获取电源
        powerManager = (PowerManager) context.getSystemService(Context
                .POWER_SERVICE);
        //PROXIMITY_SCREEN_OFF_WAKE_LOCK:靠近时关闭屏幕
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
    }

    /**
     * 关闭距离传感器
     */
    public final void stop() {
        if (wakeLock != null) {
            // With reference counting off, one release frees the lock however many times it was
            // acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
        }
        try {
            if (context != null && sensorManager != null)
                sensorManager.unregisterListener(this);
            // Stopping always restores speaker output, whatever the last reading was.
            if (audioManager != null) {
                //三星手机
                if (Build.BRAND.equalsIgnoreCase("Samsung")) {
                    setSpeakerOn(true);
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    audioManager.setSpeakerphoneOn(true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
	@SuppressLint("NewApi")
    public final void onSensorChanged(SensorEvent event) {
		// sensor change sensor type(Default Sensor)
		int sensorType = event.sensor.getType();
		// all value of sensor
		float[] values = event.values;

		switch (sensorType) {
		case Sensor.TYPE_PROXIMITY:// proximity sensor
			try {
				int mode = audioManager.getMode();
				// A reading at or above the sensor's maximum range counts as far. For example, a
				// sensor with range 5.0 that reports 5.0 when clear and 0.0 when covered.
				if (values[0] >= proximitySensor.getMaximumRange()) {// far
					proximityState = 1;
					// 三星手机
					if (Build.BRAND.equalsIgnoreCase("Samsung")) {
						// 扬声模式
						setSpeakerOn(true);
					} else {
						// 正常模式
						audioManager.setMode(AudioManager.MODE_NORMAL);
						audioManager.setSpeakerphoneOn(true);
					}
					// The lock is released only if held, because it is acquired only on near
					// readings.
					if (wakeLock.isHeld()) {
						wakeLock.setReferenceCounted(false);// not reference counted
						wakeLock.release(); // release proximity wake lock
					}
				} else {// near
					proximityState = 2;
					// 三星手机
					if (Build.BRAND.equalsIgnoreCase("Samsung")) {
						// 听筒模式
						setSpeakerOn(false);
					} else {
						// 设置不使用扬声器播放，直接使用耳机播放
						audioManager.setSpeakerphoneOn(false);
						audioManager.setRouting(0, AudioManager.ROUTE_EARPIECE, -1);
						// 听筒模式
						audioManager.setMode(AudioManager.MODE_IN_CALL);
					}
                    // 监听事件
                    listener.onNear();
					// listener.onNear runs before the lock is acquired. A null listener therefore
					// throws into the catch below after audio is rerouted but before the screen is
					// turned off.
					if (!wakeLock.isHeld()) {
						wakeLock.acquire();// acquire screen
					}
				}
			} catch (Exception e) {
				// Errors are printed and swallowed, including a null audioManager when start was
				// never called.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * On the Samsung path, speaker on pairs with MODE_NORMAL and speaker off pairs with
     * MODE_IN_COMMUNICATION, not the MODE_IN_CALL used on other brands. The mode is changed only
     * when it differs.
     */
    private void setSpeakerOn(boolean param) {
        // 获取状态
        int mode = audioManager.getMode();
        if (param) {
            audioManager.setSpeakerphoneOn(param);// 打开扬声器
            if (mode != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);//切换为正常模式
            }
        } else {
            audioManager.setSpeakerphoneOn(param);// 关闭扬声器
            if (mode != AudioManager.MODE_IN_COMMUNICATION) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//切换为听筒模式
            }
        }
    }
}
