/*
 * Feeds a RecyclerView with a mixed list of date headers, picture or video tiles and ad slots,
 * taken from the moments list the MainActivity passes in. getItemViewType turns each item's own
 * view type into 1, 2 or 3, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills only headers and tiles. Tiles read and change selection state kept on the activity
 * (selectionMode, selectedItems, toggleItemSelection), and a long press reports the start of
 * selection through SelectionListener. A tap outside selection mode copies the media items into
 * GalleryConfig.selectedImages and opens the viewer at the tapped item from the interstitial
 * callback.
 */
package gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ads.AdHelper;
import app.gallery.GalleryConfig;
import mahi.gallery.R;
import mahi.gallery.activity.MainActivity;
import mahi.gallery.activity.ViewImageActivity;
import model.MediaItem;

public class MomentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Host screen; its selectionMode flag and selectedItems list are read on every tile bind and
     * click.
     */
    private MainActivity activity;
    /**
     * Backing list shared by reference with the caller; the positions captured by the bind
     * listeners index into it.
     */
    public ArrayList<MediaItem> items;
    SelectionListener listener;


    public MomentsAdapter(MainActivity activity, ArrayList<MediaItem> moments, SelectionListener listener) {

        this.activity = activity;
        this.items = moments;
        this.listener = listener;

    }

    /**
     * Splits a millisecond string into hours plus the minutes and seconds left after the larger
     * units, e.g. "3725000" gives 1 h, 62 - 60 = 2 min, 3725 - 3720 = 5 s and "01:02:05", while
     * "125000" gives "02:05" because hours is 0. A null or non-numeric string makes parseInt
     * throw.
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

    @Override
    public int getItemCount() {
        // A null list is shown as empty, so getItemViewType and onBindViewHolder are never asked
        // for a position.
        if (items == null)
            return 0;
        return items.size();
    }

    // 1 = date header, 2 = picture or video, anything else = ad slot
    @Override
    public int getItemViewType(int position) {

        MediaItem thisObject = items.get(position);

        if(thisObject.getViewType()==1){
            return 1;
        }
        else if(thisObject.getViewType()==2){
            return 2;
        }
        else{
            return 3;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The cast below depends on the view type chosen in getItemViewType, so the item's type and
        // its holder class must stay matched.
        int type = holder.getItemViewType();

        if (type == 1) {
            RecyclerView.ViewHolder headerHolder = (HeaderHolder) holder;
            // Holders keep no view references, so each bind looks its views up with findViewById.
            TextView header = headerHolder.itemView.findViewById(R.id.dateItem);
            header.setText(this.items.get(position).getDate());

        }

        else if (type == 2) {
            RecyclerView.ViewHolder momentHolder = (MomentHolder) holder;
            ImageView picture = momentHolder.itemView.findViewById(R.id.pictureItem);
            LinearLayout ll_duration = momentHolder.itemView.findViewById(R.id.ll_video_duration);
            TextView duration = momentHolder.itemView.findViewById(R.id.tv_video_duration);

            AppCompatCheckBox checkbox = momentHolder.itemView.findViewById(R.id.checkbox_moments_selected);

                // For videos the duration is read from the file's metadata on every bind; any
                // exception, including a missing duration that makes formatDuration throw, shows
                // "00:00", and the retriever is released in every case.
                if(items.get(position).getMediaType().equals("video")){
                ll_duration.setVisibility(View.VISIBLE);
                duration.setVisibility(View.VISIBLE);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(activity, FileProvider.getUriForFile(activity, "mahi.gallery.fileProvider", new File(items.get(position).getPath())));
                    duration.setText(formatDuration(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                } catch (Exception e) {
                    duration.setText("00:00");
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing left to free
                    }
                }
            }else {
                ll_duration.setVisibility(View.GONE);
            }
            if(!activity.selectionMode) {
                checkbox.setVisibility(View.GONE);
            }
            else{
                checkbox.setVisibility(View.VISIBLE);
                // Recycled rows keep their old checkbox state, so the box is cleared first and
                // checked again only if a selected item has the same path.
                checkbox.setChecked(false);

                for(int i=0;i<activity.selectedItems.size();i++){
                    if(items.get(position).getPath().equals(activity.selectedItems.get(i).getPath())){
                        checkbox.setChecked(true);
                    }
                }
            }

            // Glide keeps the decoded, center-cropped image in its disk cache rather than the
            // source file.
            Glide.with(this.activity).load(this.items.get(position).getPath()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).centerCrop().into(picture);

            // A long press starts selection with this item marked, as in the album view.
            picture.setOnLongClickListener(view -> {
                // Does nothing once selection is on; otherwise the listener is told first, then
                // the box is checked and the item passed on. Returning true consumes the press
                // either way.
                if (!activity.selectionMode) {
                    listener.onSelect();
                    checkbox.setChecked(true);
                    activity.toggleItemSelection(checkbox, items.get(position));
                }
                return true;
            });

            // The click handlers capture the position given to this bind, so a change to items
            // needs a notify call before they point at the right item again.
            picture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(!activity.selectionMode){

                        // The viewer's list is rebuilt on each tap from every item whose own view
                        // type is neither 1 nor 3, which drops headers and ad slots.
                        GalleryConfig.selectedImages.clear();

                        for( int i = 0; i < items.size(); i++ )
                        {

                            if (items.get(i).getViewType() != 1 && items.get(i).getViewType() != 3)
                                GalleryConfig.selectedImages.add(items.get(i));

                        }

                        // Finds the tapped item in the new list by path, falling back to 0; e.g.
                        // for [header, A, B, header, C] a tap on C at position 4 yields index 2.
                        int tagPos = 0;
                        for (int i = 0; i < GalleryConfig.selectedImages.size(); i++){
                            if(GalleryConfig.selectedImages.get(i).getPath().equals(items.get(position).getPath())) {
                                tagPos = i;
                                break;
                            }
                        }

                        final int tagPosition = tagPos;

                        // The viewer starts only from the ad helper's proceed callback, with that
                        // index passed as TagPosition.
                        AdHelper.showInterstitialAd(activity, new AdHelper.AdCallback() {
                            @Override
                            public void proceed() {
                                activity.startActivity(new Intent(activity, ViewImageActivity.class)
                                        .putExtra("TagPosition", tagPosition).putExtra("tag", "image"));
                            }
                        });
                    }
                    else{
                        // In selection mode a tap flips the box itself and then passes it with the
                        // item to the activity.
                        checkbox.setChecked(!checkbox.isChecked());
                        activity.toggleItemSelection(checkbox, items.get(position));
                    }



                }
            });

            checkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // The box has already been flipped by its own click when the activity is told.
                    activity.toggleItemSelection(checkbox, items.get(position));


                }
            });


        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder picViewHolder;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view;

        if (viewType==1){
            view = inflater.inflate(R.layout.item_picture_header,null,false);
            picViewHolder = new HeaderHolder(view);
        }

        else if (viewType ==2) {
            view = inflater.inflate(R.layout.item_moments, null, false);
            picViewHolder = new MomentHolder(view);
        }
        else if (viewType ==3) {
            view = inflater.inflate(R.layout.item_listads, null, false);
            picViewHolder = new AdHolder(view);
        }

        else {
            // Unreachable through this adapter's getItemViewType, which only returns 1, 2 or 3.
            throw new RuntimeException("The type has to be ONE or TWO");
        }

        return picViewHolder;
    }


    /**
     * The holders are empty markers; they exist so the casts in onBindViewHolder match the view
     * type.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }


    }


    static class MomentHolder extends RecyclerView.ViewHolder {


        MomentHolder(View itemView) {
            super(itemView);
        }


    }


    static class AdHolder extends RecyclerView.ViewHolder {

        AdHolder(View itemView) {
            super(itemView);
        }


    }


    /**
     * Called when a long press starts selection mode, before the pressed item is toggled.
     */
    public interface SelectionListener {
        void onSelect();
    }
}
