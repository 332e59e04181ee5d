/*
 * Sets a one-shot alarm five seconds from now that sends a broadcast with the
 * RESTART_ENABLED_SERVERS action to BootCompletedReceiver.
 */
package app.bridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talretro.smartthingswebviewhost.receiver.BootCompletedReceiver;

import app.compat.StaticLayoutHelper;

public final class RestartScheduler {
   public static void scheduleRestart(Context context) {
      Context appContext = context.getApplicationContext();
      Intent intent = (new Intent(appContext, BootCompletedReceiver.class)).setAction("com.talretro.smartthingswebviewhost.action.RESTART_ENABLED_SERVERS");
      // Request code 5101 with the same intent gives the same pending broadcast, so a repeated
      // call replaces the alarm instead of adding another.
      PendingIntent broadcast = PendingIntent.getBroadcast(appContext, 5101, intent, 67108864 | 134217728);
      Object service = appContext.getSystemService("alarm");
      AlarmManager alarmManager;
      if (service instanceof AlarmManager) {
         alarmManager = (AlarmManager)service;
      } else {
         alarmManager = null;
      }

      // With no AlarmManager the call does nothing; the trigger time is wall-clock milliseconds,
      // and on API 23+ it goes through StaticLayoutHelper.setIdleAlarm.
      if (alarmManager != null) {
         long triggerAt = System.currentTimeMillis() + 5000L;
         if (Build.VERSION.SDK_INT >= 23) {
            StaticLayoutHelper.setIdleAlarm(alarmManager, triggerAt, broadcast);
         } else {
            alarmManager.set(0, triggerAt, broadcast);
         }
      }

   }
}
