/*
 * Stream helpers: closing without raising exceptions, copying with an optional progress callback
 * that may stop the copy, and reading a stream to its end.
 */
package image.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                /* Do nothing. */
            }
        }
    }
    
    public static boolean copyStream(InputStream from, OutputStream to, ProgressChecker checker, int bufferSize) throws IOException {
        int length;

        int available = from.available();

        // When the stream gives no size estimate, 512000 bytes is used as the total for the
        // checker and for the percentage test.
        if (available <= 0) {
            available = 512 * 1000;
        }

        byte[] buffer = new byte[bufferSize];

        int totalBytesReadSoFar = 0;

        // The checker is asked once before the first read, with 0 bytes read, so it can stop the
        // copy before any data moves.
        if (shouldAbort(checker, totalBytesReadSoFar, available)) {
            return false;
        }

        while ((length = from.read(buffer, 0, buffer.length)) != -1) {
            to.write(buffer, 0, length);
            totalBytesReadSoFar += length;
            if (shouldAbort(checker, totalBytesReadSoFar, available)) {
                return false;
            }
        }

        to.flush();

        return true;
    }

    private static boolean shouldAbort(ProgressChecker checker, int totalBytesReadSoFar, int available) {
        // A stop request is honoured only below 75% of the estimate: with 1000 bytes available, a
        // stop at 800 bytes read (80%) is ignored and copying goes on.
        if ((checker != null) && (!checker.shouldContinue(totalBytesReadSoFar, available)) && (totalBytesReadSoFar * 100 / available < 75)) {
            return true;
        }

        return false;
    }

    public interface ProgressChecker {
        boolean shouldContinue(int totalBytesReadSoFar, int available);
    }

    public static void drain(InputStream inputStream) {
        try {
            byte[] buf = new byte[1024*32];
            int len;

            do
            {
                len = inputStream.read(buf, 0, buf.length);
            } while (len != -1);
        } catch (IOException ignore) {
            // do nothing
        } finally {
            // The stream is closed whether reading finished or failed.
            closeQuietly(inputStream);
        }
    }
}
