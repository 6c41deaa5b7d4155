/*
 * Shows groups of duplicate images. Each row has a "Set  " title with the group tag, a group
 * checkbox and a MyGridView filled by an ImageAdapter over the group's items. Ticking the group
 * box installs a click listener that holds the new state. The click then updates the group model,
 * calls setItemsChecked to mark or clear every image except the first, and replaces the grid's
 * adapter. setItemsChecked keeps AppState.selectedImages and the image size total in step and
 * notifies the DuplicateListener after each change. The group checkbox is also handed to every
 * ImageAdapter as its select-all box.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import listener.ActionListener;
import listener.DuplicateListener;
import listener.MediaListener;
import model.DuplicateGroup;
import model.DuplicateItem;
import app.state.AppState;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.customviews.MyGridView;

public class ImageGroupAdapter extends RecyclerView.Adapter<ImageGroupAdapter.ImageGroupHolder> {
    List<DuplicateGroup> groups;
    Activity activity;
    Context context;
    DuplicateListener callback;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public ImageGroupAdapter(Context context, Activity activity, DuplicateListener callback, MediaListener videoListener, ActionListener audioListener, List<DuplicateGroup> groups, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }


    // Applies the check state to every item but the first, which always stays unchecked.
    public List<DuplicateItem> setItemsChecked(List<DuplicateItem> group, boolean checked) {
        // The result is a fresh list of the same item objects in input order, and the items are
        // updated in place. An empty group returns an empty list with no AppState change.
        List<DuplicateItem> newList = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            DuplicateItem item = group.get(i);

            if (i != 0) {
                // Unchecking removes each later image from the selection, subtracts the size of those that were marked, and
                // notifies the callback once per image.
                if (!checked) {
                    if (AppState.selectedImages.remove(item)) AppState.removeImageSize(item.getSize());
                    callback.updateMarkedSize();
                } else if (!item.isChecked()) {
                    AppState.selectedImages.add(item);
                    AppState.addImageSize(item.getSize());
                    callback.updateMarkedSize();
                }
                // The flag is updated last because the branches above decide by the flag's
                // previous value.
                item.setChecked(checked);
            } else {
                // The first image leaves the selection list and its size the total if it was
                // checked, and is then forced to unchecked.
                if (item.isChecked()) {
                    if (AppState.selectedImages.remove(item)) AppState.removeImageSize(item.getSize());
                    callback.updateMarkedSize();
                }
                item.setChecked(false);
            }
            newList.add(item);
        }
        return newList;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(ImageGroupHolder holder, int position) {
        DuplicateGroup group = groups.get(position);
        holder.title.setText("Set  " + group.getGroupTag());
        // The group state is applied before the new listener goes on, so on a recycled holder any
        // reaction comes from the listener of its previous binding.
        holder.checkBox.setChecked(group.isChecked());
        // The grid gets a new ImageAdapter on every bind, and the group's checkbox is passed in so
        // the grid cells can drive the group's box.
        holder.gridView.setAdapter(new ImageAdapter(context, activity, callback, groups.get(position), group.getItems(), holder.checkBox, imageLoader ,displayOptions));
        // Captures the bind-time position, which the click handler later uses to look up the
        // group.
        holder.checkBox.setOnCheckedChangeListener(new ImageCheckListener(this, position, holder));
    }

    @Override
    public ImageGroupHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_media, viewgroup, false);
        return new ImageGroupHolder(this, view);
    }

    public class ImageGroupHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;
        MyGridView gridView;

        public ImageGroupHolder(ImageGroupAdapter adapter, View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            gridView = itemView.findViewById(R.id.gv_images);
        }
    }


    class ImageCheckListener implements CompoundButton.OnCheckedChangeListener {
        int position;
        ImageGroupAdapter adapter;
        ImageGroupHolder holder;

        ImageCheckListener(ImageGroupAdapter adapter, int i, ImageGroupHolder groupHolder) {
            this.adapter = adapter;
            position = i;
            holder = groupHolder;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Because CompoundButton toggles before it runs the click listener, the listener set
            // here handles the tap that caused this change.
            compoundButton.setOnClickListener(new ImageClickListener(this, b));
        }


        class ImageClickListener implements View.OnClickListener {
            ImageCheckListener listener;
            boolean checked;

            ImageClickListener(ImageCheckListener groupCheckListener, boolean b) {
                listener = groupCheckListener;
                checked = b;
            }

            @Override
            public void onClick(View view) {
                // position refers to the index captured by the enclosing ImageCheckListener.
                DuplicateGroup group = listener.adapter.groups.get(position);
                group.setChecked(checked);
                Context context = listener.adapter.context;
                Activity activity = listener.adapter.activity;
                DuplicateListener callback = listener.adapter.callback;
                List<DuplicateItem> items = listener.adapter.setItemsChecked(group.getItems(), checked);
                CheckBox checkAllBox = listener.holder.checkBox;
                // Rebuilds the grid adapter from the updated list rather than refreshing the
                // existing one, so each cell redraws from the new flags.
                ImageAdapter duplicateAdapter = new ImageAdapter(context, activity, callback, group, items, checkAllBox, adapter.imageLoader ,adapter.displayOptions);
                listener.holder.gridView.setAdapter(duplicateAdapter);
                duplicateAdapter.notifyDataSetChanged();
            }
        }
    }

}
