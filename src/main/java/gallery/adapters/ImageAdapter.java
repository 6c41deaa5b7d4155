/*
 * Shows one group of duplicate images as a grid. FileGridAdapter gets the activity, group, items
 * and group box, and the overrides supply each cell's thumbnail, its preview intent and its
 * check-box handling. Each tap's byte change from MarkRule.mark goes into AppState's image total
 * before the screen redraws the marked size.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.DuplicateListener;
import mahi.gallery.SimilarFile.Activity.PreviewPhotosActivity;
import model.DuplicateGroup;
import model.DuplicateItem;

/** The grid of one group of duplicate images, with thumbnails from the image loader. */
public class ImageAdapter extends FileGridAdapter<DuplicateItem> {
    private final Context context;
    private final DuplicateListener callback;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public ImageAdapter(Context context, Activity activity, DuplicateListener callback, DuplicateGroup group, List<DuplicateItem> items,
                        CheckBox groupBox, ImageLoader imageLoader, DisplayImageOptions options) {
        super(activity, group, items, groupBox);
        this.context = context;
        this.callback = callback;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    void showThumbnail(DuplicateItem item, ImageView view) {
        imageLoader.displayImage("file://" + item.getPath(), view, options);
    }

    @Override
    Intent preview(DuplicateItem item) {
        return new Intent(activity, PreviewPhotosActivity.class).putExtra("imageItem", item);
    }

    @Override
    void onItemChecked(DuplicateItem item, CheckBox box) {
        // With three images and two already marked, checking the third returns 0 and unchecks the
        // box. Unchecking a marked image returns minus its size.
        AppState.addImageSize(MarkRule.mark(context, "Images", group, items, item, box, groupBox, AppState.selectedImages));
        callback.updateMarkedSize();
    }
}
