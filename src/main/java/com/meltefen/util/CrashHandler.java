/*
 * One shared instance replaces the process-wide default handler in init and remembers the previous
 * one. On an uncaught exception it writes appId, the thread name and the stack trace to
 * crash_<millis>.log in the files dir. It then hands the exception to the previous handler, so the
 * usual crash handling still follows.
 */
package com.meltefen.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 崩溃日志捕捉: writes an uncaught exception to a file in the app's files dir, then hands it on to
 * the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Context context;
    private String appId;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Must run before any crash, because uncaughtException uses context, which is null until this
     * call sets it.
     */
    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File file = new File(context.getFilesDir(), "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(file)) {
            writer.println("appId: " + appId);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With no previous handler, the method just returns after writing the file.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
