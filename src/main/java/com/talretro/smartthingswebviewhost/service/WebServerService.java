/*
 * Runs a small HTTP file server on port 8090 inside an Android started service that keeps itself
 * in the foreground. onStartCommand handles the start and stop actions: a start stores the enabled
 * flag, enters the foreground with the notification from buildNotification, takes a wake lock,
 * binds the socket, publishes a status to ConnectionStatusStore.connectionFlow and launches an
 * AcceptLoop job in the shared IO scope, while stopServer undoes those steps in reverse.
 * handleClient serves one request per accepted socket, routing to the HTML page from buildPage, a
 * ping, a multipart upload saved through WebRootStorage, or a file read from the chosen folder
 * document or the internal web root, and always answers through sendResponse. The stored "enabled"
 * preference decides whether task removal, a foreground timeout or destruction schedules a restart
 * through RestartScheduler.
 */
package com.talretro.smartthingswebviewhost.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.talretro.smartthingswebviewhost.MainActivity;

import app.bridge.ConnectionStatusStore;
import app.bridge.RestartScheduler;
import app.bridge2.HttpRequest;
import app.bridge2.UploadedFilePart;
import app.compat.LocaleServiceHelper;
import app.compat.ResultAdapter;
import app.compat.StaticLayoutHelper;
import app.state.ConnectionState;
import app.storage.WebRootStorage;
import app.store.WebFileResource;
import com.talretro.smartthingswebviewhost.R;

import http.AcceptLoop;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.WebServerStatus;

import p2.b_2;

public final class WebServerService extends Service {
   public static final int DEFAULT_ID;
   /**
    * Points to the live service from onCreate until onDestroy clears it; it is null before the
    * first create and after destruction.
    */
   public static WebServerService instanceState;
   /**
    * The supervisor job keeps one failed child from cancelling the others; all work runs on the IO
    * dispatcher, and onDestroy cancels the whole scope.
    */
   public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
   /**
    * Assigned in onCreate; every later use throws UninitializedPropertyAccessException if it is
    * still null, so no request or command may run before onCreate.
    */
   public WebRootStorage repository;
   /**
    * Non-null only between a successful bind in onStartCommand and the next stopServer; onDestroy
    * uses it to tell whether a server is still up.
    */
   public ServerSocket serverSocket;
   /**
    * The accept-loop job; while it is active, another start action does nothing beyond updating
    * the enabled flag and the connected state.
    */
   public Job job;
   /**
    * True only after startForeground succeeded, so the stop paths leave the foreground once and a
    * repeated start skips startForeground.
    */
   public boolean foreground;
   /**
    * Held while the server runs and released by releaseWakeLock; it is null whenever no lock was
    * created or after a release.
    */
   public PowerManager.WakeLock wakeLock;

   static {
      DEFAULT_ID = 0;
   }

   @Override
   public final IBinder onBind(Intent intent) {
      return null;
   }

   @Override
   public final void onCreate() {
      // The repository must exist before any command arrives, because every other method reads it
      // and throws when it is missing.
      super.onCreate();
      this.repository = new WebRootStorage(this);
      instanceState = this;
      // Notification channels exist only from API 26; the id "web_server_channel" must match the
      // one the notification builder uses.
      if (Build.VERSION.SDK_INT >= 26) {
         NotificationManager manager = (NotificationManager) StaticLayoutHelper.getWebNotificationManager(this);
         NotificationChannel channel = new NotificationChannel("web_server_channel", getString(R.string.web_channel_name), NotificationManager.IMPORTANCE_LOW);
         channel.setDescription(getString(R.string.web_channel_description));
         manager.createNotificationChannel(channel);
      }

   }

   @Override
   public final void onTaskRemoved(Intent intent) {
      // When the app's task is removed the server is left running; a restart is only scheduled,
      // and only if the user last left it enabled.
      WebRootStorage repo = this.repository;
      if (repo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      } else {
         // A preference that was never written reads as false, so a fresh install never schedules
         // a restart.
         if (((SharedPreferences)(repo.secondary)).getBoolean("enabled", false)) {
            RestartScheduler.scheduleRestart(this);
         }

         super.onTaskRemoved(intent);
      }
   }

   @Override
   public final void onTimeout(int startId, int fgsType) {
      Log.w("WebServer", "Web foreground service timeout: startId=" + startId + " fgsType=" + fgsType);
      this.stopServer("시스템 제한으로 재시작 준비");
      WebRootStorage repo = this.repository;
      if (repo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      } else {
         if (((SharedPreferences)(repo.secondary)).getBoolean("enabled", false)) {
            RestartScheduler.scheduleRestart(this);
         }

         this.stopSelf(startId);
      }
   }

