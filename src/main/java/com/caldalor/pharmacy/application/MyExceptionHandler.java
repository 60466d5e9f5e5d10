/*
 * Writes each uncaught exception to a per-day file under the app's files directory, then passes it
 * on to the handler that was the default when this one was built; it does not install itself.
 */
package com.caldalor.pharmacy.application;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each uncaught exception to files/crash_logs/crash_yyyy-MM-dd.log (the log that
 * UploadLogActivity uploads for a chosen day), then hands it to the previous handler.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public MyExceptionHandler(Context context) {
        // The application context is kept so the handler does not hold an activity alive for the
        // life of the process.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        // If an instance of this class is already the default, its previous handler is taken
        // instead, so a second instance neither chains to the first nor logs each crash twice.
        this.previous = h instanceof MyExceptionHandler ? ((MyExceptionHandler) h).previous : h;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            File dir = new File(context.getFilesDir(), "crash_logs");
            dir.mkdirs();
            Date now = new Date();
            // The locale is fixed so the name format does not vary with the device language; every
            // crash of one day goes into the same file.
            File log = new File(dir, "crash_" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + ".log");
            // true opens the file in append mode, so earlier crashes of the day are kept.
            try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
                out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now) + " thread " + t.getName());
                e.printStackTrace(out);
                out.println();
            }
        } catch (Exception ignored) {
            // the crash itself still reaches the previous handler
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
