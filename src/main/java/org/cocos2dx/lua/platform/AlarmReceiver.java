/*
 * Turns a fired alarm into a status-bar notification titled with the app's label. A second notify
 * under the same id replaces the notification already shown under it.
 */
package org.cocos2dx.lua.platform;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fired by the alarms of NativeProxy.registerLocalNotification: posts the "msg" extra as a
 * notification under the "id" extra.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Auto-cancel removes the notification once the player taps it.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(intent.getStringExtra("msg"))
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // An alarm without an id extra falls back to 0, so all such alarms share one notification
        // slot.
        notificationManager.notify(intent.getIntExtra("id", 0), notification);
    }
}
