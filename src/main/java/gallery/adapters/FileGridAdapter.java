package gallery.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.util.List;

import mahi.gallery.R;
import model.DuplicateFile;
import model.FileGroup;

/**
 * The grid of one duplicate group: a thumbnail and a check box per file. One file of the group
 * always stays unmarked; a tap on a thumbnail opens the file's preview.
 */
abstract class FileGridAdapter<T extends DuplicateFile> extends BaseAdapter {
    final Activity activity;
    final FileGroup<T> group;
    final List<T> items;
    final CheckBox groupBox;

    FileGridAdapter(Activity activity, FileGroup<T> group, List<T> items, CheckBox groupBox) {
        this.activity = activity;
        this.group = group;
        this.items = items;
        this.groupBox = groupBox;
    }

    abstract void showThumbnail(T item, ImageView view);

    abstract Intent preview(T item);

    /** Applies a tap on the file's box (see MarkRule) to the screen's selection. */
    abstract void onItemChecked(T item, CheckBox box);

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
        // Ids are positions, so they are not stable across changes of the list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused; only a new one is inflated.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_duplicate_grid, parent, false);
        }
        T item = items.get(position);
        ImageView thumb = view.findViewById(R.id.iv_duplicate);
        CheckBox box = view.findViewById(R.id.cb_duplicate);
        showThumbnail(item, thumb);
        // The listener is cleared before setChecked, so a recycled view's old listener cannot fire
        // for this file.
        box.setOnCheckedChangeListener(null);
        box.setChecked(item.isChecked());
        // Only a user's tap reaches onItemChecked; setChecked from code, as in MarkRule, does not
        // run a click listener.
        box.setOnClickListener(v -> onItemChecked(item, box));
        // The preview gets the file through the intent built by the subclass.
        thumb.setOnClickListener(v -> activity.startActivity(preview(item)));
        return view;
    }
}
