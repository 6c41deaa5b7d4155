/*
 * Shows each file of one group as a row with its name, formatted size, full path and a check box.
 * A tap on the box goes to onItemChecked, which each subclass implements for its file type,
 * together with the group, the full list and the group box the base keeps. The list is kept, not
 * copied, so marks set elsewhere appear on the next bind.
 */
package gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.state.AppState;
import mahi.gallery.R;
import model.DuplicateFile;
import model.FileGroup;

/**
 * The rows of one duplicate group: name, size, path and a check box. One file of the group always
 * stays unmarked; a subclass says what a mark changes.
 */
abstract class FileRowsAdapter<T extends DuplicateFile> extends RecyclerView.Adapter<FileRowsAdapter.Holder> {
    final Context context;
    final FileGroup<T> group;
    final List<T> items;
    /**
     * The group row's box, kept so that a subclass can change it when a file's mark changes.
     */
    final CheckBox groupBox;

    FileRowsAdapter(Context context, FileGroup<T> group, List<T> items, CheckBox groupBox) {
        this.context = context;
        this.group = group;
        this.items = items;
        this.groupBox = groupBox;
    }

    /** Applies a tap on the file's box (see MarkRule) to the screen's selection. */
    abstract void onItemChecked(T item, CheckBox box);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the list_of_audio_files layout, whatever the file type.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_audio_files, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = items.get(position);
        // AppState derives the shown name from the path and formats the byte size for display.
        holder.name.setText(AppState.getFileName(item.getPath()));
        holder.size.setText(AppState.formatSize(item.getSize()));
        holder.path.setText(item.getPath());
        // Clearing any checked-change listener first keeps setChecked on a recycled row from
        // firing one; user taps arrive through the click listener, which setChecked does not
        // trigger.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setChecked(item.isChecked());
        // The listener is set again on every bind, so a recycled row marks the file it now shows.
        holder.box.setOnClickListener(v -> onItemChecked(item, holder.box));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView size;
        final TextView path;
        final CheckBox box;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.fileName);
            size = view.findViewById(R.id.fileSize);
            path = view.findViewById(R.id.filePath);
            box = view.findViewById(R.id.audiocheckbox);
        }
    }
}
