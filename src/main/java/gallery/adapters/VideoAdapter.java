/*
 * Shows one group of duplicate videos as a grid, with one cell per file, a preview screen for each
 * file and the shared marking rule for its check boxes. The adapter keeps its own context for
 * Glide and for the refusal message, while the activity goes to FileGridAdapter.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.MediaListener;
import mahi.gallery.SimilarFile.Activity.PreviewVideoActivity;
import model.ExcludedFile;
import model.VideoGroup;

/** The grid of one group of duplicate videos; the image loader decodes no video, so Glide shows a frame. */
public class VideoAdapter extends FileGridAdapter<ExcludedFile> {
    private final Context context;
    private final MediaListener callback;

    public VideoAdapter(Context context, Activity activity, MediaListener callback, VideoGroup group, List<ExcludedFile> items,
                        CheckBox groupBox, ImageLoader imageLoader, DisplayImageOptions options) {
        super(activity, group, items, groupBox);
        this.context = context;
        this.callback = callback;
    }

    @Override
    void showThumbnail(ExcludedFile item, ImageView view) {
        // Glide takes the bare path and scales the frame to fill the cell, cropping whatever
        // overflows.
        Glide.with(context).load(item.getPath()).centerCrop().into(view);
    }

    @Override
    Intent preview(ExcludedFile item) {
        // The whole item travels as a Serializable extra under the videoItem key, since
        // DuplicateFile implements Serializable.
        return new Intent(activity, PreviewVideoActivity.class).putExtra("videoItem", item);
    }

    @Override
    void onItemChecked(ExcludedFile item, CheckBox box) {
        // This follows the same rule as images, but uses the video selection list and the video
        // total.
        AppState.addVideoSize(MarkRule.mark(context, "Videos", group, items, item, box, groupBox, AppState.selectedVideos));
        callback.updateMarkedSize();
    }
}