   @Override
   public final void onDestroy() {
      // The enabled flag is read before stopServer runs; stopServer does not write the preference,
      // so the value decides the restart below.
      WebRootStorage repo = this.repository;
      if (repo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      } else {
         boolean shouldKeepAlive = ((SharedPreferences)(repo.secondary)).getBoolean("enabled", false);
         // a start that failed has stopped already; its message stays on the card
         if (this.serverSocket != null) {
            this.stopServer("중지됨");
         }
         // Cancelling the scope also cancels the accept loop; a cancelled scope cannot launch
         // again, which is fine because a new service instance builds a new scope.
         CoroutineScopeKt.cancel(this.scope, null);
         instanceState = null;
         if (shouldKeepAlive) {
            RestartScheduler.scheduleRestart(this);
         }

         super.onDestroy();
      }
   }

   @Override
   public final int onStartCommand(Intent intent, int flags, int startId) {
      String action;
      if (intent == null || (action = intent.getAction()) == null) {
         action = "com.talretro.smartthingswebviewhost.action.WEB_START";
      }

      // The hash code picks a candidate case and equals confirms it; any other action falls
      // through to the final return with no change.
      switch (action.hashCode()) {
         case -1867570420:
            if (action.equals("com.talretro.smartthingswebviewhost.action.WEB_STOP")) {
               WebRootStorage repo = this.repository;
               if (repo == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("repository");
                  throw null;
               }

               // The preference is cleared before stopServer runs, so stopServer sees the disabled
               // state and calls stopSelf.
               repo.setEnabled(false);
               this.stopServer("중지됨");
            }
            break;
         case -2060121480:
            if (action.equals("com.talretro.smartthingswebviewhost.action.WEB_START")) {
               WebRootStorage repo = this.repository;
               if (repo == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("repository");
                  throw null;
               }

               // The enabled preference and the connected state are set before the start is
               // attempted; a failed bind clears the preference again.
               repo.setEnabled(true);
               ConnectionStatusStore.setConnected(true);
               Job runningJob = this.job;
               if (runningJob == null || !runningJob.isActive()) {
                  // Breaking out of this block runs the failure cleanup after it (release the wake
                  // lock, stopSelf); a successful start returns from inside the block instead.
                  startFailed: {
                     boolean started;
                     if (this.foreground) {
                        started = true;
                     } else {
                        Object result;
                        try {
                           // Fixed notification id 3002; any throwable from startForeground
                           // becomes a failed Result and then false, so the service reports the
                           // failure instead of crashing.
                           startForeground(3002, buildNotification());
                           this.foreground = true;
                           result = Boolean.TRUE;
                        } catch (Throwable error) {
                           result = ResultKt.createFailure(error);
                        }

                        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                        if (failure != null) {
                           Log.e("WebServer", "Failed to start web foreground service", failure);
                           result = Boolean.FALSE;
                        }

                        started = (Boolean) result;
                     }

                     if (started) {
                        PowerManager.WakeLock current = this.wakeLock;
                        // A new lock is made only when none is held; with reference counting off,
                        // a single release in releaseWakeLock frees it however many times it was
                        // acquired.
                        if (current == null || !current.isHeld()) {
                           Object systemService = this.getSystemService("power");
                           PowerManager powerManager;
                           // If the power service is missing or of another type, no lock is taken
                           // and the server still starts.
                           if (systemService instanceof PowerManager) {
                              powerManager = (PowerManager) systemService;
                           } else {
                              powerManager = null;
                           }

                           if (powerManager != null) {
                              PowerManager.WakeLock lock = powerManager.newWakeLock(1, this.getPackageName() + ":WebServerWakeLock");
                              lock.setReferenceCounted(false);
                              lock.acquire();
                              this.wakeLock = lock;
                           }
                        }

                        ServerSocket socket = null;
                        try {
                           // Reuse is enabled before bind so the port can be bound again soon
                           // after a previous socket closed; binding without a host listens on
                           // every local interface.
                           socket = new ServerSocket();
                           socket.setReuseAddress(true);
                           socket.bind(new InetSocketAddress(8090));
                           this.serverSocket = socket;
                        } catch (Exception bindError) {
                           // Closes the partly built socket, which is null if the constructor
                           // itself failed, and attaches any close error to bindError.
                           kotlin.io.CloseableKt.closeFinally(socket, bindError);
                           repo = this.repository;
                           if (repo == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("repository");
                              throw null;
                           }

                           // Clearing the preference here means the onDestroy after the following
                           // stopSelf schedules no restart onto a port that is busy.
                           repo.setEnabled(false);
                           MutableStateFlow status = ConnectionStatusStore.connectionFlow;
                           ((WebServerStatus) status.getValue()).getClass();
                           status.setValue(new ConnectionState("포트 8090을 사용할 수 없습니다.", false, false));
                           Log.e("WebServer", "Failed to bind web server on port 8090", bindError);
                           // Without foreground state there is nothing to leave, so control goes
                           // straight to the cleanup after the block.
                           if (!this.foreground) {
                              break startFailed;
                           }

                           // From API 24 the helper leaves the foreground; older versions call
                           // stopForeground(true), which also removes the notification.
                           if (Build.VERSION.SDK_INT >= 24) {
                              LocaleServiceHelper.stopWebForeground(this);
                           } else {
                              this.stopForeground(true);
                           }

                           this.foreground = false;
                           break startFailed;
                        }

                        repo = this.repository;
                        if (repo == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("repository");
                           throw null;
                        }

                        // The running status tells whether a storage folder still has to be
                        // chosen, since uploads and folder files need one.
                        String message = !repo.hasStorage()
                                ? "포트 8090에서 동작 중이며 폴더 선택이 필요합니다."
                                : "포트 8090에서 동작합니다.";
                        MutableStateFlow status = ConnectionStatusStore.connectionFlow;
                        ((WebServerStatus) status.getValue()).getClass();
                        status.setValue(new ConnectionState(message, true, true));
                        // The accept loop receives this service and runs in the shared scope;
                        // storing the job lets a second start command see that the server is
                        // already active.
                        AcceptLoop acceptLoop = new AcceptLoop(this, null);
                        this.job = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, acceptLoop);
                        return 1;
                     }

                     // Reached only when startForeground failed, so the status reports the
                     // foreground failure with both flags false.
                     MutableStateFlow status = ConnectionStatusStore.connectionFlow;
                     ((WebServerStatus) status.getValue()).getClass();
                     status.setValue(new ConnectionState("포그라운드 서비스를 시작할 수 없습니다.", false, false));
                  }

                  // Shared cleanup for both failed starts: the wake lock is dropped and the
                  // service stops itself.
                  this.releaseWakeLock();
                  this.stopSelf();
               }
            }
      }

