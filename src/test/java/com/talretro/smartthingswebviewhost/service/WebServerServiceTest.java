/*
 * Tests the web file server service on port 8090 in two ways: started from the card or from its
 * start intent, and through handleClient on a service that was created but not started. Requests
 * are raw HTTP bytes, with uploads as multipart bodies using boundary XyZ. When no folder picker
 * is offered, the web root is the app's internal "webroot" folder. When a picker resolves and a
 * folder_uri preference is set, the root is a document tree served by FolderDocumentsProvider
 * under a test base folder. Status messages are read from ConnectionStatusStore, and the card and
 * notification are checked for start and stop.
 */
package com.talretro.smartthingswebviewhost.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.DocumentsContract;

import com.talretro.smartthingswebviewhost.AppHost;
import com.talretro.smartthingswebviewhost.MainActivity;
import com.talretro.smartthingswebviewhost.R;

import app.bridge.ConnectionStatusStore;
import app.state.ConnectionState;
import documents.FolderDocumentsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The web file server (port 8090): started from the card and the start intent, its answers, its web roots. */
@RunWith(RobolectricTestRunner.class)
public class WebServerServiceTest {

    /**
     * Created anew for each test; its services map holds the controllers that stopServices
     * destroys.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServices() {
        host.services.values().forEach(service -> service.destroy());
        // The provider's base is static, so it is reset to keep it from leaking into the next
        // test.
        FolderDocumentsProvider.base = null;
    }

    @Test
    public void cardToggleServesUploadsAndStops() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(host.click(screen.get(), "웹 서버 시작"));
        host.runFor(Duration.ofMillis(200));
        String card = AppHost.screen(screen.get());
        assertTrue(card, card.contains("포트 8090에서 동작합니다."));

        // The upload goes through the running server; the listing that follows links the stored
        // file.
        assertTrue(http(upload("file", "hello.txt", "hi there".getBytes(UTF_8))).contains("업로드 완료: hello.txt"));
        String page = http(get("/"));
        assertTrue(page, page.startsWith("HTTP/1.1 200 OK") && page.contains("<a href=\"/files/hello.txt\">hello.txt</a>"));
        String file = http(get("/files/hello.txt"));
        // text/plain follows from the .txt name; the body follows the blank line that ends the
        // headers.
        assertTrue(file, file.contains("Content-Type: text/plain\r\n") && file.endsWith("\r\n\r\nhi there"));

        assertTrue(host.click(screen.get(), "웹 서버 중지"));
        host.runFor(Duration.ofMillis(200));
        assertTrue(host.services.isEmpty());
        assertFalse(AppHost.screen(screen.get()).contains("포트 8090에서 동작합니다."));
        // Binding 8090 after the stop checks the port was released.
        new ServerSocket(8090).close();
        screen.destroy();
    }

    /** The port taken, then the folder-needed start, its notification and the notification's "중지". */
    @Test
    public void startIntentReportsPortAndFolderAndNotificationStops() throws Exception {
        // The same start intent is sent twice: first with the port taken, then with a folder
        // picker available.
        Intent start = new Intent(app, WebServerService.class).setAction("com.talretro.smartthingswebviewhost.action.WEB_START");
        try (ServerSocket taken = new ServerSocket(8090)) {
            app.startForegroundService(start);
            // pump runs the main looper so the service handles the start command.
            host.pump();
            assertEquals("포트 8090을 사용할 수 없습니다.", status().statusMessage);
            assertTrue(host.services.isEmpty());
        }
        // With a picker resolvable, the service starts on 8090 but reports that a folder must be
        // picked.
        offerFolderPicker();
        app.startForegroundService(start);
        host.pump();
        assertEquals("포트 8090에서 동작 중이며 폴더 선택이 필요합니다.", status().statusMessage);
        // The running instance, held in a static field, whose foreground notification is read
        // below.
        WebServerService service = WebServerService.instanceState;
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.web_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.web_notification_text), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("중지", notification.actions[0].title);

