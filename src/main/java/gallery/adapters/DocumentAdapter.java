package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import app.state.AppState;
import listener.DocumentCallback;
import mahi.gallery.R;
import model.DocumentEntry;
import model.DocumentGroup;

/**
 * The rows of one group of duplicate documents: name, size, path and a check box. One document of
 * the group always stays unmarked.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.Holder> {
    private final Context context;
    private final Activity activity;
    private final DocumentCallback callback;
    private final DocumentGroup group;
    private final List<DocumentEntry> items;
    private final CheckBox groupBox;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public DocumentAdapter(Context context, Activity activity, DocumentCallback callback, DocumentGroup group, List<DocumentEntry> items,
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
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_audio_files, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DocumentEntry item = items.get(position);
        holder.name.setText(AppState.getFileName(item.getPath()));
        holder.size.setText(AppState.formatSize(item.getSize()));
        holder.path.setText(item.getPath());
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setChecked(item.isChecked());
        holder.box.setOnClickListener(v -> onItemChecked(item, holder.box));
    }

    private void onItemChecked(DocumentEntry item, CheckBox box) {
        AppState.addDocumentSize(MarkRule.mark(context, "Documents", group, items, item, box, groupBox, AppState.selectedDocuments));
        callback.updateMarkedSize();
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
