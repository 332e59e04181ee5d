/*
 * Seeds shared status stores from saved preferences when the main screen is created, and triggers
 * one automatic start after it appears. A crash record found at creation blocks the auto start for
 * this activity instance.
 */
package com.talretro.smartthingswebviewhost;

import app.zalbetra.ui.DialogLambdas;

import app.bridge.AppLogger;
import app.bridge.ConnectionStatusStore;
import app.bridge.CrashReports;
import app.bridge.MessageStore;
import app.bridge.StatusStore;

import app.store.ServerPrefs;

import model.ServerState;

import startup.AutoStartRunnable;

import android.os.Bundle;

import b.l_2;

import c.g_2;

public final class MainActivity extends l_2 {

    public boolean autoStarted = false;
    public boolean crashDetected = false;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log("Main", "Activity created");
        crashDetected = CrashReports.getLastCrash(this) != null;
        // Each enabled flag defaults to false when it was never saved.
        StatusStore.setStatus(getSharedPreferences("bridge_server", MODE_PRIVATE).getBoolean("enabled", false));
        boolean mqttEnabled = getSharedPreferences("mqtt_server", MODE_PRIVATE).getBoolean("enabled", false);
        int registrationCount = new ServerPrefs(this, 1).loadRegistrations().size();
        // Publishes the stored registration count together with the MQTT enabled flag.
        MessageStore.messageFlow.setValue(new ServerState(registrationCount, 10, mqttEnabled));
        ConnectionStatusStore.setConnected(getSharedPreferences("web_server", MODE_PRIVATE).getBoolean("enabled", false));

        g_2.a(this, DialogLambdas.rootContent);
    }

    @Override public void onStart() {
        super.onStart();
        AppLogger.log("Main", "Activity started");
        if (crashDetected) {
            AppLogger.log("Main", "Auto start blocked because previous crash exists");
            return;
        }
        // The flag stops later onStart calls, such as on return from background, from starting
        // again. Posting to the decor view defers the start until its message queue runs it.
        if (!autoStarted) {
            autoStarted = true;
            getWindow().getDecorView().post(new AutoStartRunnable(1, this));
        }
    }
}
