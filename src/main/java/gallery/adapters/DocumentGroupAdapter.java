/*
 * Lists groups of duplicate documents. Each row is titled "Set " plus the group tag and has a
 * group checkbox and a nested vertical list driven by a DocumentAdapter over that group's entries.
 * The group checkbox works in two steps. A change listener installs a click listener that holds
 * the new state. The click then marks the group and runs setItemsChecked, which selects or clears
 * every entry but the first while keeping AppState.selectedDocuments and its size total in step.
 * Finally it swaps in a new DocumentAdapter so the rows redraw. The same checkbox is passed to
 * each nested adapter as its select-all box.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import listener.DocumentCallback;
import model.DocumentEntry;
import model.DocumentGroup;
import app.state.AppState;
import mahi.gallery.R;

public class DocumentGroupAdapter extends RecyclerView.Adapter<DocumentGroupAdapter.GroupHolder> {
    LinearLayoutManager layoutManager;
    List<DocumentGroup> groups;
    Activity activity;
    Context context;
    DocumentCallback callback;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public DocumentGroupAdapter(Context context, Activity activity, DocumentCallback callback, List<DocumentGroup> groups, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }


    // Applies the check state to every item but the first, which always stays unchecked.
    public List<DocumentEntry> setItemsChecked(List<DocumentEntry> documentList, boolean checked) {
        // Returns a new list holding the same entry objects in the same order, while the entries
        // themselves are changed in place. An empty input gives an empty list and no callback.
        List<DocumentEntry> newList = new ArrayList<>();
        for (int i = 0; i < documentList.size(); i++) {
            DocumentEntry item = documentList.get(i);

            if (i != 0) {
                // Unchecking removes each later entry from the selection, subtracts the size of those that were marked,
                // and notifies the callback once per entry.
                if (!checked) {
                    if (AppState.selectedDocuments.remove(item)) AppState.removeDocumentSize(item.getSize());
                    callback.updateMarkedSize();
                } else if (!item.isChecked()) {
                    AppState.selectedDocuments.add(item);
                    AppState.addDocumentSize(item.getSize());
                    callback.updateMarkedSize();
                }
                // The flag is written after the bookkeeping because the branch above has to read
                // the old value.
                item.setChecked(checked);
            } else {
                // The first entry is taken out of the selection list and its size out of the total
                // if it was checked, and then forced to unchecked.
                if (item.isChecked()) {
                    if (AppState.selectedDocuments.remove(item)) AppState.removeDocumentSize(item.getSize());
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
    public void onBindViewHolder(GroupHolder holder, int position) {
        DocumentGroup group = groups.get(position);
        holder.title.setText("Set " + group.getGroupTag());
        // This is set before the new listener is attached, so the listener left from an earlier
        // binding of this recycled holder is the one that sees this change.
        holder.checkBox.setChecked(group.isChecked());
        // Each nested RecyclerView gets its own LinearLayoutManager, because one manager can be
        // attached to only one RecyclerView. The field keeps only the latest one.
        layoutManager = new LinearLayoutManager(context);
        // The group checkbox is passed to the nested adapter so that its rows can update the
        // group's box.
        DocumentAdapter dupAdapter = new DocumentAdapter(context, activity, callback, groups.get(position), group.getItems(), holder.checkBox, imageLoader ,displayOptions );
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(dupAdapter);
        // The position is fixed at bind time and is used later to find the group when the box is
        // clicked.
        holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, position, holder));
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_media_document, viewgroup, false);
        return new GroupHolder(this, view);
    }

    public class GroupHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;
        RecyclerView recyclerView;

        public GroupHolder(DocumentGroupAdapter adapter, View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            recyclerView = itemView.findViewById(R.id.rv_documents);
        }
    }


    class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
        int position;
        DocumentGroupAdapter adapter;
        GroupHolder holder;

        GroupCheckListener(DocumentGroupAdapter adapter, int i, GroupHolder groupHolder) {
            this.adapter = adapter;
            position = i;
            holder = groupHolder;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // CompoundButton toggles before it dispatches the click, so the listener installed
            // here handles the same tap with that tap's state.
            compoundButton.setOnClickListener(new CheckClickListener(this, b));
        }


        class CheckClickListener implements View.OnClickListener {
            GroupCheckListener listener;
            boolean checked;

            CheckClickListener(GroupCheckListener groupCheckListener, boolean b) {
                listener = groupCheckListener;
                checked = b;
            }

            @Override
            public void onClick(View view) {
                // position here is the bind-time index of the enclosing GroupCheckListener.
                DocumentGroup group = listener.adapter.groups.get(position);
                group.setChecked(checked);
                Context context = listener.adapter.context;
                Activity activity = listener.adapter.activity;
                DocumentCallback callback = listener.adapter.callback;
                List<DocumentEntry> items = listener.adapter.setItemsChecked(group.getItems(), checked);
                CheckBox checkAllBox = listener.holder.checkBox;
                // A new adapter over the returned list replaces the old one instead of refreshing
                // it, so every row rebinds from the updated flags.
                DocumentAdapter duplicateAdapter = new DocumentAdapter(context, activity, callback, group, items, checkAllBox, adapter.imageLoader ,adapter.displayOptions);
                listener.holder.recyclerView.setAdapter(duplicateAdapter);
                duplicateAdapter.notifyDataSetChanged();
            }
        }
    }

}
