/*
 * Reads the pending text from the preferences file "SP" under "key", clears it, and posts it as a
 * notification titled with the app's label.
 */
package com.melnoto.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Local push: on each time tick, posts the text that AppActivity.setLocalPush stored, once.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        String content = prefs.getString("key", "");
        if (content.isEmpty()) {
            return;
        }
        // The text is removed with a synchronous commit before the notification is posted, so the
        // next broadcast finds an empty text and posts nothing.
        prefs.edit().remove("key").commit();
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is always 1, a newer push replaces one that is still shown.
        manager.notify(1, notification);
    }
}
