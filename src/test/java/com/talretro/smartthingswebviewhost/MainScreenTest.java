/*
 * Checks MainActivity's main screen through an AppHost that pumps the looper, hosts started
 * services and reads the screen as text. The tests cover the server cards and the settings tab,
 * the web card's enabled state read again at the next creation, and the file card's folder and
 * file pickers backed by a FolderDocumentsProvider rooted in the app's files. Each test opens the
 * activity with start(). stop() runs after each test, and in two tests mid-way as well; it tears
 * down the activity, every hosted service and the provider's base folder so that none of them
 * carries into the next test.
 */
package com.talretro.smartthingswebviewhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.Button;

import app.bridge.ConnectionStatusStore;
import app.state.ConnectionState;
import documents.FolderDocumentsProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** The main screen through MainActivity: its cards, tabs, stores and the file card's pickers. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Hosts the services the screen starts in its services map and pumps the main looper.
     */
    private final AppHost host = new AppHost();
    /**
     * Kept so that stop() can tear down whichever activity was started last.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the work posted during creation settle before the screen is read.
        host.pump();
        return controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        // Destroys the services that clicks started through the host, then forgets them.
        host.services.values().forEach(ServiceController::destroy);
        host.services.clear();
        // Resets the static folder that AppHost.installPickers points the provider at.
        FolderDocumentsProvider.base = null;
    }

    private static void assertShows(Activity activity, String... texts) {
        String screen = AppHost.screen(activity);
        for (String text : texts) {
            // The message includes the whole screen so a missing text can be located.
            assertTrue(text + " missing from\n" + screen, screen.contains(text));
        }
    }

    @Test
    public void cardsShowUnderServersAndSettingsItemsReplaceThem() {
        MainActivity activity = start();
        // The cards show the ports 8088 (bridge), 1883 (MQTT) and 8090 (web), and the file card
        // starts on the app's own webroot.
        assertShows(activity, "SmartWeb\n[서버]\n[설정]\n", "브리지 서버 주소: http://", ":8088\n", "인증 상태: 미인증",
                "MQTT 서버\n[시작]", ":1883\n", "등록 수: 0개", "웹 서버\n[시작]", "웹 서버 주소: http://", ":8090\n",
                "파일 서버", "사용 폴더: 앱 내부 저장소/webroot", "선택된 폴더에 파일이 없습니다.");
        // host.click returns whether a button with that label was found and clicked.
        assertTrue(host.click(activity, "설정"));
        assertShows(activity, "[배터리 설정]", "알림", "[알림 설정]", "[로그 보기]", "[로그 복사]");
        // The settings items replace the server cards rather than being added below them.
        assertFalse(AppHost.screen(activity).contains("웹 서버"));
        assertTrue(host.click(activity, "서버"));
        assertShows(activity, "파일 서버");
    }

    @Test
    public void toggledFlagIsReadAtNextStart() {
        MainActivity activity = start();
        // The web card's toggle (the third 시작, after the bridge's and the broker's), clicked without
        // hosting the service it starts, so that no server runs.
        AppHost.views(activity).stream().filter(view -> view instanceof Button && ((Button) view).getText().equals("시작"))
                .skip(2).findFirst().get().performClick();
        // Tears down the activity and any services, so the new activity can only learn the toggle
        // from what was stored.
        stop();
        // Resets the store so that an enabled state afterwards can only come from the new
        // activity's creation.
        ConnectionStatusStore.setConnected(false);
        // create() alone is enough: the state is read at creation.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(((ConnectionState) ConnectionStatusStore.connectionFlow.getValue()).enabled);
    }

    @Test
    public void fileCardPicksFolderAddsAndDeletesFilesAndSwitchesBackToInternal() throws Exception {
        // The provider and pickers work under filesDir/documents; "picked" is the folder to choose
        // and "source/a.txt" the file to add.
        File base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "documents");
        new File(base, "picked").mkdirs();
        new File(base, "source").mkdirs();
        Files.write(new File(base, "source/a.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        AppHost.installPickers(base);

        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        assertShows(activity, "선택 폴더: 폴더를 선택하세요.");
        // Before a folder is picked the add-file button is absent, so click returns false.
        assertFalse("nothing to add to before a folder is picked", host.click(activity, "파일 추가"));

        assertTrue(host.click(activity, "폴더 선택"));
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.getAction());
        // A tree URI whose document ID "picked" is relative to the provider's base.
        Uri picked = DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "picked");
        // Delivers the chosen folder back as the system picker would.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        host.pump();
        assertShows(activity, "선택 폴더: picked", "선택된 폴더에 파일이 없습니다.");

        assertTrue(host.click(activity, "파일 추가"));
        started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        // The document ID "source/a.txt" resolves to the file written above.
        Uri file = DocumentsContract.buildDocumentUri(FolderDocumentsProvider.AUTHORITY, "source/a.txt");
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().setData(file));
        host.pump();
        // Adding copies the file's bytes into the picked folder under the same name.
        assertEquals("hello", new String(Files.readAllBytes(new File(base, "picked/a.txt").toPath()), StandardCharsets.UTF_8));
        assertShows(activity, "a.txt\n[삭제]");

        // Deleting removes the file from disk as well as from the list.
        assertTrue(host.click(activity, "삭제"));
        assertFalse(new File(base, "picked/a.txt").exists());
        assertShows(activity, "선택된 폴더에 파일이 없습니다.");

        // Where no folder picker is left, the same button switches back to the app's own folder.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), "picker");
        // The activity is rebuilt so that the screen reflects the missing picker.
        stop();
        activity = start();
        assertTrue(host.click(activity, "폴더 선택"));
        assertShows(activity, "사용 폴더: 앱 내부 저장소/webroot");
    }
}
