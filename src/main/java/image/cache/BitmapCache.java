package image.cache;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * Bitmap cache keyed by path; put reports through its boolean whether the bitmap was stored.
 */
public interface BitmapCache {
    /**
     * Retrieves the bitmap
     *
     * @param path Key of the bitmap
     * @return Bitmap
     */
    public Bitmap get(String path);

    /**
     * Stores the bitmap into cache.
     *
     * @param path Key of the bitmap
     * @param bitmap Bitmap
     */
    public boolean put(String path,Bitmap bitmap);

    /**
     * Removes the bitmap from cache
     *
     * @param path Key of the bitmap
     * @return Bitmap
     */
    public Bitmap remove(String path);

    /**
     * Returns a collection of all stored keys
     *
     * @return Collection<String>
     */
    Collection<String> keys();
}
