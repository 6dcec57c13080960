/*
 * Reports uncaught exceptions to the report server before the crash proceeds. catchCrashLog puts a
 * handler in front of the previous default one; on a crash it builds a CrashReport from the
 * flattened stack trace, posts it from a new thread, waits two seconds, then passes the crash on.
 * serverUrl is static and set by the package-private constructor, which must have run before a
 * crash is sent.
 */
package com.lorvorio.onwardssdk.manager;

import android.content.Context;

import com.lorvorio.onwardssdk.bean.report.CrashReport;
import com.lorvorio.onwardssdk.http.HttpClient;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class CrashUpdateManager {

    private static String serverUrl;
    private static Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    CrashUpdateManager(OnwardsSdk.Builder builder) {
        serverUrl = builder.getServerUrl();
    }

    public static void catchCrashLog(Context context) {
        // The previous handler is kept so the usual crash handling still runs after the report is
        // sent.
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                sendCrashLog(context, ex);
                try {
                    // Gives the sending thread two seconds before control passes to the previous
                    // handler; an interrupt only cuts the wait short.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        });
    }

    private static void sendCrashLog(Context context, Throwable ex) {
        final CrashReport crashReport = new CrashReport(context);
        crashReport.setCrashDetail(getStackTraceString(ex));
        new Thread() {
            @Override
            public void run() {
                try {
                    // execute is synchronous, so it runs on this extra thread rather than the
                    // crashing one; a network failure is only printed.
                    HttpClient.getApiStores(serverUrl).sendCrashReport(crashReport).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static String getStackTraceString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringBuilder stackTrace = new StringBuilder();
        Throwable throwable = e;

        try {
            // Appends each throwable's printed trace while walking down getCause; an
            // UnknownHostException anywhere in the chain discards everything gathered and yields
            // an empty string.
            while (throwable != null) {
                if (throwable instanceof UnknownHostException) {
                    return "";
                }
                final StringWriter sw = new StringWriter();
                final PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                pw.flush();
                stackTrace.append(sw.toString());
                sw.close();

                throwable = throwable.getCause();
            }
        } catch (Throwable throwable1) {
            // If formatting itself fails, an OutOfMemoryError yields a fixed marker, and any other
            // failure yields its message, which may be null.
            if (throwable1 instanceof OutOfMemoryError) {
                return "getStackTraceString oom";
            }
            return throwable1.getMessage();
        }

        return stackTrace.toString();
    }
}
