/*
 * Logs any uncaught exception with its thread's name under the tag "Crash", then passes it to the
 * default handler that existed when this object was built.
 */
package com.solravia.parkingpay;

import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions: logs the throwable, then hands it to the handler
 * that was the default before, which ends the process.
 */
class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    /**
     * This is read at construction, so the instance must be created before it is installed as the
     * default. When it is null, the throwable is only logged.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("Crash", "uncaught exception in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
