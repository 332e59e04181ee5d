/*
 * Handles uncaught exceptions by recording a crash for the application and logging the exception's
 * class name, then passing the exception on to the handler it replaced.
 */
package app.zalbetra.ui;

import app.bridge.AppLogger;
import app.bridge.CrashReports;

import com.talretro.smartthingswebviewhost.WebViewHostApplication;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
   public final WebViewHostApplication application;
   public final Thread.UncaughtExceptionHandler previousHandler;

   public CrashReportingHandler(WebViewHostApplication application, Thread.UncaughtExceptionHandler previousHandler) {
      this.application = application;
      this.previousHandler = previousHandler;
   }

   @Override
   public final void uncaughtException(Thread thread, Throwable e) {
      WebViewHostApplication application = this.application;
      // A failure while recording or logging is caught and dropped, so the previous handler below
      // is still reached.
      try {
         String name = thread.getName();
         CrashReports.recordCrash(application, name, e);
         AppLogger.log("Crash", "Uncaught exception captured: ".concat(e.getClass().getSimpleName()));
      } catch (Throwable failure) {
         kotlin.ResultKt.createFailure(failure);
      }
      Thread.UncaughtExceptionHandler previousHandler = this.previousHandler;
      // With no previous handler, recording and logging are the only handling the exception gets.
      if (previousHandler != null) {
         previousHandler.uncaughtException(thread, e);
      }
   }
}
