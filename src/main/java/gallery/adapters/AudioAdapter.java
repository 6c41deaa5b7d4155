/*
 * Binds each group of duplicate audio files to a row with a title, a group check box and a nested
 * list. The nested AudioAdapter2 gets the group, its files and the row's box. The group box's
 * click handler changes the shared AppState selection and size for each file whose state flips,
 * then refreshes the nested list and the marked size on screen.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.ActionListener;
import listener.DuplicateListener;
import listener.MediaListener;
import mahi.gallery.R;
import model.AudioEntry;
import model.AudioGroup;

/**
 * One row per group of duplicate audio files ("Set n" with its check box) holding the group's
 * files in an AudioAdapter2. The group box marks or unmarks every file but the first.
 */
public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.GroupHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * Handed to each nested AudioAdapter2 and told to refresh the marked size after a group click.
     */
    private final ActionListener callback;
    private final List<AudioGroup> groups;
    private final ImageLoader imageLoader;
    /**
     * The loader and its options are not used here; they are only handed on to each nested
     * adapter.
     */
    private final DisplayImageOptions options;

    public AudioAdapter(Context context, Activity activity, ActionListener callback, DuplicateListener imageListener, MediaListener videoListener,
                        List<AudioGroup> groups, ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        AudioGroup group = groups.get(position);
        // The title shows the group's tag, e.g. a tag of 3 reads "Set 3".
        holder.title.setText("Set " + group.getGroupTag());
        // Clearing any checked-change listener before setChecked keeps this programmatic check
        // from firing one; the user's taps are handled by the click listener, which setChecked
        // never calls.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setChecked(group.isChecked());
        // Every bind gives the nested list a new layout manager and a new AudioAdapter2 for this
        // group.
        holder.files.setLayoutManager(new LinearLayoutManager(context));
        holder.files.setAdapter(new AudioAdapter2(context, activity, callback, group, group.getItems(), holder.box, imageLoader, options));
        holder.box.setOnClickListener(v -> {
            boolean checked = holder.box.isChecked();
            group.setChecked(checked);
            List<AudioEntry> items = group.getItems();
            // Starts at index 1, so the first file is never marked from the group box.
            for (int i = 1; i < items.size(); i++) {
                AudioEntry item = items.get(i);
                // Only a file whose state changes touches the selection. E.g. checking a group of
                // three where file 2 is already marked adds only file 1 and its size, so nothing
                // is counted twice.
                if (checked && !item.isChecked()) {
                    AppState.selectedAudios.add(item);
                    AppState.addAudioSize(item.getSize());
                } else if (!checked && item.isChecked()) {
                    AppState.selectedAudios.remove(item);
                    AppState.removeAudioSize(item.getSize());
                }
                item.setChecked(checked);
            }
            // The nested rows read each file's isChecked, so they are redrawn to show the new
            // marks.
            holder.files.getAdapter().notifyDataSetChanged();
            callback.updateMarkedSize();
        });
    }

    /**
     * Holds the title, the group check box and the nested list of one group row.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox box;
        final RecyclerView files;

        GroupHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_grp_name);
            box = view.findViewById(R.id.cb_grp_checkbox);
            files = view.findViewById(R.id.rv_audios);
        }
    }
}
