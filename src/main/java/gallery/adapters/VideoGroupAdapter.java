/*
 * Shows groups of duplicate videos. Each row has a "Set " title with the group tag, a group
 * checkbox and a MyGridView driven by a VideoAdapter over the group's ExcludedFile items. The
 * group checkbox uses two steps: a change listener installs a click listener carrying the new
 * state. On click, the group is marked, setItemsChecked selects or clears every video but the
 * first, and the grid receives a new VideoAdapter. setItemsChecked keeps AppState.selectedVideos
 * and the video size total in step and tells the MediaListener after each change. The group
 * checkbox is also handed to each VideoAdapter as its select-all box.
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
import model.ExcludedFile;
import model.VideoGroup;
import app.state.AppState;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.customviews.MyGridView;

public class VideoGroupAdapter extends RecyclerView.Adapter<VideoGroupAdapter.VideoGroupHolder> {
    List<VideoGroup> groups;
    Activity activity;
    Context context;
    MediaListener callback;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public VideoGroupAdapter(Context context, Activity activity, MediaListener callback, DuplicateListener imageListener, ActionListener audioListener, List<VideoGroup> groups, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }


    // Applies the check state to every item but the first, which always stays unchecked.
    public List<ExcludedFile> setItemsChecked(List<ExcludedFile> group, boolean checked) {
        // Returns a new list containing the same video objects in their original order, and the
        // videos themselves are updated in place. An empty group returns an empty list and
        // triggers no callback.
        List<ExcludedFile> newList = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            ExcludedFile item = group.get(i);
            if (i != 0) {
                // Unchecking removes each later video from the selection, subtracts the size of those that were marked, and
                // notifies the callback once per video.
                if (!checked) {
                    if (AppState.selectedVideos.remove(item)) AppState.removeVideoSize(item.getSize());
                    callback.updateMarkedSize();
                } else if (!item.isChecked()) {
                    AppState.selectedVideos.add(item);
                    AppState.addVideoSize(item.getSize());
                    callback.updateMarkedSize();
                }
                // Written after the bookkeeping because the conditions above read the previous
                // flag.
                item.setChecked(checked);
            } else {
                // The first video leaves the selection list and its size the total if it was
                // checked, and is then forced to unchecked.
                if (item.isChecked()) {
                    if (AppState.selectedVideos.remove(item)) AppState.removeVideoSize(item.getSize());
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
    public void onBindViewHolder(VideoGroupHolder holder, int position) {
        VideoGroup group = groups.get(position);
        holder.title.setText("Set " + group.getGroupTag());
        // The group flag is set before the new listener is attached, so on a recycled holder only
        // the previous binding's listener can react to it.
        holder.checkBox.setChecked(group.isChecked());
        // Each bind gives the grid a new VideoAdapter, and the group checkbox is passed in so the
        // grid cells can update it.
        holder.gridView.setAdapter(new VideoAdapter(context, activity, callback, groups.get(position), group.getItems(), holder.checkBox, imageLoader ,displayOptions));
        // The listener stores the bind-time position, which is later used to fetch the group on
        // click.
        holder.checkBox.setOnCheckedChangeListener(new VideoCheckListener(this, position, holder));
    }

    @Override
    public VideoGroupHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_media, viewgroup, false);
        return new VideoGroupHolder(this, view);
    }

    public class VideoGroupHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;
        MyGridView gridView;

        public VideoGroupHolder(VideoGroupAdapter adapter, View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            gridView = itemView.findViewById(R.id.gv_images);
        }
    }


    class VideoCheckListener implements CompoundButton.OnCheckedChangeListener {
        int position;
        VideoGroupAdapter adapter;
        VideoGroupHolder holder;

        VideoCheckListener(VideoGroupAdapter adapter, int i, VideoGroupHolder groupHolder) {
            this.adapter = adapter;
            position = i;
            holder = groupHolder;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // CompoundButton toggles before it calls the click listener, so the one installed here
            // handles the tap that triggered this change.
            compoundButton.setOnClickListener(new VideoClickListener(this, b));
        }


        class VideoClickListener implements View.OnClickListener {
            VideoCheckListener listener;
            boolean checked;

            VideoClickListener(VideoCheckListener videoCheckListener, boolean b) {
                listener = videoCheckListener;
                checked = b;
            }

            @Override
            public void onClick(View view) {
                // position is the index captured by the enclosing VideoCheckListener.
                VideoGroup group = listener.adapter.groups.get(position);
                group.setChecked(checked);
                Context context = listener.adapter.context;
                Activity activity = listener.adapter.activity;
                MediaListener callback = listener.adapter.callback;
                List<ExcludedFile> items = listener.adapter.setItemsChecked(group.getItems(), checked);
                CheckBox checkAllBox = listener.holder.checkBox;
                // The grid gets a new adapter built from the updated list instead of a refresh of
                // the old one, so each cell redraws from the new flags.
                VideoAdapter duplicateAdapter = new VideoAdapter(context, activity, callback, group, items, checkAllBox, adapter.imageLoader , adapter.displayOptions);
                listener.holder.gridView.setAdapter(duplicateAdapter);
                duplicateAdapter.notifyDataSetChanged();
            }
        }
    }

}
