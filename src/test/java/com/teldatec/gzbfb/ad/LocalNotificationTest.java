/*
 * Schedules a notification through SDKCenter, fires the alarm by hand, and checks the notification
 * and the toast that the alarm's receiver produces.
 */
package com.teldatec.gzbfb.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    @Test
    public void theScriptsAlarmPostsANotificationThatOpensTheGameAndAToast() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Read before scheduling. The trigger time is checked against now + 60 s to within 1000
        // ms, which allows for the time between the two clock reads.
        long now = System.currentTimeMillis();
        SDKCenter.addLocalNotification(7, 60, "Ticker", "Title", "Content", 3, true);

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(now + 60_000, alarm.getTriggerAtMs(), 1000);
        alarms.fireAlarm(alarm);
        // Runs the receiver's posted work so that the notification and the toast exist.
        shadowOf(getMainLooper()).idle();

        // The id 7 becomes the notification id and badgeNumber 3 becomes notification.number; the
        // toast shows the content text.
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Content", shadowOf(notification).getContentText());
        assertEquals(3, notification.number);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Content", ShadowToast.getTextOfLatestToast());
    }
}
