/*
 * Logs crashes for the whole process. init stores a context and the handler that was installed
 * before, then puts INSTANCE in its place. On an uncaught exception, the stack trace is written to
 * a timestamped file and the exception is passed on to the earlier handler.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to crash/&lt;time&gt;.log under the app's files, then lets the
 * system's handler end the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * uncaughtException uses the context stored here, so this must run before any crash is to be
     * logged.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        // Names have second resolution. Two crashes within one second write to the same name, and
        // the FileWriter replaces the earlier log.
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date()) + ".log";
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name)))) {
            ex.printStackTrace(out);
        } catch (Exception e) {
            Log.e("CrashHandler", "cannot write the crash log", e);
        }
        // Handing over last means the earlier handler acts only after the log is written. With no
        // earlier handler, nothing further is done here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
