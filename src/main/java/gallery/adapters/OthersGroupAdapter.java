/*
 * Lists groups of duplicate files of other kinds. Each row shows "Set " with the group tag, a
 * group checkbox and a nested vertical RecyclerView run by an OthersAdapter over the group's
 * items. The group checkbox acts through a change listener that installs a click listener holding
 * the new state. The click marks the group and calls setItemsChecked, which checks or clears all
 * items but the first and keeps AppState.selectedOthers and its size total matched. It then gives
 * the nested list a new OthersAdapter. The OtherCallback is notified after each size change. The
 * group checkbox doubles as the select-all box of each nested adapter.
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
import listener.OtherCallback;
import model.DuplicateItem2;
import model.OtherGroup;
import app.state.AppState;
import mahi.gallery.R;

public class OthersGroupAdapter extends RecyclerView.Adapter<OthersGroupAdapter.OthersGroupHolder> {
    LinearLayoutManager layoutManager;
    List<OtherGroup> groups;
    Activity activity;
    Context context;
    OtherCallback callback;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public OthersGroupAdapter(Context context, Activity activity, OtherCallback callback, List<OtherGroup> groups, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }


    // Applies the check state to every item but the first, which always stays unchecked.
    public List<DuplicateItem2> setItemsChecked(List<DuplicateItem2> group, boolean checked) {
        // Builds and returns a new list of the same item objects in the same order, and the items
        // are modified in place. With an empty group the loop does nothing and the callback is
        // never called.
        List<DuplicateItem2> newList = new ArrayList<>();
        for (int i = 0; i < group.size(); i++) {
            DuplicateItem2 item = group.get(i);

            if (i != 0) {
                // Unchecking removes each later item from the selection, subtracts the size of those that were marked, and
                // notifies the callback once per item.
                if (!checked) {
                    if (AppState.selectedOthers.remove(item)) AppState.removeOtherSize(item.getSize());
                    callback.updateMarkedSize();
                } else if (!item.isChecked()) {
                    AppState.selectedOthers.add(item);
                    AppState.addOtherSize(item.getSize());
                    callback.updateMarkedSize();
                }
                // The flag changes only after the checks above, which depend on its old value.
                item.setChecked(checked);
            } else {
                // The first item leaves the selection list and its size the total if it was
                // checked, and is then forced to unchecked.
                if (item.isChecked()) {
                    if (AppState.selectedOthers.remove(item)) AppState.removeOtherSize(item.getSize());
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
    public void onBindViewHolder(OthersGroupHolder holder, int position) {
        OtherGroup group = groups.get(position);
        holder.title.setText("Set " + group.getGroupTag());
        // The group flag is applied before the new listener is attached, so on a recycled holder
        // the previous binding's listener reacts to it.
        holder.checkBox.setChecked(group.isChecked());
        // A fresh LinearLayoutManager is created per bind because a manager can belong to only one
        // RecyclerView. The field holds only the last one created.
        layoutManager = new LinearLayoutManager(context);
        // The holder's group checkbox is passed along so the nested rows can set the group's box.
        OthersAdapter dupAdapter = new OthersAdapter(context, activity, callback, groups.get(position), group.getItems(), holder.checkBox, imageLoader ,displayOptions);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(dupAdapter);
        // The listener keeps the bind-time position for looking up the group on click.
        holder.checkBox.setOnCheckedChangeListener(new OthersCheckListener(this, position, holder));
    }

    @Override
    public OthersGroupHolder onCreateViewHolder(ViewGroup viewgroup, int viewType) {
        View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.adapter_others, viewgroup, false);
        return new OthersGroupHolder(this, view);
    }

    public class OthersGroupHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;
        RecyclerView recyclerView;

        public OthersGroupHolder(OthersGroupAdapter adapter, View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_grp_name);
            checkBox = itemView.findViewById(R.id.cb_grp_checkbox);
            recyclerView = itemView.findViewById(R.id.rv_documents);
        }
    }


    class OthersCheckListener implements CompoundButton.OnCheckedChangeListener {
        int position;
        OthersGroupAdapter adapter;
        OthersGroupHolder holder;

        OthersCheckListener(OthersGroupAdapter adapter, int i, OthersGroupHolder groupHolder) {
            this.adapter = adapter;
            position = i;
            holder = groupHolder;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // CompoundButton toggles before dispatching the click, so the listener installed here
            // runs for the same tap.
            compoundButton.setOnClickListener(new OthersClickListener(this, b));
        }


        class OthersClickListener implements View.OnClickListener {
            OthersCheckListener listener;
            boolean checked;

            OthersClickListener(OthersCheckListener groupCheckListener, boolean b) {
                listener = groupCheckListener;
                checked = b;
            }

            @Override
            public void onClick(View view) {
                // position is the index stored by the enclosing OthersCheckListener when the row
                // was bound.
                OtherGroup group = listener.adapter.groups.get(position);
                group.setChecked(checked);
                Context context = listener.adapter.context;
                Activity activity = listener.adapter.activity;
                OtherCallback callback = listener.adapter.callback;
                List<DuplicateItem2> items = listener.adapter.setItemsChecked(group.getItems(), checked);
                CheckBox checkAllBox = listener.holder.checkBox;
                // A new OthersAdapter replaces the old one so that every nested row rebinds from
                // the updated check flags.
                OthersAdapter duplicateAdapter = new OthersAdapter(context, activity, callback, group, items, checkAllBox, adapter.imageLoader ,adapter.displayOptions);
                listener.holder.recyclerView.setAdapter(duplicateAdapter);
                duplicateAdapter.notifyDataSetChanged();
            }
        }
    }

}
