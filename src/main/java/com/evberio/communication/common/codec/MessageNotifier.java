/*
 * Shows one replaceable new-message notification, throttled to at most one every two seconds. The
 * system service, the click receiver registration and the channel are set up on the first show
 * call and kept in static fields. The Notification object is also kept: it is built once and then
 * updated by each shown message. A click sends an in-package broadcast to
 * NotificationClickReceiver, which opens the requested activity; cancel removes the notification.
 */
package com.evberio.communication.common.codec;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.net.Uri;

import com.evberio.communication.R;

/**
 * 消息提示框
 */
public final class MessageNotifier {
    private static NotificationManager notificationManager;
    private static Notification notification;
    // 记录上次发送通知的时间，防止通知消息大量出现
    private static long lastNotifyTime = 0;
    /**
     * There is one receiver instance for the process, and it is registered only inside the first
     * show call.
     */
    private static BroadcastReceiver clickReceiver = new NotificationClickReceiver();
    private static final String CHANNEL_ID = "message";

    /**
     * 显示新消息通知，点击后打开cls指定的界面
     */
    public static void show(Context context, int iconResId, CharSequence title,
                            CharSequence text, Class<? extends Activity> cls, Intent data) {
        if (notificationManager == null) {
            // 创建NotificationManager
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // A failed registration is only printed. Notifications still appear, but clicks on
            // them are not handled.
            try {// 注册接收通知框点击的广播
                IntentFilter clickFilter = new IntentFilter();
                clickFilter.addAction(NotificationClickReceiver.ACTION_NOTIFICATION_CLICK);
                // Only this app sends the click broadcast (setPackage below), so it is not exported.
                context.registerReceiver(clickReceiver, clickFilter, Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 新消息通知的渠道（Android 8.0起通知必须属于一个渠道）
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "新消息", NotificationManager.IMPORTANCE_DEFAULT);
            // The channel carries the custom sound. On Android 8.0 and later, the channel's sound
            // and importance apply rather than the per-notification sound and defaults.
            channel.setSound(Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + R.raw.message),
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            notificationManager.createNotificationChannel(channel);
        }

        if (notification == null) {
            // 初始化Notification
            notification = new Notification();
            notification.icon = iconResId;
            // 设置声音，振动，亮灯
            notification.defaults = Notification.DEFAULT_ALL;
            // 设置声音属性
            notification.sound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/" + R.raw.message);
            // 点击后自动清除
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // 亮灯
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }

        // 当前
        long nowTimestamp = System.currentTimeMillis();

        // Calls inside the window are dropped, not queued. lastNotifyTime starts at 0, so the
        // first call passes. After a show at 10000 ms, a call at 11500 is skipped and one at 12100
        // is shown, because only shown calls move lastNotifyTime.
        if (nowTimestamp - lastNotifyTime > 2000) {
            // 设置通知，标题，内容
            notification.tickerText = title + ":" + text;
            notification.when = nowTimestamp;
            // Narrows the defaults set at creation to vibration only for each shown message.
            notification.defaults = Notification.DEFAULT_VIBRATE;

            // Only the class name is sent; the receiver resolves it with Class.forName.
            String className = cls.getName();
            // 设置通知点击的意图
            Intent clickIntent = new Intent(
                    NotificationClickReceiver.ACTION_NOTIFICATION_CLICK);
            clickIntent.putExtra(NotificationClickReceiver.KEY_EXTRA_CLASS_NAME,
                    className);
            // 传递额外数据
            if (data != null) {
                clickIntent.putExtras(data);
            }
            // Added after the caller's extras so that a token key in data cannot replace it.
            clickIntent.putExtra(NotificationClickReceiver.KEY_EXTRA_TOKEN,
                    NotificationClickReceiver.TOKEN);
            clickIntent.setPackage(context.getPackageName());

            // 点击时发送广播
            PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0,
                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
            // extras with the latest message's. The fixed id 100 makes each new notification
            // replace the previous one.
            // setLatestEventInfo is gone from the SDK since API 23; the builder adopts the
            // notification and sets the same title, text and intent, plus the channel.
            notification = Notification.Builder.recoverBuilder(context, notification)
                    .setContentTitle(title).setContentText(text).setContentIntent(contentIntent)
                    .setChannelId(CHANNEL_ID).build();
            // 发送通知
            notificationManager.notify(100, notification);

            // 跟新上次通知的时间
            lastNotifyTime = nowTimestamp;
        }
    }

    /**
     * 取消通知
     */
    public static void cancel() {
        // Does nothing until show has built a notification; 100 is the same id that show uses.
        if (notification != null) {
            notificationManager.cancel(100);
        }
    }

}
