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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.DuplicateListener;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.Activity.PreviewPhotosActivity;
import model.DuplicateGroup;
import model.DuplicateItem;

/**
 * The grid of one group of duplicate images: a thumbnail and a check box per image. One image of
 * the group always stays unmarked; a tap opens the image's preview.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final Activity activity;
    private final DuplicateListener callback;
    private final DuplicateGroup group;
    private final List<DuplicateItem> items;
    private final CheckBox groupBox;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public ImageAdapter(Context context, Activity activity, DuplicateListener callback, DuplicateGroup group, List<DuplicateItem> items,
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
        DuplicateItem item = items.get(position);
        ImageView thumb = view.findViewById(R.id.iv_duplicate);
        CheckBox box = view.findViewById(R.id.cb_duplicate);
        imageLoader.displayImage("file://" + item.getPath(), thumb, options);
        box.setOnCheckedChangeListener(null);
        box.setChecked(item.isChecked());
        box.setOnClickListener(v -> onItemChecked(item, box));
        thumb.setOnClickListener(v -> activity.startActivity(new Intent(activity, PreviewPhotosActivity.class).putExtra("imageItem", item)));
        return view;
    }

    private void onItemChecked(DuplicateItem item, CheckBox box) {
        AppState.addImageSize(MarkRule.mark(context, "Images", group, items, item, box, groupBox, AppState.selectedImages));
        callback.refreshView();
    }
}