      return 1;
   }

   public final Notification buildNotification() {
      // Tapping the notification opens MainActivity; the distinct request codes 0 and 1 keep the
      // two pending intents from replacing each other.
      PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 201326592);
      // The stop button sends WEB_STOP back to this service, which clears the enabled flag and
      // stops the server.
      PendingIntent stop = PendingIntent.getService(this, 1,
              new Intent(this, WebServerService.class).setAction("com.talretro.smartthingswebviewhost.action.WEB_STOP"),
              201326592);
      c1.f_2 builder = new c1.f_2(this, "web_server_channel");
      builder.n.icon = android.R.drawable.stat_notify_sync;
      builder.e = c1.f_2.b(this.getString(R.string.web_notification_title));
      builder.f = c1.f_2.b(this.getString(R.string.web_notification_text));
      builder.c();
      builder.i = "service";
      builder.l = 1;
      builder.g = activity;
      builder.b.add(new c1.e_2("중지", stop));
      return builder.a();
   }

   /**
    * Tears down in this order: cancel the accept job, close the socket, leave the foreground,
    * release the wake lock, publish the message, then stop the service only if the feature is
    * disabled; for a WEB_STOP the preference is already false, so stopSelf runs, while onTimeout
    * calls stopSelf itself.
    */
   public final void stopServer(String message) {
      Job runningJob = this.job;
      if (runningJob != null) {
         runningJob.cancel(null);
      }

      this.job = null;

      // Closing the socket makes a blocked accept on it throw, and any error from close is ignored
      // so the rest of the teardown still runs.
      try {
         ServerSocket socket = this.serverSocket;
         if (socket != null) {
            socket.close();
         }
      } catch (Throwable error) {
         ResultKt.createFailure(error);
      }

      this.serverSocket = null;
      if (this.foreground) {
         if (Build.VERSION.SDK_INT >= 24) {
            LocaleServiceHelper.stopWebForeground(this);
         } else {
            this.stopForeground(true);
         }

         this.foreground = false;
      }

      this.releaseWakeLock();
      MutableStateFlow status = ConnectionStatusStore.connectionFlow;
      // The published state keeps the current enabled value and sets the running flag to false.
      boolean enabled = ((WebServerStatus) status.getValue()).enabled;
      status.setValue(new ConnectionState(message, enabled, false));
      WebRootStorage repo = this.repository;
      if (repo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      } else {
         if (!((SharedPreferences)(repo.secondary)).getBoolean("enabled", false)) {
            this.stopSelf();
         }

      }
   }

   public final void releaseWakeLock() {
      // Releases only a lock that is still held; any error from release is ignored and the field
      // is cleared regardless, so the next start creates a new lock.
      try {
         PowerManager.WakeLock lock = this.wakeLock;
         if (lock != null && lock.isHeld()) {
            PowerManager.WakeLock held = this.wakeLock;
            if (held != null) {
               held.release();
            }
         }
      } catch (Throwable error) {
         ResultKt.createFailure(error);
      }

      this.wakeLock = null;
   }

   /**
    * Reads one request from the socket and writes exactly one response; the reply says
    * "Connection: close", so no second request is read on the same connection.
    */
   public static final void handleClient(WebServerService service, Socket socket) {
      try {
         // A five-second read timeout makes a stalled client raise SocketTimeoutException, which
         // leaves through the catch at the end.
         socket.setSoTimeout(5000);
         InputStream inputStream = socket.getInputStream();
         BufferedInputStream input = new BufferedInputStream(inputStream);
         ByteArrayOutputStream headBuffer = new ByteArrayOutputStream();
         // how much of the "\r\n\r\n" header terminator has been seen so far
         int terminatorState = 0;
         HttpRequest request;
         while (true) {
            // The head is read one byte at a time so the buffered stream stops right after the
            // blank line and the body bytes stay unread; for the bytes CR LF CR LF the state goes
            // 0, 1, 2, 3 and the final LF ends the head.
            int read = input.read();
            // End of stream before the blank line falls through to a null request and a 400 reply.
            if (read != -1) {
               headBuffer.write(read);
               if (terminatorState != 3 || read != 10) {
                  if (terminatorState == 0 && read == 13) {
                     terminatorState = 1;
                     continue;
                  }
                  if (terminatorState == 1 && read == 10) {
                     terminatorState = 2;
                     continue;
                  }
                  if (terminatorState == 2 && read == 13) {
                     terminatorState = 3;
                     continue;
                  }
                  terminatorState = 0;
                  continue;
               }
               // The head is decoded as UTF-8 and split on CRLF; blank lines, including the
               // terminator, are dropped.
               String head = headBuffer.toString(Charsets.UTF_8.name());
               Iterable lines = StringsKt.split(head, new String[]{"\r\n"}, false, 0);
               ArrayList nonBlankLines = new ArrayList<>();
               for (Object line : lines) {
                  if (!StringsKt.isBlank((String) line)) {
                     nonBlankLines.add(line);
                  }
               }
               if (!nonBlankLines.isEmpty()) {
                  List requestLine = StringsKt.split((CharSequence) CollectionsKt.first(nonBlankLines), new String[]{" "}, false, 0);
                  // The request line needs at least a method and a target; otherwise the request
                  // is null.
                  if (requestLine.size() >= 2) {
                     Iterable headerLines = CollectionsKt.drop(nonBlankLines, 1);
                     ArrayList headerPairs = new ArrayList<>();
                     for (String headerLine : (Iterable<String>) headerLines) {
                        int colon = StringsKt.indexOf(headerLine, ':', 0, false);
                        Pair pair;
                        // A line without a colon, or starting with one (empty name), is skipped.
                        if (colon <= 0) {
                           pair = null;
                        } else {
                           String rawKey = headerLine.substring(0, colon);
                           // Names are trimmed and lowercased with Locale.ROOT, so lookups such as
                           // "content-length" match any spelling; if a name repeats, toMap keeps
                           // the last value.
                           String key = StringsKt.trim(rawKey).toString().toLowerCase(Locale.ROOT);
                           colon++;
                           String rawValue = headerLine.substring(colon);
                           String value = StringsKt.trim(rawValue).toString();
                           pair = new Pair(key, value);
                        }
                        if (pair != null) {
                           headerPairs.add(pair);
                        }
                     }
                     LinkedHashMap headers = MapsKt.toMap(headerPairs, new LinkedHashMap());
                     String lengthHeader = (String) headers.get("content-length");
                     Integer parsedLength;
                     int contentLength;
                     // A missing, non-numeric or negative Content-Length counts as zero, so no
                     // body is read.
                     if (lengthHeader == null || (parsedLength = StringsKt.toIntOrNull(lengthHeader)) == null || (contentLength = parsedLength) < 0) {
                        contentLength = 0;
                     }
                     byte[] body;
                     if (contentLength > 0) {
                        // the body buffer grows with the bytes actually received, not the announced length
                        ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream(Math.min(contentLength, 8192));
                        byte[] chunkBuffer = new byte[8192];
                        int remaining = contentLength;
                        // Reads in chunks of at most 8192 bytes until the announced length or end
                        // of stream; a Content-Length of 20000 reads 8192, 8192 and 3616 bytes,
                        // and a stream that ends early leaves a shorter body.
                        while (remaining > 0) {
                           int chunk = input.read(chunkBuffer, 0, Math.min(chunkBuffer.length, remaining));
                           if (chunk == -1) {
                              break;
                           }
                           bodyBuffer.write(chunkBuffer, 0, chunk);
                           remaining -= chunk;
                        }
                        body = bodyBuffer.toByteArray();
                     } else {
                        body = new byte[0];
                     }
                     // The method is uppercased; the path keeps everything before the first '?',
                     // and the query string and parameter map stay empty.
                     String method = ((String) requestLine.get(0)).toUpperCase(Locale.ROOT);
                     String path = StringsKt.substringBefore((String) requestLine.get(1), '?', (String) requestLine.get(1));
                     request = new HttpRequest(method, path, "", MapsKt.emptyMap(), headers, body);
                     break;
                  }
               }
            }
            // Reached after end of stream or an unusable request line.
            request = null;
            break;
         }
         if (request == null) {
            OutputStream outputStream = socket.getOutputStream();
            sendResponse(outputStream, 400, new byte[0], "text/plain; charset=utf-8");
         } else {
            String method = request.method;
            // Any OPTIONS request gets an empty 200 carrying the CORS headers from sendResponse,
            // whatever its path.
            if (Intrinsics.areEqual(method, "OPTIONS")) {
               OutputStream outputStream = socket.getOutputStream();
               sendResponse(outputStream, 200, new byte[0], "text/plain; charset=utf-8");
            } else {
               String path = request.path;
               // Routes are tried in order; "/" and "/api/ping" answer any method other than
               // OPTIONS.
               if (Intrinsics.areEqual(path, "/")) {
                  OutputStream outputStream = socket.getOutputStream();
                  sendResponse(outputStream, 200, service.buildPage(null), "text/html; charset=utf-8");
               } else if (Intrinsics.areEqual(path, "/api/ping")) {
                  OutputStream outputStream = socket.getOutputStream();
                  sendResponse(outputStream, 200, new byte[0], "text/plain; charset=utf-8");
               } else if (Intrinsics.areEqual(method, "POST") && Intrinsics.areEqual(path, "/upload")) {
                  WebRootStorage repo = service.repository;
                  if (repo == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("repository");
                     throw null;
                  }
                  String message;
                  // Without a chosen folder the upload is not parsed, and the page shows a message
                  // instead.
                  if (!repo.hasStorage()) {
                     message = "안드로이드 폴더를 먼저 선택하세요.";
                  } else {
                     String contentTypeHeader = (String) request.headers.get("content-type");
                     // The boundary is the trimmed text after "boundary=" in Content-Type; for
                     // "multipart/form-data; boundary=XYZ" it is "XYZ", and a missing or blank
                     // value leaves no upload.
                     String boundary = StringsKt.trim(StringsKt.substringAfter(contentTypeHeader == null ? "" : contentTypeHeader, "boundary=", "")).toString();
                     if (StringsKt.isBlank(boundary)) {
                        boundary = null;
                     }
                     UploadedFilePart upload;
                     // finds the multipart part named "file" that carries a file name
                     parsed: {
                        if (boundary != null) {
                           // ISO-8859-1 maps each byte to exactly one char, so splitting the body
                           // as text and later calling getBytes with the same charset gives back
                           // the original file bytes.
                           Charset latin1 = Charsets.ISO_8859_1;
                           byte[] requestBody = request.body;
                           for (String part : (List<String>) StringsKt.split(new String(requestBody, latin1),
                                   new String[]{"--".concat(boundary)}, false, 0)) {
                              // Empty pieces and the closing "--" marker after the last boundary
                              // are skipped.
                              if (!StringsKt.isBlank(part) && !part.equals("--") && !part.equals("--\r\n")) {
                                 // One CRLF after the boundary line and one before the next
                                 // boundary belong to the framing, not to the content, so they are
                                 // removed.
                                 if (StringsKt.startsWith(part, "\r\n", false)) {
                                    part = StringsKt.removePrefix(part, "\r\n");
                                 }
                                 if (part.endsWith("\r\n")) {
                                    part = StringsKt.removeSuffix(part, "\r\n");
                                 }
                                 if (part.equals("--")) {
                                    part = StringsKt.removeSuffix(part, "--");
                                 }
                                 // The part headers end at the first blank line; a position of 0
                                 // or no match means the part has no headers and is ignored.
                                 int headerEnd = StringsKt.indexOf(part, "\r\n\r\n", 0, false);
                                 if (headerEnd > 0) {
                                    String partHeaders = part.substring(0, headerEnd);
                                    headerEnd += 4;
                                    String partContent = part.substring(headerEnd);
                                    Iterator iterator = StringsKt.lineSequence(partHeaders).iterator();
                                    Object dispositionLine;
                                    // Takes the first header line starting with
                                    // Content-Disposition, ignoring case; without one the check
                                    // below fails.
                                    do {
                                       if (!iterator.hasNext()) {
                                          dispositionLine = null;
                                          break;
                                       }
                                       dispositionLine = iterator.next();
                                    } while (!StringsKt.startsWith((String) dispositionLine, "Content-Disposition", true));
                                    String disposition = (String) dispositionLine;
                                    if (disposition == null) {
                                       disposition = "";
                                    }
                                    // Only a part whose disposition contains name="file" exactly,
                                    // matching the form field in buildPage, is taken; the file
                                    // name is the text between filename=" and the next quote.
                                    if (StringsKt.contains(disposition, "name=\"file\"", false)) {
                                       String rawFileName = StringsKt.substringBefore(StringsKt.substringAfter(disposition, "filename=\"", ""), '"', "");
                                       Object decodedName = rawFileName;
                                       // the body was read as Latin-1, so the name is re-decoded as UTF-8
                                       Object decodeResult;
                                       try {
                                          byte[] nameBytes = rawFileName.getBytes(Charsets.ISO_8859_1);
                                          Charset utf8 = Charsets.UTF_8;
                                          decodeResult = new String(nameBytes, utf8);
                                       } catch (Throwable error) {
                                          decodeResult = ResultKt.createFailure(error);
                                       }
                                       // If decoding throws, the raw Latin-1 name is kept.
                                       if (!(decodeResult instanceof Result.Failure)) {
                                          decodedName = decodeResult;
                                       }
                                       String fileName = (String) decodedName;
                                       // A part with a blank file name, such as a form sent with
                                       // no file chosen, is passed over and the search goes on.
                                       if (!StringsKt.isBlank(fileName)) {
                                          Iterator typeIterator = StringsKt.lineSequence(partHeaders).iterator();
                                          Object typeLine;
                                          do {
                                             if (!typeIterator.hasNext()) {
                                                typeLine = null;
                                                break;
                                             }
                                             typeLine = typeIterator.next();
                                          } while (!StringsKt.startsWith((String) typeLine, "Content-Type", true));
                                          String typeHeader = (String) typeLine;
                                          String partType = typeHeader != null ? StringsKt.trim(StringsKt.substringAfter(typeHeader, ':', typeHeader)).toString()
                                                  : null;
                                          byte[] partBytes = partContent.getBytes(Charsets.ISO_8859_1);
                                          upload = new UploadedFilePart(partBytes, fileName, partType);
                                          break parsed;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                        // Reached when there is no boundary or no part meets the rules above.
                        upload = null;
                     }
                     if (upload == null) {
                        message = "업로드할 파일을 읽지 못했습니다.";
                     } else {
                        WebRootStorage saveRepo = service.repository;
                        if (saveRepo == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("repository");
                           throw null;
                        }
                        String uploadName = upload.fileName;
                        // writeFile returns a name on success and null on failure; each case picks
                        // the message shown on the returned page.
                        String savedName = saveRepo.writeFile(upload.body, uploadName, upload.contentType);
                        message = savedName == null ? "파일 저장에 실패했습니다."
                                : "업로드 완료: ".concat(savedName);
                     }
                  }
                  OutputStream outputStream = socket.getOutputStream();
                  // The upload route always answers 200 with the full page, whose message tells
                  // success or failure.
                  sendResponse(outputStream, 200, service.buildPage(message), "text/html; charset=utf-8");
               } else if (StringsKt.startsWith(path, "/files/", false)) {
                  // A plus sign in a path is itself, not a space.
                  String requestedName = URLDecoder.decode(StringsKt.removePrefix(path, "/files/").replace("+", "%2B"), "UTF-8");
                  WebRootStorage repo = service.repository;
                  if (repo == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("repository");
                     throw null;
                  }
                  // The chosen folder document is searched first; if it has no matching child the
                  // code falls through to the internal web root.
                  y1.a_2 folder = repo.findFolderDocument();
                  String contentType = "application/octet-stream";
                  WebFileResource served;
                  found: {
                     if (folder != null) {
                        y1.a_2[] children = folder.c();
                        int count = children.length;
                        int index = 0;
                        y1.a_2 match;
                        while (true) {
                           if (index >= count) {
                              match = null;
                              break;
                           }
                           match = children[index];
                           // Stops at the first child for which b() is true and a() equals the
                           // decoded name exactly.
                           if (match.b() && Intrinsics.areEqual(match.a(), requestedName)) {
                              break;
                           }
                           index++;
                        }
                        if (match != null) {
                           ContentResolver contentResolver = ((Context) repo.primary).getContentResolver();
                           Uri uri = match.b;
                           // A matching child whose stream cannot be opened ends the lookup with
                           // no file, so the reply is 404.
                           InputStream documentStream = contentResolver.openInputStream(uri);
                           if (documentStream != null) {
                              byte[] bytes;
                              try {
                                 // The whole document is read into memory; the stream is closed on
                                 // both the success and the error path.
                                 bytes = ByteStreamsKt.readBytes(documentStream);
                              } catch (Throwable error) {
                                 try {
                                    throw error;
                                 } finally {
                                    CloseableKt.closeFinally(documentStream, error);
                                 }
                              }
                              CloseableKt.closeFinally(documentStream, null);
                              // The value b_2.S returns for "mime_type" is used unless it is null
                              // or the directory type; then the type is guessed from the name,
                              // then from its extension, and otherwise stays
                              // application/octet-stream.
                              String mimeType = b_2.S(match.a, uri, "mime_type");
                              if ("vnd.android.document/directory".equals(mimeType)) {
                                 mimeType = null;
                              }
                              if (mimeType == null) {
                                 mimeType = URLConnection.guessContentTypeFromName(match.a());
                                 if (mimeType == null) {
                                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                                    String documentName = match.a();
                                    mimeType = singleton.getMimeTypeFromExtension(documentName != null ? StringsKt.substringAfterLast(documentName, '.', "")
                                            : null);
                                    if (mimeType != null) {
                                       contentType = mimeType;
                                    }
                                 } else {
                                    contentType = mimeType;
                                 }
                              } else {
                                 contentType = mimeType;
                              }
                              String displayName = match.a();
                              // The served name falls back to the requested name when the child
                              // reports none.
                              String servedName = displayName != null ? displayName : requestedName;
                              served = new WebFileResource(bytes, servedName, contentType);
                              break found;
                           }
                           served = null;
                           break found;
                        }
                     }
                     // Reached when there is no folder document or no child matched; only then is
                     // the internal web root searched.
                     if (repo.useInternalStorage()) {
                        File directory = repo.getWebRootDir();
                        File file = new File(directory, requestedName);
                        // only plain files directly inside the folder may be served
                        if (!file.isFile() || requestedName.contains("/")) {
                           file = null;
                        }
                        if (file != null) {
                           FileInputStream fileStream = new FileInputStream(file);
                           byte[] bytes;
                           try {
                              long length = file.length();
                              // A Java array holds at most Integer.MAX_VALUE bytes, so a longer
                              // file cannot be loaded.
                              if (length > 2147483647L) {
                                 String error = "File " + file + " is too big (" + length
                                         + " bytes) to fit in memory.";
                                 throw new OutOfMemoryError(error);
                              }
                              int size = (int) length;
                              bytes = new byte[size];
                              int remaining = size;
                              int offset = 0;
                              // Reads until the array is full or the stream ends; a file that
                              // shrank meanwhile is cut to the bytes actually read.
                              while (remaining > 0) {
                                 int read = fileStream.read(bytes, offset, remaining);
                                 if (read < 0) {
                                    break;
                                 }
                                 remaining -= read;
                                 offset += read;
                              }
                              if (remaining > 0) {
                                 bytes = Arrays.copyOf(bytes, offset);
                              } else {
                                 // the file may have grown since its length was read
                                 int read = fileStream.read();
                                 if (read != -1) {
                                    ByteArrayOutputStream extra = new ByteArrayOutputStream(8193);
                                    extra.write(read);
                                    ByteStreamsKt.copyTo(fileStream, extra, 8192);
                                    // A negative sum means the int total overflowed, so the grown
                                    // file cannot fit in one array.
                                    int total = extra.size() + size;
                                    if (total < 0) {
                                       String error = "File " + file + " is too big to fit in memory.";
                                       throw new OutOfMemoryError(error);
                                    }
                                    byte[] extraBytes = extra.toByteArray();
                                    // The array is widened to the new total and the extra bytes
                                    // are copied after the first size bytes.
                                    bytes = Arrays.copyOf(bytes, total);
                                    System.arraycopy(extraBytes, 0, bytes, size, extra.size());
                                 }
                              }
                           } catch (Throwable error) {
                              try {
                                 throw error;
                              } finally {
                                 CloseableKt.closeFinally(fileStream, error);
                              }
                           }
                           CloseableKt.closeFinally(fileStream, null);
                           // Same lookup order as for documents: guess from the name, then by
                           // extension, else application/octet-stream.
                           String mimeType = URLConnection.guessContentTypeFromName(file.getName());
                           if (mimeType == null) {
                              MimeTypeMap singleton = MimeTypeMap.getSingleton();
                              String fileName = file.getName();
                              mimeType = singleton.getMimeTypeFromExtension(StringsKt.substringAfterLast(fileName, '.', ""));
                              if (mimeType != null) {
                                 contentType = mimeType;
                              }
                           } else {
                              contentType = mimeType;
                           }
                           String fileName = file.getName();
                           served = new WebFileResource(bytes, fileName, contentType);
                        } else {
                           served = null;
                        }
                     } else {
                        served = null;
                     }
                  }
                  OutputStream outputStream = socket.getOutputStream();
                  // Neither storage had the file, so the reply is an empty 404.
                  if (served == null) {
                     sendResponse(outputStream, 404, new byte[0], "text/plain; charset=utf-8");
                  } else {
                     sendResponse(outputStream, 200, served.body, served.contentType);
                  }
               } else {
                  // Any other path, or a non-POST to /upload, gets an empty 404.
                  OutputStream outputStream = socket.getOutputStream();
                  sendResponse(outputStream, 404, new byte[0], "text/plain; charset=utf-8");
               }
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, checked ones such as IOException included, is rethrown unchanged without
         // a throws clause on this method.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Builds the full UTF-8 HTML page: the chosen folder, an optional message, the upload form and
    * the list of stored files; it reads the repository three times and throws if onCreate has not
    * run.
    */
   public final byte[] buildPage(String message) {
      WebRootStorage repo = this.repository;
      if (repo == null) {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      } else {
         boolean hasFolder = repo.hasStorage();
         repo = this.repository;
         if (repo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
         } else {
            // Each stored name becomes a list item through ResultAdapter, joined with no separator
            // and no limit; an empty list leaves a blank string and the placeholder item below.
            String fileItems = CollectionsKt.joinToString(repo.listFileNames(), "", "", "", -1, "...", (Function1) new ResultAdapter(14, this));
            if (StringsKt.isBlank(fileItems)) {
               fileItems = "<li>업로드된 파일이 없습니다.</li>";
            }

            String messageHtml;
            if (message != null) {
               // A blank message is treated like none, so no empty message box is drawn.
               if (StringsKt.isBlank(message)) {
                  message = null;
               }
               if (message != null) {
                  messageHtml = "<div class=\"message\">" + escapeHtml(message) + "</div>";
               } else {
                  messageHtml = null;
               }
            } else {
               messageHtml = null;
            }
            if (messageHtml == null) {
               messageHtml = "";
            }

            repo = this.repository;
            if (repo == null) {
               Intrinsics.throwUninitializedPropertyAccessException("repository");
               throw null;
            } else {
               String displayPath = escapeHtml(repo.getDisplayPath());
               String disabledAttribute;
               // Without a folder the file input and button get the disabled attribute and the
               // warning block is added.
               if (hasFolder) {
                  disabledAttribute = "";
               } else {
                  disabledAttribute = " disabled";
               }

               // trimIndent drops the common leading indentation and the first and last blank
               // lines; the bytes are UTF-8 to match the meta tag and the text/html charset the
               // callers send.
               return StringsKt.trimIndent("\n      <!DOCTYPE html>\n      <html lang=\"ko\">\n      <head>\n        <meta charset=\"utf-8\">\n        <meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n        <title>SmartWeb 파일 서버</title>\n        <style>\n          * { box-sizing: border-box; }\n          body { margin: 0; padding: 20px; font-family: -apple-system, BlinkMacSystemFont, 'Segoe UI', sans-serif; background: #f5f7fb; color: #222; }\n          .card { max-width: 720px; margin: 0 auto; background: #fff; border-radius: 16px; padding: 20px; box-shadow: 0 6px 24px rgba(0,0,0,0.08); }\n          h1 { margin: 0 0 12px; font-size: 22px; }\n          p { margin: 8px 0; line-height: 1.5; }\n          .message { margin: 12px 0 16px; padding: 12px 14px; border-radius: 12px; background: #e8f5e9; color: #1b5e20; }\n          .warning { margin-top: 12px; padding: 12px 14px; border-radius: 12px; background: #fff3e0; color: #a04d00; }\n          form { margin-top: 16px; display: flex; gap: 10px; flex-wrap: wrap; align-items: center; }\n          input[type=file] { flex: 1 1 260px; }\n          button { border: 0; border-radius: 10px; background: #1565c0; color: white; padding: 11px 18px; font-size: 15px; cursor: pointer; }\n          button:disabled { background: #9aa4af; cursor: default; }\n          ul { margin: 16px 0 0; padding-left: 20px; }\n          li { margin: 8px 0; }\n          a { color: #1565c0; text-decoration: none; }\n        </style>\n      </head>\n      <body>\n        <div class=\"card\">\n          <h1>SmartWeb 파일 서버</h1>\n          <p>선택된 폴더: " + displayPath + "</p>\n          <p>이 화면에서 파일을 업로드하면 <code>/files/파일명</code> 주소로 바로 사용할 수 있습니다.</p>\n          " + messageHtml + "\n          <form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">\n            <input type=\"file\" name=\"file\"" + disabledAttribute + ">\n            <button type=\"submit\"" + disabledAttribute + ">업로드</button>\n          </form>\n          " + (!hasFolder ? "<div class=\"warning\">앱의 서버 탭에서 안드로이드 폴더를 먼저 선택하세요.</div>" : "") + "\n          <h2>업로드된 파일</h2>\n          <ul>" + fileItems + "</ul>\n        </div>\n      </body>\n      </html>\n    ").getBytes(Charsets.UTF_8);
            }
         }
      }
   }

   /**
    * The ampersand is replaced first so the entities made by the later replacements are not
    * escaped again; `<a&"` becomes `&lt;a&amp;&quot;`.
    */
   public static String escapeHtml(String text) {
      return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(text, "&", "&amp;", false), "<", "&lt;", false), ">", "&gt;", false), "\"", "&quot;", false);
   }

   /**
    * Writes a complete HTTP/1.1 head and body; the reason phrase is OK, Bad Request or Not Found
    * for 200, 400 and 404 and "Error" for any other code, and every reply carries the CORS
    * headers, the body length and Connection: close.
    */
   public static void sendResponse(OutputStream stream, int statusCode, byte[] body, String contentType) throws IOException {
      String statusLine = "HTTP/1.1 " + statusCode + " "
              + (statusCode != 200 ? statusCode != 400 ? statusCode != 404 ? "Error" : "Not Found" : "Bad Request" : "OK") + "\r\n";
      String typeLine = "Content-Type: " + contentType + "\r\n";
      String lengthLine = "Content-Length: " + body.length + "\r\n";
      String head = statusLine + typeLine
              + "Access-Control-Allow-Origin: *\r\nAccess-Control-Allow-Methods: GET, OPTIONS\r\nAccess-Control-Allow-Headers: *\r\n"
              + lengthLine + "Connection: close\r\n\r\n";
      stream.write(head.getBytes(Charsets.UTF_8));
      // An empty body writes only the head, with Content-Length 0.
      if (!(body.length == 0)) {
         stream.write(body);
      }

      // Flushing pushes the reply out before the caller goes on to close the connection.
      stream.flush();
   }

   /**
    * The cast to T has no effect at run time, so the original throwable is thrown as is; the
    * RuntimeException return type only lets callers write "throw sneakyThrow(...)", and the method
    * never returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
