/*
 * Decides whether a name has a video extension: "clip.MP4" gives "mp4" and true, "a.b.jpg" gives
 * "jpg" and false, and a name without a dot gives false.
 */
package app.gallery;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Tells videos from pictures by the file's extension. */
public final class FileTypes {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "3gpp", "mkv", "webm", "avi", "mov",
            "m4v", "wmv", "flv", "ts", "mpeg", "mpg");

    private FileTypes() {
    }

    public static boolean isVideo(String path) {
        int dot = path.lastIndexOf('.');
        // The extension is lower-cased with Locale.ROOT before the lookup, so the test does not
        // depend on the device's language.
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
