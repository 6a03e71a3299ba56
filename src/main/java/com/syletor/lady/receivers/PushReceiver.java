/*
 * Broadcast receiver for push events, keyed by an int action in the intent extras. For the payload
 * action it turns the byte payload into text. It then posts a system notification only when the
 * app's own process is not in the foreground. Tapping the notification opens MainActivity, and
 * dismissing it sends a clear_note broadcast.
 */
package com.syletor.lady.receivers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.syletor.lady.MainActivity;
import com.syletor.lady.R;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10002:
                //获取ClientID(CID)
                bundle.getString("clientid");
                break;
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String msg = null;
                if (payload != null) {
                    // The bytes are decoded with the platform default charset. A missing payload
                    // leaves msg null, and that null is still passed on.
                    msg = new String(payload);
                }
                opMessage(msg, context);
                break;
            default:
                break;
        }
    }

    private void opMessage(String message, Context context) {
        // When the app is in the foreground, this receiver drops the message.
        if (!isAppOnForeground(context)) {
            sendNotification(message, context);
        }
    }

    private void sendNotification(String msg, Context context) { // 后台时接收消息需要发送通知显示在通知栏
        Intent intentClick = new Intent(); // 用户点击消息跳转的Activity
        intentClick.setClass(context, MainActivity.class);
        // Broadcast with the clear_note action, fired when the user dismisses the notification.
        Intent intentClear = new Intent("clear_note");

        // Request codes 0 and 1 keep the two PendingIntents distinct. FLAG_UPDATE_CURRENT reuses
        // an existing matching PendingIntent and updates its extras.
        PendingIntent pendingClick = PendingIntent.getActivity(context, 0, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingClear = PendingIntent.getBroadcast(context, 1, intentClear, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingClick) // 点击通知后的动作
                .setContentTitle("") // 通知的标题
                .setContentText(msg) // 通知的内容
                .setTicker(msg) // 通知首次出现在通知栏，带上升动画效果的
                .setAutoCancel(true) // 点击通知后是否通知消失
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) // 通知声音
                .setVibrate(new long[] {500, 500}) // 通知震动模式
                .setDeleteIntent(pendingClear)
                .build();
        // The fixed id 110 means each new push replaces the previous notification instead of
        // adding another.
        NotificationManagerCompat.from(context).notify(110, notification);
    }

    public boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The app's own process is foreground only while one of its screens is shown. If it is not
        // listed, the app counts as foreground, so no notification is sent.
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        if (processList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts here. Any other importance level, such as
                    // a visible or service process, is treated as background and triggers a
                    // notification.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also reached when getRunningAppProcesses returns null.
        return true;
    }

}
