package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.MediaListener;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.Activity.PreviewVideoActivity;
import model.VideoGroup;
import model.ExcludedFile;

/**
 * The grid of one group of duplicate videos: a frame and a check box per video. One video of
 * the group always stays unmarked; a tap opens the video's preview.
 */
public class VideoAdapter extends BaseAdapter {
    private final Context context;
    private final Activity activity;
    private final MediaListener callback;
    private final VideoGroup group;
    private final List<ExcludedFile> items;
    private final CheckBox groupBox;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public VideoAdapter(Context context, Activity activity, MediaListener callback, VideoGroup group, List<ExcludedFile> items,
                        CheckBox groupBox, ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.group = group;
        this.items = items;
        this.groupBox = groupBox;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_duplicate_grid, parent, false);
        }
        ExcludedFile item = items.get(position);
        ImageView thumb = view.findViewById(R.id.iv_duplicate);
        CheckBox box = view.findViewById(R.id.cb_duplicate);
        // the image loader decodes no video, so the first frame comes from Glide
        Glide.with(context).load(item.getPath()).centerCrop().into(thumb);
        box.setOnCheckedChangeListener(null);
        box.setChecked(item.isChecked());
        box.setOnClickListener(v -> onItemChecked(item, box));
        thumb.setOnClickListener(v -> activity.startActivity(new Intent(activity, PreviewVideoActivity.class).putExtra("videoItem", item)));
        return view;
    }

    private void onItemChecked(ExcludedFile item, CheckBox box) {
        AppState.addVideoSize(MarkRule.mark(context, "Videos", group, items, item, box, groupBox, AppState.selectedVideos));
        callback.updateSelectedSize();
    }
}
