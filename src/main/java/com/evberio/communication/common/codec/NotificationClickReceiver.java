/*
 * Receives the notification click broadcast and starts the activity named in it, passing on the
 * caller's extras.
 */
package com.evberio.communication.common.codec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

final class NotificationClickReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_CLICK = "com.evberio.intent.NOTIFICATION_CLICK";
    public static final String KEY_EXTRA_CLASS_NAME = "EXTRA_CLASS";
    static final String KEY_EXTRA_TOKEN = "EXTRA_TOKEN";
    /**
     * Random per process, so a click carrying a token from an earlier run of the process fails the
     * check and is ignored.
     */
    static final String TOKEN = UUID.randomUUID().toString();

    @Override
    public final void onReceive(Context context, Intent data) {
        if (ACTION_NOTIFICATION_CLICK.equals(data.getAction())
                && TOKEN.equals(data.getStringExtra(KEY_EXTRA_TOKEN))) {
            String className = data.getStringExtra(KEY_EXTRA_CLASS_NAME);
            try {
                Intent intent = new Intent(context, Class.forName(className));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                //传递额外数据
                intent.putExtras(data.getExtras());
                // The extras copied above include the class name; only the token is dropped, so
                // the activity never sees it.
                intent.removeExtra(KEY_EXTRA_TOKEN);
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                // An unknown class name is printed and no activity starts.
                e.printStackTrace();
            }
        }
    }
}
