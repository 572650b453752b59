/*
 * Wraps android.util.Log under one fixed tag: each level method checks isLoggable before writing,
 * and each one-argument form forwards with a null throwable. getLogger returns a static instance
 * built once with that tag.
 */
package app.crash.nativebridge;

import android.util.Log;

public class CrashLogger {
    static final CrashLogger INSTANCE = new CrashLogger("FirebaseCrashlytics");
    private final String tag;

    private int level;

    public CrashLogger(String tag) {
        this.tag = tag;
        // Info, warn and error pass the check, while debug and verbose pass only if the platform
        // enables the tag.
        this.level = Log.INFO;
    }

    public static CrashLogger getLogger() {
        return INSTANCE;
    }

    /**
     * Android priorities rise from VERBOSE 2 to ERROR 6, so the first test passes any priority at
     * or above the threshold. With the threshold at 4, WARN gives 4 <= 5 and passes, while DEBUG
     * gives 4 <= 3, fails, and the platform check decides.
     */
    private boolean isLoggable(int priority) {
        return this.level <= priority || Log.isLoggable(this.tag, priority);
    }

    /**
     * Each one-argument overload passes a null throwable, so only the message is logged.
     */
    public void debug(String message) {
        debug(message, null);
    }

    public void debug(String message, Throwable throwable) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, message, throwable);
        }
    }

    public void error(String message) {
        error(message, null);
    }

    public void error(String message, Throwable throwable) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, throwable);
        }
    }

    public void info(String message) {
        info(message, null);
    }

    public void info(String message, Throwable throwable) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message, throwable);
        }
    }

    public void verbose(String message) {
        verbose(message, null);
    }

    public void verbose(String message, Throwable throwable) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, message, throwable);
        }
    }

    public void warn(String message) {
        warn(message, null);
    }

    public void warn(String message, Throwable throwable) {
        if (isLoggable(Log.WARN)) {
            Log.w(tag, message, throwable);
        }
    }
}
