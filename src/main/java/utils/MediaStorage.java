package utils;

import android.os.Environment;

import java.io.File;

import app.gallery.GalleryConfig;

/** Where the status saver keeps saved statuses and finds new ones, and the video it plays next. */
public final class MediaStorage {

    /**
     * Public and mutable; it is set from GalleryConfig.whatsappStatusDir when the class loads.
     */
    public static File directory = new File(GalleryConfig.whatsappStatusDir);

    /** The status folders of the messaging app, old and new location. */
    public static File[] statusFolders() {
        File root = Environment.getExternalStorageDirectory();
        // Built again on each call; either folder may be absent on a given device.
        return new File[]{new File(root, "WhatsApp/Media/.Statuses"),
                new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses")};
    }

    /** The file the status video player plays. */
    public static String videoPath;

    private MediaStorage() {
    }
}
