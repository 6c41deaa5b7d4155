/*
 * Binds the audio files of one group into rows that show the name, formatted size and path, each
 * with a checkbox and a tap area that opens PreviewAudioActivity for that entry. Selection is kept
 * in step in three places: the entry's own checked flag, the shared AppState list with its running
 * audio size, and the group model together with the select-all box the caller hands in. A checkbox
 * change only installs a click listener that carries the new state. That click listener does the
 * bookkeeping, counts the checked entries and stops every file of the group from being selected.
 */
package gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import listener.ActionListener;
import model.AudioEntry;
import model.AudioGroup;
import utils.AppLog;
import app.state.AppState;
import mahi.gallery.R;
import mahi.gallery.SimilarFile.Activity.PreviewAudioActivity;

public class AudioAdapter2 extends RecyclerView.Adapter<AudioAdapter2.AudioHolder> {
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    public int itemCount;
    public List<AudioEntry> audioFiles;
    public AudioGroup group;
    private LayoutInflater inflater;
    public Activity activity;
    public Context context;
    public CheckBox selectAllBox;
    ActionListener callback;
    public AudioAdapter2(Context context, final Activity activity, ActionListener callback, AudioGroup group, List<AudioEntry> audioFiles, CheckBox selectAllBox, ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
        this.audioFiles = audioFiles;
        this.group = group;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
        this.selectAllBox = selectAllBox;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        // Also stores the count in the public itemCount field each time RecyclerView asks for it.
        return itemCount = audioFiles.size();
    }

    @Override
    public void onBindViewHolder(final AudioHolder holder, int position) {
        final AudioEntry entry = audioFiles.get(position);
        holder.nameView.setText(AppState.getFileName(entry.getPath()));
        holder.sizeView.setText(AppState.formatSize(entry.getSize()));
        holder.pathView.setText(entry.getPath());
        // The stored flag is applied before the new change listener replaces the one left from an
        // earlier binding of this recycled holder.
        holder.checkBox.setChecked(entry.isChecked());
        // The entry goes in as the "audioFile" extra, so AudioEntry has to be Serializable or
        // Parcelable for this putExtra overload to apply.
        holder.clickArea.setOnClickListener(view -> activity.startActivity(new Intent(activity, PreviewAudioActivity.class).putExtra("audioFile", entry)));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean checked) {
                // CompoundButton toggles before it dispatches the click, so the listener installed
                // here runs on the same tap, carrying that tap's new state.
                compoundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays 0 when the entry is being unchecked, because the counting happens
                        // only in the checked branch.
                        int check = 0;
                        AudioEntry item = audioFiles.get(position);
                        item.setChecked(checked);
                        int size = getItemCount();

                        if (item.isChecked()) {
                            for (int i = 0; i < getItemCount(); i++) {
                                AudioEntry file = audioFiles.get(i);

                                if (file.isChecked())
                                    check++;
                            }

                            // Example: with size 3 and one other entry checked, check is 2, so the
                            // entry is added and its size counted. With both others checked, check
                            // is 3, nothing is added and the rollback below undoes the tick.
                            if (check != size) {
                                AppState.selectedAudios.add(item);
                                AppState.addAudioSize(item.getSize());
                                callback.updateMarkedSize();

                                group.setChecked(true);
                                selectAllBox.setChecked(true);
                            }
                        } else {
                            AppState.selectedAudios.remove(item);
                            AppState.removeAudioSize(item.getSize());
                            callback.updateMarkedSize();
                        }

                        // The group and select-all are ticked only when check is at least size -
                        // 1. For size 3, check 1 clears them and check 2 sets them. After an
                        // uncheck, check is 0, which clears them for any group of two or more.
                        if (check < size - 1) {
                            selectAllBox.setChecked(false);
                            group.setChecked(false);
                        } else {
                            group.setChecked(true);
                            selectAllBox.setChecked(true);
                        }
                        // A group must keep at least one file unselected.
                        if (size == check) {
                            // This runs only after the checked branch skipped the add, so AppState
                            // needs no undo. Setting the box to false fires the change listener
                            // again, which installs a click listener carrying false.
                            AppLog.showMessage(context, "All Audios of the same group cannot be selected.");
                            item.setChecked(false);
                            holder.checkBox.setChecked(false);
                        } else {
                            item.setChecked(checked);
                        }
                    }
                });
            }
        });
    }

    @Override
    public AudioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder's row is inflated without attaching it to the parent, because RecyclerView
        // attaches it itself.
        return new AudioHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_audio_files, parent, false));
    }

    /**
     * Looks up the row's views once, so binding only has to set text, state and listeners.
     */
    class AudioHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView pathView;
        LinearLayout clickArea;
        CheckBox checkBox;
        ImageView icon;

        public AudioHolder(AudioAdapter2 adapter, View view) {
            super(view);
            icon = view.findViewById(R.id.audioFile);
            clickArea = view.findViewById(R.id.linear_audio_click);
            nameView = view.findViewById(R.id.fileName);
            sizeView = view.findViewById(R.id.fileSize);
            pathView = view.findViewById(R.id.filePath);
            checkBox = view.findViewById(R.id.audiocheckbox);
        }
    }
}
