package gallery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import androidx.startup.InitializationProvider;
import host.media.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.robolectric.Robolectric;

/** The host's part for tests: the providers Android registers, and files put on the device. */
public final class Device {

    private Device() {
    }

    public static void registerProviders() {
        // The androidx startup provider's authority is the application id followed by
        // ".androidx-startup". Registering it runs the app's initializers as the platform would.
        Robolectric.setupContentProvider(InitializationProvider.class, "mahi.gallery.androidx-startup");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStoreProvider.AUTHORITY);
    }

    /** Writes a file under the external storage, e.g. put("DCIM/Camera/a.jpg", bytes). */
    public static File put(String relativePath, byte[] content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // Nested folders are created as needed, and a folder that already exists is no error.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Lets background tasks finish and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        // Each round advances the main looper by 50 ms, then sleeps 30 ms of real time so worker
        // threads can post back. One settle covers about 500 ms on the looper.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        // This runs whatever the workers posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
