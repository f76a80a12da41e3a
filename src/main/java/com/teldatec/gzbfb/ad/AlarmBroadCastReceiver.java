/*
 * Turns a broadcast into a status-bar notification that reopens AppActivity when tapped, and also
 * shows the content as a long toast. The title, content, badge number and ID all come from the
 * intent extras. The ID is both the notification id and the PendingIntent request code, so a later
 * broadcast with the same ID replaces the earlier notification.
 */
package com.teldatec.gzbfb.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.teldatec.gzbfb.mi.R;

import org.cocos2dx.javascript.AppActivity;

public class AlarmBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // When the extras carry no ID or badgeNumber, each defaults to 1.
        int ID = bundle.getInt("ID", 1);
        String ticker = bundle.getString("ticker");
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        int badgeNumber = bundle.getInt("badgeNumber", 1);
        boolean isSound = bundle.getBoolean("isSound");

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        //创建点击时候跳转的 Activity（意图）
        Intent myIntent = new Intent(context, AppActivity.class);
        //为启动的activity设置标记
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code ID and FLAG_UPDATE_CURRENT, a repeat broadcast for the same ID updates
        // the existing PendingIntent instead of creating a second one.
        PendingIntent pi = PendingIntent.getActivity(context, ID, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //在这里进行通知消息的设置
        Notification nfc = new Notification.Builder(context)
                .setContentTitle(title)//消息标题
                .setContentText(content)
                .setSmallIcon(R.drawable.icon)
                .setNumber(badgeNumber)
                .setContentIntent(pi)//绑定点击消息后跳转的页面意图
                .build();
        // Because the same ID is reused here, notifying again replaces the shown notification
        // rather than stacking a new one.
        manager.notify(ID, nfc);

        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }
}
