/*
 * Writes formatted messages to the Android log under the image loader's tag; verbose output stays
 * off until setVerboseEnabled(true).
 */
package image.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {

    /**
     * Volatile, so a change made on one thread is seen by loggers on other threads.
     */
    private static volatile boolean loggingEnabled = true;
    private static volatile boolean verboseEnabled = false;

    public static void info(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    public static void warn(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    public static void error(String format, Object... args) {
        log(Log.ERROR, null, format, args);
    }

    public static void error(Throwable e) {
        log(Log.ERROR, e, null);
    }

    public static void verbose(String format, Object... args) {
        if (verboseEnabled) {
            // Verbose messages are written at DEBUG priority.
            log(Log.DEBUG, null, format, args);
        }
    }

    private static void log(int priority, Throwable e, String format, Object... args) {
        if (!loggingEnabled) {
            return;
        }

        // Formatting runs only when arguments are given, so a message containing a literal percent
        // sign and no arguments is logged as is.
        if (args.length > 0) {
            format = String.format(format, args);
        }
        if (e != null) {
            if (format == null) {
                format = e.getMessage();
            }
            // With a throwable, the message, or the throwable's own message when none is given, is
            // followed by a newline and the full stack trace.
            format = String.format("%1$s\n%2$s", format, Log.getStackTraceString(e));
        }

        Log.println(priority, ImageLoader.TAG, format);
    }

    public static void setVerboseEnabled(boolean verboseEnabled) {
        Logger.verboseEnabled = verboseEnabled;
    }
}
