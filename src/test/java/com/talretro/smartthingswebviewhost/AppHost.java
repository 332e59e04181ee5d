package com.talretro.smartthingswebviewhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import documents.FolderDocumentsProvider;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays Android's part for the app under Robolectric: hosts the services the app starts or stops
 * (create, onStartCommand, onDestroy), runs the main looper, and reads and clicks the screen.
 * Used by the tests and by AppRunner.
 */
public final class AppHost {

    public final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;

    /** Runs what is due on the main looper and hosts the services started or stopped meanwhile. */
    public void pump() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean moved = true; moved; ) {
            moved = false;
            Intent started = app.getNextStartedService();
            if (started != null) {
                moved = true;
                start(started);
            }
            Intent stopped = app.getNextStoppedService();
            if (stopped != null) {
                moved = true;
                destroy(stopped.getComponent().getClassName());
            }
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    destroy(name);
                    moved = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        try {
            if (controller == null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
                controller = Robolectric.buildService(type, intent).create();
                services.put(component.getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void destroy(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Pumps for the given real time, so that servers on other threads get their answers through. */
    public void runFor(Duration time) throws InterruptedException {
        long end = System.nanoTime() + time.toNanos();
        while (System.nanoTime() < end) {
            pump();
            Thread.sleep(20);
        }
        pump();
    }

    /** Runs a network call on another thread while the main looper runs, and returns its answer. */
    public <T> T whilePumping(Callable<T> call) throws Exception {
        return await(CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** Pumps the main looper until the answer is in, 30 s at most. */
    public <T> T await(CompletableFuture<T> answer) throws Exception {
        for (long end = System.nanoTime() + 30_000_000_000L; !answer.isDone() && System.nanoTime() < end; ) {
            runFor(Duration.ofMillis(20));
        }
        return answer.get(1, TimeUnit.SECONDS);
    }

    /** The phone's two pickers, a folder tree and an openable file, served by FolderDocumentsProvider over base. */
    public static void installPickers(File base) {
        FolderDocumentsProvider.base = base;
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
        Intent tree = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        Intent content = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        for (Intent picker : new Intent[]{tree, content}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "picker";
            info.activityInfo.name = "picker.Picker";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(picker, info);
        }
    }

    public static List<View> views(Activity activity) {
        List<View> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The screen's texts, one a line; a button's text stands in brackets. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (View view : views(activity)) {
            if (view instanceof Button) {
                out.append('[').append(((Button) view).getText()).append("]\n");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append('\n');
            }
        }
        return out.toString();
    }

    /**
     * Clicks the first button whose text is the given one, or, for "title text" such as
     * "웹 서버 시작", the first button of that text after the title; false if the screen has none that
     * is enabled.
     */
    public boolean click(Activity activity, String line) {
        String wanted = line.trim();
        boolean afterTitle = true;
        List<View> views = views(activity);
        for (int pass = 0; pass < 2; pass++) {
            for (View view : views) {
                if (view instanceof Button && afterTitle && view.isEnabled() && ((Button) view).getText().toString().trim().equals(wanted)) {
                    view.performClick();
                    pump();
                    return true;
                }
                if (pass == 1 && !(view instanceof Button) && view instanceof TextView) {
                    String title = ((TextView) view).getText().toString().trim();
                    if (!title.isEmpty() && line.trim().startsWith(title + " ")) {
                        wanted = line.trim().substring(title.length()).trim();
                        afterTitle = true;
                    }
                }
            }
            afterTitle = false;
        }
        return false;
    }
}
