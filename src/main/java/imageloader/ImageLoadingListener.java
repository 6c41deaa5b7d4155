/*
 * Callbacks for the four outcomes of loading an image URI into a View: started, failed with a
 * FailReason, completed with the loaded Bitmap, and cancelled.
 */
package imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

    public void onLoadingStarted(String imageUri, View view);

    public void onLoadingFailed(String imageUri, View view, FailReason failReason);

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    public void onLoadingCancelled(String imageUri, View view);
}