        // Sending the "중지" action's PendingIntent stops the service and ends its foreground state.
        notification.actions[0].actionIntent.send();
        host.pump();
        assertTrue(host.services.isEmpty());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(status().running);
        new ServerSocket(8090).close();
    }

    /** The answers of the client handler itself, over a socket, with the app's internal web root. */
    @Test
    public void handlerParsesUploadsAndAnswersErrors() throws Exception {
        WebServerService service = created();
        // OPTIONS to /upload is answered 200.
        assertTrue(handle(service, "OPTIONS /upload HTTP/1.1\r\n\r\n".getBytes(UTF_8)).startsWith("HTTP/1.1 200 OK"));
        // The query string does not change the route.
        assertTrue(handle(service, get("/api/ping?x=1")).startsWith("HTTP/1.1 200 OK"));
        // A request line that is not a method, path and version is answered 400.
        assertTrue(handle(service, "NONSENSE\r\n\r\n".getBytes(UTF_8)).startsWith("HTTP/1.1 400 Bad Request"));
        // Headers with no closing blank line are also answered 400.
        assertTrue(handle(service, "GET / HTTP/1.1\r\n".getBytes(UTF_8)).startsWith("HTTP/1.1 400 Bad Request"));
        assertTrue(handle(service, get("/other")).startsWith("HTTP/1.1 404 Not Found"));

        // Every byte value comes through, and the name is read as UTF-8 with reserved characters replaced.
        byte[] bytes = new byte[256];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        // The ':' in the name becomes '_' and the Korean characters are kept.
        assertTrue(handle(service, upload("file", "사진:1.bin", bytes)).contains("업로드 완료: 사진_1.bin"));
        // Stored under filesDir/webroot because no folder picker is offered in this test.
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "webroot/사진_1.bin").toPath()));
        // The percent-encoded UTF-8 path decodes to the stored name 사진_1.bin.
        String served = handle(service, get("/files/%EC%82%AC%EC%A7%84_1.bin"));
        // .bin is served as application/octet-stream with all 256 bytes.
        assertTrue(served, served.contains("Content-Type: application/octet-stream\r\n") && served.contains("Content-Length: 256\r\n"));

        // A part whose field is not "file" is not read as the upload.
        assertTrue(handle(service, upload("other", "a.txt", bytes)).contains("업로드할 파일을 읽지 못했습니다."));
        // ".." as a file name fails to save.
        assertTrue(handle(service, upload("file", "..", bytes)).contains("파일 저장에 실패했습니다."));
        assertTrue(handle(service, get("/files/missing.txt")).startsWith("HTTP/1.1 404 Not Found"));
        Files.write(new File(app.getFilesDir(), "outside.txt").toPath(), bytes);
        // outside.txt exists one level above webroot, yet "..%2F" is still answered 404.
        assertTrue(handle(service, get("/files/..%2Foutside.txt")).startsWith("HTTP/1.1 404 Not Found"));
    }

    /** The SAF branch: no folder yet, then a picked tree served by the document provider stand-in. */
    @Test
    public void pickedTreeTakesUploadsAndServesThem() throws Exception {
        // The provider keeps its documents under this base, so the tree "picked" is a folder on
        // disk that can be checked directly.
        FolderDocumentsProvider.base = new File(app.getFilesDir(), "documents");
        File picked = new File(FolderDocumentsProvider.base, "picked");
        assertTrue(picked.mkdirs());
        // Registers the provider under its authority so tree URIs resolve in the test.
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, FolderDocumentsProvider.AUTHORITY);
        // With a picker offered and no folder_uri saved, uploads are refused and the page shows a
        // warning.
        offerFolderPicker();
        WebServerService service = created();
        byte[] note = "note".getBytes(UTF_8);
        assertTrue(handle(service, upload("file", "note.txt", note)).contains("안드로이드 폴더를 먼저 선택하세요."));
        assertTrue(handle(service, get("/")).contains("<div class=\"warning\">"));

        // A tree URI for document id "picked"; apply updates the in-memory preferences at once, so
        // the next request sees it.
        app.getSharedPreferences("web_server", 0).edit().putString("folder_uri",
                DocumentsContract.buildTreeDocumentUri(FolderDocumentsProvider.AUTHORITY, "picked").toString()).apply();
        assertTrue(handle(service, upload("file", "note.txt", "old".getBytes(UTF_8))).contains("업로드 완료: note.txt"));
        // A second upload of the name replaces the document instead of adding "note (1).txt".
        assertTrue(handle(service, upload("file", "note.txt", note)).contains("업로드 완료: note.txt"));
        // Still one file, so the second upload replaced the first.
        assertEquals(1, picked.list().length);
        assertArrayEquals(note, Files.readAllBytes(new File(picked, "note.txt").toPath()));
        String page = handle(service, get("/"));
        // The page names the picked folder and links its file.
        assertTrue(page, page.contains("선택된 폴더: picked") && page.contains("<a href=\"/files/note.txt\">note.txt</a>"));
        String served = handle(service, get("/files/note.txt"));
        assertTrue(served, served.contains("Content-Type: text/plain\r\n") && served.endsWith("\r\n\r\nnote"));
        assertTrue(handle(service, get("/files/other.txt")).startsWith("HTTP/1.1 404 Not Found"));
        // A subfolder of the upload's name stays; the upload takes another name.
        assertTrue(new File(picked, "sub").mkdir());
        // A directory of the same name makes the upload take the suffix " (1)" rather than replace
        // the directory.
        assertTrue(handle(service, upload("file", "sub", note)).contains("업로드 완료: sub (1)"));
        assertTrue(new File(picked, "sub").isDirectory());
    }

    /** A service created but not started, destroyed after the test: its handler is called straight. */
    private WebServerService created() {
        // create() only, with no start command, so port 8090 stays free and handleClient runs on
        // sockets the test makes itself.
        ServiceController<WebServerService> service = Robolectric.buildService(WebServerService.class).create();
        host.services.put("created", service);
        return service.get();
    }

    private static ConnectionState status() {
        return (ConnectionState) ConnectionStatusStore.connectionState.getValue();
    }

    /** A phone with a folder picker keeps the web root unset until a folder is picked. */
    private void offerFolderPicker() {
        // A resolvable OPEN_DOCUMENT_TREE activity is what makes the service want a picked folder.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), picker);
    }

    private static byte[] get(String path) {
        return ("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes(UTF_8);
    }

    /**
     * Content-Length counts the whole multipart body; the content goes in raw, so any byte value
     * can appear between the part headers and the closing boundary.
     */
    private static byte[] upload(String field, String fileName, byte[] content) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
        body.write(content);
        body.write("\r\n--XyZ--\r\n".getBytes(UTF_8));
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(("POST /upload HTTP/1.1\r\nContent-Type: multipart/form-data; boundary=XyZ\r\nContent-Length: "
                + body.size() + "\r\n\r\n").getBytes(UTF_8));
        body.writeTo(request);
        return request.toByteArray();
    }

    private static String exchange(Socket socket, byte[] request) throws IOException {
        try (socket) {
            socket.getOutputStream().write(request);
            // Shutting down output marks the end of the request; the reply is read until the
            // server closes the socket.
            socket.shutdownOutput();
            return new String(socket.getInputStream().readAllBytes(), UTF_8);
        }
    }

    /** Over the running server on port 8090, from another thread while the main looper runs. */
    private String http(byte[] request) throws Exception {
        return host.whilePumping(() -> exchange(new Socket("127.0.0.1", 8090), request));
    }

    /** Straight to the service's client handler, on this thread. */
    private static String handle(WebServerService service, byte[] request) throws IOException {
        // Backlog 1 is enough for the single client, which connects and writes before accept.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            try (Socket client = new Socket(server.getInetAddress(), server.getLocalPort())) {
                client.getOutputStream().write(request);
                client.shutdownOutput();
                try (Socket accepted = server.accept()) {
                    WebServerService.handleClient(service, accepted);
                }
                // Read after the accepted socket has closed, so the handler's whole answer is
                // there.
                return new String(client.getInputStream().readAllBytes(), UTF_8);
            }
        }
    }
}
