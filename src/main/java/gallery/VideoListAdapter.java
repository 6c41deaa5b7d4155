/*
 * Lists videos for VideoListActivity in a RecyclerView of video rows and ad slots, with name
 * search, a per-row action menu and multi-selection. The rows shown come from displayedItems,
 * which the filter replaces with a subset of allItems; every index used by binds, menus and
 * listeners refers to whichever list is current. Selection state lives on the activity
 * (inActionMode, selectedVideos, toggleSelection), while deletion and entering selection mode are
 * handed to VideoActionListener. The popup menu shares, renames, describes or asks to delete the
 * row's file, and a successful rename also updates the MediaStore record and the row's item.
 */
package gallery;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import model.VideoItem;
import mahi.gallery.R;
import mahi.gallery.activity.VideoListActivity;
import mahi.gallery.activity.VideoPlayerActivity;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {


    String title;
    private final VideoListActivity activity;
    /**
     * displayedItems is what the RecyclerView shows and allItems is the full list the filter
     * searches; an empty query makes displayedItems the same list object as allItems.
     */
    private List<VideoItem> displayedItems,allItems;
    private final List<VideoItem> originalItems;
    VideoActionListener listener;
    private final SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public interface VideoActionListener {
        /**
         * Called with the row's current index only after the user confirms deletion; this adapter
         * removes nothing itself.
         */
        void onItemDeleted(int position);
        /**
         * Called on each long press of a video row, before the pressed row is checked and toggled.
         */
        void onEnterSelectionMode();
    }

    public VideoListAdapter(VideoListActivity activity, List<VideoItem> displayedItems,
                            List<VideoItem> allItems, String title, VideoActionListener listener) {
        this.activity = activity;
        this.allItems = allItems;
        this.displayedItems = displayedItems;
        this.title = title;
        this.originalItems = displayedItems;
        this.listener = listener;
    }

    /**
     * Same conversion as in the moments grid: minutes and seconds are the remainders after whole
     * hours and minutes, so "3725000" ms gives "01:02:05" and "59000" gives "00:59".
     */
    public String formatDuration(String duration) {
        long milliseconds = Integer.parseInt(duration);
        long hours = TimeUnit.MILLISECONDS.toHours(milliseconds);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds));

        if (hours >= 1)
            return  String.format("%02d:%02d:%02d",hours,minutes,seconds);
        else
            return String.format("%02d:%02d",minutes, seconds);
    }

    /**
     * Short-circuits in order, so renameTo is tried only when the source's folder and the source
     * both exist; renameTo reports failure by returning false rather than throwing.
     */
    public boolean renameFile(File from, File to) {
        return from.getParentFile().exists() && from.exists() && from.renameTo(to);
    }
    /**
     * Holds the row's views and its current index; the menu listener is attached once here and
     * reads position at click time, so it follows the index written by each bind.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView nameText,durationText;
        final ImageView menuButton;
        final AppCompatCheckBox checkBox;
        int position;
        TextView sizeText,dateText;
        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            menuButton = itemView.findViewById(R.id.iv_video_menudot);
            nameText = itemView.findViewById(R.id.tv_video_name);
            durationText = itemView.findViewById(R.id.tv_videolist_duration);
            checkBox = itemView.findViewById(R.id.checkbox_video_selected);
            sizeText = itemView.findViewById(R.id.tv_video_size);
            dateText = itemView.findViewById(R.id.tv_video_date);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(activity, menuButton);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_video,popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            return onMenuAction(item);
                        }
                    });
                    popupMenu.show();
                }
            });

        }
        /**
         * Every branch works on displayedItems at the holder's current position, and true is
         * returned for any item id, so the menu always reports the click handled.
         */
        public boolean onMenuAction(MenuItem menuItem) {
            AlertDialog.Builder alert;
            switch (menuItem.getItemId()) {
                case R.id.menu_delete_video:
                    alert = new AlertDialog.Builder(activity);
                    alert.setTitle(activity.getResources().getString(R.string.delete_video_from_device));
                    alert.setMessage(activity.getResources().getString(R.string.video_will_be));
                    // Only the confirm button acts; it passes the index to the listener and leaves
                    // removal to it.
                    alert.setPositiveButton(activity.getResources().getString(R.string.delete),  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onItemDeleted(position);
                        }
                    });
                    alert.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                    break;

                case R.id.menu_video_share:

                    // The file goes out as a content URI from the FileProvider whose authority is
                    // the package name plus ".fileProvider", with the video's name as text and
                    // subject, through a chooser.
                    Uri sharedUri =  FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(displayedItems.get(position).getPath()));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_STREAM, sharedUri);
                    intent.putExtra(Intent.EXTRA_TEXT,	displayedItems.get(position).getName());
                    intent.putExtra(Intent.EXTRA_SUBJECT,	displayedItems.get(position).getName());
                    activity.startActivity(Intent.createChooser(intent, "Share Video"));

                    break;
                case R.id.menu_video_rename:
                    final BottomSheetDialog dialog = new BottomSheetDialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_rename);

                    TextView cancel = dialog.findViewById(R.id.btn_rename_cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                    TextView rename = dialog.findViewById(R.id.btn_rename_ok);
                    rename.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            EditText renameText = dialog.findViewById(R.id.et_rename);

                            // An empty field only shows a toast and keeps the dialog open.
                            if(!renameText.getText().toString().equals("")) {

                                File from = new File(displayedItems.get(position).getPath());

                                // The new file stays in the same folder and keeps the old
                                // extension, e.g. "/x/clip.mp4" with "trip" typed becomes
                                // "/x/trip.mp4".
                                File to = new File(new File(displayedItems.get(position).getPath()).getParent(), renameText.getText()+displayedItems.get(position).getPath().substring(displayedItems.get(position).getPath().lastIndexOf(".")));

                                if (renameFile(from, to)) {

                                    // After a rename, the old path's media entry moves to the new
                                    // path, with the file's modified time as its date taken.
                                    ContentValues values = new ContentValues();
                                    values.put(MediaStore.Audio.Media.DATA, to.getPath());
                                    values.put(MediaStore.Images.Media.DATE_TAKEN, to.lastModified());
                                    activity.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Video.Media.DATA + "=?", new String[]{from.getPath()});

                                    // The item keeps the typed name without extension plus the new
                                    // path, and only this row is rebound.
                                    displayedItems.get(position).setName(renameText.getText().toString());
                                    displayedItems.get(position).setPath(to.getPath());
                                    VideoListAdapter.this.notifyItemChanged(position);
                                    dialog.dismiss();
                                } else {
                                    // On failure the dialog closes and neither the list nor
                                    // MediaStore is changed.
                                    dialog.dismiss();
                                    Toast.makeText(activity, "Rename Fail, Please try again" + displayedItems.get(position).getPath().substring(displayedItems.get(position).getPath().lastIndexOf(".")), Toast.LENGTH_SHORT).show();
                                }

                            }
                            else{
                                Toast.makeText(activity, "Please enter name", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });

                    dialog.show();

                    break;

                case R.id.menu_video_properties:

                    // Shows the stored name, size, path and date as they are, with the stored
                    // duration string passed through formatDuration.
                    alert = new AlertDialog.Builder(activity);
                    LayoutInflater layoutInflater = LayoutInflater.from(activity);
                    alert.setTitle(activity.getString(R.string.details));
                    View promptsView = layoutInflater.inflate(R.layout.dialog_properties, null);
                    TextView name = promptsView.findViewById(R.id.name);
                    name.setText(displayedItems.get(position).getName());
                    TextView duration = promptsView.findViewById(R.id.duration);
                    duration.setText(formatDuration(displayedItems.get(position).getDuration()));
                    TextView size = promptsView.findViewById(R.id.fsize);
                    size.setText(displayedItems.get(position).getSize());
                    TextView location = promptsView.findViewById(R.id.location);
                    location.setText(displayedItems.get(position).getPath());
                    TextView date = promptsView.findViewById(R.id.date);
                    date.setText(displayedItems.get(position).getDate());
                    alert.setView(promptsView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    alert.show();
                    break;

            }
            return true;
        }

    }

    /**
     * Ad rows get no binding; onBindViewHolder fills only type 1.
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        AdHolder(View itemView) {
            super(itemView);

        }


    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after a search it is the number of matches.
        return displayedItems.size();
    }

    // 1 = video row, anything else = ad slot
    @Override
    public int getItemViewType(int position) {

        VideoItem thisObject = displayedItems.get(position);

        if(thisObject.getViewType()==1){
            return 1;
        }

        else{
            return 2;
        }



    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter that reads allItems, so a later search does not narrow the
        // previous result.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();

                List<VideoItem> filteredList;
                if (query.isEmpty()) {
                    filteredList = allItems;
                } else {
                    filteredList = new ArrayList<>();
                    for (VideoItem item : allItems) {
                        // Case-insensitive substring match on the name: e.g. "Trip" matches "my
                        // trip.mp4".
                        if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                }

                // displayedItems is left alone on the filter's worker thread; publishResults sets
                // the new list on the main thread.
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Replaces the shown list and rebinds all rows, which also rewrites each holder's
                // position against the new list.
                displayedItems = (List<VideoItem>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int type = holder.getItemViewType();
        if (type == 1) {

            final VideoHolder viewHolder = (VideoHolder) holder;
            // Updated first so a menu opened on this recycled holder acts on the newly bound item.
            viewHolder.position = position;
            viewHolder.nameText.setText(displayedItems.get(position).getName());

            // Duration comes from the file's metadata on each bind; any exception, including
            // formatDuration failing on a missing value, shows "00:00", and the retriever is
            // released in every case with its own errors ignored.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(activity, FileProvider.getUriForFile(activity, "mahi.gallery.fileProvider", new File(displayedItems.get(position).getPath())));
                viewHolder.durationText.setText(formatDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            } catch (Exception e) {
                viewHolder.durationText.setText("00:00");
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }

            viewHolder.sizeText.setText(String.format(displayedItems.get(position).getSize()));
            viewHolder.dateText.setText(String.format(displayedItems.get(position).getDate()));
            // Glide loads the thumbnail straight from the file path.
            Glide.with(this.activity).load(displayedItems.get(position).getPath()).into(viewHolder.thumb);

            // Outside action mode the menu is shown and the checkbox hidden; in action mode the
            // menu becomes INVISIBLE, so it keeps its space in the row.
            if(!activity.inActionMode){
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.menuButton.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.menuButton.setVisibility(View.INVISIBLE);
                // Cleared first because recycled holders keep the previous row's state, then
                // checked if any selected video has the same path.
                viewHolder.checkBox.setChecked(false);
                for(int i=0;i<activity.selectedVideos.size();i++){
                    if(displayedItems.get(position).getPath().equals(activity.selectedVideos.get(i).getPath())){
                        viewHolder.checkBox.setChecked(true);
                    }
                }
            }


            // The listeners below capture this bind's position, so they index displayedItems at
            // the position the row was bound with.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A plain tap plays the video by passing its path as "videopath"; in action
                    // mode it flips the checkbox and hands it with the item to the activity.
                    if(!activity.inActionMode){

                        Intent intent = new Intent(activity, VideoPlayerActivity.class);
                        intent.putExtra("videopath", displayedItems.get(position).getPath());
                        activity.startActivity(intent);
                    }

                    else{
                        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                        activity.toggleSelection(viewHolder.checkBox,displayedItems.get(position));
                    }
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Asks the listener to enter selection mode on every long press, even when it
                    // is already on, then checks the box and toggles the item.
                    listener.onEnterSelectionMode();
                    viewHolder.checkBox.setChecked(true);
                    activity.toggleSelection(viewHolder.checkBox,displayedItems.get(position));

                    return false;
                }
            });

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The box has already flipped from this click when the activity is told.
                    activity.toggleSelection(viewHolder.checkBox,displayedItems.get(position));
                }
            });
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view;

        // Rows are inflated against the parent without attaching, so the layout's own size
        // settings apply.
        if (viewType == 1) {

            view = inflater.inflate(R.layout.item_video_list, parent, false);
            viewHolder = new VideoHolder(view);

        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_listads, parent, false);
            viewHolder = new AdHolder(view);
        }

        else {
            // Unreachable through getItemViewType, which only returns 1 or 2.
            throw new RuntimeException("The type has to be ONE or TWO");

        }
        return viewHolder;

    }


}
